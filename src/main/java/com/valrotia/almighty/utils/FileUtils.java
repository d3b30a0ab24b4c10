/*
 * Recursively copies a bundled asset folder, or a single asset, into the file system.
 */
package com.valrotia.almighty.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /** Copies the asset folder (or file) assetPath to targetDir, creating folders on the way. */
    public static void doCopy(Context context, String assetPath, String targetDir) throws IOException {
        AssetManager assets = context.getAssets();
        String[] names = assets.list(assetPath);
        // An asset with no listed entries is treated as a file: it is opened and written to
        // targetDir as a file path, replacing any file already there.
        if (names == null || names.length == 0) {
            try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(targetDir)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return;
        }
        new File(targetDir).mkdirs();
        for (String name : names) {
            // Example: copying "bin" that holds a.txt creates targetDir, then recurses with
            // "bin/a.txt", which lists nothing and so is copied as a file.
            doCopy(context, assetPath + "/" + name, targetDir + "/" + name);
        }
    }
}
