/*
 * Main screen with four tabs: a ViewPager2 holds four fragments and four radio buttons mirror the
 * current page. mFragmentList and radiobuttons are filled in the same order, so pager position i
 * always matches radiobuttons.get(i). Swiping checks the matching button with its listener
 * detached, and checking a button moves the pager through the shared id-based listener.
 */
package com.valrotia.almighty.ui.mime.main;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.valrotia.almighty.R;
import com.valrotia.almighty.databinding.ActivityMainBinding;
import com.valrotia.almighty.ui.adapter.MainPager2Adapter;
import com.valrotia.almighty.ui.mime.main.fra.MyMainFragment;
import com.valrotia.almighty.ui.mime.main.fra.OneMainFragment;
import com.valrotia.almighty.ui.mime.main.fra.ThreeMainFragment;
import com.valrotia.almighty.ui.mime.main.fra.TwoMainFragment;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainContract.Presenter> implements MainContract.View {
    private OneMainFragment oneFra;
    private TwoMainFragment twoFra;
    private ThreeMainFragment threeFra;
    private MyMainFragment myFra;
    /**
     * Index-aligned with mFragmentList: onPageSelected looks up the button by page position, so
     * the add order in initView must match.
     */
    List<RadioButton> radiobuttons = new ArrayList<>();
    List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_main);

    }

    @Override
    public void initView() {
        oneFra = OneMainFragment.newInstance();
        twoFra = TwoMainFragment.newInstance();
        threeFra = ThreeMainFragment.newInstance();
        myFra = MyMainFragment.newInstance();

        mFragmentList.add(oneFra);
        mFragmentList.add(twoFra);
        mFragmentList.add(threeFra);
        mFragmentList.add(myFra);

        radiobuttons.add(binding.rbOne);
        radiobuttons.add(binding.rbTwo);
        radiobuttons.add(binding.rbThree);
        radiobuttons.add(binding.rbMy);

        MainPager2Adapter adapter = new MainPager2Adapter(mContext, mFragmentList);
        // With four pages, a limit of 3 keeps every page alive on either side of any selected
        // page, so tab fragments are not recreated when switching tabs.
        binding.mainPage.setOffscreenPageLimit(3);
        binding.mainPage.setAdapter(adapter);
        binding.mainPage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Position is 0 to 3, matching the order buttons were added. The listener is
                // removed around setChecked so a swipe does not trigger setCurrentItem for the
                // page already shown, then put back for later taps.
                RadioButton button = radiobuttons.get(position);
                button.setOnCheckedChangeListener(null);
                button.setChecked(true);
                button.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        });

        // All four buttons share one listener that picks the page from the view id.
        binding.rbOne.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbTwo.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbThree.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbMy.setOnCheckedChangeListener(onCheckedChangeListener);

        // 启动统计
        VTBEventMgr.getInstance().statEventFirst(this);
    }

    @Override
    public void onClickCallback(View view) {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * This field is initialized when the activity is constructed, before initView runs, so it is
     * non-null when attached there. Ids map to pager positions rb_one 0, rb_two 1, rb_three 2,
     * rb_my 3, matching the add order. Events with isChecked false are ignored, so only the newly
     * checked button moves the pager.
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.rb_my:
                        binding.mainPage.setCurrentItem(3);
                        break;
                    case R.id.rb_two:
                        binding.mainPage.setCurrentItem(1);
                        break;
                    case R.id.rb_three:
                        binding.mainPage.setCurrentItem(2);
                        break;
                    case R.id.rb_one:
                        binding.mainPage.setCurrentItem(0);
                        break;
                }
            }
        }
    };

    @Override
    public void networkstateChange(boolean state) {
    }

}
