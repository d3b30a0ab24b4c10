/*
 * Wraps an inflated card layout with a front and a reverse side, each with an image and a text
 * view. Taps on both sides and on the print control all go to one listener.
 */
package com.valrotia.almighty.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.valrotia.almighty.R;

import androidx.viewbinding.ViewBinding;

import com.valrotia.almighty.R;

public final class ActivityCardBinding implements ViewBinding {
    private final View rootView;
    public final View flReverse;
    public final ImageView ivFront;
    public final ImageView ivReverse;
    public final View tvFront;
    public final View tvReverse;

    private ActivityCardBinding(View root) {
        rootView = root;
        flReverse = root.findViewById(R.id.fl_reverse);
        ivFront = root.findViewById(R.id.iv_front);
        ivReverse = root.findViewById(R.id.iv_reverse);
        tvFront = root.findViewById(R.id.tv_front);
        tvReverse = root.findViewById(R.id.tv_reverse);
    }

    @Override
    public View getRoot() { return rootView; }

    public static ActivityCardBinding bind(View root) { return new ActivityCardBinding(root); }

    public void setOnClickListener(View.OnClickListener l) {
        // fl_front is wired here though no field keeps it, while fl_reverse is both wired and
        // kept. Each id must be in the layout, or its lookup returns null and this throws.
        for (int id : new int[]{R.id.fl_front, R.id.fl_reverse, R.id.tv_print}) {
            rootView.findViewById(id).setOnClickListener(l);
        }
    }
}
