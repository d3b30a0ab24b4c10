// Replacement for the maker's base framework: activity base with a toolbar (back button, title) above the content.
package com.viterbi.common.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.viterbi.common.R;

public abstract class WrapperBaseActivity<V extends ViewBinding, P> extends BaseActivity<V, P> {

    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.vtb_activity_toolbar);
        ((ViewGroup) findViewById(R.id.vtb_content)).addView(view);
        findViewById(R.id.vtb_back).setOnClickListener(v -> finish());
    }

    public void initToolBar(String title) {
        ((TextView) findViewById(R.id.vtb_title)).setText(title);
    }

    public View getToolBar() {
        return findViewById(R.id.vtb_toolbar);
    }

    public ImageView getImageViewLeft() {
        return findViewById(R.id.vtb_back);
    }
}
