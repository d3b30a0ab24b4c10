/*
 * First tab with remote-control entry points: one tile opens ControlRecordActivity, and six others
 * each take a fixed entry from DataProvider.getListElectric and pass its key and name to start.
 * start requests storage permissions, runs a common stat event, and in its callback starts copying
 * the "bin" asset directory into app storage and opens BrandActivity with the key and name. The
 * copy happens only while the target directory is missing, so in practice it runs once per install
 * unless it fails.
 */
package com.valrotia.almighty.ui.mime.main.fra;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.valrotia.almighty.R;
import com.valrotia.almighty.common.DataProvider;
import com.valrotia.almighty.databinding.FraMainOneBinding;
import com.valrotia.almighty.ui.mime.control.ControlRecordActivity;
import com.valrotia.almighty.ui.mime.control.brand.BrandActivity;
import com.valrotia.almighty.utils.FileUtils;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.utils.PermissionManager;
import com.viterbi.common.utils.VtbFileUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

public class OneMainFragment extends BaseFragment<FraMainOneBinding, BasePresenter> {

    public static OneMainFragment newInstance() {
        return new OneMainFragment();
    }

    /**
     * Registered in a field initializer because registerForActivityResult has to be called before
     * the fragment is created.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
            }
        }
    });

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_one;
    }

    @Override
    public void initView() {
        VTBEventMgr.getInstance().statEventExpress(getActivity(),binding.container5);
    }

    @Override
    public void onResume() {
        super.onResume();
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB1);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        // Tiles do not follow list order: con_02 uses index 3, con_03 index 1, con_04 index 5,
        // con_05 index 2, con_06 index 7 and con_07 index 4. The list needs at least eight
        // entries, and reordering it changes which device each tile opens.
        switch (view.getId()) {
            case R.id.con_01:
                skipAct(ControlRecordActivity.class);
                break;
            case R.id.con_02:
                start(DataProvider.getListElectric().get(3).getKey(), DataProvider.getListElectric().get(3).getName());
                break;
            case R.id.con_03:
                start(DataProvider.getListElectric().get(1).getKey(), DataProvider.getListElectric().get(1).getName());
                break;
            case R.id.con_04:
                start(DataProvider.getListElectric().get(5).getKey(), DataProvider.getListElectric().get(5).getName());
                break;
            case R.id.con_05:
                start(DataProvider.getListElectric().get(2).getKey(), DataProvider.getListElectric().get(2).getName());
                break;
            case R.id.con_06:
                start(DataProvider.getListElectric().get(7).getKey(), DataProvider.getListElectric().get(7).getName());
                break;
            case R.id.con_07:
                start(DataProvider.getListElectric().get(4).getKey(), DataProvider.getListElectric().get(4).getName());
                break;
        }
    }

    /**
     * Nothing happens if either permission is denied. When both are granted, the stat event must
     * finish before the copy and navigation run; key and name are captured by the callbacks.
     */
    private void start(String key, String name) {
        PermissionManager.requestPermissions(OneMainFragment.this, new PermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean b) {
                if (b) {
                    // 统计打点 监听广告展示
                    VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                        @Override
                        public void eventFinish() {
                            // save() only subscribes and returns, so BrandActivity is opened while
                            // the copy may still be running on the io thread.
                            save();
                            Bundle bundle = new Bundle();
                            bundle.putString("key", key);
                            bundle.putString("name", name);
                            skipAct(BrandActivity.class, bundle);
                        }
                    });

                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * doOnNext runs on the io scheduler because of subscribeOn. The "bin" directory's existence
     * acts as the marker: when it is absent, mkdir creates it (its parent must already exist) and
     * the assets are copied into it; when present, nothing is copied.
     */
    private void save() {
        Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        String target = VtbFileUtil.getBaseFilePath(mContext, "bin");
                        File file = new File(target);
                        if (!file.exists()) {
                            file.mkdir();
                            FileUtils.doCopy(mContext, "bin", target);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    // Runs on the main thread because of observeOn, and removes the directory so
                    // the next save call sees it absent and copies again.
                    @Override
                    public void onError(Throwable e) {
                        // A failed copy must not leave the directory behind as a marker.
                        com.blankj.utilcode.util.FileUtils.delete(VtbFileUtil.getBaseFilePath(mContext, "bin"));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
