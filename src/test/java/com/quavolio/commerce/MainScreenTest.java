package com.quavolio.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.igaworks.v2.core.AdBrixRm;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
  private ShopServer server;

  @Before
  public void startServer() throws Exception {
    server = ShopServer.start();
    AdBrixRm.reset();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  private static String lastUrl(ActMain main) {
    return shadowOf(main.binding.webView).getLastLoadedUrl();
  }

  /** The main screen loads the shop's main page and shows the intro banner the server names. */
  @Test
  public void startsOnTheMainPageWithTheIntroBanner() {
    ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
    assertEquals(AppConfig.getBaseUrlWithAppName(), lastUrl(main));
    Waits.until(IntroBannerManager.Companion::isBannerShown);
    assertNotNull(main.binding.ivIntroboard.getDrawable());
    assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("image.shop.example/intro/")));
    assertEquals("app_intro_banner_impression", AdBrixRm.getLastCall().getName());
    // A tap on the image sends the click with the banner's slot and link, and opens the link
    String slot = (String) AdBrixRm.getLastCall().getAttrs().get("slot_no");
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
    assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("intent://SETTING")));
    Intent started = shadowOf(main).getNextStartedActivity();
    assertEquals(ActSetting.class.getName(), started.getComponent().getClassName());
  }

  /** A page's navigation, as the WebView hands it to its client. */
  static WebResourceRequest request(String url) {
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
    main.getOnBackPressedDispatcher().onBackPressed();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof ExitDialog);
    assertTrue(dialog.isShowing());
  }

  /** A voice result's link handed over by VoiceNavigator opens in the main WebView. */
  @Test
  public void linkFromVoiceNavigatorOpensInTheMainWebView() {
    ActivityController<ActMain> controller = Robolectric.buildActivity(ActMain.class).setup();
    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    String link = "https://m.shop.example/Goods/Detail/1001";
    VoiceNavigator.startMainWithLink(from, link, "winter book");
    Intent sent = shadowOf(from).getNextStartedActivity();
    assertEquals(ActMain.class.getName(), sent.getComponent().getClassName());
    controller.newIntent(sent);
    assertEquals(link, lastUrl(controller.get()));
  }
}
