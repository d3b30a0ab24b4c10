/*
 * Small helpers for paths under the app's base folder, for media scanning and for hiding the soft
 * keyboard.
 */
package com.valrotia.almighty.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.viterbi.common.utils.VtbFileUtil;

public class VTBStringUtils {
    /** A path for dir under the app's base folder; dir itself is not created. */
    public static String getBaseFilePath(Context context, String dir) {
        return VtbFileUtil.getBaseFilePath(context, dir);
    }

    public static void refreshAlbumOnBitmap(Context context, String path) {
        // Asks the media scanner to index the file so that MediaStore queries, like the image
        // lists, can return it. The scan runs asynchronously.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void closeSoftKeyboard(Context context) {
        // context must be an Activity or the cast throws. With nothing focused, the decor view
        // supplies a window token.
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
