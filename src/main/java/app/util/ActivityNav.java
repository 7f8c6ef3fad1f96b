package app.util;

import runtime.Unit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.AbstractMap;
import java.util.Iterator;

import functions.ResultCallback;

import jvm.Checks;

public final class ActivityNav {
    public static final void overrideEnterTransition(Activity activity) {
        Checks.checkParameterNotNull(activity, "<this>");
        // API 34 uses overrideActivityTransition, which takes a transition type first. Both
        // branches must pass the same animation pair.
        if (Build.VERSION.SDK_INT >= 34) {
            activity.overrideActivityTransition(1, 2130772028, 2130772034);
        } else {
            activity.overridePendingTransition(2130772028, 2130772034);
        }
    }

    public static final void overrideExitTransition(Activity activity) {
        Checks.checkParameterNotNull(activity, "<this>");
        // Keep this pair identical across both API branches, or exit animations will differ by
        // device version.
        if (Build.VERSION.SDK_INT >= 34) {
            activity.overrideActivityTransition(0, 2130772032, 2130772030);
        } else {
            activity.overridePendingTransition(2130772032, 2130772030);
        }
    }

    /**
     * Each entry becomes "key=value&", so {a=1} gives "a=1&", with a trailing '&'. An empty map
     * gives "", and a null value is written as "null".
     */
    public static final String buildPostData(AbstractMap<String, String> abstractMap) {
        Checks.checkParameterNotNull(abstractMap, "<this>");
        Iterator<String> keys = abstractMap.keySet().iterator();
        StringBuilder postData = new StringBuilder();
        while (keys.hasNext()) {
            String keyName = keys.next();
            postData.append(keyName + "=");
            postData.append(String.valueOf(abstractMap.get(keyName)) + "&");
        }
        String postString = postData.toString();
        Checks.checkExpressionNotNull(postString, "postData.toString()");
        return postString;
    }

    public static final <T> void startActivityWith(Context context, Class<T> activityClass, ResultCallback<? super Intent, Unit> options) {
        Checks.checkParameterNotNull(context, "<this>");
        Checks.checkParameterNotNull(activityClass, "activityClass");
        Checks.checkParameterNotNull(options, "options");
        Intent intent = new Intent(context, activityClass);
        // Options may add extras or flags before the intent is launched.
        options.invoke(intent);
        context.startActivity(intent);
    }

    public static void startActivityWithDefaults(Context context, Class cls, ResultCallback resultCallback, int i10, Object obj) {
        // Bit 2 of the mask marks options as omitted, and the given callback is then ignored. obj
        // is never read.
        if ((i10 & 2) != 0) {
            // No options given: start the activity with an unchanged intent
            resultCallback = (ResultCallback<? super Intent, Unit>) new ResultCallback() {
                @Override
                public final Object invoke(Object obj2) {
                    return ActivityNav.applyNoOptions((Intent) obj2);
                }
            };
        }
        startActivityWith(context, cls, resultCallback);
    }

    /**
     * The default options leave the intent unchanged.
     */
    private static final Unit applyNoOptions(Intent startActivityWith) {
        Checks.checkParameterNotNull(startActivityWith, "$this$null");
        return Unit.INSTANCE;
    }
}
