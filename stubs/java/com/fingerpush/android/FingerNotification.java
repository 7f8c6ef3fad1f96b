// Stand-in for the FingerPush SDK's notification helper (the vendor SDK is not served by any registry): only the members this app calls; it posts a real notification.
package com.fingerpush.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

/** Shows a FingerPush message (title and message from its Bundle) on the channel made by createChannel. */
public class FingerNotification {
    private final Context context;
    private int notificationId;
    private int icon;
    private Bitmap largeIcon;
    private String channelId;

    public FingerNotification(Context context) {
        this.context = context;
    }

    public void setNotificationIdentifier(int id) {
        notificationId = id;
    }

    public void setIcon(int resId) {
        icon = resId;
    }

    public void setLargeIcon(Bitmap bitmap) {
        largeIcon = bitmap;
    }

    public void createChannel(String id, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            manager().createNotificationChannel(channel);
        }
        channelId = id;
    }

    /** Posts under the id from setNotificationIdentifier; createChannel must have been called. */
    public void showNotification(Bundle bundle, PendingIntent contentIntent) {
        if (channelId == null) {
            throw new IllegalStateException("createChannel was not called");
        }
        String title = bundle.getString(FingerPushManager.BUNDLE_PREFIX + FingerPushManager.DATA_TITLE);
        String message = bundle.getString(FingerPushManager.BUNDLE_PREFIX + FingerPushManager.DATA_MESSAGE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon != 0 ? icon : context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        manager().notify(notificationId, builder.build());
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
