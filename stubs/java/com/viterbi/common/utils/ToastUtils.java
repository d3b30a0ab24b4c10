// Replacement for the maker's base framework: short toasts on the application context.
package com.viterbi.common.utils;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class ToastUtils {

    public static void showShort(String msg) {
        Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows the number itself (an error code), not a string resource. */
    public static void showShort(int code) {
        showShort(String.valueOf(code));
    }
}
