/*
 * Wraps an inflated page whose single row view and its CompoundButton toggle are kept as fields.
 * Four menu rows are only wired to a shared click listener, which tells them apart by view id.
 * Each of those four ids must be in the layout, or wiring throws.
 */
package com.valrotia.almighty.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.viewbinding.ViewBinding;

import com.valrotia.almighty.R;

public final class FraMainMyBinding implements ViewBinding {
    private final View rootView;
    public final View llGxh;
    public final CompoundButton stGxh;

    private FraMainMyBinding(View root) {
        rootView = root;
        llGxh = root.findViewById(R.id.ll_gxh);
        stGxh = root.findViewById(R.id.st_gxh);
    }

    @Override
    public View getRoot() { return rootView; }

    public static FraMainMyBinding bind(View root) { return new FraMainMyBinding(root); }

    public void setOnClickListener(View.OnClickListener l) {
        for (int id : new int[]{R.id.ll_mine_about_us, R.id.ll_mine_message, R.id.ll_mine_tiaokuan, R.id.ll_mine_yinsi}) {
            rootView.findViewById(id).setOnClickListener(l);
        }
    }
}
