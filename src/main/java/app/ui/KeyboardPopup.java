/*
 * Measures the soft keyboard's height with an invisible, zero-width, full-height popup over the
 * activity that resizes with the keyboard. On each global layout of the popup, the screen height
 * is compared with the bottom of its visible frame, and the difference is passed to the registered
 * KeyboardListener along with the orientation. showPopup must run once the activity's content view
 * has a window. dismissPopup drops the listener before closing, so no further heights are
 * delivered.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class KeyboardPopup extends PopupWindow {

    private Activity activity;
    private int portraitKeyboardHeight;
    private int landscapeKeyboardHeight;
    private View popupView;
    private View contentRoot;
    private KeyboardListener listener;

    public KeyboardPopup(Activity mActivity) {
        super(mActivity);
        activity = mActivity;

        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // popup layout resource
        popupView = inflater.inflate(2131493021, null, false);
        setContentView(popupView);

        // 여기와 후술할 updateKeyboardHeight 메서드의 displayRect 의 bottom 값을 결정하기 위해 사용됩니다.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        contentRoot = activity.findViewById(android.R.id.content);
        // Zero width keeps the popup out of sight, while the full height lets its visible frame
        // end where the keyboard begins.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Every layout pass of the popup, including the resize when the keyboard opens or closes,
        // triggers a new measurement.
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (popupView != null) {
                    updateKeyboardHeight();
                }
            }
        });

    }

    private void updateKeyboardHeight() {
        // 스크린 크기
        final Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);

        final Rect displayRect = new Rect();
        popupView.getWindowVisibleDisplayFrame(displayRect);
        final int orientation = currentOrientation();
        // Example: a screen 2000 tall with the visible frame ending at 1200 gives 800; a frame
        // reaching the screen bottom gives 0, which is reported as a closed keyboard.
        final int keyboardHeight = screen.y - displayRect.bottom;

        // A zero height is reported without overwriting the stored per-orientation heights, so
        // they keep the last nonzero measurement.
        if (keyboardHeight == 0) {
            notifyKeyboardHeight(0, orientation);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitKeyboardHeight = keyboardHeight;
            notifyKeyboardHeight(portraitKeyboardHeight, orientation);
        } else {
            landscapeKeyboardHeight = keyboardHeight;
            notifyKeyboardHeight(landscapeKeyboardHeight, orientation);
        }

    }

    private int currentOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    private void notifyKeyboardHeight(int keyboardHeight, int orientation) {
        if (listener != null) {
            listener.onKeyboardHeightChanged(keyboardHeight, orientation);
        }
    }

    public void dismissPopup() {
        listener = null;
        dismiss();
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public void showPopup() {
        // Skips showing when the popup is already visible or while the content view has no window
        // token, since the popup is anchored to that view.
        if (!isShowing() && contentRoot.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(contentRoot, Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
