/*
 * Shows a two-choice dialog built from a generated view binding. bindAndShow attaches both click
 * handlers and then shows it, so calling plain show() leaves both choices inert.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.HeaderPairBinding;

public final class ConfirmDialog extends Dialog {

    private Context context;
    private ViewGroup parent;
    private HeaderPairBinding binding;
    private View.OnClickListener acceptListener;

    public ConfirmDialog(Context mContext, ViewGroup parent, View.OnClickListener mAcceptListener) {
        super(mContext);

        this.context = mContext;
        this.parent = parent;
        this.acceptListener = mAcceptListener;

        binding = HeaderPairBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
    }

    public final void bindAndShow() {
        // The accept click goes straight to the caller's listener; the dialog does not dismiss
        // itself for this choice.
        binding.secondText.setOnClickListener(this.acceptListener);
        binding.firstText.setOnClickListener(view -> {
            this.onCloseClick(view);
        });
        show();
    }

    private final void onCloseClick(View view) {
        dismiss();
    }
}
