// Stand-in for the AdBrix SDK's base of the subscription results (the vendor SDK is not served by any registry).
package com.igaworks.v2.core.result;

import io.adbrix.sdk.domain.model.SubscriptionStatus;

public abstract class SubscriptionStatusResult {
    protected int statusCode;
    protected int result_code;
    protected String result_msg;

    /** "true" and "false" are the flag values the server sends; anything else is undefined. */
    protected SubscriptionStatus.Type getSubscriptionTypeByValue(String value) {
        if ("true".equalsIgnoreCase(value)) {
            return SubscriptionStatus.Type.SUBSCRIBED;
        }
        if ("false".equalsIgnoreCase(value)) {
            return SubscriptionStatus.Type.UNSUBSCRIBED;
        }
        return SubscriptionStatus.Type.UNDEFINED;
    }
}
