// Replacement for the maker's base framework: privacy policy or user agreement page (extra "type").
package com.viterbi.common.baseUi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.viterbi.common.R;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;

public class UserPrivacyOrAgreementActivity extends WrapperBaseActivity<ViewBinding, BasePresenter> {

    public enum PRIVACY { privacy, agreement }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.vtb_text);
    }

    @Override
    public void initView() {
        boolean privacy = PRIVACY.privacy.name().equals(getIntent().getStringExtra("type"));
        initToolBar(getString(privacy ? R.string.vtb_privacy : R.string.vtb_agreement));
        ((TextView) findViewById(R.id.vtb_text)).setText(getString(privacy ? R.string.vtb_privacy_text : R.string.vtb_agreement_text,
                getIntent().getStringExtra("replayAppName"), getIntent().getStringExtra("replayCompanyName")));
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClickCallback(View v) {
    }
}
