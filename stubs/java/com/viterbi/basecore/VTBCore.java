// Stand-in for the maker's ad and stat SDK: initialisation that reports at once.
package com.viterbi.basecore;

import android.app.Activity;

public class VTBCore {

    public static void init(Activity activity, String channel, VTBCoreInitCallback callback) {
        callback.initFinish();
    }

    public interface VTBCoreInitCallback {
        void initFinish();
    }
}
