// Stand-in for the screen-capture library's notification source: the notification shown while recording.
package com.mask.mediaprojectionlibrary.interfaces;

import android.app.Notification;

public interface MediaProjectionNotificationEngine {
    Notification getNotification();
}
