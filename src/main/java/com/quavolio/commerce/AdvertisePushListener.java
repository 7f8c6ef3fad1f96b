/*
 * Logs the result of the push library's advertising-push toggle under the name
 * setAdvertisePushEnable, with the returned data on success and without it on error.
 */
package com.quavolio.commerce;

import com.fingerpush.android.NetworkUtility;

import org.json.JSONObject;

public final class AdvertisePushListener implements NetworkUtility.ObjectListener {
    AdvertisePushListener() {
    }

    @Override
    public void onComplete(String c, String ret, JSONObject msg) {
        AppUtils.Companion.logApiCallWithData("setAdvertisePushEnable", c, ret, msg);
    }

    @Override
    public void onError(String c, String ret) {
        AppUtils.Companion.logApiCall("setAdvertisePushEnable", c, ret);
    }
}
