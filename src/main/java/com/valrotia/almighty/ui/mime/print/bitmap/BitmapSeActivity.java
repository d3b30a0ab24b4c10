/*
 * Lets the user pick a device image to print. initView sets up the list and starts initData, which
 * queries MediaStore on an io thread and hands the result to the adapter on the main thread while
 * a loading dialog is shown. A tap sends the row's path to PrintDetailActivity.
 */
package com.valrotia.almighty.ui.mime.print.bitmap;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrotia.almighty.R;
import com.valrotia.almighty.databinding.ActivityBitmapSeBinding;
import com.valrotia.almighty.entitys.PdfEntity;
import com.valrotia.almighty.ui.adapter.PdfFileAdapter;
import com.valrotia.almighty.ui.mime.print.PrintDetailActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.widget.view.ItemDecorationPading;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Lists the device's images and opens the print preview for the one tapped. */
public class BitmapSeActivity extends WrapperBaseActivity<ActivityBitmapSeBinding, BasePresenter> {

    private PdfFileAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_bitmap_se);
    }

    @Override
    public void initView() {
        initToolBar("选择图片");
        adapter = new PdfFileAdapter(mContext, null, R.layout.item_flie);
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recycler.setAdapter(adapter);
        binding.recycler.addItemDecoration(new ItemDecorationPading(16));
        initData();
    }

    private void initData() {
        showLoadingDialog();
        // doFinally hides the dialog after success and after failure alike. A failed query is only
        // printed, leaving the list empty.
        Observable.fromCallable(this::getImageData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoadingDialog).subscribe(adapter::addAllAndClear, Throwable::printStackTrace);
    }

    private List<PdfEntity> getImageData() {
        List<PdfEntity> list = new ArrayList<>();
        // Only the DATA column is read, newest additions first. Each path becomes a PdfEntity of
        // file name and path, the shape PdfFileAdapter shows.
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor, as when the provider is unavailable, gives an empty list rather than
            // an error.
            while (c != null && c.moveToNext()) {
                File file = new File(c.getString(0));
                list.add(new PdfEntity(file.getName(), file.getPath()));
            }
        }
        return list;
    }

    @Override
    public void bindEvent() {
        // The path and a fixed title go to the print preview; the image itself is not read here.
        adapter.setOnItemClickLitener((view, position, item) -> PrintDetailActivity.startActivity(mContext, item.getPath(), "打印图片"));
    }

    @Override
    public void onClickCallback(View v) {

    }
}
