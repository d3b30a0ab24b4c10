/*
 * Personal tab: a switch for personalized ads whose state is stored in SharedPreferences under
 * "gxhAd" and reported to VTBEventMgr, plus rows opening about, feedback, user agreement and
 * privacy screens. Each onResume reports the tab as PAGE_TAB4.
 */
package com.valrotia.almighty.ui.mime.main.fra;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.valrotia.almighty.R;
import com.valrotia.almighty.common.App;
import com.valrotia.almighty.databinding.FraMainMyBinding;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.baseUi.AboutActivity;
import com.viterbi.common.baseUi.FeedbackActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.utils.SharedPreferencesUtil;

public class MyMainFragment extends BaseFragment<FraMainMyBinding, BasePresenter> {

    public static MyMainFragment newInstance() {
        return new MyMainFragment();
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_my;
    }

    @Override
    public void initView() {
        // 华为渠道隐藏个性化广告开关
        if ( App.viterbi_app_channel.equals("huawei") )
            binding.llGxh.setVisibility(View.GONE);

        // The listener is attached before the saved value is restored. If that value differs from
        // the switch's current state, setChecked also runs the listener, which writes the same
        // value back and reports it, in addition to the explicit report below.
        binding.stGxh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferencesUtil.putBoolean(getActivity(),"gxhAd",b);
                VTBEventMgr.getInstance().statEventPersonalType(getActivity(),b);
            }
        });
        boolean isChecked = SharedPreferencesUtil.getBoolean(getActivity(),"gxhAd");
        binding.stGxh.setChecked(isChecked);
        VTBEventMgr.getInstance().statEventPersonalType(getActivity(),isChecked);
    }
    @Override
    public void onResume() {
        super.onResume();
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB4);
    }

    @Override
    public void bindEvent() {
        // A single click listener is set through data binding for the layout's clickable views,
        // and onClickCallback dispatches by view id.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        // About and feedback go through skipAct; the agreement and privacy rows build intents like
        // the launcher's, and again only the privacy page receives channelType.
        switch (view.getId()) {
            case R.id.ll_mine_about_us:
                skipAct(AboutActivity.class);
                break;
            case R.id.ll_mine_message:
                skipAct(FeedbackActivity.class);
                break;
            case R.id.ll_mine_tiaokuan: {
                Intent intent = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                intent.putExtra("replayCompanyName", "Example Co., Ltd.");
                intent.putExtra("replayAppName", "全能连接工具");
                startActivity(intent);
            }
            break;
            case R.id.ll_mine_yinsi: {
                Intent intent = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                intent.putExtra("replayCompanyName", "Example Co., Ltd.");
                intent.putExtra("replayAppName", "全能连接工具");
                intent.putExtra("channelType", App.viterbi_app_channel);
                startActivity(intent);
            }
            break;
        }
    }
}
