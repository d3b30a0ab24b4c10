/*
 * Wraps an inflated browsing screen with a URL field and a WebView, both looked up once at bind
 * time, and sends taps on the back and print controls to one listener. Both of those ids must be
 * in the layout, or wiring them throws.
 */
package com.valrotia.almighty.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.valrotia.almighty.R;

public final class ActivityWebBinding implements ViewBinding {
    private final View rootView;
    public final EditText etUrl;
    public final WebView webView;

    private ActivityWebBinding(View root) {
        rootView = root;
        etUrl = root.findViewById(R.id.et_url);
        webView = root.findViewById(R.id.web_view);
    }

    @Override
    public View getRoot() { return rootView; }

    public static ActivityWebBinding bind(View root) { return new ActivityWebBinding(root); }

    public void setOnClickListener(View.OnClickListener l) {
        for (int id : new int[]{R.id.iv_back, R.id.tv_print}) {
            rootView.findViewById(id).setOnClickListener(l);
        }
    }
}
