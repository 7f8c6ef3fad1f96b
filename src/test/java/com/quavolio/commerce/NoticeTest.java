package com.quavolio.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fingerpush.android.FingerPushManager;
import com.igaworks.v2.core.AdBrixRm;

import io.adbrix.sdk.domain.model.SubscriptionStatus;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.NoticeEndpoints;
import standin.ShopServer;

/** Issue 6: notification preferences (ActNoti), login state (LoginManager), marketing consent. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
  /** A member of notice-data.json who subscribes to 02, 10 and 17. */
  private static final String MEMBER = "1234567";

  private ShopServer server;
  private NoticeEndpoints notices;

  @Before
  public void setUp() throws Exception {
    server = ShopServer.start();
    // Reads and changes the server's subscription lists for members; subscriptionsOf gives the
    // current codes in order.
    notices = NoticeEndpoints.of(server);
    FingerPushManager.reset();
    AdBrixRm.reset();
    // The companion's login state is static, so it is cleared before every test.
    LoginManager.Companion.setMemberNo(null);
    LoginManager.Companion.setLoggedIn(false);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  // ---- ActNoti ----

  /** The member's categories show as selected switches; a tap on a switch changes the subscription. */
  @Test
  public void notiShowsMemberCategoriesAndTapChangesSubscription() {
    // Marketing push on first, since the notice switches ignore taps while it is off.
    FingerPushManager.getInstance(context()).setAdvertisePushEnable(true, null);
    LoginManager.Companion.setMemberNo(MEMBER);
    Activity noti = Robolectric.buildActivity(ActNoti.class).setup().get();
    View first = noti.findViewById(R.id.keypadButtonOne); // code 02
    View third = noti.findViewById(R.id.keypadButtonThree); // code 03
    until(first::isSelected);
    assertTrue(noti.findViewById(R.id.keypadButtonFive).isSelected()); // 10
    assertTrue(noti.findViewById(R.id.keypadButtonEight).isSelected()); // 17
    assertFalse(third.isSelected());
    // Button two is the marketing switch, not a category.
    assertTrue(noti.findViewById(R.id.keypadButtonTwo).isSelected()); // marketing on

    third.performClick();
    // Each change is awaited on the server before the next tap, so the server's order is fixed.
    until(() -> notices.subscriptionsOf(MEMBER).contains("03"));
    first.performClick();
    until(() -> !notices.subscriptionsOf(MEMBER).contains("02"));
    // The removed 02 leaves 10 and 17; the added 03 goes at the end.
    assertEquals(List.of("10", "17", "03"), notices.subscriptionsOf(MEMBER));
    until(() -> shownTexts(noti).contains("Order and delivery notifications are off."));
    assertTrue(server.requests.contains("api.shop.example/MobileAPI3/Product.svc/NotiUsedSet?memno=" + MEMBER + "&noticode=03"));
  }

  /**
   * The notice switches only work while both the app's notifications and marketing push are on:
   * with marketing off a tap sends nothing; the marketing switch turns it on in FingerPush and
   * AdBrix, after which a tap is sent.
   */
  @Test
  public void noticeSwitchesWaitForMarketingSwitch() {
    LoginManager.Companion.setMemberNo(MEMBER);
    Activity noti = Robolectric.buildActivity(ActNoti.class).setup().get();
    View fourth = noti.findViewById(R.id.keypadButtonFour); // code 04
    until(() -> noti.findViewById(R.id.keypadButtonOne).isSelected());
    fourth.performClick();
    // Gives a tap's request time to go out before checking that none did.
    idle(300);
    assertFalse(fourth.isSelected());
    assertFalse(notices.subscriptionsOf(MEMBER).contains("04"));

    // Asserted right after the click with no wait, so the FingerPush and AdBrix flags are set
    // synchronously.
    noti.findViewById(R.id.keypadButtonTwo).performClick();
    assertTrue(FingerPushManager.isAdvertisePushEnabled());
    assertEquals(SubscriptionStatus.Type.SUBSCRIBED,
        AdBrixRm.getSubscriptionStatus().getMarketingNotificationFlagForPushChannel());
    assertTrue(noti.findViewById(R.id.keypadButtonTwo).isSelected());
    fourth.performClick();
    until(() -> notices.subscriptionsOf(MEMBER).contains("04"));
  }

  /** With nobody logged in the list request fails, and the screen says it could not load. */
  @Test
  public void listErrorShowsErrorMessage() {
    // Marketing on, so the failure can come only from the list request.
    FingerPushManager.getInstance(context()).setAdvertisePushEnable(true, null);
    Activity noti = Robolectric.buildActivity(ActNoti.class).setup().get();
    String message = noti.getString(R.string.message_error_loading);
    until(() -> shownTexts(noti).contains(message));
    // With no member number, the request goes out with memno=0.
    assertTrue(server.requests.contains("api.shop.example/MobileAPI3/Product.svc/GetNotiUsedList?memno=0"));
    assertFalse(noti.findViewById(R.id.keypadButtonOne).isSelected());
  }

  /**
   * Two quick resumes each send a reload, which start two list loads; when the later one fails
   * after the earlier one has queued its list, the screen keeps the member's switches and says it
   * could not load.
   */
  @Test
  public void failedReloadAfterQuickResumesKeepsTheList() {
    FingerPushManager.getInstance(context()).setAdvertisePushEnable(true, null);
    LoginManager.Companion.setMemberNo(MEMBER);
    ActNoti noti = Robolectric.buildActivity(ActNoti.class).setup().get();
    View first = noti.findViewById(R.id.keypadButtonOne);
    until(first::isSelected);
    // The paused queue lets messages be counted without running them; both loads' messages pile up
    // and run together later.
    ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
    int queued = queue.internalGetSize();
    noti.handleMessage(reload()); // the first load, for the member
    // Waiting for the first load's three messages before clearing the member guarantees the
    // failing load finishes after the first list is queued.
    untilQueued(queue, queued + 3); // its start, done and ready messages
    LoginManager.Companion.setMemberNo(null); // the second load fails
    noti.handleMessage(reload());
    untilQueued(queue, queued + 6);
    String message = noti.getString(R.string.message_error_loading);
    // until runs the looper, which handles all six queued messages in order.
    until(() -> shownTexts(noti).contains(message));
    assertTrue(first.isSelected());
  }

  /** A permission request for the screen that the system ends with empty arrays changes nothing. */
  @Test
  public void interruptedPermissionRequestIsIgnored() {
    ActNoti noti = Robolectric.buildActivity(ActNoti.class).setup().get();
    // Empty arrays, as when the system interrupts a permission request.
    noti.onRequestPermissionsResult(AppConfig.getPermRequestCode104(), new String[0], new int[0]);
    assertNull(ShadowDialog.getLatestDialog());
    assertFalse(noti.isFinishing());
  }

  /** The app-notification row follows the system setting and its dialog opens the system settings. */
  @Test
  public void masterSwitchFollowsSystemAndOpensSettings() {
    // Set before the screen is created, so the row starts unchecked.
    shadowOf(context().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
    Activity noti = Robolectric.buildActivity(ActNoti.class).setup().get();
    assertFalse(((android.widget.CheckBox) noti.findViewById(R.id.keypadToggleBox)).isChecked());
    noti.findViewById(R.id.keypadPanel).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent settings = shadowOf(noti).getNextStartedActivity();
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
  }

  // ---- LoginManager ----

  /**
   * A member cookie logs in: member number and id kept, FingerPush identity and tags registered,
   * the installation sent, and the consent dialog shown once. Logging out removes identity and
   * tags; logging in again with a stored consent shows no dialog.
   */
  @Test
  public void memberCookieLogsInAndAsksConsentOnce() {
    ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
    main.parseCookies(memberCookie());
    until(() -> consentDialogs().size() == 1);
    assertEquals(MEMBER, LoginManager.Companion.getMemberNo());
    assertEquals("member01", LoginManager.Companion.getMemberId());
    assertEquals("member01", FingerPushManager.getIdentity());
    assertEquals(List.of("A1", "B2"), FingerPushManager.getTags());
    assertEquals(MEMBER, AdBrixRm.getUserId());
    until(() -> server.installations.size() == 1);
    assertEquals(MEMBER, server.installations.get(0).get("memno"));

    // The same cookie on a later page must not log in anew or ask again.
    main.parseCookies(memberCookie()); // the next page: still the same login
    idle(1000);
    assertEquals(1, consentDialogs().size());

    // firstButton declines and stores "N", so the next login finds a stored consent.
    consentDialogs().get(0).findViewById(R.id.firstButton).performClick(); // decline
    // A cookie without ServiceCookies logs out, and the member number falls back to "0".
    main.parseCookies("PCID=1");
    assertFalse(LoginManager.Companion.isLoggedIn());
    assertEquals("0", LoginManager.Companion.getMemberNo());
    assertNull(FingerPushManager.getIdentity());
    assertTrue(FingerPushManager.getTags().isEmpty());

    main.parseCookies(memberCookie());
    until(() -> "member01".equals(FingerPushManager.getIdentity()));
    idle(1000);
    // getShownDialogs keeps every dialog ever shown, so 1 means no second dialog appeared.
    assertEquals(1, consentDialogs().size());
  }

  /** Push info whose last entries are empty still gives its tags; logging out forgets the member id. */
  @Test
  public void pushInfoWithEmptyLastEntriesSetsTagsAndLogoutForgetsMemberId() {
    ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
    // Both "A1|99||B2" and "A1|B2||" must yield the same two tags, A1 and B2.
    main.parseCookies(memberCookie().replace(encode("A1|99||B2"), encode("A1|B2||")));
    until(() -> server.installations.size() == 1);
    assertEquals(List.of("A1", "B2"), FingerPushManager.getTags());

    main.parseCookies("PCID=1");
    // The member id becomes an empty string, not null.
    assertEquals("", LoginManager.Companion.getMemberId());
  }

  // ---- MarketingAgreeDialog ----

  /** Agree stores "Y" and turns marketing on in AdBrix and FingerPush; the server subscribes 13. */
  @Test
  public void agreeStoresConsent() {
    LoginManager.Companion.setMemberNo(MEMBER);
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    MarketingAgreeDialog dialog = new MarketingAgreeDialog(host);
    // Shown in a bare FrameLayout attached to nothing.
    dialog.showWithContainer(new FrameLayout(host));
    dialog.findViewById(R.id.secondText).performClick();
    assertEquals("Y", new LoginManager(host).getPref(AppConfig.getMarketingNotiKey()));
    assertEquals(SubscriptionStatus.Type.SUBSCRIBED,
        AdBrixRm.getSubscriptionStatus().getMarketingNotificationFlagForPushChannel());
    assertTrue(FingerPushManager.isAdvertisePushEnabled());
    // The subscription reaches the server through a request, so it is awaited.
    until(() -> notices.subscriptionsOf(MEMBER).contains("13"));
    assertFalse(dialog.isShowing());
  }

  /** Decline stores "N", turns marketing off and unsets the marketing code on the server. */
  @Test
  public void declineStoresRefusal() {
    LoginManager.Companion.setMemberNo(MEMBER);
    // Marketing starts on, so declining has something to turn off.
    FingerPushManager.getInstance(context()).setAdvertisePushEnable(true, null);
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    MarketingAgreeDialog dialog = new MarketingAgreeDialog(host);
    dialog.showWithContainer(new FrameLayout(host));
    dialog.findViewById(R.id.firstButton).performClick();
    assertEquals("N", new LoginManager(host).getPref(AppConfig.getMarketingNotiKey()));
    assertEquals(SubscriptionStatus.Type.UNSUBSCRIBED,
        AdBrixRm.getSubscriptionStatus().getMarketingNotificationFlagForPushChannel());
    assertFalse(FingerPushManager.isAdvertisePushEnabled());
    until(() -> server.requests.contains(
        "api.shop.example/MobileAPI3/Product.svc/NotiUsedUnSet?memno=" + MEMBER + "&noticode=13"));
    assertFalse(notices.subscriptionsOf(MEMBER).contains("13"));
  }

  /** Agreeing while the system blocks notifications asks to turn them on, through the settings. */
  @Test
  public void agreeWithNotificationsOffAsksForThem() {
    shadowOf(context().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    MarketingAgreeDialog dialog = new MarketingAgreeDialog(host);
    dialog.showWithContainer(new FrameLayout(host));
    dialog.findViewById(R.id.secondText).performClick();
    AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
    assertNotNull(ask);
    assertTrue(ask.isShowing());
    ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS,
        shadowOf(host).getNextStartedActivity().getAction());
  }

  // ---- helpers ----

  private static Context context() {
    return RuntimeEnvironment.getApplication();
  }

  /** The shop's cookies for MEMBER: ServiceCookies and AppPushInfoV2, each Base64 of EUC-KR text. */
  private static String memberCookie() {
    // ServiceCookies fields are separated by backticks: member number first, then id. One field is
    // non-ASCII, hence EUC-KR bytes before Base64.
    return "PCID=1; ServiceCookies=" + encode(MEMBER + "`member01`홍길동`f`g`h`i`j`3`")
        + "; AppPushInfoV2=" + encode("A1|99||B2");
  }

  private static String encode(String text) {
    // Throws if the JVM lacks the EUC-KR charset.
    return Base64.getEncoder().encodeToString(text.getBytes(Charset.forName("EUC-KR")));
  }

  /**
   * Every MarketingAgreeDialog shown so far, including ones already dismissed.
   */
  private static List<MarketingAgreeDialog> consentDialogs() {
    List<MarketingAgreeDialog> out = new ArrayList<>();
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d instanceof MarketingAgreeDialog) {
        out.add((MarketingAgreeDialog) d);
      }
    }
    return out;
  }

  /** Texts the app showed: the latest toast and every text in the windows on screen. */
  private static List<String> shownTexts(Activity activity) {
    List<String> out = new ArrayList<>();
    if (ShadowToast.getTextOfLatestToast() != null) {
      out.add(ShadowToast.getTextOfLatestToast());
    }
    // The window manager's views include dialogs as well as the activity's window.
    ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
    for (View root : windows.getViews()) {
      collectTexts(root, out);
    }
    return out;
  }

  private static void collectTexts(View view, List<String> out) {
    if (view instanceof TextView) {
      out.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }

  /** Runs the main looper, moving its clock on, until the condition holds (delayed posts included). */
  private static void until(BooleanSupplier condition) {
    // Each poll moves the looper clock 50 ms, so delayed posts fire; a plain idle would run only
    // messages already due.
    Waits.until(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      return condition.getAsBoolean();
    });
  }

  /** The reload message that a resume sends once the device info is in. */
  private static Message reload() {
    // Has no target; the tests pass it straight to handleMessage.
    Message message = new Message();
    message.what = AppConfig.getLevel4();
    return message;
  }

  /** Waits, without running the main looper, until the queue holds this many messages. */
  private static void untilQueued(ShadowPausedMessageQueue queue, int messages) {
    // A 15-second wall-clock limit; the sleeps let background threads post.
    long end = System.currentTimeMillis() + 15000;
    while (queue.internalGetSize() < messages) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting");
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  private static void idle(long millis) {
    // Steps of 50 ms looper time with 10 ms real sleeps: idle(300) is six steps, 300 ms on the
    // looper and about 60 ms of wall time.
    for (long t = 0; t < millis; t += 50) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
