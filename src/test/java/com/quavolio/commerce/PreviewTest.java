/*
 * Robolectric tests for ActPreview, the screen that pages through a goods item's preview images,
 * run against a ShopServer that is started before each test and stopped after it. Each test opens
 * the screen with a goods number through open, then waits for pages to load by comparing the first
 * pixel of each shown bitmap with that of the same image fetched straight from the server. Then it
 * taps controls or sends a synthetic pinch and checks the flipper position, the caption, the
 * intents started and the image matrix.
 */
package com.quavolio.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.ui.ZoomImageView;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

/**
 * NATIVE graphics mode gives decoded bitmaps real pixel data, which servedColour and shows need
 * for their getPixel comparisons to mean anything.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {
  /**
   * The tests expect this goods number to yield three pages, with cover.png and page-1.png under
   * its preview path.
   */
  private static final String GOODS = "12194431";
  private ShopServer server;

  @Before
  public void startServer() throws Exception {
    server = ShopServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /**
   * setup() drives the activity through create, start and resume, but the page images load
   * asynchronously after it returns, so callers wait before checking pixels.
   */
  private ActPreview open(String goodsNo) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPreview.class)
        .putExtra(AppConfig.getGoodsNoKey(), goodsNo);
    return Robolectric.buildActivity(ActPreview.class, intent).setup().get();
  }

  /**
   * getChildAt returns null for an index the flipper does not have yet, which is why the waits
   * check for null before calling shows.
   */
  private static ZoomImageView page(ActPreview activity, int index) {
    return (ZoomImageView) ((ViewFlipper) activity.findViewById(R.id.bannerCarouselView))
        .getChildAt(index);
  }

  /** The colour of an image as the stand-in serves it. */
  private int servedColour(String hostAndPath) throws Exception {
    // Reading the colour straight from the server gives the expected value without going through
    // the app's own loading path.
    try (InputStream in = new URL(server.url(hostAndPath)).openStream()) {
      return BitmapFactory.decodeStream(in).getPixel(0, 0);
    }
  }

  private static boolean shows(ImageView view, int colour) {
    // Until a BitmapDrawable is set (for example while nothing has loaded), no colour matches.
    if (!(view.getDrawable() instanceof BitmapDrawable)) {
      return false;
    }
    Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
    // Only a bitmap exactly 16 pixels wide counts, so a bitmap of another size with the same
    // corner colour is not taken for the served page.
    return bitmap.getWidth() == 16 && bitmap.getPixel(0, 0) == colour;
  }

  /** The pages of the goods number come from the stand-in; next shows the second, previous the first. */
  @Test
  public void pagesComeFromTheServerAndFlipWithNextAndPrevious() throws Exception {
    int cover = servedColour("image.shop.example/preview/" + GOODS + "/cover.png");
    int second = servedColour("image.shop.example/preview/" + GOODS + "/page-1.png");
    ActPreview activity = open(GOODS);
    Waits.until(() -> page(activity, 0) != null && shows(page(activity, 0), cover));
    ViewFlipper flipper = activity.findViewById(R.id.bannerCarouselView);
    TextView caption = activity.findViewById(R.id.bannerCaption);
    assertEquals(3, flipper.getChildCount());
    assertEquals(0, flipper.getDisplayedChild());
    assertEquals("1 / 3", caption.getText().toString());
    // The list request is expected with width and height both 0.
    assertTrue(server.requests.contains(
        "webapi.shop.example/preview/Preview/GetPreviewImageResizeList?goodsNo=" + GOODS + "&width=0&height=0"));

    // The second page may still be loading after the flip, so the test waits for its pixels
    // instead of asserting straight away.
    activity.findViewById(R.id.bannerRightImage).performClick();
    Waits.until(() -> shows(page(activity, 1), second));
    assertEquals(1, flipper.getDisplayedChild());
    assertEquals("2 / 3", caption.getText().toString());

    activity.findViewById(R.id.bannerLeftImage).performClick();
    // Running the posted main-looper work lets the flip back and the caption update finish; page 0
    // must still show the cover without a new wait.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, flipper.getDisplayedChild());
    assertEquals("1 / 3", caption.getText().toString());
    assertTrue(shows(page(activity, 0), cover));
  }

  /** Cart (the title bar's menu button) and "buy now" hand the goods number back to ActMain as a script. */
  @Test
  public void cartAndBuyNowStartTheMainScreenWithTheScriptForTheGoods() {
    ActPreview activity = open(GOODS);
    activity.findViewById(R.id.btnMenu).performClick();
    // getNextStartedActivity removes the intent it returns, so the later call at 497 sees only the
    // buy-now intent.
    Intent cart = shadowOf(activity).getNextStartedActivity();
    assertEquals(ActMain.class.getName(), cart.getComponent().getClassName());
    assertEquals("goodsPutCartByGoodsNo(" + GOODS + ")", cart.getStringExtra(AppConfig.getWebviewScriptKey()));
    assertEquals(AppConfig.getChoice2(), cart.getIntExtra(AppConfig.getCallTypeKey(), -1));

    activity.findViewById(R.id.extraTemplate).performClick();
    Intent buy = shadowOf(activity).getNextStartedActivity();
    assertEquals(ActMain.class.getName(), buy.getComponent().getClassName());
    assertEquals("direct_orderNewByGoodsNo(" + GOODS + ")", buy.getStringExtra(AppConfig.getWebviewScriptKey()));
  }

  /**
   * A goods number the preview server has no pages for shows the code's error message and no page;
   * the first-page and last-page buttons then do nothing.
   */
  @Test
  public void goodsWithoutPreviewShowsTheErrorMessage() {
    ActPreview activity = open("99999999");
    // The error arrives only after the failed request, so the test waits for any toast before
    // checking its text.
    Waits.until(() -> ShadowToast.getLatestToast() != null);
    assertEquals(activity.getString(R.string.error_cannot_get_preview), ShadowToast.getTextOfLatestToast());
    assertEquals(0, ((ViewGroup) activity.findViewById(R.id.bannerCarouselView)).getChildCount());
    // With no pages in the flipper, these taps must neither throw nor set the caption, which stays
    // empty.
    activity.findViewById(R.id.bannerFlipButton).performClick();
    activity.findViewById(R.id.bannerSlideToggle).performClick();
    assertEquals("", ((TextView) activity.findViewById(R.id.bannerCaption)).getText().toString());
  }

  /** The centre toggles the top and middle controls; they also hide once, a second after opening. */
  @Test
  public void centreTouchHidesAndShowsTheControls() {
    ActPreview activity = open(GOODS);
    View top = activity.findViewById(R.id.bannerTopTemplate);
    View middle = activity.findViewById(R.id.bannerMiddleTemplate);
    activity.findViewById(R.id.bottomTemplate).performClick();
    assertEquals(View.INVISIBLE, top.getVisibility());
    assertEquals(View.INVISIBLE, middle.getVisibility());
    activity.findViewById(R.id.bottomTemplate).performClick();
    assertEquals(View.VISIBLE, top.getVisibility());
    assertEquals(View.VISIBLE, middle.getVisibility());
    // After the second tap shows the controls again, the delayed hide posted at opening still runs
    // when the clock moves on by a second.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(View.INVISIBLE, top.getVisibility());
  }

  /** A page zoomed by a pinch is back at its fitted size once the reader has turned away from it. */
  @Test
  public void zoomIsUndoneWhenThePageIsLeft() throws Exception {
    int cover = servedColour("image.shop.example/preview/" + GOODS + "/cover.png");
    ActPreview activity = open(GOODS);
    Waits.until(() -> page(activity, 0) != null && shows(page(activity, 0), cover));
    ZoomImageView first = page(activity, 0);
    // The scale after loading is the fitted size that the pinch is measured against and that must
    // come back afterwards.
    float fitted = scale(first);

    // The fingers end twice as far apart as they started (200 / 100 = 2), so the scale is expected
    // to double within 0.01.
    pinch(first, 100f, 200f);
    assertEquals(2 * fitted, scale(first), 0.01f);

    activity.findViewById(R.id.bannerRightImage).performClick();
    assertEquals(fitted, scale(first), 0.01f);
  }

  /**
   * MSCALE_X is the horizontal scale entry in the nine values of the 3x3 matrix.
   */
  private static float scale(ImageView view) {
    float[] m = new float[9];
    view.getImageMatrix().getValues(m);
    return m[Matrix.MSCALE_X];
  }

  /** Two fingers, from `from` apart to `to` apart, around the view's centre. */
  private static void pinch(View view, float from, float to) {
    // The fingers sit level with the centre, one either side of it: with from = 100 they start at
    // cx - 50 and cx + 50.
    float cx = view.getWidth() / 2f;
    float cy = view.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, cx - from / 2, cy));
    // The pointer index 1, shifted into the action, marks the second finger as the one going down;
    // the same applies to the pointer-up event below.
    view.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
        cx - from / 2, cy, cx + from / 2, cy));
    // A single move spreads both fingers to the final distance in one step.
    view.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, cx - to / 2, cy, cx + to / 2, cy));
    view.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
        cx - to / 2, cy, cx + to / 2, cy));
    // Only the first finger remains for the final up event, so it carries one pointer.
    view.dispatchTouchEvent(event(t, MotionEvent.ACTION_UP, cx - to / 2, cy));
  }

  /**
   * xy holds an x,y pair for each pointer, so count is half its length and pointer ids equal their
   * index.
   */
  private static MotionEvent event(long time, int action, float... xy) {
    int count = xy.length / 2;
    MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
    for (int i = 0; i < count; i++) {
      props[i] = new MotionEvent.PointerProperties();
      props[i].id = i;
      props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
    }
    // The same time serves as both down time and event time; meta state, buttons, device, edge
    // flags, source and flags are all 0, with precision 1.
    return MotionEvent.obtain(time, time, action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
  }
}
