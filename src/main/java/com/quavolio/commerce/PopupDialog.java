/*
 * Full-screen dialog that only its close button can dismiss. The binding is inflated once in the
 * constructor, and showDialog attaches the close listener and content and then shows the dialog. A
 * close click reports result 0 to the optional listener before dismissing. Outside touches do not
 * cancel it, every key event is consumed, and the cancel listener does nothing.
 */
package com.quavolio.commerce;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import app.databinding.CloseDialogBinding;

public final class PopupDialog extends Dialog {
    private CloseDialogBinding binding;
    public static final Companion Companion = new Companion();
    private Context context;
    private PopupDialog.ResultListener listener;
    private LoginManager settingsStore;
    /**
     * One listener instance is kept, so repeated showDialog calls set the same object.
     */
    private final View.OnClickListener clickListener =  v -> onCloseClicked(this, v);

    public PopupDialog(Context mContext) {
        super(mContext);
        this.context = mContext;
        Window window = this.getWindow();
        // -1 is MATCH_PARENT, so the window fills the screen both ways.
        window.setLayout(-1, -1);
        if (settingsStore == null) {
            this.settingsStore = new LoginManager(context);
        }
        // Inflating here lets each showDialog reuse the same views.
        this.binding = CloseDialogBinding.inflate(this.getLayoutInflater());
    }

    public final void showDialog() {
        binding.btnClose.setOnClickListener(this.clickListener);
        // Feature 1 is FEATURE_NO_TITLE. It must be requested before setContentView, which is why
        // it comes first here.
        // Once the content is set a request throws, so a second showDialog skips it.
        if (binding.getRoot().getParent() == null) this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        this.setContentView(binding.getRoot());
        this.setCanceledOnTouchOutside(false);

        setOnCancelListener(dialog -> ignoreCancel(dialog));

        // Returning true for every key stops the back key and all others before the dialog's own
        // handling.
        setOnKeyListener((di, keyCode, evt) -> consumeKeyEvent(di, keyCode, evt));

        try { this.show(); } catch (Exception e) {}
    }

    private static final void onCloseClicked(PopupDialog this$0, View it) {
        // The id check keeps this handler to the close button if it is set on other views.
        if (it.getId() == R.id.btn_close) {
            if (this$0.listener != null) {
                ResultListener listener = this$0.listener;
                // The listener hears result 0 before the dialog is dismissed.
                listener.onResult(0);
            }

            // The isShowing check skips dismissing a dialog that is not on screen.
            if (this$0.isShowing()) {
                this$0.dismiss();
            }
        }
    }

    private static void ignoreCancel(DialogInterface it) {
    }

    private static boolean consumeKeyEvent(DialogInterface di, int keyCode, KeyEvent evt) {
        // do not dismiss this dialog
        return true;
    }

    public final void setListener(PopupDialog.ResultListener listener) {
        this.listener = listener;
    }

    public interface ResultListener {
        void onResult(int resultCode);
    }

    public static final class Companion {
    }
}
