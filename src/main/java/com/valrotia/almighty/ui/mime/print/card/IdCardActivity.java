/*
 * Builds a printable page from card photos. A tap on a side records which slot it targets and
 * launches the image picker, and the picker result is decoded into that slot and shown. Print
 * checks that every slot sides() requires is filled, draws them onto one page bitmap, saves it to
 * the gallery and opens the print preview with the saved path and the title.
 */
package com.valrotia.almighty.ui.mime.print.card;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.valrotia.almighty.R;
import com.valrotia.almighty.databinding.ActivityCardBinding;
import com.valrotia.almighty.ui.mime.print.PrintDetailActivity;
import com.valrotia.almighty.utils.VTBTimeUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.VtbFileUtil;

/** Card printing: a picked image per side, composed onto one page and printed. "id", "car": two sides. */
public class IdCardActivity extends WrapperBaseActivity<ActivityCardBinding, BasePresenter> {

    /**
     * Slot 0 is the front and slot 1 the reverse. side says which slot the next picker result
     * fills, so it must be set before picker.launch.
     */
    private final Bitmap[] images = new Bitmap[2];
    private int side;
    private String title;

    /**
     * Registered in a field initializer, which runs before the activity starts, as the result API
     * requires. A cancelled pick gives a null uri and changes nothing.
     */
    private final ActivityResultLauncher<String> picker = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
        try {
            Bitmap bitmap = uri == null ? null : BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            if (bitmap != null) {
                images[side] = bitmap;
                (side == 0 ? binding.ivFront : binding.ivReverse).setImageBitmap(bitmap);
                (side == 0 ? binding.tvFront : binding.tvReverse).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            showToast("图片读取失败");
        }
    });

    protected int sides() {
        return 2;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_card);
    }

    @Override
    public void initView() {
        String type = getIntent().getStringExtra("type");
        // A missing or unrecognised type falls through to the last title.
        title = "car".equals(type) ? "驾驶证" : "bank".equals(type) ? "银行卡" : "license".equals(type) ? "营业执照" : "身份证";
        initToolBar(title);
        binding.flReverse.setVisibility(sides() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.tv_print) {
            print();
        } else {
            // Any view other than the print button that reaches here picks the front slot, unless
            // it is the reverse frame.
            side = v.getId() == R.id.fl_reverse ? 1 : 0;
            picker.launch("image/*");
        }
    }

    private void print() {
        for (int i = 0; i < sides(); i++) {
            if (images[i] == null) {
                showToast("请先添加证件照片");
                return;
            }
        }
        // White A4 page at 150 dpi; each side fitted into a 1000 x 700 box, one under the other.
        Bitmap page = Bitmap.createBitmap(1240, 1754, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < sides(); i++) {
            // Fits without cropping. A 2000 x 1000 photo gets scale min(0.5, 0.7) = 0.5, so it is
            // drawn at 1000 x 500, left 120 and, for i = 0, top 120 + 100 = 220; the second box
            // starts 800 pixels lower.
            float scale = Math.min(1000f / images[i].getWidth(), 700f / images[i].getHeight());
            float w = images[i].getWidth() * scale, h = images[i].getHeight() * scale;
            float top = 120 + i * 800 + (700 - h) / 2;
            canvas.drawBitmap(images[i], null, new RectF((1240 - w) / 2, top, (1240 + w) / 2, top + h), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        // The file name is the current time in milliseconds; when no path comes back, nothing is
        // printed.
        String path = VtbFileUtil.saveImageToGalleryJPG(mContext, page, "card", VTBTimeUtils.currentDateParserLong() + ".jpg", true);
        if (path == null) {
            showToast("保存失败");
            return;
        }
        PrintDetailActivity.startActivity(mContext, path, title);
    }
}
