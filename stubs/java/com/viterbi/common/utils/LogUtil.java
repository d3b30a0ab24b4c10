// Replacement for the maker's base framework: logging through android.util.Log.
package com.viterbi.common.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "vtb";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
