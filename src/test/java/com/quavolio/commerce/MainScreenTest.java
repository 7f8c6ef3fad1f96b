package com.quavolio.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.igaworks.v2.core.AdBrixRm;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.ShopServer;

/**
 * Runs ActMain against a fresh ShopServer per test, so recorded requests and answers never carry
 * over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
  private ShopServer server;

  @Before
  public void startServer() throws Exception {
    server = ShopServer.start();
    // Clears AdBrixRm's recorded calls so getLastCall only ever sees events from this test.
    AdBrixRm.reset();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /**
   * The last address passed to loadUrl on the main WebView, as Robolectric records it; a
   * javascript: address counts too.
   */
  private static String lastUrl(ActMain main) {
    return shadowOf(main.binding.webView).getLastLoadedUrl();
  }

  /** The main screen loads the shop's main page and shows the intro banner the server names. */
  @Test
  public void startsOnTheMainPageWithTheIntroBanner() {
    ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
    assertEquals(AppConfig.getBaseUrlWithAppName(), lastUrl(main));
    // The banner arrives asynchronously, so the drawable is checked only once the manager reports
    // it shown.
    Waits.until(IntroBannerManager.Companion::isBannerShown);
    assertNotNull(main.binding.ivIntroboard.getDrawable());
    assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("image.shop.example/intro/")));
    assertEquals("app_intro_banner_impression", AdBrixRm.getLastCall().getName());
    // A tap on the image sends the click with the banner's slot and link, and opens the link
    String slot = (String) AdBrixRm.getLastCall().getAttrs().get("slot_no");
    // The expected link follows the impression's slot: "1" gives .../Event/Winter, any other slot
    // .../Event/Books.
    String link = "https://m.shop.example/Event/" + (slot.equals("1") ? "Winter" : "Books");
    main.binding.ivIntroboard.performClick();
    AdBrixRm.Call click = AdBrixRm.getLastCall();
    assertEquals("app_intro_banner_click", click.getName());
    assertEquals(slot, click.getAttrs().get("slot_no"));
    assertEquals(link, click.getAttrs().get("click_url"));
    assertEquals(link, lastUrl(main));
    // A tap on the banner's frame hides it
    main.binding.flIntroboard.performClick();
    assertEquals(View.GONE, main.binding.flIntroboard.getVisibility());
  }

  /** A page's intent://SETTING link opens the settings screen instead of loading. */
  @Test
  public void settingLinkOpensSettings() {
    ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
    WebView webView = main.binding.webView;
    // True means the client consumed the navigation and the WebView loads nothing; the started
    // intent is the only effect.
    assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("intent://SETTING")));
    Intent started = shadowOf(main).getNextStartedActivity();
    assertEquals(ActSetting.class.getName(), started.getComponent().getClassName());
  }

  /** A page's navigation, as the WebView hands it to its client. */
  static WebResourceRequest request(String url) {
    // Everything but the address is fixed (main frame, GET, with gesture, no redirect), so calls
    // differ only by URL.
    return new WebResourceRequest() {
      @Override public Uri getUrl() { return Uri.parse(url); }
      @Override public boolean isForMainFrame() { return true; }
      @Override public boolean isRedirect() { return false; }
      @Override public boolean hasGesture() { return true; }
      @Override public String getMethod() { return "GET"; }
      @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
    };
  }

  /** Back on the first page asks whether to leave. */
  @Test
  public void backShowsTheExitDialog() {
    ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
    // Goes through the dispatcher so registered back callbacks run as they would for a real back
    // press.
    main.getOnBackPressedDispatcher().onBackPressed();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof ExitDialog);
    assertTrue(dialog.isShowing());
  }

  /** A voice result's link handed over by VoiceNavigator opens in the main WebView. */
  @Test
  public void linkFromVoiceNavigatorOpensInTheMainWebView() {
    ActivityController<ActMain> controller = Robolectric.buildActivity(ActMain.class).setup();
    // A plain Activity as sender, so the target class is whatever startMainWithLink chose.
    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    String link = "https://m.shop.example/Goods/Detail/1001";
    VoiceNavigator.startMainWithLink(from, link, "winter book");
    Intent sent = shadowOf(from).getNextStartedActivity();
    assertEquals(ActMain.class.getName(), sent.getComponent().getClassName());
    // Delivered to the running instance, so the link is handled on a new intent rather than on a
    // fresh create.
    controller.newIntent(sent);
    assertEquals(link, lastUrl(controller.get()));
  }

  /**
   * A page's CALL_PARENT_SCRIPT runs its function in the main WebView only when the page is one of
   * the shop's own; another site's page, or a load of another site's address, runs nothing there.
   */
  @Test
  public void parentScriptRunsOnlyFromTheShopsPages() {
    ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
    WebView webView = main.binding.webView;
    WebViewClient client = shadowOf(webView).getWebViewClient();
    // The current page is now another site; the next three checks run with that page loaded.
    webView.loadUrl("https://pay.example/card");
    // Consumed but nothing run: the last address stays the pay page, with no javascript: load.
    assertTrue(client.shouldOverrideUrlLoading(webView, request("https://pay.example/card?CALL_PARENT_SCRIPT&FN=refreshCart()")));
    assertEquals("https://pay.example/card", lastUrl(main));
    // The page-start path must not run the function either.
    client.onPageStarted(webView, "https://pay.example/done?CALL_PARENT_SCRIPT&FN=refreshCart()", null);
    assertEquals("https://pay.example/card", lastUrl(main));
    WebView wing = main.binding.wingWebView;
    // Nor may the wing WebView's client pass the function to the main WebView.
    shadowOf(wing).getWebViewClient().onPageStarted(wing, "https://pay.example/done?CALL_PARENT_SCRIPT&FN=refreshCart()", null);
    assertEquals("https://pay.example/card", lastUrl(main));

    // Only with a shop page loaded does the same request become a javascript: load.
    webView.loadUrl("https://m.shop.example/Event/Detail?eventNo=7");
    assertTrue(client.shouldOverrideUrlLoading(webView, request("https://m.shop.example/Event/Detail?CALL_PARENT_SCRIPT&FN=refreshCart()")));
    assertEquals("javascript:refreshCart()", lastUrl(main));
  }

  /** A window that a wing page opens shows over the screen; neither the wing's secure pages nor the window's load plain-http content. */
  @Test
  public void windowOpenedFromTheWingIsShown() {
    ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
    WebView wing = main.binding.wingWebView;
    assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, wing.getSettings().getMixedContentMode());
    // onCreateWindow expects a message whose obj is a WebViewTransport; the client puts the new
    // WebView on it, and the test reads it back.
    Message opened = Message.obtain(new Handler(Looper.getMainLooper()), 0, wing.new WebViewTransport());
    assertTrue(shadowOf(wing).getWebChromeClient().onCreateWindow(wing, false, true, opened));
    WebView window = ((WebView.WebViewTransport) opened.obj).getWebView();
    assertSame(window, main.binding.popupContainer.getChildAt(0));
    assertEquals(View.VISIBLE, main.binding.popupLayout.getVisibility());
    assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, window.getSettings().getMixedContentMode());
  }

  /** The text typed into a wing page's prompt goes back to the page. */
  @Test
  public void promptAnswerGoesBackToTheWingPage() {
    ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
    WebView wing = main.binding.wingWebView;
    // A no-op receiver; getStringResult later reads what the dialog's confirm set.
    JsPromptResult result = new JsPromptResult(r -> { });
    assertTrue(shadowOf(wing).getWebChromeClient().onJsPrompt(wing, AppConfig.getBaseUrl(), "Gift message", "", result));
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) dialog.findViewById(R.id.alertBodyEditMessage)).setText("Happy birthday");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Runs what the click posted, so the result is set before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Happy birthday", result.getStringResult());
  }

  /** A wing link to an app that is not installed, or one with nothing to open, leaves the screen as it is. */
  @Test
  public void wingLinkWithNoAppToOpenIsDropped() {
    ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
    // Starting an activity nothing resolves now throws, as on a device without the app; returning
    // true shows the client handled that itself.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    WebView wing = main.binding.wingWebView;
    WebViewClient client = shadowOf(wing).getWebViewClient();
    // The first link names a scheme and package nothing installed handles; the second carries no
    // scheme or data at all.
    assertTrue(client.shouldOverrideUrlLoading(wing, "intent://pay?id=9#Intent;scheme=kakaopay;package=com.kakao.talk;end"));
    assertTrue(client.shouldOverrideUrlLoading(wing, "intent:#Intent;package=com.kakao.talk;end"));
  }

  /** The intro answer with one banner of slot 1, shown from one time to another. */
  private void introBanner(String from, String to) {
    // Every answer has the version 202612010000, the same one the period test later stores as
    // already seen.
    server.on("m.bookshop.example", "/_par_/Intro/AND_version_new.json", r -> {
      JsonObject banner = new JsonObject();
      banner.addProperty("url", server.url("image.shop.example/intro/1.png"));
      banner.addProperty("link_url", "https://m.shop.example/Event/Winter");
      banner.addProperty("display", "true");
      banner.addProperty("slot_no", "1");
      banner.addProperty("from", from);
      banner.addProperty("to", to);
      JsonArray list = new JsonArray();
      list.add(banner);
      JsonObject answer = new JsonObject();
      answer.addProperty("version", "202612010000");
      answer.add("list", list);
      return ShopServer.Response.json(answer);
    });
  }

  /**
   * The intro banner keeps to its period: a new version whose period has ended is not shown, and a
   * period that ends at half past twelve today still shows the banner in the morning.
   */
  @Test
  public void introBannerKeepsToItsPeriod() {
    // A period wholly in the past.
    introBanner("2020-01-01 00:00:00", "2020-12-31 23:59:59");
    ActMain ended = Robolectric.buildActivity(ActMain.class).setup().get();
    Waits.until(() -> ended.binding.flIntroboard.getVisibility() == View.GONE);
    // An ended banner's image is never even requested.
    assertTrue(server.requests.stream().noneMatch(r -> r.startsWith("image.shop.example/intro/")));

    // The default zone is JVM-wide, so it is restored in finally to keep it out of later tests.
    TimeZone zone = TimeZone.getDefault();
    try {
      // A zone where it is now between six and seven in the morning
      int offset = 6 - (int) (System.currentTimeMillis() / 3600000 % 24);
      TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset < -12 ? offset + 24 : offset)));
      // Formatted after setDefault so "today" is the date in the new zone.
      String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
      introBanner(today + " 00:00:00", today + " 12:30:00");
      // Stores the answer's version, so this start meets a version it already knows rather than a
      // new one.
      new LoginManager(ended).putPref("INTRO_WEBVIEW_VERSION", "202612010000");
      // Cleared under the list's own lock so only the next start's requests are counted.
      synchronized (server.requests) {
        server.requests.clear();
      }
      Robolectric.buildActivity(ActMain.class).setup();
      Waits.until(() -> server.requests.stream().anyMatch(r -> r.startsWith("image.shop.example/intro/")));
    } finally {
      TimeZone.setDefault(zone);
    }
  }

  /**
   * The start's update check compares versions part by part: a store version 1.10.0 is newer than
   * the app's 1.9.0. (Called directly: here the site settings answer arrives off the main thread,
   * where the update dialog can't be built.)
   */
  @Test
  public void newerStoreVersionOffersTheUpdate() {
    // Part by part, 10 > 9 makes 1.10.0 newer, though as text it sorts below 1.9.0. The app's
    // 1.9.0 is above minVersion and outside 0.9.0-0.10.0, so the expected result is 2 with the
    // optional message.
    String versionInfo = "{\"minVersion\":\"1.0.0\",\"curVersion\":\"1.10.0\",\"targetVersion\":[\"0.9.0-0.10.0\"],"
        + "\"optionalMessage\":\"A new version is out.\",\"essentialMessage\":\"Please update.\"}";
    assertEquals(new AppUtils.ForceUpdateCheckResult(2, "A new version is out."),
        AppUtils.Companion.checkForceUpdate(versionInfo, "1.9.0"));
  }
}
