/*
 * Contract between the launch screen and its presenter: the presenter calls back toMain once
 * permissions are handled.
 */
package com.valrotia.almighty.ui.mime.launcher;

import com.viterbi.common.base.BasePresenter;

public interface LauncherContract {
    interface View {
        void toMain();

        void hideLoading();
    }

    interface Presenter extends BasePresenter {
        void initWithPermissions();
    }
}
