/*
 * Writes the given cutout mode straight into a window's layout params.
 */
package app.util;

import android.view.WindowManager;

public final class WindowCompat {

    public static void setCutoutMode(WindowManager.LayoutParams lp, int mode) {
        lp.layoutInDisplayCutoutMode = mode;
    }
}
