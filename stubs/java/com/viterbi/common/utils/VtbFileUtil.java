// Replacement for the maker's base framework: app file folders and saving a bitmap as JPEG.
package com.viterbi.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VtbFileUtil {

    /** Path of dirName under the app's external files folder (internal one if none); dirName is not created. */
    public static String getBaseFilePath(Context context, String dirName) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, dirName).getAbsolutePath();
    }

    /** Returns the saved file's absolute path, or null if nothing was saved. The flag is not used. */
    public static String saveImageToGalleryJPG(Context context, Bitmap bitmap, String dirName, String fileName, boolean unused) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(getBaseFilePath(context, dirName));
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
