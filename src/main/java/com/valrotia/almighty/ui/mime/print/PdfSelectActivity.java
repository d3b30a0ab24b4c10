/*
 * Finds PDF files through the MediaStore and opens the print preview for the one tapped. initData
 * runs getDocumentData once on an RxJava io thread. It then hands the filled list field to the
 * adapter on the main thread and hides the loading dialog on completion or error. A row tap passes
 * the file path and the "打印PDF" type to PrintDetailActivity, which uses that exact string to
 * choose PDF mode.
 */
package com.valrotia.almighty.ui.mime.print;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrotia.almighty.R;
import com.valrotia.almighty.databinding.ActivityPdfSelectBinding;
import com.valrotia.almighty.entitys.PdfEntity;
import com.valrotia.almighty.ui.adapter.PdfFileAdapter;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.widget.view.ItemDecorationPading;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PdfSelectActivity extends WrapperBaseActivity<ActivityPdfSelectBinding, BasePresenter> {

    private PdfFileAdapter adapter;

    private List<PdfEntity> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_pdf_select);
    }

    @Override

    public void initView() {
        initToolBar("选择文件");
        getToolBar().setBackground(null);
        // Created with no data; rows arrive later in onNext, after the background query finishes.
        adapter = new PdfFileAdapter(mContext, null, R.layout.item_flie);
        binding.ryFlies.setLayoutManager(new LinearLayoutManager(mContext));
        binding.ryFlies.setAdapter(adapter);
        binding.ryFlies.addItemDecoration(new ItemDecorationPading(16));
        initData();
    }

    private void initData() {
        showLoadingDialog();
        // just(1) emits a single item, so the query runs once; subscribeOn puts doOnNext on the io
        // thread, and observeOn moves onNext and onComplete back to the main thread.
        Observable.just(1).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                getDocumentData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                // list is assigned at the top of getDocumentData, so this only skips when the
                // query step never ran.
                if (list != null) {
                    adapter.addAllAndClear(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoadingDialog();
            }

            @Override
            public void onComplete() {
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void bindEvent() {

        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<PdfEntity>() {
            @Override
            public void onItemClick(View view, int position, PdfEntity item) {
                PrintDetailActivity.startActivity(mContext, item.getPath(), "打印PDF");
            }
        });
    }

    @Override
    public void onClickCallback(View v) {

    }

    //查询Pdf文件
    public void getDocumentData() {
        list = new ArrayList<>();
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Images.Media.DATA};
        // The selection matches rows whose DATA path ends in ".pdf", for example
        // "/sdcard/docs/report.pdf" but not "report.pdf.bak". Only DATA is read, although the
        // projection asks for more columns.
        Cursor c = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'" + ")", null, null);
        int data = 0;
        if (c != null) {
            // getColumnIndexOrThrow throws if DATA is missing; that error reaches onError, which
            // still hides the loading dialog.
            data = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
        }

        if (c != null) {
            while (c.moveToNext()) {
                String absolutePath = c.getString(data);
                // Each row becomes a PdfEntity built from the path string alone; the file itself
                // is not opened or checked for existence.
                list.add(getFileInfoFromFile(new File(absolutePath)));


            }
            c.close();
        }
    }

    /**
     * For "/sdcard/docs/report.pdf" this gives name "report.pdf" and the full path as given.
     */
    public static PdfEntity getFileInfoFromFile(File file) {
        return new PdfEntity(file.getName(), file.getPath());
    }
}
