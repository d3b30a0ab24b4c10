/*
 * Gives callers a notification builder already carrying the app's name and a play icon, for them
 * to finish and build. On Android O and later it first registers the low-importance channel the
 * builder is tied to.
 */
package com.valrotia.almighty.ui.mime.touping;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.valrotia.almighty.R;
import com.valrotia.almighty.common.App;

/** Builds the notification shown while the screen is recorded. */
public class NotificationHelper {
    private static final NotificationHelper INSTANCE = new NotificationHelper();
    private static final String CHANNEL = "screen_record";

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    public Notification.Builder createSystem() {
        // The application context, so no activity is needed or kept.
        Context context = App.getInstance();
        String name = context.getString(R.string.app_name);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Runs on every call; re-creating an existing channel with the same values has no
            // effect.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, name, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(android.R.drawable.ic_media_play).setContentTitle(name);
    }
}
