/*
 * Asks the user to accept or refuse marketing messages. showWithContainer binds the second footer
 * text to agree and the first to disagree. Either choice saves "Y" or "N", updates the
 * subscription and the push library's advertising flag, and sets or unsets the notice for the
 * member through ProductApi on a background thread. It then shows a MessageBar in the caller's
 * container and dismisses the dialog. Agreeing also asks for notification permission when
 * notifications are off.
 */
package com.quavolio.commerce;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.fingerpush.android.FingerPushManager;

import api.client.ProductApi;

import app.databinding.FooterPairBinding;

import app.widget.PermissionRequester;
import app.widget.MessageBar;

public final class MarketingAgreeDialog extends Dialog {
    private FooterPairBinding viewMarBinding;
    private Context context;

    private final LoginManager settingsStore;

    public MarketingAgreeDialog(Context mContext) {
        super(mContext);
        this.context = mContext;
        this.settingsStore = new LoginManager(context);
        Window window = this.getWindow();
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Each choice starts a new thread so the ProductApi call stays off the UI thread.
     */
    private void sendNoticeAsync(final String noticode, final boolean b) {
        (new Thread(() -> {
            sendNoticeSync(b, this, noticode);
        })).start();
    }

    private static void sendNoticeSync(boolean agreed, MarketingAgreeDialog this$0, String noticode) {
        if (agreed) {
            ProductApi.instance.setNotiUsed(this$0.settingsStore.getMemberNoOrDefault(), noticode);
        } else {
            ProductApi.instance.unsetNotiUsed(this$0.settingsStore.getMemberNoOrDefault(), noticode);
        }
    }

    private static void onAgreeClicked(MarketingAgreeDialog this$0, FrameLayout flMainContainer, View it) {
        this$0.saveMarketingConsent(true);
        // The permission request is made only when notifications are off. AgreeCallback then opens
        // the settings, and NoOpCallback fills the other callback.
        if (!com.quavolio.commerce.AppUtils.Companion.isNotificationEnabled(this$0.context)) {
            PermissionRequester.instance.request(this$0.context, new AgreeCallback(this$0), NoOpCallback.INSTANCE, false);
        }
        // The bar is attached to the caller's container, not the dialog, so it stays visible after
        // the dismiss below.
        MessageBar
                .make(flMainContainer, this$0.settingsStore.buildMarketingMessage(this$0.context, true), null)
                .show();
        this$0.dismiss();
    }

    private static void onDisagreeClicked(MarketingAgreeDialog this$0, FrameLayout flMainContainer, View it) {
        this$0.saveMarketingConsent(false);
        MessageBar
                .make(flMainContainer, this$0.settingsStore.buildMarketingMessage(this$0.context, false), null)
                .show();
        this$0.dismiss();
    }

    private static void onCancelled(MarketingAgreeDialog this$0, DialogInterface it) {
        this$0.dismiss();
    }

    private void saveMarketingConsent(boolean agree) {
        String value = agree ? "Y" : "N";
        SharedPreferences pref = context.getSharedPreferences(AppConfig.getPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(AppConfig.getMarketingNotiKey(), value);
        // commit writes to storage before returning, on the calling thread.
        editor.commit();
        AppUtils.Companion.updateSubscription(agree);
        FingerPushManager.getInstance(context).setAdvertisePushEnable(agree, new AdvertisePushListener());
        sendNoticeAsync(AppConfig.getCategoryCode13Alt(), agree);
    }

    public final void showWithContainer(FrameLayout flMainContainer) {
        // The binding is inflated on each call, so the listeners always belong to the views being
        // shown.
        viewMarBinding = FooterPairBinding.inflate(getLayoutInflater());

        viewMarBinding.secondText.setOnClickListener(v-> {
            onAgreeClicked(this, flMainContainer, v);
        });

        viewMarBinding.firstText.setOnClickListener(v-> {
            onDisagreeClicked(this, flMainContainer, v);
        });

        setContentView(viewMarBinding.getRootView());

        // With outside touches ignored and back disabled below, only the two footer texts close
        // the dialog.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(it -> {
            onCancelled(this, it);
        });

        // Any exception from show is dropped, so a failed show leaves the dialog unseen instead of
        // crashing.
        try { show(); } catch (Exception e) {  }
    }

    @Override
    public void onBackPressed() {
    }
    public final Context getDialogContext() {
        return context;
    }
}
