// Stand-in for the FingerPush SDK's device-info keys (the vendor SDK is not served by any registry): only the key this app reads.
package com.fingerpush.android.dataset;

public final class DeviceInfo {
    /** Advertise (marketing) push state in the getDeviceInfo answer: "A" enabled, "D" disabled. */
    public static final String AD_ACTIVITY = "adActivity";

    private DeviceInfo() {
    }
}
