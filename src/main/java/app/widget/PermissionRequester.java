package app.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.quavolio.commerce.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The "turn on notifications" dialog. Its positive button runs onAgree (callers open the system
 * notification settings there) and its negative button runs onCancel; it can be closed only by
 * one of the two.
 */
public final class PermissionRequester {
    /**
     * Holds no state; each request builds a new dialog, so two calls show two dialogs.
     */
    public static final PermissionRequester instance = new PermissionRequester();

    private PermissionRequester() {
    }

    /**
     * isEnabled tells whether notifications are on now: the dialog then offers to change them in
     * the settings instead of asking to turn them on.
     */
    public void request(Context context, Function0<Unit> onAgree, Function0<Unit> onCancel,
            boolean isEnabled) {
        // context must be able to show a dialog, such as an Activity; either button closes the
        // dialog and then runs its callback on the main thread.
        new AlertDialog.Builder(context)
                .setTitle(R.string.push_permission_title)
                .setMessage(isEnabled ? R.string.push_permission_msg_on : R.string.push_permission_msg_off)
                .setPositiveButton(R.string.push_permission_settings, (dialog, which) -> onAgree.invoke())
                .setNegativeButton(R.string.cancel, (dialog, which) -> onCancel.invoke())
                .setCancelable(false)
                .show();
    }
}
