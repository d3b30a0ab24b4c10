/*
 * Binds a layout that holds one list. bind wraps an already inflated root and looks up the
 * recycler by id, and the field stays null if the layout lacks that id. Nothing is inflated here.
 */
package com.valrotia.almighty.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrotia.almighty.R;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrotia.almighty.R;

public final class ActivityBitmapSeBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView recycler;

    private ActivityBitmapSeBinding(View root) {
        rootView = root;
        recycler = root.findViewById(R.id.recycler);
    }

    @Override
    public View getRoot() { return rootView; }

    public static ActivityBitmapSeBinding bind(View root) { return new ActivityBitmapSeBinding(root); }
}
