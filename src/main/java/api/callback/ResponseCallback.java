/*
 * Callback receiving a method string together with its ApiResult.
 */
package api.callback;

import model.ApiResult;

public interface ResponseCallback {
    void onResponse(String method, ApiResult result);
}
