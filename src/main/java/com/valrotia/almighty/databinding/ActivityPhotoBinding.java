/*
 * Wraps an inflated photo screen with a large image and three action views, all looked up once
 * when bound. No listeners are set here; the screen must attach its own to ivCancle, ivDelete and
 * ivShare.
 */
package com.valrotia.almighty.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.valrotia.almighty.R;

public final class ActivityPhotoBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivDetails;
    public final View ivCancle;
    public final View ivDelete;
    public final View ivShare;

    private ActivityPhotoBinding(View root) {
        rootView = root;
        ivDetails = root.findViewById(R.id.iv_details);
        ivCancle = root.findViewById(R.id.iv_cancle);
        ivDelete = root.findViewById(R.id.iv_delete);
        ivShare = root.findViewById(R.id.iv_share);
    }

    @Override
    public View getRoot() { return rootView; }

    public static ActivityPhotoBinding bind(View root) { return new ActivityPhotoBinding(root); }
}
