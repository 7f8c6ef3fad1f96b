/*
 * Lets the user pick a product condition from four radio buttons and returns the choice to the
 * calling activity. onCreate inflates the layout, wires the close icon and two buttons to onClick,
 * and preselects a radio from the product-level string extra. The second button calls
 * submitStatus, which turns the checked radio into a map of five code values, puts it in the
 * result intent and finishes, while the other two close without a result. The statusBinding field
 * is set in onCreate and read by both later steps.
 */
package com.quavolio.commerce;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.databinding.ProductOptionBinding;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import app.util.AppLog;

public final class ActStatus extends BaseActivity implements View.OnClickListener {
    /**
     * Set once in onCreate; a read before that throws through the Intrinsics guard.
     */
    private ProductOptionBinding statusBinding;

    /**
     * Builds the result from the checked radio. Each case writes the same five keys with damage N,
     * accessory type 01 and an empty accessory, and only the status level and scratch codes
     * differ: the third radio gives level 02 with scratch 03, while the second gives 02 with 01.
     * With no radio checked, no case matches and an empty map is still returned.
     */
    private final void submitStatus() {
        HashMap hashMap = new HashMap();
        ProductOptionBinding productOptionBinding = this.statusBinding;
        if (productOptionBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusBinding");
            productOptionBinding = null;
        }
        switch (productOptionBinding.radioGroup.getCheckedRadioButtonId()) {
            case R.id.firstRadio:
                hashMap.put(AppConfig.getStatusLevelKey(), "01");
                hashMap.put(AppConfig.getScratchKey(), "01");
                hashMap.put(AppConfig.getDemageKey(), "N");
                hashMap.put(AppConfig.getAccessoryGubunKey(), "01");
                hashMap.put(AppConfig.getAccessoryKey(), "");
                break;
            case R.id.secondRadio:
                hashMap.put(AppConfig.getStatusLevelKey(), "02");
                hashMap.put(AppConfig.getScratchKey(), "01");
                hashMap.put(AppConfig.getDemageKey(), "N");
                hashMap.put(AppConfig.getAccessoryGubunKey(), "01");
                hashMap.put(AppConfig.getAccessoryKey(), "");
                break;
            case R.id.thirdRadio:
                hashMap.put(AppConfig.getStatusLevelKey(), "02");
                hashMap.put(AppConfig.getScratchKey(), "03");
                hashMap.put(AppConfig.getDemageKey(), "N");
                hashMap.put(AppConfig.getAccessoryGubunKey(), "01");
                hashMap.put(AppConfig.getAccessoryKey(), "");
                break;
            case R.id.fourthRadio:
                hashMap.put(AppConfig.getStatusLevelKey(), "03");
                hashMap.put(AppConfig.getScratchKey(), "01");
                hashMap.put(AppConfig.getDemageKey(), "N");
                hashMap.put(AppConfig.getAccessoryGubunKey(), "01");
                hashMap.put(AppConfig.getAccessoryKey(), "");
                break;
        }
        // The HashMap goes in as a Serializable extra under the status key.
        Intent putExtra = new Intent().putExtra(AppConfig.getStatusKey(), hashMap);
        Intrinsics.checkNotNullExpressionValue(putExtra, "Intent().putExtra(Consta\u2026EXTRA_KEY_STATUS, status)");
        // Result code -1 is the platform's OK result; it is set before finish so the caller
        // receives it with the map.
        setResult(-1, putExtra);
        finish();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        int id = view.getId();
        // firstButton (cancel) and the imageView close icon both leave without a result.
        if (id == R.id.firstButton) {
            finish();
        } else if (id == R.id.imageView) {
            finish();
        } else if (id != R.id.secondButton) {
        } else {
            submitStatus();
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppLog appLog = AppLog.INSTANCE;
        appLog.logStartBanner();
        ProductOptionBinding inflate = ProductOptionBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.statusBinding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusBinding");
            inflate = null;
        }
        setContentView(inflate.getRootView());
        AppUtils.Companion.setStatusBarColor(this, R.color.c_ff3c5a96);
        ProductOptionBinding productOptionBinding = this.statusBinding;
        if (productOptionBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusBinding");
            productOptionBinding = null;
        }
        productOptionBinding.imageView.setOnClickListener(this);
        ProductOptionBinding productOptionBinding2 = this.statusBinding;
        if (productOptionBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusBinding");
            productOptionBinding2 = null;
        }
        productOptionBinding2.secondButton.setOnClickListener(this);
        ProductOptionBinding productOptionBinding3 = this.statusBinding;
        if (productOptionBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusBinding");
            productOptionBinding3 = null;
        }
        productOptionBinding3.firstButton.setOnClickListener(this);
        // String.valueOf turns a missing extra into the text null, which preselects a radio only
        // if it equals one of the level strings; an empty string selects the first radio, just
        // like level 1.
        String valueOf = String.valueOf(getIntent().getStringExtra(AppConfig.getProductLevelKey()));
        appLog.logDebug("22 : " + valueOf);
        // Matches are tried in order; a value equal to none of the four level strings leaves the
        // radio group as the layout defines it.
        if (Intrinsics.areEqual(valueOf, "") || Intrinsics.areEqual(valueOf, getString(R.string.status_radio_level_1))) {
            appLog.logDebug("최상 2");
            ProductOptionBinding productOptionBinding4 = this.statusBinding;
            if (productOptionBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusBinding");
                productOptionBinding4 = null;
            }
            productOptionBinding4.radioGroup.check(R.id.firstRadio);
        } else if (Intrinsics.areEqual(valueOf, getString(R.string.status_radio_level_2))) {
            appLog.logDebug("상 2");
            ProductOptionBinding productOptionBinding5 = this.statusBinding;
            if (productOptionBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusBinding");
                productOptionBinding5 = null;
            }
            productOptionBinding5.radioGroup.check(R.id.secondRadio);
        } else if (Intrinsics.areEqual(valueOf, getString(R.string.status_radio_level_3))) {
            appLog.logDebug("중 2");
            ProductOptionBinding productOptionBinding6 = this.statusBinding;
            if (productOptionBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusBinding");
                productOptionBinding6 = null;
            }
            productOptionBinding6.radioGroup.check(R.id.thirdRadio);
        } else if (Intrinsics.areEqual(valueOf, getString(R.string.status_radio_level_4))) {
            appLog.logDebug("하 2");
            ProductOptionBinding productOptionBinding7 = this.statusBinding;
            if (productOptionBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusBinding");
                productOptionBinding7 = null;
            }
            productOptionBinding7.radioGroup.check(R.id.fourthRadio);
        }
    }

    @Override // android.app.Activity
    public void setRequestedOrientation(int i) {
        // On API level 26 the requested orientation is dropped and the call does nothing; on every
        // other level it goes to the default implementation.
        if (Build.VERSION.SDK_INT != 26) {
            super.setRequestedOrientation(i);
        }
    }
}
