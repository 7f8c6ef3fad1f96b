/*
 * Singleton logger that writes to Android's log under the single tag "LogUtil", and only while the
 * static enabled flag is true. Each message is prefixed with the caller's "(File:line)" location,
 * taken from the current thread's stack trace and padded with dots to a fixed width. Banner
 * methods emit three framed lines around an onCreate() label at info or warning level.
 */
package app.util;

import android.util.Log;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import kotlin.text.StringsKt;

public final class AppLog {
    public static final AppLog INSTANCE = new AppLog();

    /**
     * Defaults to false. Every public method checks it before calling Log, so nothing is written
     * until it is true.
     */
    private static boolean enabled;

    private AppLog() {
    }

    private final String buildCallerPrefix() {
        // Index 4 skips the stack-trace calls, this method and the public log method to reach the
        // logger's caller. Routing a call through any extra helper layer shifts the frame that
        // gets reported.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        String location = "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
        String str = caller.getClassName();
        Intrinsics.checkNotNullExpressionValue(str, "it.className");
        String tag = "LogUtil " + StringsKt.substringAfterLast(str, ".", str) + "." + caller.getMethodName();
        while (tag.length() < 51) {
            tag = tag + ".";
        }
        // Pads location to 33 characters with dots. For example, "(Main.kt:12)" has 12 characters
        // and gets 21 dots. Longer locations are left as they are.
        while (location.length() < 33) {
            location = location + ".";
        }
        return location;
    }

    public final void logDebugLocation() {
        if (enabled) {
            Log.d("LogUtil", buildCallerPrefix());
        }
    }

    public final void logDebug(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (enabled) {
            Log.d("LogUtil", buildCallerPrefix() + msg);
        }
    }

    public final void logError(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (enabled) {
            Log.e("LogUtil", buildCallerPrefix() + msg);
        }
    }

    public final void logInfo(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (enabled) {
            Log.i("LogUtil", buildCallerPrefix() + msg);
        }
    }

    /**
     * Each of the three lines calls buildCallerPrefix directly from this method, which keeps the
     * stack depth the same as the single-line methods.
     */
    public final void logStartBanner() {
        if (enabled) {
            Log.i("LogUtil", buildCallerPrefix() + ".....\u23a7\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u23ab");
        }
        if (enabled) {
            Log.i("LogUtil", buildCallerPrefix() + ".....\u23a5 onCreate() \u23a5");
        }
        if (enabled) {
            Log.i("LogUtil", buildCallerPrefix() + ".....\u23a9\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23ad");
        }
    }

    public final void logStartBannerWithMessage(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (enabled) {
            Log.i("LogUtil", buildCallerPrefix() + ".....\u23a7\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u23ab");
        }
        if (enabled) {
            // The caller's message follows the closing bar of the middle line.
            Log.i("LogUtil", buildCallerPrefix() + ".....\u23a5 onCreate() \u23a5" + msg);
        }
        if (enabled) {
            Log.i("LogUtil", buildCallerPrefix() + ".....\u23a9\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23ad");
        }
    }

    public final void logEvent(String tag, String eventName, String eventJson) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(eventJson, "eventJson");
        StringCompanionObject stringUtils = StringCompanionObject.INSTANCE;
        // %-40s left-aligns the label in 40 characters, so "[Cart] - add" (12 characters) gets 28
        // trailing spaces and the event JSON lines up. Longer labels are not cut.
        String label = String.format("%-40s", Arrays.copyOf(new Object[]{"[" + tag + "] - " + eventName}, 1));
        Intrinsics.checkNotNullExpressionValue(label, "format(...)");
        String message = label + eventJson;
        if (enabled) {
            // Events are logged at verbose level, the same as logVerbose.
            Log.v("LogUtil", buildCallerPrefix() + message);
        }
    }

    public final void logVerbose(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (enabled) {
            Log.v("LogUtil", buildCallerPrefix() + msg);
        }
    }

    public final void logWarning(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (enabled) {
            Log.w("LogUtil", buildCallerPrefix() + msg);
        }
    }

    /**
     * Same three-line frame as logStartBanner, but at warning level.
     */
    public final void logWarningBanner() {
        if (enabled) {
            Log.w("LogUtil", buildCallerPrefix() + ".....\u23a7\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u203e\u23ab");
        }
        if (enabled) {
            Log.w("LogUtil", buildCallerPrefix() + ".....\u23a5 onCreate() \u23a5");
        }
        if (enabled) {
            Log.w("LogUtil", buildCallerPrefix() + ".....\u23a9\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23bd\u23ad");
        }
    }
}
