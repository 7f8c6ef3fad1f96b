package com.igaworks.v2.core.result;

import io.adbrix.sdk.component.AbxLog;
import org.json.JSONObject;
import io.adbrix.sdk.utils.CommonUtils;

import org.json.JSONException;

/**
 * Holds the outcome of setting a subscription status: HTTP status plus a result code given
 * directly or parsed from a JSON body, shown by toString.
 */
public class SetSubscriptionStatusResult extends SubscriptionStatusResult {

    public SetSubscriptionStatusResult(int responseCode, int resultCode){
        this.statusCode = responseCode;
        this.result_code = resultCode;
    }

    public SetSubscriptionStatusResult(int responseCode, String resultString) {
        this.statusCode = responseCode;

        // A null or empty body skips parsing, so only the HTTP status is set.
        if (CommonUtils.isNullOrEmpty(resultString)) return;

        try {
            JSONObject jsonResult = new JSONObject(resultString);
            this.result_code = jsonResult.optInt("result_code");
            this.result_msg = jsonResult.optString("result_msg");
        } catch (JSONException e) {
            // Malformed JSON is only logged as a warning, so the caller still gets an object
            // carrying the HTTP status.
            AbxLog.w(e, false);
        }
    }

    @Override
    public String toString() {
        return "SetSubscriptionStatusResult{" +
                "statusCode=" + statusCode +
                ", result_code=" + result_code +
                ", result_msg='" + result_msg + '\'' +
                '}';
    }
}
