/*
 * Wraps an inflated camera screen, looking up the preview surface and the flash and album icons
 * once when bound. It routes five controls to one click listener, which tells them apart by view
 * id.
 */
package com.valrotia.almighty.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.valrotia.almighty.R;

public final class ActivityCameraBinding implements ViewBinding {
    private final View rootView;
    public final PreviewView surfacePreview;
    public final ImageView ivFlashlamp;
    public final ImageView ivAlbum;

    private ActivityCameraBinding(View root) {
        rootView = root;
        surfacePreview = root.findViewById(R.id.surface_preview);
        ivFlashlamp = root.findViewById(R.id.iv_flashlamp);
        ivAlbum = root.findViewById(R.id.iv_album);
    }

    @Override
    public View getRoot() { return rootView; }

    public static ActivityCameraBinding bind(View root) { return new ActivityCameraBinding(root); }

    public void setOnClickListener(View.OnClickListener l) {
        // Every id here must exist in the layout: a missing one makes findViewById return null,
        // and this call then throws.
        for (int id : new int[]{R.id.iv_back, R.id.iv_switch, R.id.iv_kuaimen, R.id.iv_flashlamp, R.id.iv_album}) {
            rootView.findViewById(id).setOnClickListener(l);
        }
    }
}
