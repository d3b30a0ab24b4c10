/*
 * Contract for the main screen: the view receives loading and network-state callbacks, and the
 * presenter adds no methods.
 */
package com.valrotia.almighty.ui.mime.main;

import com.viterbi.common.base.BasePresenter;

public interface MainContract {
    interface View {
        void hideLoading();

        void networkstateChange(boolean state);
    }

    interface Presenter extends BasePresenter {
    }
}
