/*
 * Printing tab: tiles open print records, PDF selection (after storage permissions and a common
 * stat event), image printing, web printing, and a popup for document types. The popup lists four
 * entries built once in initView. Choosing one runs a stat event, then opens BankCardActivity for
 * the bank and license keys or IdCardActivity otherwise, passing the chosen key as the "type"
 * extra.
 */
package com.valrotia.almighty.ui.mime.main.fra;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import com.valrotia.almighty.R;
import com.valrotia.almighty.databinding.FraMainThreeBinding;
import com.valrotia.almighty.ui.mime.print.PdfSelectActivity;
import com.valrotia.almighty.ui.mime.print.PrintRecordActivity;
import com.valrotia.almighty.ui.mime.print.bitmap.BitmapSeActivity;
import com.valrotia.almighty.ui.mime.print.card.BankCardActivity;
import com.valrotia.almighty.ui.mime.print.card.IdCardActivity;
import com.valrotia.almighty.ui.mime.print.webView.WebActivity;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.entitys.SingleSelectedEntity;
import com.viterbi.common.utils.PermissionManager;
import com.viterbi.common.widget.pop.SingleSelectedPop;

import java.util.ArrayList;
import java.util.List;

public class ThreeMainFragment extends BaseFragment<FraMainThreeBinding, BasePresenter> {

    /**
     * These keys are the values sent as "type" to the card activities and decide which activity
     * opens.
     */
    private final String ID_CARD = "id";
    private final String BANK_CARD = "bank";
    private final String BUSINESS_LICENSE = "license";
    private final String DRIVING_LICENSE = "car";

    public static ThreeMainFragment newInstance() {
        return new ThreeMainFragment();
    }

    private SingleSelectedPop pop;
    private List<SingleSelectedEntity> list; // 身份证 银行卡 营业执照 驾驶证

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_three;
    }

    @Override
    public void initView() {
        // Created once per view setup and reused for every popup show; the list order is the order
        // handed to the popup.
        pop = new SingleSelectedPop(mContext);
        list = new ArrayList<>();
        list.add(new SingleSelectedEntity(ID_CARD, "身份证"));
        list.add(new SingleSelectedEntity(BANK_CARD, "银行卡"));
        list.add(new SingleSelectedEntity(BUSINESS_LICENSE, "营业执照"));
        list.add(new SingleSelectedEntity(DRIVING_LICENSE, "驾驶证"));
        VTBEventMgr.getInstance().statEventBanner(getActivity(),binding.container);
    }

    @Override
    public void onResume() {
        super.onResume();
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB3);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.con_01:
                skipAct(PrintRecordActivity.class);
                break;
            case R.id.con_02:
                // 打印PDF
                PermissionManager.requestPermissions(this, new PermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean b) {
                        if (b) {
                            VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                                @Override
                                public void eventFinish() {
                                    skipAct(PdfSelectActivity.class);
                                }
                            });
                        }
                    }
                },Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.con_03://图片打印
                skipAct(BitmapSeActivity.class);
                break;
            case R.id.con_04://网页打印
                skipAct(WebActivity.class);
                break;
            case R.id.con_05:
                // 证件打印
                pop.showPop(view, list, null, new BaseAdapterOnClick() {
                    @Override
                    public void baseOnClick(View v, int pos, Object o) {
                        // 统计打点 监听广告展示
                        VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                            @Override
                            public void eventFinish() {
                                SingleSelectedEntity entity = (SingleSelectedEntity) o;
                                Bundle bundle = new Bundle();
                                bundle.putString("type",entity.getKey());
                                // Example: picking the "license" entry puts type="license" in the
                                // bundle and opens BankCardActivity; "id", "car" or any other key
                                // falls through to IdCardActivity.
                                if (entity.getKey().equals(BANK_CARD) || entity.getKey().equals(BUSINESS_LICENSE)) // 银行卡 营业执照
                                    skipAct(BankCardActivity.class,bundle);
                                else
                                    skipAct(IdCardActivity.class,bundle);
                            }
                        });
                    }
                });
                break;
        }
    }
}
