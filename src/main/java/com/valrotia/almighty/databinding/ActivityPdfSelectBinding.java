/*
 * Wraps an inflated file-picking layout and exposes its one RecyclerView, found by id once at bind
 * time; a layout lacking that id leaves the field null.
 */
package com.valrotia.almighty.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrotia.almighty.R;

public final class ActivityPdfSelectBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView ryFlies;

    private ActivityPdfSelectBinding(View root) {
        rootView = root;
        ryFlies = root.findViewById(R.id.ry_flies);
    }

    @Override
    public View getRoot() { return rootView; }

    public static ActivityPdfSelectBinding bind(View root) { return new ActivityPdfSelectBinding(root); }
}
