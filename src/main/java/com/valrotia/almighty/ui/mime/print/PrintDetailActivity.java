/*
 * Previews a file, sends it to Android's print framework and logs the print in the record table.
 * The "type" extra chooses the mode and also becomes the toolbar title. The exact string "打印PDF"
 * shows the PDF view and prints through PrintManager with MyPrintPdfAdapter. Any other value
 * decodes the path as a bitmap and prints it with PrintHelper.
 */
package com.valrotia.almighty.ui.mime.print;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.print.PrintHelper;

import com.valrotia.almighty.R;
import com.valrotia.almighty.dao.DatabaseManager;
import com.valrotia.almighty.databinding.ActivityPrintDetailBinding;
import com.valrotia.almighty.entitys.RecordEntity;
import com.valrotia.almighty.ui.adapter.MyPrintPdfAdapter;
import com.valrotia.almighty.utils.VTBTimeUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;

import java.io.File;

public class PrintDetailActivity extends WrapperBaseActivity<ActivityPrintDetailBinding, BasePresenter> {


    private String path;
    private String type;
    private Bitmap bitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_print_detail);

    }

    /**
     * Both extras are read in initView; type must be non-null there, because initView calls equals
     * on it directly.
     */
    public static void startActivity(Context context, String path, String type) {
        Intent intent = new Intent(context, PrintDetailActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        path = getIntent().getStringExtra("path");
        type = getIntent().getStringExtra("type");
        initToolBar(type);
        if (type.equals("打印PDF")) {
            binding.pdfView.setVisibility(View.VISIBLE);
            // INVISIBLE, not GONE, so the hidden view still keeps its space in the layout.
            binding.ivImg.setVisibility(View.INVISIBLE);
            File file = new File(path);
            binding.pdfView.fromFile(file)
                    .load();
        } else {
            binding.pdfView.setVisibility(View.INVISIBLE);
            binding.ivImg.setVisibility(View.VISIBLE);
            // decodeFile returns null for a file it cannot decode; the print button then returns
            // early, so nothing is printed or recorded.
            bitmap = BitmapFactory.decodeFile(path);
            binding.ivImg.setImageBitmap(bitmap);
        }
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.tv_print) {
            RecordEntity entity = new RecordEntity();
            if (type.equals("打印PDF")) {
                onPrintPdf(path);
                // The record stores "2" for a PDF print and "1" for an image print.
                entity.setType("2");
            } else {
                if (bitmap == null) {
                    return;
                }
                doPrintPictures();
                entity.setType("1");
            }
            entity.setCreateTime(VTBTimeUtils.currentDateParserLong());
            entity.setPath(path);
            // A failed insert is swallowed; the print job has already been handed to the system
            // either way.
            try {
                DatabaseManager.getInstance(mContext).getRecordDao().insert(entity);
            } catch (Exception e) {
            }
        }
    }


    private void onPrintPdf(String path) {
        PrintManager printManager = (PrintManager) this.getSystemService(PRINT_SERVICE);
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);
        printManager.print("test pdf print", new MyPrintPdfAdapter(path), builder.build());
    }


    private void doPrintPictures() {
        PrintHelper printHelper = new PrintHelper(this);
        // SCALE_MODE_FIT scales the whole image to fit the page without cropping.
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        printHelper.printBitmap("droids.jpg - test print", bitmap);
    }
}
