/*
 * Shows a simple alert dialog and a network-error dialog. showNetworkErrorDialog returns true when
 * isConnected reports a connection. Otherwise it shows a dialog that can dismiss, open system
 * settings, or finish the activity on cancel, and returns false.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class DialogUtils {
    private static double defaultDelay = 300.0d;

    public static final double getDefaultDelay() {
        // Returns the stored 300.0; nothing in this class changes it.
        return defaultDelay;
    }

    public static final boolean isConnected(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Returns true for any context without looking at the network.
        return true;
    }

    public static final void showAlert(Context context, String title, String msg, boolean isCancel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(msg, "msg");
        // The positive button only dismisses the dialog. isCancel decides whether it can be
        // cancelled with back.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton(context.getString(2131820624), (v, number) -> dismissAlert(v, number)).setCancelable(isCancel).show();
    }

    public static void showAlertWithDefaults(Context context, String title, String message, boolean isCancel, int i10, Object obj) {
        // Bit 8 of the mask marks isCancel as omitted, which makes the dialog cancelable. obj is
        // not read.
        showAlert(context, title, message, (i10 & 8) != 0 ? true : isCancel);
    }

    private static final void dismissAlert(DialogInterface dialog, int number) {
        dialog.dismiss();
    }

    public static final boolean showNetworkErrorDialog(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A true result means no dialog was shown. False means the dialog is now on screen.
        if (isConnected(context)) {
            return true;
        }
        // The negative button opens the system settings screen, and cancelling the dialog finishes
        // the activity through finishOnCancel.
        new AlertDialog.Builder(context).setTitle(context.getString(2131820909)).setMessage(context.getString(2131820634)).setPositiveButton(context.getString(2131820624), (v, number) -> dismissNetworkError(v, number)).setNegativeButton(context.getString(2131820627), (v, number) -> openSettings(context, v, number)).setOnCancelListener(v -> finishOnCancel(context, v)).show();
        return false;
    }

    private static final void dismissNetworkError(DialogInterface dialog, int number) {
        dialog.dismiss();
    }

    private static final void openSettings(Context context, DialogInterface dialog, int number) {
        Intrinsics.checkNotNullParameter(context, "$context");
        dialog.dismiss();
        context.startActivity(new Intent("android.settings.SETTINGS"));
    }

    private static final void finishOnCancel(Context context, DialogInterface it) {
        Intrinsics.checkNotNullParameter(context, "$context");
        // The cast requires the context to be an Activity, or cancelling throws a
        // ClassCastException.
        Activity activity = (Activity) context;
        String localClassName = activity.getLocalClassName();
        Intrinsics.checkNotNullExpressionValue(localClassName, "context as Activity).localClassName");
        ((Activity) context).finish();
    }
}
