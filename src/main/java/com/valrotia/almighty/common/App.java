/*
 * Keeps a process-wide handle to the application object, sets up the utility library on start, and
 * tracks every activity that has been created but not yet destroyed, so that exit() can finish
 * them all at once. Until onCreate has run, getInstance returns null. Only the lifecycle callbacks
 * registered in onCreate add to or remove from the activity list.
 */
package com.valrotia.almighty.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.model.meta.Device;

public class App extends Application {
    private static App instance;
    public static String viterbi_app_channel = "vtb";
    /** The cast device chosen on the second tab. */
    public MutableLiveData<Device> deviceMutableLiveData = new MutableLiveData<>();
    /**
     * Activities stay in creation order. Each is added in onActivityCreated and removed only in
     * onActivityDestroyed, so an activity that is finishing is still listed.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** Runs once the user accepts the privacy terms; the ad/stat SDK stand-in needs no set-up. */
    public void initThirdSdk() {
    }

    public void exit() {
        // The loop walks a copy, so a destroy callback that removes an entry can never change the
        // list while it is being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
