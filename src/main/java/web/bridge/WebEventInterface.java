package web.bridge;

import android.webkit.JavascriptInterface;

/**
 * The JavaScript interface of the main screen's WebView for the shop pages' analytics events.
 * ActMainBase registers it under the name "WebEventBridge", so a page sends an event with
 * window.WebEventBridge.dispatch(message), message being a WebToAppMessage JSON string (event_name
 * and the Base64 JSON params).
 */
public final class WebEventInterface {

    /**
     * Called on the WebView's JavaBridge thread, not the main thread. The message is passed on
     * unchanged.
     */
    @JavascriptInterface
    public void dispatch(String message) {
        WebEventBridge.instance.dispatch(message);
    }
}
