/*
 * Helpers for starting activities, choosing their enter and exit animations, and building a
 * key=value string from a map. startActivityWith creates an explicit Intent, lets the caller's
 * function fill it, and then starts the activity. startActivityWithDefaults substitutes a function
 * that does nothing when its mask bit marks the options as omitted.
 */
package app.util;

import kotlin.Unit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quavolio.commerce.R;

import java.util.AbstractMap;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityNav {
    public static final void overrideEnterTransition(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // API 34 and later use overrideActivityTransition. Older releases fall back to
        // overridePendingTransition with the same pair of animations.
        if (Build.VERSION.SDK_INT >= 34) {
            activity.overrideActivityTransition(1, R.anim.activity_open_enter, R.anim.activity_open_exit);
        } else {
            activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
        }
    }

    public static final void overrideExitTransition(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // Same version split as overrideEnterTransition, but with the close animation pair.
        if (Build.VERSION.SDK_INT >= 34) {
            activity.overrideActivityTransition(0, R.anim.activity_close_enter, R.anim.activity_close_exit);
        } else {
            activity.overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
        }
    }

    /**
     * Every pair ends with '&'. The map {a=1, b=2} yields "a=1&b=2&" in the map's key order, and
     * an empty map yields "". Keys and values are appended as they are, and a null value appears
     * as "null".
     */
    public static final String buildPostData(AbstractMap<String, String> abstractMap) {
        Intrinsics.checkNotNullParameter(abstractMap, "<this>");
        Iterator<String> keys = abstractMap.keySet().iterator();
        StringBuilder postData = new StringBuilder();
        while (keys.hasNext()) {
            String keyName = keys.next();
            postData.append(keyName + "=");
            postData.append(String.valueOf(abstractMap.get(keyName)) + "&");
        }
        String postString = postData.toString();
        Intrinsics.checkNotNullExpressionValue(postString, "postData.toString()");
        return postString;
    }

    public static final <T> void startActivityWith(Context context, Class<T> activityClass, Function1<? super Intent, Unit> options) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(activityClass, "activityClass");
        Intrinsics.checkNotNullParameter(options, "options");
        Intent intent = new Intent(context, activityClass);
        // The options function runs before startActivity, so any extras or flags it sets are part
        // of the Intent that gets started.
        options.invoke(intent);
        context.startActivity(intent);
    }

    public static void startActivityWithDefaults(Context context, Class cls, Function1 resultCallback, int i10, Object obj) {
        // Bit 2 of the mask marks the options argument as omitted, and the caller's value is then
        // replaced. Other bits and obj are not read.
        if ((i10 & 2) != 0) {
            // No options given: start the activity with an unchanged intent
            resultCallback = (Function1<? super Intent, Unit>) new Function1() {
                @Override
                public final Object invoke(Object obj2) {
                    return ActivityNav.applyNoOptions((Intent) obj2);
                }
            };
        }
        startActivityWith(context, cls, resultCallback);
    }

    /**
     * Leaves the Intent unchanged and returns Unit.
     */
    private static final Unit applyNoOptions(Intent startActivityWith) {
        Intrinsics.checkNotNullParameter(startActivityWith, "$this$null");
        return Unit.INSTANCE;
    }
}
