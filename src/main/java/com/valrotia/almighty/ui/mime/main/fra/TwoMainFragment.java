/*
 * A tab screen that finds DLNA cast devices, remembers the chosen one and lists past screen-cast
 * records. It also launches the media, drawing, screen-recording and camera cast screens. initView
 * registers the device adapter with DLNACastManager as its device listener and starts a search.
 * Choosing a device stores it in the App's deviceMutableLiveData. Each tv_01 to tv_06 button reads
 * that value and stops with a toast while it is null. The cast service is bound in onStart and
 * unbound in onStop, and the record list is reloaded from ScreenRecordDao in every onResume.
 */
package com.valrotia.almighty.ui.mime.main.fra;

import android.Manifest;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.cast.dlna.dmc.DLNACastManager;
import com.blankj.utilcode.util.ConvertUtils;
import com.valrotia.almighty.R;
import com.valrotia.almighty.common.App;
import com.valrotia.almighty.dao.DatabaseManager;
import com.valrotia.almighty.dao.ScreenRecordDao;
import com.valrotia.almighty.databinding.FraMainTwoBinding;
import com.valrotia.almighty.entitys.ScreenRecordEntity;
import com.valrotia.almighty.ui.adapter.DeviceRecycleAdapter;
import com.valrotia.almighty.ui.adapter.ScreenRecordAdapter;
import com.valrotia.almighty.ui.mime.touping.CameraActivity;
import com.valrotia.almighty.ui.mime.touping.DrawingActivity;
import com.valrotia.almighty.ui.mime.touping.LocalScreenActivity;
import com.valrotia.almighty.ui.mime.touping.RecordScreenActivity;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.utils.PermissionManager;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.widget.view.ItemDecorationPading;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.model.meta.Device;

public class TwoMainFragment extends BaseFragment<FraMainTwoBinding, BasePresenter> implements DeviceRecycleAdapter.OnItemSelectedListener {

    /** 投屏设备 */
    private DeviceRecycleAdapter deviceRecycleAdapter;
    /** 投屏记录 */
    private ScreenRecordAdapter adapter;
    /**
     * Backing list handed to the record adapter; onResume clears and refills it from the dao, then
     * passes it to addAllAndClear.
     */
    private List<ScreenRecordEntity> listAda;
    private ScreenRecordDao dao;

    //创建Fragment
    public static TwoMainFragment newInstance() {
        return new TwoMainFragment();
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_two;
    }


    @Override
    public void initView() {
        // The dao is kept in a field because onResume queries it each time the fragment returns to
        // the foreground.
        dao = DatabaseManager.getInstance(mContext).getScreenRecordDao();
        binding.rvDevices.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL,
                false));
        // Each device row gets 28dp on the left and right and 8dp above and below, so two
        // neighbouring rows end up 8 + 8 = 16dp apart.
        binding.rvDevices.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int m8 = ConvertUtils.dp2px(8);
                int m28 = ConvertUtils.dp2px(28);
                outRect.left = outRect.right = m28;
                outRect.top = m8;
                outRect.bottom = m8;
            }
        });
        deviceRecycleAdapter = new DeviceRecycleAdapter(mContext, this);
        binding.rvDevices.setAdapter(deviceRecycleAdapter);
        // Registering the adapter as the listener lets search results go straight into the device
        // list; the iv_sx refresh button calls the same search again.
        DLNACastManager.getInstance().registerDeviceListener(deviceRecycleAdapter);
        DLNACastManager.getInstance().search(null, 60);

        listAda = new ArrayList<>();
        // With vertical scrolling turned off, this manager lays the record rows out but never
        // scrolls them by itself.
        LinearLayoutManager manager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        };
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(new ItemDecorationPading(10));
        adapter = new ScreenRecordAdapter(this.mContext, listAda, R.layout.item_record_screen);
        binding.recycler.setAdapter(adapter);
        //获取横幅广告
        VTBEventMgr.getInstance().statEventBanner(getActivity(),binding.container);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()){
            // The ids map to LocalScreenActivity's media types, which are passed on to it.
            case R.id.tv_01:
                //视频投屏
                selectMediaFile(LocalScreenActivity.TYPE_VIDEO);
                break;
            case R.id.tv_02:
                //音频投屏
                selectMediaFile(LocalScreenActivity.TYPE_AUDIO);
                break;
            case R.id.tv_03:
                //照片投屏
                selectMediaFile(LocalScreenActivity.TYPE_PICTURE);
                break;
            case R.id.iv_sx:
                //刷新
                DLNACastManager.getInstance().search(null, 60);
                break;

            // The drawing screen needs only a selected device; unlike recording and camera, it
            // asks for no permissions.
            case R.id.tv_04://画板
                //投屏设备
                App app = (App) mContext.getApplicationContext();
                Device castDevice = app.deviceMutableLiveData.getValue();
                if (castDevice == null) {
                    ToastUtils.showShort("还未连接投屏设备");
                    return;
                }
                skipAct(DrawingActivity.class);
                break;
            case R.id.tv_05://录屏
                //投屏设备
                App app1 = (App) mContext.getApplicationContext();
                Device castDevice1 = app1.deviceMutableLiveData.getValue();
                if (castDevice1 == null) {
                    ToastUtils.showShort("还未连接投屏设备");
                    return;
                }
                // The screen opens only inside the asynchronous callback, and only when storage
                // and audio permissions are all granted; otherwise a toast is shown and the user
                // stays here.
                PermissionManager.requestPermissions(this, new PermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isAllGranted) {
                        if (isAllGranted) {
                            skipAct(RecordScreenActivity.class);
                        } else {
                            showToast("请打开录音权限");
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO);
                break;
            case R.id.tv_06://摄像
                //投屏设备
                App app2 = (App) mContext.getApplicationContext();
                Device castDevice2 = app2.deviceMutableLiveData.getValue();
                if (castDevice2 == null) {
                    ToastUtils.showShort("还未连接投屏设备");
                    return;
                }
                // Same flow as recording, but the camera permission replaces audio before
                // CameraActivity is opened.
                PermissionManager.requestPermissions(this, new PermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isAllGranted) {
                        if (isAllGranted) {
                            skipAct(CameraActivity.class);
                        } else {
                            showToast("请打开相机权限");
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA);
                break;
        }
    }


    /**
     * The selected flag is not read; every callback stores the device it reports, so the last one
     * reported replaces any earlier choice in the shared LiveData.
     */
    @Override
    public void onItemSelected(Device<?, ?, ?> castDevice, boolean selected) {
        //设置投屏设备
        ((App) mContext.getApplication()).deviceMutableLiveData.setValue(castDevice);
    }

    /**
     * 开启服务，连接devices
     */
    @Override
    public void onStart() {
        super.onStart();
        DLNACastManager.getInstance().bindCastService(mContext);
    }

    /**
     * 断开连接
     */
    @Override
    public void onStop() {
        super.onStop();
        // Paired with the bind in onStart, so the cast service stays bound only while the fragment
        // is started.
        DLNACastManager.getInstance().unbindCastService(mContext);
    }
    //选择音频、视频、图片
    private void selectMediaFile(int type) {
        //没有获取到投屏设备，让他选择投屏设备
        //投屏设备
        App app = (App) mContext.getApplicationContext();
        // The same null check as the buttons: without a stored device nothing is requested and no
        // screen opens.
        Device castDevice = app.deviceMutableLiveData.getValue();
        if (castDevice == null) {
            //若投屏设备未选中，使其选中一个设备
            ToastUtils.showShort("还未连接投屏设备");
            return;
        }
        // Only storage permissions are asked for here; once both are granted, the media type is
        // passed on unchanged to LocalScreenActivity.
        PermissionManager.requestPermissions(this, new PermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean isAllGranted) {
                if (!isAllGranted) {
                    ToastUtils.showShort("媒体访问权限获取失败");
                    return;
                }
                LocalScreenActivity.goLocalScreenActivity(mContext,type);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first stops rows from doubling on each resume; the list is rebuilt from a full
        // queryAll every time.
        listAda.clear();
        listAda.addAll(dao.queryAll());
        adapter.addAllAndClear(listAda);

        //在resume里面统计Tab2
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB2);
    }
}
