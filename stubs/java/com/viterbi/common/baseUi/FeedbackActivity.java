// Replacement for the maker's base framework: feedback screen; sending thanks the user and closes.
package com.viterbi.common.baseUi;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.viterbi.common.R;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;

public class FeedbackActivity extends WrapperBaseActivity<ViewBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.vtb_activity_feedback);
    }

    @Override
    public void initView() {
        initToolBar(getString(R.string.vtb_feedback));
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.vtb_send).setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View v) {
        showToast(getString(R.string.vtb_thanks));
        finish();
    }
}
