/*
 * Splash screen that waits about two seconds, then checks whether the privacy terms were accepted
 * before any further setup. On first run a permissions dialog collects consent, or exits the app
 * on refusal; after consent, or on later runs, presenter.initWithPermissions is called. When
 * toMain is invoked through the view contract, VTBCore is initialized, and only after that a
 * splash event runs that opens MainActivity and finishes this activity. The countdown subscription
 * is kept in a field so onDestroy can dispose of it.
 */
package com.valrotia.almighty.ui.mime.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valrotia.almighty.R;
import com.valrotia.almighty.common.App;
import com.valrotia.almighty.databinding.ActivityLauncherBinding;
import com.valrotia.almighty.ui.mime.main.MainActivity;
import com.viterbi.basecore.VTBCore;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.utils.SharedPreferencesUtil;
import com.viterbi.common.widget.dialog.PermissionsDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LauncherActivity extends BaseActivity<ActivityLauncherBinding, LauncherContract.Presenter> implements LauncherContract.View {
    /**
     * Assigned in onSubscribe, which runs synchronously during subscribe in onCreate, so it is
     * already set by the time onDestroy can run.
     */
    private Disposable countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_launcher);
        createPresenter(new LauncherPresenter(this));
        // interval(0, 1s) emits ticks 0, 1 and 2 at 0s, 1s and 2s, and map turns them into 2, 1
        // and 0. take(3) completes right after the third tick, so permissionsCheck runs about two
        // seconds after creation. The emitted numbers themselves are not used in onNext.
        Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long increaseTime) throws Exception {
                        return 2 - increaseTime.intValue();
                    }
                })
                .take(3)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        countdown = d;
                    }
                    @Override
                    public void onNext(@NonNull Integer o) {
                    }

                    // An error ends the sequence without onComplete, so permissionsCheck is not
                    // reached on that path.
                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        permissionsCheck();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending ticks if the activity is destroyed before the countdown completes, so
        // permissionsCheck cannot run on a dead activity; after completion the dispose has no
        // further effect.
        countdown.dispose();
    }

    @Override
    public void initView() {

    }

    /**
     * MainActivity is opened only from eventFinish, so the splash event in binding.container runs
     * to its end first, and finish() removes the launcher from the back stack.
     */
    private void start() {
        VTBEventMgr.getInstance().statEventSplash(this, binding.container, new VTBEventMgr.EventCallback() {
            @Override
            public void eventFinish() {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onClickCallback(View view) {
    }

    @Override
    public void bindEvent() {
    }

    /**
     * The flag read from SharedPreferences decides the path: false shows the consent dialog, true
     * goes straight to the presenter, so the dialog appears only until the user agrees once.
     */
    private void permissionsCheck() {
        if (!SharedPreferencesUtil.getArgeePrivacy(this)) {
            showPermissionsDialog();
        } else {
            presenter.initWithPermissions();
        }
    }

    /**
     * onYes and onNo settle consent, while onYinsi and onXieyi only open the privacy or agreement
     * page on top of this activity.
     */
    private void showPermissionsDialog() {
        new PermissionsDialog(this, new PermissionsDialog.Callback() {

            @Override
            public void onYes() {
                // Third-party SDK setup runs before the presenter call, and the flag is saved
                // afterwards so later launches skip the dialog.
                App.getInstance().initThirdSdk();
                presenter.initWithPermissions();
                SharedPreferencesUtil.setArgeePrivacy(LauncherActivity.this, true);
            }

            @Override
            public void onNo() {
                App.getInstance().exit();
            }

            @Override
            public void onYinsi() {
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                // Only the privacy page also receives channelType; the agreement page below is
                // given type, company and app name alone.
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                intent.putExtra("replayCompanyName", "Example Co., Ltd.");
                intent.putExtra("replayAppName", "全能连接工具");
                intent.putExtra("channelType", App.viterbi_app_channel);
                startActivity(intent);
            }

            @Override
            public void onXieyi() {
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                intent.putExtra("replayCompanyName", "Example Co., Ltd.");
                intent.putExtra("replayAppName", "全能连接工具");
                startActivity(intent);
            }
        }).show();
    }

    @Override
    public void toMain() {
        // start() is called from initFinish, so the splash event never runs before VTBCore has
        // finished initializing with the channel.
        VTBCore.init(LauncherActivity.this, App.viterbi_app_channel, new VTBCore.VTBCoreInitCallback() {
            @Override
            public void initFinish() {
                start();
            }
        });
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}
