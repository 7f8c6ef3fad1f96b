// Stand-in for the FingerPush SDK's listener holder (the vendor SDK is not served by any registry): only the listener type this app implements.
package com.fingerpush.android;

import org.json.JSONObject;

public final class NetworkUtility {
    private NetworkUtility() {
    }

    /** Answered once per request: onComplete with code "200" and a non-null data object, or onError. */
    public interface ObjectListener {
        void onComplete(String code, String message, JSONObject data);

        void onError(String code, String message);
    }
}
