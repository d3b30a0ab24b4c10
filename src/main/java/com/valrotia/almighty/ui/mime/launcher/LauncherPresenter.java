/*
 * Presenter for the launch screen; it holds only its view and forwards straight to it.
 */
package com.valrotia.almighty.ui.mime.launcher;

public class LauncherPresenter implements LauncherContract.Presenter {
    private final LauncherContract.View view;

    public LauncherPresenter(LauncherContract.View view) {
        this.view = view;
    }

    /** Called once consent is given: nothing else to prepare, so go on to the main screen. */
    @Override
    public void initWithPermissions() {
        view.toMain();
    }
}
