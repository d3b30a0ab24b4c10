/*
 * Wraps an inflated page that holds a FrameLayout container and five entry views, con_01 to
 * con_05, which share one click listener. The same con ids are also wired on another page, so a
 * listener that is shared across pages cannot tell from the id alone which layout a tap came from.
 */
package com.valrotia.almighty.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.valrotia.almighty.R;

public final class FraMainThreeBinding implements ViewBinding {
    private final View rootView;
    public final FrameLayout container;

    private FraMainThreeBinding(View root) {
        rootView = root;
        container = root.findViewById(R.id.container);
    }

    @Override
    public View getRoot() { return rootView; }

    public static FraMainThreeBinding bind(View root) { return new FraMainThreeBinding(root); }

    public void setOnClickListener(View.OnClickListener l) {
        for (int id : new int[]{R.id.con_01, R.id.con_02, R.id.con_03, R.id.con_04, R.id.con_05}) {
            rootView.findViewById(id).setOnClickListener(l);
        }
    }
}
