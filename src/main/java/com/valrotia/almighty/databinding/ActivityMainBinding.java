/*
 * Wraps an inflated screen with four radio buttons and a ViewPager2, each looked up once at bind
 * time. Nothing here links a button to a page, so whoever binds must keep the checked button and
 * the current page in step.
 */
package com.valrotia.almighty.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valrotia.almighty.R;

public final class ActivityMainBinding implements ViewBinding {
    private final View rootView;
    public final RadioButton rbOne;
    public final RadioButton rbTwo;
    public final RadioButton rbThree;
    public final RadioButton rbMy;
    public final ViewPager2 mainPage;

    private ActivityMainBinding(View root) {
        rootView = root;
        rbOne = root.findViewById(R.id.rb_one);
        rbTwo = root.findViewById(R.id.rb_two);
        rbThree = root.findViewById(R.id.rb_three);
        rbMy = root.findViewById(R.id.rb_my);
        mainPage = root.findViewById(R.id.main_page);
    }

    @Override
    public View getRoot() { return rootView; }

    public static ActivityMainBinding bind(View root) { return new ActivityMainBinding(root); }
}
