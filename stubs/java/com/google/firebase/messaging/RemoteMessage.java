// Stand-in for Firebase Cloud Messaging's received message (firebase-messaging is not served by the project's registries): its data map.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;

    /**
     * Firebase's public constructor takes a Bundle instead.
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data == null ? Collections.<String, String>emptyMap() : data));
    }

    /** Never null; empty when the message carries no data. */
    public Map<String, String> getData() {
        return data;
    }
}
