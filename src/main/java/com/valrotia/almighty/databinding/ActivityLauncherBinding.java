/*
 * Wraps an inflated launch screen and exposes its one FrameLayout container, which is looked up
 * once at bind time and is null if the layout has no such id.
 */
package com.valrotia.almighty.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.valrotia.almighty.R;

public final class ActivityLauncherBinding implements ViewBinding {
    private final View rootView;
    public final FrameLayout container;

    private ActivityLauncherBinding(View root) {
        rootView = root;
        container = root.findViewById(R.id.container);
    }

    @Override
    public View getRoot() { return rootView; }

    public static ActivityLauncherBinding bind(View root) { return new ActivityLauncherBinding(root); }
}
