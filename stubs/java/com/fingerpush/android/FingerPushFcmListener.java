// Stand-in for the FingerPush SDK's FCM service base (the vendor SDK is not served by any registry): only the members this app uses.
package com.fingerpush.android;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Turns each received message's data map into a Bundle (key k under "data." + k), keeps FingerPush
 * messages in the device's push list (see FingerPushManager), then calls onMessage for every message.
 */
public abstract class FingerPushFcmListener extends FirebaseMessagingService {

    public abstract void onMessage(Context context, Bundle bundle);

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            bundle.putString(FingerPushManager.BUNDLE_PREFIX + entry.getKey(), entry.getValue());
        }
        if (FingerPushManager.isFingerPush(bundle)) {
            FingerPushManager.keepMessage(bundle);
        }
        onMessage(this, bundle);
    }
}
