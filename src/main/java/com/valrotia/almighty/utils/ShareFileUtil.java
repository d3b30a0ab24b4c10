/*
 * Sends an image file with ACTION_SEND to one named package. The intent is aimed at that package
 * only, and when nothing can handle it the user sees a not-installed toast instead.
 */
package com.valrotia.almighty.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.widget.Toast;

import java.io.File;

/** Shares an image file straight to QQ or WeChat. */
public class ShareFileUtil {
    private final Context context;

    private ShareFileUtil(Context context) {
        this.context = context;
    }

    /**
     * Makes a new object on each call; the context is held only for this share.
     */
    public static ShareFileUtil getInstance(Context context) {
        return new ShareFileUtil(context);
    }

    public void shareImageToQQ(File file) {
        share(file, "com.tencent.mobileqq", "未安装QQ");
    }

    public void shareWechatFriend(File file) {
        share(file, "com.tencent.mm", "未安装微信");
    }

    private void share(File file, String pkg, String notInstalled) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").setPackage(pkg)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        if (!(context instanceof Activity)) {
            // A context that is not an Activity can only start activities in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Checked before starting, since startActivity with no matching handler would throw.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, notInstalled, Toast.LENGTH_SHORT).show();
            return;
        }
        // A file:// Uri may only leave the app without the default file-exposure check.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        context.startActivity(intent);
    }
}
