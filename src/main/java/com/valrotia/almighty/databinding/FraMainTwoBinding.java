/*
 * Wraps an inflated page with a device list, a second list and a FrameLayout container, all found
 * once when bound. Six text controls and the iv_sx icon share one click listener keyed by view id.
 * Every one of those seven ids must be in the layout, or wiring throws.
 */
package com.valrotia.almighty.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrotia.almighty.R;

public final class FraMainTwoBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView rvDevices;
    public final RecyclerView recycler;
    public final FrameLayout container;

    private FraMainTwoBinding(View root) {
        rootView = root;
        rvDevices = root.findViewById(R.id.rv_devices);
        recycler = root.findViewById(R.id.recycler);
        container = root.findViewById(R.id.container);
    }

    @Override
    public View getRoot() { return rootView; }

    public static FraMainTwoBinding bind(View root) { return new FraMainTwoBinding(root); }

    public void setOnClickListener(View.OnClickListener l) {
        for (int id : new int[]{R.id.tv_01, R.id.tv_02, R.id.tv_03, R.id.tv_04, R.id.tv_05, R.id.tv_06, R.id.iv_sx}) {
            rootView.findViewById(id).setOnClickListener(l);
        }
    }
}
