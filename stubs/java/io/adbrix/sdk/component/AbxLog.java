// Stand-in for the AdBrix SDK's logger (the vendor SDK is not served by any registry): only what the code calls.
package io.adbrix.sdk.component;

import android.util.Log;

public final class AbxLog {
    private AbxLog() {
    }

    public static void w(Throwable t, boolean toServer) {
        Log.w("AbxLog", t);
    }
}
