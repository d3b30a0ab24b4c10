/*
 * Wraps an inflated print-history screen, looking up its list and its warning view once; the
 * caller fills the list and chooses when the warning appears.
 */
package com.valrotia.almighty.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrotia.almighty.R;

public final class ActivityPrintRecordBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView recycler;
    public final View tvWarn;

    private ActivityPrintRecordBinding(View root) {
        rootView = root;
        recycler = root.findViewById(R.id.recycler);
        tvWarn = root.findViewById(R.id.tv_warn);
    }

    @Override
    public View getRoot() { return rootView; }

    public static ActivityPrintRecordBinding bind(View root) { return new ActivityPrintRecordBinding(root); }
}
