/*
 * Wraps an inflated layout and looks up its brand list view once at bind time; a layout without
 * that id leaves lvBrand null rather than failing.
 */
package com.valrotia.almighty.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import com.valrotia.almighty.R;

import androidx.viewbinding.ViewBinding;

import com.valrotia.almighty.R;

public final class ActivityBrandBinding implements ViewBinding {
    private final View rootView;
    public final ListView lvBrand;

    private ActivityBrandBinding(View root) {
        rootView = root;
        lvBrand = root.findViewById(R.id.lv_brand);
    }

    @Override
    public View getRoot() { return rootView; }

    public static ActivityBrandBinding bind(View root) { return new ActivityBrandBinding(root); }
}
