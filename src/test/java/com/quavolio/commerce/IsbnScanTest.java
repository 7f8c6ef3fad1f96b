package com.quavolio.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.quavolio.commerce.control.ProductImage;
import com.quavolio.commerce.data.DataProductType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.ShopServer;

/** Issue 8: the ISBN scan result (ActSearchResult) and what a user does with it. */
@RunWith(RobolectricTestRunner.class)
public class IsbnScanTest {
  // In the stand-in's catalogue: on sale, and sold out
  private static final String ON_SALE = "9791190000017";
  private static final String SOLD_OUT = "9791160000030";

  private ShopServer server;

  @Before
  public void startServer() throws Exception {
    // A new server per test, so requests holds only that test's calls.
    server = ShopServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Opens the result screen for an ISBN, as the main screen does after a scan, and waits for the lookup. */
  private static ActSearchResult open(Intent intent) {
    // The lookup is asynchronous. open returns once either the product text is filled or the
    // not-found row is visible.
    ActSearchResult activity = Robolectric.buildActivity(ActSearchResult.class, intent).setup().get();
    Waits.until(() -> text(activity, R.id.productDetailStock).length() > 0
        || activity.findViewById(R.id.productDetailTopTemplate).getVisibility() == View.VISIBLE);
    return activity;
  }

  private static ActSearchResult open(String isbn) {
    return open(new Intent(RuntimeEnvironment.getApplication(), ActSearchResult.class)
        .putExtra(AppConfig.getKeywordKey(), isbn));
  }

  /** Moves the main looper on by 50 ms frames, in real time too, until done holds or the frames run out. */
  private static void runFrames(int frames, BooleanSupplier done) {
    // Each frame advances the Robolectric clock and sleeps in real time, since loads off the main
    // thread run on the real clock. For example, 100 frames wait at most 5 s.
    for (int i = 0; i < frames && !done.getAsBoolean(); i++) {
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static Intent clickAndGetStarted(ActSearchResult activity, int id) {
    activity.findViewById(id).performClick();
    // Takes the next started intent from the shadow's queue, or null if the click started nothing.
    return shadowOf(activity).getNextStartedActivity();
  }

  /** A known ISBN shows that product from the server: title, author, styled price, points, ISBN and cover. */
  @Test
  public void knownIsbnShowsTheProduct() {
    ActSearchResult activity = open(ON_SALE);
    assertTrue(server.requests.contains("api.shop.example/MobileAPI3/Product.svc/GetProductInfoByISBN?ISBN=" + ON_SALE));
    assertEquals("바다를 건너는 법", text(activity, R.id.productDetailStock));
    assertEquals("김하늘 | 푸른숲길", text(activity, R.id.productDetailTitle));
    assertEquals("13,500원 (10% 할인)", text(activity, R.id.productDetailRating));
    assertEquals("750원 (5%)", text(activity, R.id.productDetailDiscount));
    assertEquals("ISBN-13 " + ON_SALE, text(activity, R.id.productDetailPrice));
    // the number is the larger part of the styled price
    Spanned price = (Spanned) ((TextView) activity.findViewById(R.id.productDetailRating)).getText();
    // The first character carries a 19 size span and the last character a 13 size span.
    assertEquals(19, price.getSpans(0, 1, AbsoluteSizeSpan.class)[0].getSize());
    assertEquals(13, price.getSpans(price.length() - 1, price.length(), AbsoluteSizeSpan.class)[0].getSize());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomTemplate).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.productDetailDescription).getVisibility());
    // the cover is asked for in the large size
    Waits.until(() -> server.requests.contains("image.shop.example/goods/101234567/1396x1396.png"));
  }

  /** An ISBN that the server does not know shows the not-found row instead of a product. */
  @Test
  public void unknownIsbnShowsNotFound() {
    ActSearchResult activity = open("9790000000000");
    assertEquals(View.VISIBLE, activity.findViewById(R.id.productDetailTopTemplate).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.productDetailExtraTemplate).getVisibility());
    // An unknown ISBN leaves the product text empty.
    assertEquals("", text(activity, R.id.productDetailStock));
  }

  /** A product that is not on sale shows its status and hides add to cart and buy now. */
  @Test
  public void soldOutProductShowsItsStatusWithoutCartOrBuy() {
    ActSearchResult activity = open(SOLD_OUT);
    assertEquals("오래된 지도", text(activity, R.id.productDetailStock));
    assertEquals("품절", text(activity, R.id.productDetailDescription));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.productDetailDescription).getVisibility());
    // INVISIBLE rather than GONE, so the bottom bar keeps its space.
    assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottomTemplate).getVisibility());
    assertEquals(View.INVISIBLE, activity.findViewById(R.id.extraTemplate).getVisibility());
  }

  /** Add to cart and buy now go back to the main screen with the page script for that goods number. */
  @Test
  public void cartAndBuyNowRunTheirScriptOnTheMainScreen() {
    ActSearchResult activity = open(ON_SALE);
    Intent cart = clickAndGetStarted(activity, R.id.bottomTemplate);
    assertEquals(ActMain.class.getName(), cart.getComponent().getClassName());
    assertEquals(AppConfig.getChoice2(), cart.getIntExtra(AppConfig.getCallTypeKey(), 0));
    assertEquals("goodsPutCartByGoodsNo(101234567)", cart.getStringExtra(AppConfig.getWebviewScriptKey()));
    Intent buy = clickAndGetStarted(activity, R.id.extraTemplate);
    assertEquals(ActMain.class.getName(), buy.getComponent().getClassName());
    assertEquals("direct_orderNewByGoodsNo(101234567)", buy.getStringExtra(AppConfig.getWebviewScriptKey()));
  }

  /** BuyBack and the cover open their pages on the main screen; history and back close the screen. */
  @Test
  public void buyBackProductPageHistoryAndBack() {
    ActSearchResult activity = open(ON_SALE);
    Intent buyBack = clickAndGetStarted(activity, R.id.detailLikeButton);
    assertEquals(AppConfig.getChoice3(), buyBack.getIntExtra(AppConfig.getCallTypeKey(), 0));
    assertEquals("https://m.bookshop.example/BuyBack/Search?searchWord=" + ON_SALE + "&SearchDomain=BOOK,FOREIGN",
        buyBack.getStringExtra(AppConfig.getWebviewUrlKey()));
    Intent page = clickAndGetStarted(activity, R.id.productDetailImage);
    assertEquals(AppConfig.getGoodsDetailUrl() + "101234567", page.getStringExtra(AppConfig.getWebviewUrlKey()));

    activity.findViewById(R.id.detailGalleryButton).performClick();
    assertTrue(activity.isFinishing());
    // detailGalleryButton finishes with result code 1, while backButton below finishes with
    // RESULT_CANCELED.
    assertEquals(1, shadowOf(activity).getResultCode());
    // A second screen, because the first one is already finishing.
    ActSearchResult other = open(ON_SALE);
    other.findViewById(R.id.backButton).performClick();
    assertTrue(other.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
  }

  /** Selling it as used opens the used-book screen for that goods number. */
  @Test
  public void sellUsedOpensTheUsedBookScreen() {
    ActSearchResult activity = open(ON_SALE);
    Intent used = clickAndGetStarted(activity, R.id.detailCartButton);
    assertEquals(Uri.parse("bookshop://used?goodsNo=101234567"), used.getData());
    assertEquals(ActUsed.class.getName(),
        activity.getPackageManager().resolveActivity(used, 0).activityInfo.name);
  }

  /** Scanning again starts ZXing's capture screen; the ISBN it returns is looked up on a new result screen. */
  @Test
  public void rescanLooksUpTheReturnedIsbn() {
    ActSearchResult activity = open(ON_SALE);
    activity.findViewById(R.id.scanButton).performClick();
    ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(CaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
    assertEquals(AppConfig.getRequestCodeA(), capture.requestCode);
    // a cancelled scan leaves the screen, and scanning works again after the one-second guard
    shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
    assertFalse(activity.isFinishing());
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    activity.findViewById(R.id.detailBuyButton).performClick();
    capture = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(CaptureActivity.class.getName(), capture.intent.getComponent().getClassName());

    shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK,
        new Intent().putExtra(Intents.Scan.RESULT, SOLD_OUT));
    // The OK result starts a new result screen with the scanned ISBN and finishes this one.
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(SOLD_OUT, next.getStringExtra(AppConfig.getKeywordKey()));
    assertTrue(activity.isFinishing());
    // Robolectric records a started intent without launching it, so the test builds that screen
    // itself.
    ActSearchResult rescanned = open(next);
    assertEquals("오래된 지도", text(rescanned, R.id.productDetailStock));
    assertTrue(server.requests.contains("api.shop.example/MobileAPI3/Product.svc/GetProductInfoByISBN?ISBN=" + SOLD_OUT));
  }

  /** A cover an underage user may not read stays replaced by the minor image once its load ends. */
  @Test
  public void restrictedCoverStaysHiddenFromAnUnderageUser() {
    ActSearchResult activity = open(ON_SALE);
    DataProductType.ProductInfo adult = new DataProductType.ProductInfo();
    adult.setProductImageLink(server.url("image.shop.example/goods/adult19/1396x1396.png"));
    adult.setLimitAgeYn(true);
    adult.setLimitAge(19);
    ProductImage image = activity.findViewById(R.id.productDetailImage);
    // Replaces the shown product directly with an age-limited one (limit 19).
    image.setProduct(adult);
    // the cleared load may never reach the server; without the clear it lands within this window
    runFrames(100, () -> server.requests.contains("image.shop.example/goods/adult19/1396x1396.png"));
    // Forty more frames (2 s) let a late load land before the cover is checked.
    runFrames(40, () -> false);
    ImageView cover = image.findViewById(R.id.ivProduct);
    // Passes only if the cover's drawable was created from minor_img_01.
    assertEquals(R.drawable.minor_img_01, shadowOf(cover.getDrawable()).getCreatedFromResId());
  }

  /** A product whose sort number is shorter than three characters is read whole, the fields after it too. */
  @Test
  public void shortSortNumberIsReadWhole() {
    HashMap<String, String> map = new HashMap<>();
    // Every numeric field gets "1", so each one parses.
    for (String key : new String[] {"contavgscore", "dicountrate", "pointrate", "productno", "producttype",
        "reviewcount", "saleprice", "sateavgscore", "shopprice", "yespoint", "applycouponprice"}) {
      map.put(key, "1");
    }
    // Two characters, shorter than three.
    map.put("goodssortno", "01");
    // Comes after the sort number, so reading it shows that parsing went on past the short field.
    map.put("isproductabout", "true");
    DataProductType.ProductInfo product = new DataProductType.ProductInfo();
    product.loadFromMap(map);
    assertEquals("01", product.getGoodsSortNo());
    assertTrue(product.isProductAbout());
  }
}
