// Stand-in for Firebase Cloud Messaging's service base class (firebase-messaging is not served by the project's registries): only the members this app uses.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Nothing delivers messages here by itself: a test (or caller) hands them to onMessageReceived. */
public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Firebase returns a binder here, not null.
        return null;
    }
}
