/*
 * Wraps an inflated drawing screen whose DrawingView canvas, colour list, size and colour panels
 * and bubble seek bar are looked up once when bound. All five buttons go to one listener, which
 * must tell them apart by view id. Showing or hiding the panels is left to the caller.
 */
package com.valrotia.almighty.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrotia.almighty.R;
import com.valrotia.almighty.widget.DrawingView;
import com.xw.repo.BubbleSeekBar;

public final class ActivityDrawingBinding implements ViewBinding {
    private final View rootView;
    public final DrawingView mDraw;
    public final RecyclerView ryColor;
    public final View llSizeContainer;
    public final View llColorContainer;
    public final BubbleSeekBar seekBar;

    private ActivityDrawingBinding(View root) {
        rootView = root;
        mDraw = root.findViewById(R.id.m_draw);
        ryColor = root.findViewById(R.id.ry_color);
        llSizeContainer = root.findViewById(R.id.ll_size_container);
        llColorContainer = root.findViewById(R.id.ll_color_container);
        seekBar = root.findViewById(R.id.seek_bar);
    }

    @Override
    public View getRoot() { return rootView; }

    public static ActivityDrawingBinding bind(View root) { return new ActivityDrawingBinding(root); }

    public void setOnClickListener(View.OnClickListener l) {
        // Each id must be in the layout, or this throws on the null lookup.
        for (int id : new int[]{R.id.iv_back, R.id.tv_size, R.id.tv_color, R.id.tv_back, R.id.tv_show}) {
            rootView.findViewById(id).setOnClickListener(l);
        }
    }
}
