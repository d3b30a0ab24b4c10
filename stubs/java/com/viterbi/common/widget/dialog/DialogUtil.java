// Replacement for the maker's base framework: confirm dialog (OK / cancel).
package com.viterbi.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtil {

    public static void showConfirmRreceiptDialog(Context context, String title, String message, ConfirmDialog.OnDialogClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.confirm())
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.cancel())
                .show();
    }
}
