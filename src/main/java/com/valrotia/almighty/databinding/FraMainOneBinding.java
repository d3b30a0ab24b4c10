/*
 * Wraps an inflated page with a FrameLayout slot and seven entry views, con_01 to con_07, which
 * all feed one click listener keyed by view id. No field keeps the entries, so only their ids
 * reach the listener.
 */
package com.valrotia.almighty.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.valrotia.almighty.R;

public final class FraMainOneBinding implements ViewBinding {
    private final View rootView;
    public final FrameLayout container5;

    private FraMainOneBinding(View root) {
        rootView = root;
        container5 = root.findViewById(R.id.container5);
    }

    @Override
    public View getRoot() { return rootView; }

    public static FraMainOneBinding bind(View root) { return new FraMainOneBinding(root); }

    public void setOnClickListener(View.OnClickListener l) {
        for (int id : new int[]{R.id.con_01, R.id.con_02, R.id.con_03, R.id.con_04, R.id.con_05, R.id.con_06, R.id.con_07}) {
            rootView.findViewById(id).setOnClickListener(l);
        }
    }
}
