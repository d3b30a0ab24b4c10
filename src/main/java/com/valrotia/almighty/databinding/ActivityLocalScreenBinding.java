/*
 * Wraps an inflated local-media screen with its file list, a hint text, and the empty-state image
 * and text, all looked up once when bound. Callers switch between the list and the empty-state
 * views themselves; this class holds references only.
 */
package com.valrotia.almighty.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrotia.almighty.R;

public final class ActivityLocalScreenBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView rvLocal;
    public final TextView tvHint;
    public final View ivNodata;
    public final View tvNodata;

    private ActivityLocalScreenBinding(View root) {
        rootView = root;
        rvLocal = root.findViewById(R.id.rv_local);
        tvHint = root.findViewById(R.id.tv_hint);
        ivNodata = root.findViewById(R.id.iv_nodata);
        tvNodata = root.findViewById(R.id.tv_nodata);
    }

    @Override
    public View getRoot() { return rootView; }

    public static ActivityLocalScreenBinding bind(View root) { return new ActivityLocalScreenBinding(root); }

    public void setOnClickListener(View.OnClickListener l) { }
}
