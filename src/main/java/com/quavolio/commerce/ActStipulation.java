/*
 * Shows a terms page in a WebView under a header with a title and back button. onCreate inflates
 * the layout, wires the back button, sets the title and loads the URL from AppConfig. The hardware
 * back key is turned into a click on that same button, which finishes with an exit transition.
 * onResume repeats the LoginManager network check each time the screen returns.
 */
package com.quavolio.commerce;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.databinding.WebContainerBinding;

import kotlin.jvm.internal.Intrinsics;

import app.util.ActivityNav;
import app.util.AppLog;

public final class ActStipulation extends BaseActivity {
    /**
     * Set in onCreate and read again by onKeyDown, so the key handler depends on creation having
     * run.
     */
    private WebContainerBinding stiBinding;

    private static final void onBackClicked(ActStipulation actStipulation, View view) {
        Intrinsics.checkNotNullParameter(actStipulation, "this$0");
        actStipulation.finish();
        ActivityNav.overrideExitTransition(actStipulation);
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppLog.INSTANCE.logStartBanner();
        ActivityNav.overrideEnterTransition(this);
        AppUtils.Companion.setStatusBarColor(this, R.color.c_ff3c5a96);
        WebContainerBinding inflate = WebContainerBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.stiBinding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stiBinding");
            inflate = null;
        }
        setContentView(inflate.getRootView());
        WebContainerBinding webContainerBinding = this.stiBinding;
        if (webContainerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stiBinding");
            webContainerBinding = null;
        }
        webContainerBinding.headerPanel.backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ActStipulation.onBackClicked(ActStipulation.this, view);
            }
        });
        WebContainerBinding webContainerBinding2 = this.stiBinding;
        if (webContainerBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stiBinding");
            webContainerBinding2 = null;
        }
        webContainerBinding2.headerPanel.titleText.setText(R.string.setting_menu02);
        WebContainerBinding webContainerBinding3 = this.stiBinding;
        if (webContainerBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stiBinding");
            webContainerBinding3 = null;
        }
        // The URL comes from AppConfig and is loaded once per onCreate; onResume does not reload
        // it.
        webContainerBinding3.webView.loadUrl(AppConfig.getAgreeUrl());
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        // Key code 4, the back key, closes the screen through the header button rather than going
        // back inside the web page; other keys get the default handling.
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        WebContainerBinding webContainerBinding = this.stiBinding;
        if (webContainerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stiBinding");
            webContainerBinding = null;
        }
        webContainerBinding.headerPanel.backButton.performClick();
        return true;
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        LoginManager loginManager = new LoginManager(this);
        // The result of the network check is not used here.
        loginManager.ensureNetwork(this, null, null);
    }
}
