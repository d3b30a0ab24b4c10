/*
 * Wraps an inflated recording screen with two switches, a start control and a TimerTextView, all
 * found by id once when bound. The switches are CompoundButtons, so callers read or watch their
 * checked state; this class sets no listeners.
 */
package com.valrotia.almighty.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.viewbinding.ViewBinding;

import com.valrotia.almighty.R;
import com.valrotia.almighty.widget.TimerTextView;

public final class ActivityRecordSrceenBinding implements ViewBinding {
    private final View rootView;
    public final CompoundButton swAudio;
    public final CompoundButton swScrenn;
    public final View start;
    public final TimerTextView tvTime;

    private ActivityRecordSrceenBinding(View root) {
        rootView = root;
        swAudio = root.findViewById(R.id.sw_audio);
        swScrenn = root.findViewById(R.id.sw_screnn);
        start = root.findViewById(R.id.start);
        tvTime = root.findViewById(R.id.tv_time);
    }

    @Override
    public View getRoot() { return rootView; }

    public static ActivityRecordSrceenBinding bind(View root) { return new ActivityRecordSrceenBinding(root); }
}
