package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A short message shown across the bottom of a view's window, in the manner of a Snackbar (the
 * Material library is not used here). make() builds it and show() displays it for a few seconds.
 * When the view is not attached to a window, the message is shown as a Toast instead.
 */
public final class MessageBar {
    /** How long the message stays, the same as a long Snackbar. */
    private static final long DURATION_MS = 2750L;

    private final View anchor;
    private final CharSequence message;
    private final View.OnClickListener action;

    private MessageBar(View anchor, CharSequence message, View.OnClickListener action) {
        this.anchor = anchor;
        this.message = message;
        this.action = action;
    }

    /**
     * view only selects the window the message appears in. action may be null; otherwise it runs
     * when the message is tapped, and the message closes.
     */
    public static MessageBar make(View view, CharSequence message, View.OnClickListener action) {
        return new MessageBar(view, message, action);
    }

    public void show() {
        Context context = anchor.getContext();
        // No window token means the view is not attached; a PopupWindow needs one, so a Toast is
        // shown instead.
        if (anchor.getWindowToken() == null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            return;
        }
        // Padding in dp turned into pixels; e.g. 16 dp at density 2.0 is 32 px.
        int padH = dp(context, 16);
        int padV = dp(context, 14);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(padH, padV, padH, padV);
        text.setBackgroundColor(0xEE323232);

        // MATCH_PARENT spans the window's width; the height wraps the text.
        final PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A tap closes the message first, then runs action with the text view as its argument.
        text.setOnClickListener(v -> {
            dismiss(popup);
            if (action != null) {
                action.onClick(v);
            }
        });
        // Placed on the root view so the message sits at the bottom of the whole window, not of
        // anchor.
        popup.showAtLocation(anchor.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The timer may fire after a tap has already closed the popup; dismiss checks isShowing
        // first.
        text.postDelayed(() -> dismiss(popup), DURATION_MS);
    }

    /** The window may already be gone (its screen closed); then there is nothing to dismiss. */
    private static void dismiss(PopupWindow popup) {
        try {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    private static int dp(Context context, int value) {
        // Rounds to the nearest pixel; e.g. 14 dp at density 1.5 is 21 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
