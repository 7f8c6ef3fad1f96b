// Stand-in for the AdBrix SDK's string helper (the vendor SDK is not served by any registry).
package io.adbrix.sdk.utils;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
