/*
 * Drives ActMainSubWeb under Robolectric with a ShopServer started for each test. Links are fed
 * straight to the screen's registered WebViewClient, WebChromeClient and DownloadListener through
 * shadows, in place of a rendered page. Each test builds the screen from an intent that carries
 * its url and triggers one path: link routing, payment-app schemes, downloads, the file chooser or
 * the location permission. It then checks the intents, broadcasts, dialogs or DownloadManager
 * requests that result. Some tests also build ActMain to check the receiving end of a hand-off,
 * via newIntent or onActivityResult.
 */
package com.quavolio.commerce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import standin.ShopServer;

/** Issue 13: the sub-web screen (ActMainSubWeb) and what its pages do through the app. */
@RunWith(RobolectricTestRunner.class)
public class SubWebTest {
  /**
   * An ordinary event page on the shop host, which the first test shows gets the header; most
   * tests open the screen on it.
   */
  private static final String PAGE = "https://m.shop.example/Event/Detail?eventNo=7";

  private ShopServer server;
  private Application app;

  @Before
  public void startServer() throws Exception {
    server = ShopServer.start();
    app = RuntimeEnvironment.getApplication();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /**
   * setup() runs the activity through create, start and resume, so by return the WebView is
   * configured and the intent's url has been handed to it.
   */
  private static ActMainSubWeb open(Intent intent) {
    return Robolectric.buildActivity(ActMainSubWeb.class, intent).setup().get();
  }

  private ActMainSubWeb open(String url) {
    // The url goes under the "url" extra, the same key the wing-menu test reads back from the
    // intent ActMain starts.
    return open(new Intent(app, ActMainSubWeb.class).putExtra("url", url).putExtra("title", "Event"));
  }

  /** A link the page follows, through the screen's WebViewClient; true when the app took it. */
  private static boolean follow(ActMainSubWeb activity, String url) {
    // The real WebView calls shouldOverrideUrlLoading on navigation, so calling it directly
    // follows the same path. A false result means the WebView would load the url itself.
    WebView view = activity.exBinding.webView;
    return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
  }

  private static String lastLoaded(ActMainSubWeb activity) {
    // The shadow records loadUrl calls, so this is the last url the screen asked to load, not what
    // a page rendered.
    return shadowOf(activity.exBinding.webView).getLastLoadedUrl();
  }

  /** The screen shows its url in its WebView under the header, whose back button closes it; a payment page has no header. */
  @Test
  public void showsThePageUnderTheHeaderWithBack() {
    ActMainSubWeb activity = open(PAGE);
    assertEquals(PAGE, lastLoaded(activity));
    assertEquals(View.VISIBLE, activity.exBinding.headerPanel.getRoot().getVisibility());
    // isFinishing turns true as soon as finish() is called, before the activity is destroyed.
    activity.exBinding.headerPanel.btnBack.performClick();
    assertTrue(activity.isFinishing());

    // Same host, but an Order/Pay url with a paymentgb parameter; its header is GONE, not merely
    // invisible.
    ActMainSubWeb payment = open("https://m.shop.example/Order/Pay?paymentgb=A");
    assertEquals(View.GONE, payment.exBinding.headerPanel.getRoot().getVisibility());
  }

  /** A secure page of the screen, and a window that it opens, load no plain-http content. */
  @Test
  public void securePagesLoadNoPlainHttpContent() {
    ActMainSubWeb payment = open("https://m.shop.example/Order/Pay?paymentgb=A");
    WebView page = payment.exBinding.webView;
    // MIXED_CONTENT_NEVER_ALLOW stops an https page from loading http subresources.
    assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
    // onCreateWindow takes a Message whose obj is a WebViewTransport, into which the client puts
    // the new window's WebView. The Message is bound to the main looper's handler.
    Message opened = Message.obtain(new Handler(Looper.getMainLooper()), 0, page.new WebViewTransport());
    // The arguments are isDialog false and isUserGesture true; returning true tells the WebView
    // the app created the window.
    assertTrue(shadowOf(page).getWebChromeClient().onCreateWindow(page, false, true, opened));
    // The WebView the client placed in the transport is read back so its settings can be checked
    // as well.
    WebView window = ((WebView.WebViewTransport) opened.obj).getWebView();
    assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, window.getSettings().getMixedContentMode());
  }

  /** The app's own links go back to ActMain with the link; preview links open ActPreview. */
  @Test
  public void appLinksReturnToTheMainScreen() {
    ActMainSubWeb activity = open(PAGE);
    // The link is AppConfig's base url with app name plus a goods query; the whole string must
    // arrive unchanged under the search-link key.
    String link = AppConfig.getBaseUrlWithAppName() + "&goods=123";
    assertTrue(follow(activity, link));
    // getNextStartedActivity takes the oldest recorded start off the queue, so the second follow
    // below reads its own intent.
    Intent main = shadowOf(activity).getNextStartedActivity();
    assertEquals(ActMain.class.getName(), main.getComponent().getClassName());
    assertEquals(link, main.getStringExtra(AppConfig.getSearchLinkKey()));

    // Only the goodsNo value reaches ActPreview under the goods-number key; listIndex is not
    // checked.
    assertTrue(follow(activity, "https://m.shop.example/Goods/Preview?goodsNo=12194431&listIndex=4"));
    Intent preview = shadowOf(activity).getNextStartedActivity();
    assertEquals(ActPreview.class.getName(), preview.getComponent().getClassName());
    assertEquals("12194431", preview.getStringExtra(AppConfig.getGoodsNoKey()));
  }

  /** A wing link (movelinkurl) on a sub-web page ends with the main WebView loading its url. */
  @Test
  public void moveLinkFromSubWebLoadsInTheMainWebView() {
    // ActMain is built first so the intent ActMainSubWeb starts can be delivered to it with
    // newIntent, as for an activity already running.
    ActivityController<ActMain> main = Robolectric.buildActivity(ActMain.class).setup();
    ActMainSubWeb activity = open(PAGE);
    String url = "https://m.shop.example/Goods/Detail/1001";
    // The target url follows url= unencoded inside the intent: link.
    assertTrue(follow(activity, "intent://movelinkurl?url=" + url));
    main.newIntent(shadowOf(activity).getNextStartedActivity());
    // Idling runs whatever was posted to the main looper before the main WebView's last load is
    // read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(url, shadowOf(main.get().binding.webView).getLastLoadedUrl());
  }

  /** A .pdf link goes to a PDF viewer, and the WebView does not load the file itself. */
  @Test
  public void pdfLinkOpensTheViewerOnly() {
    ActMainSubWeb activity = open(PAGE);
    String pdf = "https://m.shop.example/files/guide.pdf";
    // A true result means the WebView is told not to load the pdf itself.
    assertTrue(follow(activity, pdf));
    Intent viewer = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, viewer.getAction());
    assertEquals(Uri.parse(pdf), viewer.getData());
    // ACTION_VIEW with the link as data and application/pdf as type lets any installed PDF viewer
    // match.
    assertEquals("application/pdf", viewer.getType());
  }

  /**
   * A sub-web page opened from the wing menu broadcasts CALL_PARENT_SCRIPT to the main page, and
   * closes with CALL_PARENT_SCRIPT_CLOSE, whose script the screen that gets its result runs.
   */
  @Test
  public void callParentScriptReachesTheParentPage() {
    ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
    // Setting up ActMain may start activities of its own; clearing them makes the next recorded
    // start the one the wing link causes.
    shadowOf(main).clearNextStartedActivities();
    WebView wing = main.binding.wingWebView;
    String page = "https://stories.shop.example/Coupon/List";
    // The wing WebView's client turns a movelinkurl link into an ActMainSubWeb start, with the
    // target under "url".
    assertTrue(shadowOf(wing).getWebViewClient().shouldOverrideUrlLoading(wing, "intent://movelinkurl?url=" + page));
    Intent started = shadowOf(main).getNextStartedActivity();
    assertEquals(ActMainSubWeb.class.getName(), started.getComponent().getClassName());
    assertEquals(page, started.getStringExtra("url"));

    // The started intent is reused as is, so the child gets every extra ActMain put there, not
    // just the url.
    ActMainSubWeb child = open(started);
    // The query holds the CALL_PARENT_SCRIPT marker and FN=script, and the broadcast carries the
    // FN value with a javascript: prefix. For example, FN=refreshCart() becomes
    // javascript:refreshCart().
    assertTrue(follow(child, "https://stories.shop.example/x?CALL_PARENT_SCRIPT&FN=refreshCart()"));
    // Only the latest broadcast is checked, since setup may have sent others.
    Intent broadcast = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
    assertEquals(AppConfig.getFilterCallOuterKey(), broadcast.getAction());
    assertEquals("javascript:refreshCart()", broadcast.getStringExtra(AppConfig.getBroadcastParentKey()));

    // The closing form finishes the child rather than broadcasting; the script travels in its
    // result.
    assertTrue(follow(child, "https://stories.shop.example/Coupon/Done?CALL_PARENT_SCRIPT_CLOSE&FN=couponDone('A1')"));
    assertTrue(child.isFinishing());
    // Robolectric does not route a child's result back by itself, so the recorded result code and
    // intent are passed to onActivityResult with request code B.
    main.onActivityResult(AppConfig.getRequestCodeB(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    // ActMain loads the script as a javascript: url in its main WebView, which runs
    // couponDone('A1') on the parent page.
    assertEquals("javascript:couponDone('A1')", shadowOf(main.binding.webView).getLastLoadedUrl());
  }

  /** Another site's page in the screen reaches the parent page with neither CALL_PARENT_SCRIPT nor its closing form. */
  @Test
  public void parentScriptFromAnotherSiteRunsNothing() {
    // A host outside the shop's own. Its marker links are still taken (follow returns true) but
    // cause no broadcast and no finish.
    ActMainSubWeb activity = open("https://pay.example/card");
    assertTrue(follow(activity, "https://pay.example/card?CALL_PARENT_SCRIPT&FN=refreshCart()"));
    assertTrue(shadowOf(app).getBroadcastIntents().stream().noneMatch(i -> AppConfig.getFilterCallOuterKey().equals(i.getAction())));
    assertTrue(follow(activity, "https://pay.example/card?CALL_PARENT_SCRIPT_CLOSE&FN=couponDone('A1')"));
    assertFalse(activity.isFinishing());
  }

  /**
   * A card company's app scheme with the app missing shows the install dialog, whose button opens
   * the app's store page; the ISP scheme shows the vpay dialog; other intent: links go to the store,
   * when they name the app's package.
   */
  @Test
  public void missingPaymentAppsLeadToTheStore() {
    // Only the store app is installed, and starting anything else fails as on a phone.
    ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
    // The store app gets a VIEW filter for market: urls, so market links resolve while other
    // schemes find no handler.
    IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
    market.addCategory(Intent.CATEGORY_DEFAULT);
    market.addDataScheme("market");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, market);
    // checkActivities(true) makes startActivity throw when no registered activity handles an
    // intent, so the card app's scheme fails as on a device without it.
    shadowOf(app).checkActivities(true);

    ActMainSubWeb activity = open("https://pay.example/card");
    // The card-app scheme returns false, and the screen shows an install dialog instead of
    // starting anything.
    assertFalse(follow(activity, "hdcardappcardansimclick://appcard?acctid=1"));
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(shadowOf(dialog).getMessage().toString().startsWith("현대 앱카드"));
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Uri.parse("market://details?id=com.hyundaicard.appcard"), shadowOf(activity).getNextStartedActivity().getData());

    // The ISP scheme gets its own dialog, whose positive button loads the installer page into the
    // WebView rather than opening a market link.
    assertFalse(follow(activity, "ispmobile://TID=1234"));
    AlertDialog isp = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(activity.getString(R.string.print_dialog_message_vpay), shadowOf(isp).getMessage().toString());
    isp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("https://mobile.vpay.co.kr/jsp/MISP/andown.jsp", lastLoaded(activity));

    assertTrue(follow(activity, "intent://pay?id=9#Intent;scheme=kakaopay;package=com.kakao.talk;end"));
    assertEquals(Uri.parse("market://details?id=com.kakao.talk"), shadowOf(activity).getNextStartedActivity().getData());
    // one that names no package has no store page to open
    assertTrue(follow(activity, "intent://pay?id=9#Intent;scheme=kakaopay;end"));
    // Null here means no activity start was recorded for the link without a package.
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  /** A download link of the page is enqueued in DownloadManager under the link's file name. */
  @Test
  public void downloadLinkIsEnqueued() {
    ActMainSubWeb activity = open(PAGE);
    // server.url maps a host and path onto the local ShopServer.
    String url = server.url("image.shop.example/files/manual.zip");
    // The registered DownloadListener is called as the WebView would call it. The name comes from
    // the Content-Disposition filename, and the length argument is not checked.
    shadowOf(activity.exBinding.webView).getDownloadListener()
        .onDownloadStart(url, "UA", "attachment; filename=\"manual.zip\"", "application/zip", 10);
    ShadowDownloadManager dm = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    assertEquals(1, dm.getRequestCount());
    // Request ids are assigned by the shadow, so findId searches for the one in use.
    DownloadManager.Request request = dm.getRequest(findId(dm));
    assertEquals(Uri.parse(url), shadowOf(request).getUri());
    assertEquals("manual.zip", shadowOf(request).getTitle().toString());
    assertEquals(activity.getString(R.string.file_download), shadowOf(request).getDescription().toString());
    // The destination path ends with the same file name, so the file is saved under it.
    assertTrue(shadowOf(request).getDestination().toString().endsWith("/manual.zip"));
  }

  /** A long-pressed image is saved through DownloadManager with the screen's download strings. */
  @Test
  public void longPressedImageIsSaved() {
    ActMainSubWeb activity = open(PAGE);
    WebView webView = activity.exBinding.webView;
    String image = server.url("image.shop.example/goods/cover.png");
    // The hit test result marks the press as on an image and carries the image url as its extra.
    shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
    ContextMenuBuilder menu = new ContextMenuBuilder(activity);
    // menuInfo is null; the image url can only come from the hit test set on the WebView above.
    activity.onCreateContextMenu(menu, webView, null);
    MenuItem save = menu.getItem(0);
    assertEquals(activity.getString(R.string.download_menu_download), save.getTitle().toString());
    ((com.android.internal.view.menu.MenuItemImpl) save).invoke();

    ShadowDownloadManager dm = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    assertEquals(1, dm.getRequestCount());
    DownloadManager.Request request = dm.getRequest(findId(dm));
    // The title is the download-name string followed directly by the url's last path segment, here
    // that string plus cover.png.
    assertEquals(activity.getString(R.string.activity_name_download) + "cover.png", shadowOf(request).getTitle().toString());
    assertEquals(activity.getString(R.string.download_menu_desc_download), shadowOf(request).getDescription().toString());
  }

  /**
   * Checks ids 0 to 9 and returns the first that has a request, throwing AssertionError when none
   * does; each caller has enqueued exactly one request.
   */
  private static long findId(ShadowDownloadManager dm) {
    for (long id = 0; id < 10; id++) {
      if (dm.getRequest(id) != null) {
        return id;
      }
    }
    throw new AssertionError("no request");
  }

  /** The page's file chooser offers gallery and camera, and the picked gallery file goes back to the page. */
  @Test
  public void fileChooserReturnsThePickedFile() {
    // The camera permission is granted and an activity is registered for IMAGE_CAPTURE, so a
    // camera intent can be offered next to the gallery.
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
    IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
    capture.addCategory(Intent.CATEGORY_DEFAULT);
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
    // as on a phone, the shared Pictures folder exists under the external storage
    ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    // mkdirs creates the shared Pictures folder so a photo file can be made there before the
    // camera starts.
    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();

    ActMainSubWeb activity = open(PAGE);
    WebView webView = activity.exBinding.webView;
    AtomicReference<Uri[]> given = new AtomicReference<>();
    // given::set stands in the place of the page's ValueCallback; a true result means the app has
    // taken over the choice.
    assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, given::set, new ImageChooserParams()));
    ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
    // The chooser wraps a gallery GET_CONTENT for images, and the camera capture comes as an
    // initial intent carrying an EXTRA_OUTPUT uri.
    Intent gallery = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
    assertEquals("image/*", gallery.getType());
    Parcelable[] others = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) others[0]).getAction());
    assertNotNull(((Intent) others[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT));

    Uri picked = Uri.parse("content://media/external/images/media/42");
    // receiveResult delivers the result to onActivityResult as the system would, matched by the
    // intent that was started.
    shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
    // The picked content uri reaches the callback as a one-element array.
    assertArrayEquals(new Uri[] {picked}, given.get());

    // a photo taken with the camera comes back without data: the page gets the photo's file
    AtomicReference<Uri[]> photo = new AtomicReference<>();
    shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, photo::set, new ImageChooserParams());
    ShadowActivity.IntentForResult second = shadowOf(activity).getNextStartedActivityForResult();
    // A camera result arrives with null data, so the page can only be given the EXTRA_OUTPUT file
    // prepared before the capture.
    shadowOf(activity).receiveResult(second.intent, Activity.RESULT_OK, null);
    assertEquals("file", photo.get()[0].getScheme());
    // The file must exist on disk, so the screen has to create it before starting the camera.
    assertTrue(new java.io.File(photo.get()[0].getPath()).exists());
  }

  /**
   * Describes a single image pick with capture off; members the tests never rely on return null or
   * false.
   */
  private static final class ImageChooserParams extends WebChromeClient.FileChooserParams {
    @Override public int getMode() { return MODE_OPEN; }
    @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
    @Override public boolean isCaptureEnabled() { return false; }
    @Override public CharSequence getTitle() { return null; }
    @Override public String getFilenameHint() { return null; }
    @Override public Intent createIntent() { return null; }
  }

  /** A page that needs GPS asks for the location permission; refusing it shows the code's message. */
  @Test
  public void gpsPageWithLocationRefusedShowsTheMessage() {
    // Both location permissions are denied before the screen opens, so it has to ask for them.
    shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    // isNeedGPSPermissionChk set to true is the flag under which the screen requests location on
    // open.
    ActMainSubWeb activity = open(new Intent(app, ActMainSubWeb.class)
        .putExtra("url", "https://www.cupost.co.kr/postbox").putExtra("isNeedGPSPermissionChk", true));
    ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
    assertNotNull(asked);
    assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    // The denial is delivered by hand, since Robolectric only records permission requests and does
    // not answer them.
    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
        new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(activity.getString(R.string.perm_location_denied_msg), shadowOf(dialog).getMessage().toString());
  }
}
