package com.quavolio.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: the settings screen, the terms and the open-source licences. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  /**
   * Login state lives on LoginManager.Companion, not on an activity, so each test restores the
   * guest state for the next one.
   */
  @After
  public void logOut() {
    LoginManager.Companion.setLoggedIn(false);
  }

  private static TextView text(ActSetting activity, int id) {
    return activity.findViewById(id);
  }

  /** The version row shows the installed version; the update check finds no store and leaves the update row as it is. */
  @Test
  public void showsTheVersionAndKeepsTheUpdateRowWithoutAStore() {
    // The version name is set before the activity is built, so the row shows it: "5.2.1" appears
    // as "v5.2.1".
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "5.2.1";
    ActSetting activity = Robolectric.buildActivity(ActSetting.class).setup().get();

    assertEquals("v5.2.1", text(activity, R.id.summaryLabelTwo).getText().toString());
    // Play Core's update service reports that there is no Play Store
    Waits.until(() -> ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(log -> log.msg.contains("onError(-9)")));
    assertEquals(activity.getString(R.string.setting_menu04), text(activity, R.id.summaryLabelThree).getText().toString());
    assertTrue(text(activity, R.id.summaryLabelThree).isClickable());
    assertEquals(activity.getString(R.string.setting_menu02), text(activity, R.id.summaryLabelFour).getText().toString());
  }

  /** Notification settings open ActNoti for a member; a guest gets the login toast and the main screen's login. */
  @Test
  public void notificationRowOpensNotiWhenLoggedInAndLoginOtherwise() {
    ActSetting activity = Robolectric.buildActivity(ActSetting.class).setup().get();
    // Login is set after setup, so the row's click must read the state at tap time.
    LoginManager.Companion.setLoggedIn(true);
    activity.findViewById(R.id.summaryLabelOne).performClick();
    assertEquals(ActNoti.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

    // taps within a second of the last one are dropped
    activity.findViewById(R.id.summaryLabelOne).performClick();
    assertNull(shadowOf(activity).getNextStartedActivity());
    // Advancing the clock one second lets the next tap past the drop window.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

    LoginManager.Companion.setLoggedIn(false);
    activity.findViewById(R.id.summaryLabelOne).performClick();
    Intent login = shadowOf(activity).getNextStartedActivity();
    assertEquals(ActMain.class.getName(), login.getComponent().getClassName());
    // The whole flags value is compared, so any flag besides CLEAR_TOP and SINGLE_TOP fails this
    // test.
    assertEquals(AppConfig.getChoice1(), login.getIntExtra(AppConfig.getCallTypeKey(), 0));
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, login.getFlags());
    assertEquals(activity.getString(R.string.toast3), ShadowToast.getTextOfLatestToast());
  }

  /** The terms row, the licence panel and the update row open the terms, the licences and the store page. */
  @Test
  public void rowsOpenTermsLicencesAndStore() {
    ActSetting activity = Robolectric.buildActivity(ActSetting.class).setup().get();
    activity.findViewById(R.id.summaryLabelFour).performClick();
    assertEquals(ActStipulation.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    activity.findViewById(R.id.summaryLeftPanel).performClick();
    assertEquals(ActOpenSourceLicense.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    activity.findViewById(R.id.summaryLabelThree).performClick();
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    // The store uri is built from the app's own package name.
    assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), store.getData());
  }

  /** The customer centre is dialled where there is telephony; elsewhere the code's toast shows. */
  @Test
  public void customerCentreDialsOrSaysThereIsNoTelephony() {
    ActSetting activity = Robolectric.buildActivity(ActSetting.class).setup().get();
    // Telephony is switched on the same activity between clicks, so the feature check must happen
    // on every click.
    shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
    activity.findViewById(R.id.summaryRightPanel).performClick();
    Intent dial = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals(Uri.fromParts("tel", activity.getString(R.string.setting_tel_number), null), dial.getData());

    shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
    activity.findViewById(R.id.summaryRightPanel).performClick();
    // Without telephony nothing may start; only the toast shows.
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertEquals(activity.getString(R.string.setting_no_telephony_function), ShadowToast.getTextOfLatestToast());
  }

  /** The terms screen asks its WebView for the terms address and closes on the header's back. */
  @Test
  public void termsScreenLoadsTheTermsUrl() {
    ActStipulation activity = Robolectric.buildActivity(ActStipulation.class).setup().get();
    WebView webView = activity.findViewById(R.id.webView);
    assertEquals(AppConfig.getAgreeUrl(), shadowOf(webView).getLastLoadedUrl());
    assertEquals(activity.getString(R.string.setting_menu02),
        ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(activity.isFinishing());
  }

  /** The licence screen shows the shipped licence text, which names the libraries the app is built with. */
  @Test
  public void licenceScreenShowsTheLicenceText() {
    ActOpenSourceLicense activity = Robolectric.buildActivity(ActOpenSourceLicense.class).setup().get();
    String shown = ((TextView) activity.findViewById(R.id.headerTitle)).getText().toString();
    assertTrue(shown.startsWith("Open source licences"));
    // The library name is the assertion message, so a failure names the missing entry.
    for (String library : new String[] {"Retrofit", "OkHttp", "Glide", "ZXing", "Java-WebSocket", "Apache License 2.0"}) {
      assertTrue(library, shown.contains(library));
    }
    assertEquals(activity.getString(R.string.open_source_license_title),
        ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
    assertFalse(activity.isFinishing());
  }
}
