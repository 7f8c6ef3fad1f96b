/*
 * Push messaging service. It sends Firebase messages that AppUtils.isAbxMessage recognizes to
 * AdBrixRm and hands every other message to the FingerPushFcmListener superclass. For bundles the
 * push library marks as its own, onMessage builds a notification whose tap opens ActMain with the
 * message id, mode, label and web link as extras. New registration tokens are logged and passed to
 * AdBrixRm.
 */
package com.quavolio.commerce;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.fingerpush.android.FingerNotification;
import com.fingerpush.android.FingerPushFcmListener;
import com.fingerpush.android.FingerPushManager;
import com.google.firebase.messaging.RemoteMessage;
import com.igaworks.v2.core.AdBrixRm;

import app.util.AppLog;

public final class IntentService extends FingerPushFcmListener {
    @Override
    public void onMessage(Context context, Bundle bundle) {
        if (bundle != null && FingerPushManager.isFingerPush(bundle)) {
            Intent intent = new Intent(this, ActMain.class);
            // CLEAR_TOP and CLEAR_TASK make the tap start ActMain afresh rather than stack it on
            // the existing screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("msgTag", FingerPushManager.getMessageId(bundle));
            intent.putExtra("mode", FingerPushManager.getPushMode(bundle));
            intent.putExtra("label", FingerPushManager.getMessageLabel(bundle));
            // String.valueOf turns a missing entry into the text "null", so this extra is never a
            // null reference.
            intent.putExtra("weblink", String.valueOf(bundle.get("data.weblink")));
            // The request code comes from the current time, truncated to int, so each notification
            // gets its own PendingIntent. CANCEL_CURRENT replaces one that already has the same
            // code.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE );

            //Create FingerNotification
            FingerNotification noti = new FingerNotification(this);
            // A time-based identifier keeps a new notification from replacing an earlier one
            // posted in a different millisecond.
            noti.setNotificationIdentifier((int) System.currentTimeMillis());
            noti.setIcon(R.mipmap.ic_launcher);
            noti.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            // Channel "0" is the same id the AdBrixRm branch creates below.
            noti.createChannel("0", getString(R.string.channel_default));
            try {
                noti.showNotification(bundle, pendingIntent);
            } catch (Exception e) {
                // A failure to show is logged, not thrown, so one bad message does not stop the
                // service.
                AppLog.INSTANCE.logError(e.toString());
            }
        }
    }

    @Override
    public void onMessageReceived(final RemoteMessage message) {
        if (AppUtils.Companion.isAbxMessage(message)) {
            AdBrixRm.createDefaultNotificationChannel("0", this.getString(R.string.channel_default));
            AdBrixRm.setNotificationOption(this, -2, 1);
            AdBrixRm.onMessageReceived(this.getApplicationContext(), message);
        } else {
            super.onMessageReceived(message);
        }

    }

    @Override
    public void onNewToken(final String token) {
        AppLog.INSTANCE.logEvent(AppConfig.getDfineryTag(),"setRegistrationId", token);
        AdBrixRm.setRegistrationId(token);
    }

}
