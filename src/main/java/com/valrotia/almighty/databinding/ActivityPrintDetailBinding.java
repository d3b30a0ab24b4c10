/*
 * Wraps an inflated preview screen that can show either a PDF view or a plain image, both found
 * once at bind time; the caller decides which one is visible.
 */
package com.valrotia.almighty.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.valrotia.almighty.R;

public final class ActivityPrintDetailBinding implements ViewBinding {
    private final View rootView;
    public final PDFView pdfView;
    public final ImageView ivImg;

    private ActivityPrintDetailBinding(View root) {
        rootView = root;
        pdfView = root.findViewById(R.id.pdf_view);
        ivImg = root.findViewById(R.id.iv_img);
    }

    @Override
    public View getRoot() { return rootView; }

    public static ActivityPrintDetailBinding bind(View root) { return new ActivityPrintDetailBinding(root); }

    public void setOnClickListener(View.OnClickListener l) {
        // The loop covers a single id; the print control must exist in the layout, or the null
        // lookup throws.
        for (int id : new int[]{R.id.tv_print}) {
            rootView.findViewById(id).setOnClickListener(l);
        }
    }
}
