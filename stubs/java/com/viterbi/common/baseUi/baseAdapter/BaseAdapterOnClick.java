// Replacement for the maker's base framework: click callback of list popups.
package com.viterbi.common.baseUi.baseAdapter;

import android.view.View;

public interface BaseAdapterOnClick {
    void baseOnClick(View v, int pos, Object o);
}
