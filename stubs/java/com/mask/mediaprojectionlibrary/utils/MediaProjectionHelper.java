// Stand-in for the screen-capture library (the screen recorder is a device): a placeholder file per recording.
package com.mask.mediaprojectionlibrary.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.mask.mediaprojectionlibrary.interfaces.MediaProjectionNotificationEngine;
import com.mask.mediaprojectionlibrary.interfaces.MediaRecorderCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class MediaProjectionHelper {
    private static final int NOTIFICATION_ID = 7301;
    private static final MediaProjectionHelper INSTANCE = new MediaProjectionHelper();
    private MediaProjectionNotificationEngine engine;
    private Context context;
    private MediaRecorderCallback callback;
    private File file;
    private long startedAt;

    public static MediaProjectionHelper getInstance() {
        return INSTANCE;
    }

    public void setNotificationEngine(MediaProjectionNotificationEngine engine) {
        this.engine = engine;
    }

    public void startService(Activity activity) {
        context = activity.getApplicationContext();
    }

    // Drops a running recording without a callback.
    public void stopService(Context context) {
        cancelNotification();
        file = null;
        callback = null;
        this.context = null;
    }

    /**
     * Empty here: the projection result is ignored and no virtual display is made, so the screen
     * is never captured.
     */
    public void createVirtualDisplay(int requestCode, int resultCode, Intent data, boolean isScreenCaptureEnable, boolean isMediaRecorderEnable) {
    }

    public void startMediaRecorder(MediaRecorderCallback callback, boolean isAudio, boolean isVideo) {
        // The audio and video flags are ignored here.
        if (context == null || file != null) {
            callback.onFail();
            return;
        }
        File dir = context.getExternalFilesDir(null);
        dir = new File(dir != null ? dir : context.getFilesDir(), "record");
        dir.mkdirs();
        this.callback = callback;
        file = new File(dir, System.currentTimeMillis() + ".mp4");
        startedAt = SystemClock.elapsedRealtime();
        if (engine != null) {
            notificationManager().notify(NOTIFICATION_ID, engine.getNotification());
        }
    }

    public void stopMediaRecorder() {
        MediaRecorderCallback cb = callback;
        File f = file;
        file = null;
        if (f == null) {
            if (cb != null) {
                cb.onFail();
            }
            return;
        }
        cancelNotification();
        long ms = SystemClock.elapsedRealtime() - startedAt;
        try (OutputStream out = new FileOutputStream(f)) {
            // The .mp4 file holds only this line of text with the elapsed time, not video.
            out.write(("Screen recording stand-in: " + ms + " ms\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            cb.onFail();
            return;
        }
        cb.onSuccess(f);
    }

    private void cancelNotification() {
        if (context != null) {
            notificationManager().cancel(NOTIFICATION_ID);
        }
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
