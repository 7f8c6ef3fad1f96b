/*
 * Drives a settings screen built on the SummaryBinding layout: onCreate inflates it, fills the
 * title and version label, and routes clicks on five views to onClick, which opens screens, dials
 * a number or checks login before opening notifications. An asynchronous Play update query may
 * later turn the third label into a plain, untappable label. The setBinding field is shared by
 * every method and is set only in onCreate, so any handler that reads it before then throws. The
 * login flag and member number live in LoginManager's companion and are saved to and restored from
 * the instance-state bundle. The hardware back key reuses the footer back button.
 */
package com.quavolio.commerce;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.databinding.SummaryBinding;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import permission.PermissionManager;

import app.util.ActivityNav;
import app.util.AppLog;

public final class ActSetting extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned once in onCreate; each read is guarded so that reading it while still null throws
     * instead of continuing.
     */
    private SummaryBinding setBinding;

    /**
     * Asks the Play update manager for update info and returns at once; the success listener runs
     * later, and a failed query has no listener, so the third label then stays clickable and keeps
     * opening the store.
     */
    private final void checkAppUpdate() {
        AppUpdateManager create = AppUpdateManagerFactory.create(this);
        Intrinsics.checkNotNullExpressionValue(create, "create(this)");
        Task<AppUpdateInfo> appUpdateInfo = create.getAppUpdateInfo();
        Intrinsics.checkNotNullExpressionValue(appUpdateInfo, "appUpdateManager.appUpdateInfo");
        appUpdateInfo.addOnSuccessListener(info -> {
            // 1 means no update is available: the update entry becomes a plain, non-clickable label
            if (info.updateAvailability() == 1) {
                SummaryBinding summaryBinding = this.setBinding;
                if (summaryBinding == null) {
                    // Throws, so the null assignment that follows is never reached; the same guard
                    // is repeated before every binding read in this class.
                    Intrinsics.throwUninitializedPropertyAccessException("setBinding");
                    summaryBinding = null;
                }
                summaryBinding.labelThree.setText(R.string.setting_menu03);
                SummaryBinding summaryBinding2 = this.setBinding;
                if (summaryBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("setBinding");
                    summaryBinding2 = null;
                }
                summaryBinding2.labelThree.setClickable(false);
                SummaryBinding summaryBinding3 = this.setBinding;
                if (summaryBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("setBinding");
                    summaryBinding3 = null;
                }
                // Passing null for all four sides removes the label's icons, so nothing on it
                // suggests it can be tapped.
                summaryBinding3.labelThree.setCompoundDrawables(null, null, null, null);
            }
        });
    }

    /**
     * Posted from onClick 1000 ms after the first label is disabled, so that label accepts at most
     * one tap per second.
     */
    private static final void reenableLabelOne(ActSetting actSetting) {
        Intrinsics.checkNotNullParameter(actSetting, "this$0");
        SummaryBinding summaryBinding = actSetting.setBinding;
        if (summaryBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setBinding");
            summaryBinding = null;
        }
        summaryBinding.labelOne.setEnabled(true);
    }

    /**
     * Shared by the footer back button and, through performClick, the hardware back key; the exit
     * transition is applied right after finish.
     */
    private static final void onBackClicked(ActSetting actSetting, View view) {
        Intrinsics.checkNotNullParameter(actSetting, "this$0");
        actSetting.finish();
        ActivityNav.overrideExitTransition(actSetting);
    }

    /**
     * Dispatches on view id: the outer switch covers the two panels and falls through to the inner
     * switch for the labels; label two is registered but has no case, so its clicks reach the
     * inner default and do nothing.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        int id = view.getId();
        switch (id) {
            case R.id.summaryLeftPanel:
                ActivityNav.startActivityWithDefaults(this, ActOpenSourceLicense.class, null, 2, null);
                return;
            case R.id.summaryRightPanel:
                // ACTION_DIAL only opens the dialer with the resource number filled in and places
                // no call; devices without the telephony feature get a short toast instead.
                if (getPackageManager().hasSystemFeature("android.hardware.telephony")) {
                    startActivity(new Intent("android.intent.action.DIAL", Uri.fromParts("tel", getString(R.string.setting_tel_number), null)));
                    return;
                } else {
                    Toast.makeText(this, R.string.setting_no_telephony_function, 0).show();
                    return;
                }
            default:
                switch (id) {
                    case R.id.summaryLabelOne:
                        SummaryBinding summaryBinding = this.setBinding;
                        if (summaryBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("setBinding");
                            summaryBinding = null;
                        }
                        // A disabled label means a tap already arrived within the last second, and
                        // such taps are dropped.
                        if (summaryBinding.labelOne.isEnabled()) {
                            SummaryBinding summaryBinding2 = this.setBinding;
                            if (summaryBinding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("setBinding");
                                summaryBinding2 = null;
                            }
                            summaryBinding2.labelOne.setEnabled(false);
                            // The re-enable is posted before the network and login checks, so the
                            // label comes back after 1000 ms even when a check below returns
                            // early.
                            new Handler().postDelayed(() -> reenableLabelOne(this), 1000L);
                            LoginManager loginManager = new LoginManager(this);
                            // When ensureNetwork returns false the tap ends here, with no toast or
                            // navigation from this method.
                            if (!loginManager.ensureNetwork(this, null, null)) {
                                return;
                            }
                            // Reads the shared flag that onCreate and onRestoreInstanceState
                            // refill from the saved bundle.
                            if (LoginManager.Companion.isLoggedIn()) {
                                ActivityNav.startActivityWithDefaults(this, ActNoti.class, null, 2, null);
                                return;
                            }
                            Toast.makeText(this, R.string.toast3, 0).show();
                            // Not logged in: the main screen is started with fixed intent flags
                            // and the call-type extra set to getChoice1; this method does not
                            // finish the settings screen.
                            Intent putExtra = new Intent(this, ActMain.class).setFlags(603979776).putExtra(AppConfig.getCallTypeKey(), AppConfig.getChoice1());
                            Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(this@ActSetting, \u2026Constants.ACT_MAIN_LOGIN)");
                            startActivity(putExtra);
                            return;
                        }
                        return;
                    case R.id.summaryLabelFour:
                        startActivity(new Intent(this, ActStipulation.class));
                        return;
                    case R.id.summaryLabelThree:
                        // Reached only while the update result has not made this label
                        // unclickable.
                        AppUtils.Companion.openStore(this, false);
                        return;
                    default:
                        return;
                }
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        // The whole body is wrapped so that the checked exception getPackageInfo can throw leaves
        // through rethrow unchanged, without a throws clause on onCreate.
        try {
            super.onCreate(bundle);
            AppLog.INSTANCE.logStartBanner();
            ActivityNav.overrideEnterTransition(this);
            AppUtils.Companion commonHelper = AppUtils.Companion;
            commonHelper.setStatusBarColor(this, R.color.c_ff3c5a96);
            SummaryBinding inflate = SummaryBinding.inflate(getLayoutInflater());
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
            this.setBinding = inflate;
            SummaryBinding summaryBinding = null;
            if (inflate == null) {
                Intrinsics.throwUninitializedPropertyAccessException("setBinding");
                inflate = null;
            }
            setContentView(inflate.getRoot());
            SummaryBinding summaryBinding2 = this.setBinding;
            if (summaryBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("setBinding");
                summaryBinding2 = null;
            }
            summaryBinding2.footer.backButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    ActSetting.onBackClicked(ActSetting.this, view);
                }
            });
            // Only the login flag is taken here; the member number comes back later in
            // onRestoreInstanceState, which runs after onCreate and sets the flag again.
            if (bundle != null) {
                LoginManager.Companion.setLoggedIn(bundle.getBoolean(AppConfig.getLoginCheckKey(), false));
            }
            SummaryBinding summaryBinding3 = this.setBinding;
            if (summaryBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("setBinding");
                summaryBinding3 = null;
            }
            summaryBinding3.footer.titleText.setText(R.string.setting_menu00);
            Context activityContext = mCon;
            SummaryBinding summaryBinding4 = this.setBinding;
            if (summaryBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("setBinding");
                summaryBinding4 = null;
            }
            TextView textView = summaryBinding4.footer.titleText;
            Intrinsics.checkNotNullExpressionValue(textView, "setBinding.viewTitleLeft.tvViewTitle");
            commonHelper.applyCustomFont(activityContext, textView);
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            Intrinsics.checkNotNullExpressionValue(packageInfo, "packageManager.getPackageInfo(packageName, 0)");
            SummaryBinding summaryBinding5 = this.setBinding;
            if (summaryBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("setBinding");
                summaryBinding5 = null;
            }
            TextView textView2 = summaryBinding5.labelTwo;
            // Prefixes the installed version name with v, so version name 2.4.1 shows as v2.4.1; a
            // null name would show as vnull.
            String format = String.format("v%s", Arrays.copyOf(new Object[]{packageInfo.versionName}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            textView2.setText(format);
            SummaryBinding summaryBinding6 = this.setBinding;
            if (summaryBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("setBinding");
                summaryBinding6 = null;
            }
            // Labels one to four and both panels all send their clicks to onClick.
            summaryBinding6.labelOne.setOnClickListener(this);
            SummaryBinding summaryBinding7 = this.setBinding;
            if (summaryBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("setBinding");
                summaryBinding7 = null;
            }
            summaryBinding7.labelFour.setOnClickListener(this);
            SummaryBinding summaryBinding8 = this.setBinding;
            if (summaryBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("setBinding");
                summaryBinding8 = null;
            }
            summaryBinding8.labelThree.setOnClickListener(this);
            SummaryBinding summaryBinding9 = this.setBinding;
            if (summaryBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("setBinding");
                summaryBinding9 = null;
            }
            summaryBinding9.labelTwo.setOnClickListener(this);
            SummaryBinding summaryBinding10 = this.setBinding;
            if (summaryBinding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("setBinding");
                summaryBinding10 = null;
            }
            summaryBinding10.rightPanel.setOnClickListener(this);
            SummaryBinding summaryBinding11 = this.setBinding;
            if (summaryBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("setBinding");
            } else {
                summaryBinding = summaryBinding11;
            }
            summaryBinding.leftPanel.setOnClickListener(this);
            // Called after all listeners are set, because setOnClickListener makes a view
            // clickable again and would undo the setClickable(false) from the update result.
            checkAppUpdate();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        // Key code 4 is the platform back key; it is consumed and replayed as a click on the
        // footer back button, and every other key gets the default handling.
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        SummaryBinding summaryBinding = this.setBinding;
        if (summaryBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setBinding");
            summaryBinding = null;
        }
        summaryBinding.footer.backButton.performClick();
        return true;
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
        // Window flag 8192 is set while paused and cleared again in onResume, so it applies only
        // while the screen is out of the foreground.
        getWindow().setFlags(8192, 8192);
    }

    @Override // android.app.Activity, androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        Intrinsics.checkNotNullParameter(iArr, "grantResults");
        super.onRequestPermissionsResult(i, strArr, iArr);
        // After the default handling, results are forwarded to the PermissionManager instance
        // obtained for this context.
        PermissionManager.Companion.getInstance(mCon).onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override // android.app.Activity
    protected void onRestoreInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "savedInstanceState");
        super.onRestoreInstanceState(bundle);
        LoginManager.Companion accessor = LoginManager.Companion;
        AppConfig.AppConfigImpl appConfigImpl = AppConfig.accessor;
        // Restores both values that onSaveInstanceState wrote under the same AppConfig keys; a
        // missing login entry becomes false.
        accessor.setMemberNo(bundle.getString(appConfigImpl.getMemberNoKey()));
        accessor.setLoggedIn(bundle.getBoolean(appConfigImpl.getLoginCheckKey(), false));
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        LoginManager loginManager = new LoginManager(this);
        // Each return to the foreground repeats the network check, and its result is not used
        // here.
        loginManager.ensureNetwork(this, null, null);
        getWindow().clearFlags(8192);
    }

    @Override // android.app.Activity
    protected void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        super.onSaveInstanceState(bundle);
        AppConfig.AppConfigImpl appConfigImpl = AppConfig.accessor;
        // Writes the member number and login flag under the keys that onCreate and
        // onRestoreInstanceState read back.
        bundle.putString(appConfigImpl.getMemberNoKey(), LoginManager.Companion.getMemberNo());
        bundle.putBoolean(appConfigImpl.getLoginCheckKey(), LoginManager.Companion.isLoggedIn());
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as-is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
