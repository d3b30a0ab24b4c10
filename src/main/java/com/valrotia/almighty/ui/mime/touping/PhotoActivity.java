/*
 * Shows the image at the "path" extra with Glide, closes on the cancel icon, and offers sharing
 * through a popup. The popup is built with this activity as its second argument, and its ll_qq and
 * ll_wechat ids are handled in the same onClickCallback switch. Each of those dismisses the popup
 * and shares a File made from the same path.
 */
package com.valrotia.almighty.ui.mime.touping;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.valrotia.almighty.R;
import com.valrotia.almighty.databinding.ActivityPhotoBinding;
import com.valrotia.almighty.utils.ShareFileUtil;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.widget.pop.RewritePopwindow;

import java.io.File;

public class PhotoActivity extends BaseActivity<ActivityPhotoBinding, BasePresenter> {
    private String path;
    private RewritePopwindow pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_photo);
    }

    @Override
    public void initView() {
        // A missing extra leaves path null, and the share branches build their File from it.
        path = getIntent().getStringExtra("path");
        Glide.with(mContext).load(path).into(binding.ivDetails);
        pop = new RewritePopwindow(mContext, this);
    }

    @Override
    public void bindEvent() {
        binding.ivCancle.setOnClickListener(this);
        binding.ivDelete.setOnClickListener(this);
        binding.ivShare.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.iv_cancle:
                finish();
                break;
            case R.id.iv_share:
                pop.show(view);
                break;
            case R.id.ll_qq:
                pop.dismiss();
                ShareFileUtil.getInstance(mContext).shareImageToQQ(new File(path));
                break;
            case R.id.ll_wechat:
                pop.dismiss();
                ShareFileUtil.getInstance(mContext).shareWechatFriend(new File(path));
                break;
            default:
                break;
        }
    }
}
