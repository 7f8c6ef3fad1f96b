/*
 * Holds the outcome of a CI profile request: one constructor takes the HTTP status and result code
 * directly, the other reads them from a JSON body, and toString renders them for logs.
 */
package com.igaworks.v2.core.result;

import io.adbrix.sdk.component.AbxLog;
import org.json.JSONObject;
import io.adbrix.sdk.utils.CommonUtils;

import org.json.JSONException;

public class SetCiProfileResult extends CiPropertyResult {
    public SetCiProfileResult(int httpStatusCode, int resultCode) {
        this.statusCode = httpStatusCode;
        this.result_code = resultCode;
    }

    public SetCiProfileResult(int httpStatusCode, String resultString) {
        this.statusCode = httpStatusCode;

        // With a null or empty body only the HTTP status is set by this constructor.
        if (CommonUtils.isNullOrEmpty(resultString)) return;

        try {
            JSONObject jsonResult = new JSONObject(resultString);
            // optInt and optString give 0 and "" for absent keys instead of throwing.
            this.result_code = jsonResult.optInt("result_code");
            this.result_msg = jsonResult.optString("result_msg");
        } catch (JSONException e) {
            AbxLog.w(e, false);
        }
    }

    @Override
    public String toString() {
        return "SetCiProfileResult{" +
                "statusCode=" + statusCode +
                ", result_code=" + result_code +
                ", result_msg='" + result_msg + '\'' +
                '}';
    }
}
