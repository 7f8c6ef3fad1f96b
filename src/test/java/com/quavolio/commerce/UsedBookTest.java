/*
 * Runs the used-book listing flow of ActUsed under Robolectric against a ShopServer, with
 * UsedBookEndpoints recording inserted listings and uploaded files. A media provider registered
 * under MediaStore.AUTHORITY answers gallery picks with a file path. The helpers drive ActStatus
 * for the grade and the gallery picker for photos, handing each result back with receiveResult.
 * Loading the book, uploading and registering finish asynchronously, so most checks first wait
 * with Waits.until, then compare toasts, views and what the server recorded. Native graphics mode
 * lets the cover bitmap's pixel be compared with the served image.
 */
package com.quavolio.commerce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.webkit.CookieManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;
import standin.UsedBookEndpoints;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UsedBookTest {
  /**
   * A goods number the server answers with a book; an unknown number such as 11111111 takes the
   * no-product path.
   */
  private static final String GOODS = "101234567";
  /**
   * Set as two cookies, one at a time; the listing must reach the server with both, joined by "; "
   * exactly as written here.
   */
  private static final String COOKIE = "memNo=1001; session=abc";
  private ShopServer server;
  private UsedBookEndpoints used;

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The gallery's media provider: each picked image's row holds its file path under "_data". */
  public static class Gallery extends ContentProvider {
    /**
     * Static so the provider instance Robolectric creates and the test share one map. It is keyed
     * by the content uri's last path segment and cleared before each test.
     */
    static final Map<String, String> paths = new HashMap<>();

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // Returns one row with _id and _data whatever projection or selection is asked; an id not in
      // the map gives a null path.
      MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data"});
      cursor.addRow(new Object[] {uri.getLastPathSegment(), paths.get(uri.getLastPathSegment())});
      return cursor;
    }

    @Override
    public String getType(Uri uri) {
      return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      // insert, delete and update change nothing and report nothing changed.
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  @Before
  public void startServer() throws Exception {
    server = ShopServer.start();
    used = UsedBookEndpoints.of(server);
    // Clearing the map restarts pickPhoto's ids at 1 in every test.
    Gallery.paths.clear();
    // Registering under MediaStore.AUTHORITY makes queries on picked image uris reach Gallery.
    Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Opens the used-book screen through the used-book link, as ActSearchResult does, with the member's shop cookies. */
  private ActUsed open(String goodsNo) {
    // Each name=value pair is set separately on the base url, one cookie per setCookie call.
    CookieManager cookies = CookieManager.getInstance();
    for (String cookie : COOKIE.split("; ")) {
      cookies.setCookie(AppConfig.getBaseUrl(), cookie);
    }
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bookshop://used?goodsNo=" + goodsNo))
        .setClass(RuntimeEnvironment.getApplication(), ActUsed.class);
    return Robolectric.buildActivity(ActUsed.class, intent).setup().get();
  }

  private ActUsed openLoaded() {
    ActUsed activity = open(GOODS);
    // Non-empty title text means the book's details have arrived from the server.
    Waits.until(() -> text(activity, R.id.detailFifthText).length() > 0);
    return activity;
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** Picks a grade in the condition screen that ActUsed starts and hands its result back. */
  private void pickGrade(ActUsed activity, int radioId) {
    // thirdButton starts ActStatus. Its intent builds a real ActStatus, a radio is checked and
    // secondButton confirms, then the result goes back to ActUsed.
    activity.findViewById(R.id.thirdButton).performClick();
    Intent toStatus = shadowOf(activity).getNextStartedActivity();
    ActStatus status = Robolectric.buildActivity(ActStatus.class, toStatus).setup().get();
    ((RadioGroup) status.findViewById(R.id.radioGroup)).check(radioId);
    status.findViewById(R.id.secondButton).performClick();
    shadowOf(activity).receiveResult(toStatus, shadowOf(status).getResultCode(),
        shadowOf(status).getResultIntent());
  }

  /** Picks a file from the gallery, as the picker's result names it. */
  private void pickPhoto(ActUsed activity, File file) {
    activity.findViewById(R.id.firstButton).performClick();
    Intent toGallery = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_PICK, toGallery.getAction());
    // Ids follow the map size, so the nth photo of a test gets id n and its own uri.
    String id = String.valueOf(Gallery.paths.size() + 1);
    Gallery.paths.put(id, file.getAbsolutePath());
    // EXTERNAL_CONTENT_URI plus the id falls under MediaStore.AUTHORITY, so the query lands in
    // Gallery.
    Uri picked = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(id).build();
    shadowOf(activity).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(picked));
  }

  private File photo(String name, int size) throws Exception {
    File file = folder.newFile(name);
    byte[] bytes = new byte[size];
    for (int i = 0; i < size; i++) {
      // Bytes depend on i so uploads can be compared byte for byte; i * 31 wraps when cast to
      // byte.
      bytes[i] = (byte) (i * 31);
    }
    Files.write(file.toPath(), bytes);
    return file;
  }

  private static boolean shows(ImageView view, int colour) {
    // Compares only the top-left pixel, and is false while the view holds no BitmapDrawable.
    return view.getDrawable() instanceof BitmapDrawable
        && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) == colour;
  }

  private String latestToast() {
    // Idling first lets a toast posted to the main looper show before its text is read.
    shadowOf(Looper.getMainLooper()).idle();
    return ShadowToast.getTextOfLatestToast();
  }

  private boolean sent(String path) {
    // The list is locked while streamed, since the server can add requests from its own thread.
    synchronized (server.requests) {
      // Matches any request whose path begins with the given endpoint under the Mobile path of the
      // uscm host.
      return server.requests.stream().anyMatch(r -> r.startsWith("uscm.shop.example/Mobile/" + path));
    }
  }

  /**
   * The whole listing: the book and its cover from the stand-in, a grade through ActStatus, a price
   * and one gallery photo end in ActInsert, and the stand-in holds the listing with all of them.
   */
  @Test
  public void fullListingEndsInActInsertAndTheServerHoldsIt() throws Exception {
    ActUsed activity = openLoaded();
    assertEquals("바다를 건너는 법", text(activity, R.id.detailFifthText));
    assertEquals("15,000원", text(activity, R.id.detailThirdText));
    ImageView cover = activity.findViewById(R.id.ivProduct);
    int served;
    // The cover is fetched directly from the same server path so its top-left pixel is known.
    try (InputStream in = new URL(server.url("image.shop.example/goods/" + GOODS + "/184x0")).openStream()) {
      served = BitmapFactory.decodeStream(in).getPixel(0, 0);
    }
    // Glide waits for the view's size, which a frame (the looper's clock moving on) gives.
    for (int i = 0; i < 300 && !shows(cover, served); i++) {
      // Up to 300 rounds of 20 ms on both the looper clock and wall time, about six seconds in
      // all.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(20);
    }
    assertTrue(shows(cover, served));

    pickGrade(activity, R.id.secondRadio);
    Waits.until(() -> text(activity, R.id.thirdEdit).length() > 0);
    assertEquals(activity.getString(R.string.status_radio_level_2), text(activity, R.id.thirdEdit));
    ((EditText) activity.findViewById(R.id.secondEdit)).setText("12345");
    File file = photo("cover.jpg", 2048);
    pickPhoto(activity, file);
    LinearLayout rows = activity.findViewById(R.id.layout);
    // One row in the layout means the picked photo has been added.
    Waits.until(() -> rows.getChildCount() == 1);

    // fourthButton registers the listing; the next started activity shows up only after the server
    // answers.
    activity.findViewById(R.id.fourthButton).performClick();
    Intent[] started = new Intent[1];
    Waits.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);

    assertEquals(ActInsert.class.getName(), started[0].getComponent().getClassName());
    assertEquals(1, used.inserted.size());
    UsedBookEndpoints.Listing listing = used.inserted.get(0);
    assertEquals(listing.listingNo, started[0].getStringExtra(AppConfig.getGoodsNoKey()));
    assertEquals(GOODS, listing.goodsId);
    assertEquals(activity.getString(R.string.status_radio_level_2), listing.grade);
    // The typed 12345 is stored as 12340, so the price goes in rounded down to tens.
    assertEquals(12340, listing.price);
    assertEquals(COOKIE, listing.cookie);
    assertEquals(1, listing.photos.size());
    // The stored upload is looked up by the photo id the listing holds and must equal the file's
    // bytes.
    assertArrayEquals(Files.readAllBytes(file.toPath()), used.uploads.get(listing.photos.get(0)));
  }

  /** Registering with no grade picked shows its message and sends nothing. */
  @Test
  public void noGradeShowsItsMessageAndSendsNothing() {
    ActUsed activity = openLoaded();
    ((EditText) activity.findViewById(R.id.secondEdit)).setText("5000");
    activity.findViewById(R.id.fourthButton).performClick();
    // The grade check comes before anything is sent: no InsertProduct request and no listing.
    assertEquals(activity.getString(R.string.error_valid_qstatus), latestToast());
    assertFalse(sent("InsertProduct"));
    assertTrue(used.inserted.isEmpty());
  }

  /** A price under 100 won shows its message and sends nothing. */
  @Test
  public void priceUnderTheMinimumShowsItsMessageAndSendsNothing() {
    ActUsed activity = openLoaded();
    pickGrade(activity, R.id.firstRadio);
    Waits.until(() -> text(activity, R.id.thirdEdit).length() > 0);
    ((EditText) activity.findViewById(R.id.secondEdit)).setText("90");
    activity.findViewById(R.id.fourthButton).performClick();
    assertEquals(activity.getString(R.string.error_valid_salesPrice_min100), latestToast());
    assertFalse(sent("InsertProduct"));
    assertTrue(used.inserted.isEmpty());
  }

  /** ActStatus preselects the grade it was given and returns the grade picked. */
  @Test
  public void actStatusReturnsTheGradePicked() {
    // ActStatus is given the level-3 label text, not a code, and still preselects thirdRadio.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActStatus.class)
        .putExtra(AppConfig.getProductLevelKey(),
            RuntimeEnvironment.getApplication().getString(R.string.status_radio_level_3));
    ActStatus status = Robolectric.buildActivity(ActStatus.class, intent).setup().get();
    RadioGroup radios = status.findViewById(R.id.radioGroup);
    assertEquals(R.id.thirdRadio, radios.getCheckedRadioButtonId());

    radios.check(R.id.fourthRadio);
    status.findViewById(R.id.secondButton).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(status).getResultCode());
    @SuppressWarnings("unchecked")
    HashMap<String, String> grade = (HashMap<String, String>)
        shadowOf(status).getResultIntent().getSerializableExtra(AppConfig.getStatusKey());
    // Picking fourthRadio yields status level code 03 and scratch code 01 in the returned map.
    assertEquals("03", grade.get(AppConfig.getStatusLevelKey()));
    assertEquals("01", grade.get(AppConfig.getScratchKey()));
    assertTrue(status.isFinishing());
  }

  /** ActInsert's buttons open the product page, home and the used-book section. */
  @Test
  public void actInsertButtonsStartWhatTheyName() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActInsert.class)
        .putExtra(AppConfig.getGoodsNoKey(), "70000001");
    ActInsert insert = Robolectric.buildActivity(ActInsert.class, intent).setup().get();
    assertEquals(insert.getString(R.string.insert_title), text(insert, R.id.titleText));

    insert.findViewById(R.id.insertDetailButton).performClick();
    Intent detail = shadowOf(insert).getNextStartedActivity();
    assertEquals(ActMain.class.getName(), detail.getComponent().getClassName());
    // Call type choice3 with the goods detail url plus the number leads ActMain to the product
    // page.
    assertEquals(AppConfig.getChoice3(), detail.getIntExtra(AppConfig.getCallTypeKey(), 0));
    assertEquals(AppConfig.getGoodsDetailUrl() + "70000001", detail.getStringExtra(AppConfig.getWebviewUrlKey()));

    insert.findViewById(R.id.insertHomeButton).performClick();
    Intent home = shadowOf(insert).getNextStartedActivity();
    assertEquals(ActMain.class.getName(), home.getComponent().getClassName());
    // Call type choice4 with no url leads ActMain home.
    assertEquals(AppConfig.getChoice4(), home.getIntExtra(AppConfig.getCallTypeKey(), 0));

    insert.findViewById(R.id.insertUsedButton).performClick();
    Intent usedSection = shadowOf(insert).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, usedSection.getAction());
    assertEquals(Uri.parse("shopapp://used"), usedSection.getData());
  }

  /** An unknown goods number shows the no-product message and closes the screen. */
  @Test
  public void unknownGoodsShowsNoProductAndCloses() {
    ActUsed activity = open("11111111");
    // The screen finishes itself once the server reports no such product.
    Waits.until(activity::isFinishing);
    assertEquals(activity.getString(R.string.error_no_product), latestToast());
  }

  /** A photo over the size limit is refused before upload; a file the server refuses shows the upload failure. */
  @Test
  public void tooLargeOrRefusedPhotosShowTheirMessages() throws Exception {
    ActUsed activity = openLoaded();
    // One byte over the limit is refused locally, so no SaveUploadFile request goes out.
    pickPhoto(activity, photo("big.jpg", AppConfig.getMaxFileSizeBytes() + 1));
    assertEquals(activity.getString(R.string.error_valid_upload_controlsize), latestToast());
    assertFalse(sent("SaveUploadFile"));

    // A zero-byte file passes the local size check and is sent, but the server refuses it; no row
    // is added and nothing is stored.
    pickPhoto(activity, photo("empty.jpg", 0));
    Waits.until(() -> sent("SaveUploadFile"));
    Waits.until(() -> activity.getString(R.string.error_valid_image_fail).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(0, ((LinearLayout) activity.findViewById(R.id.layout)).getChildCount());
    assertTrue(used.uploads.isEmpty());
  }

  /** A sixth photo is refused without opening the gallery. */
  @Test
  public void atMostFivePhotos() throws Exception {
    ActUsed activity = openLoaded();
    LinearLayout rows = activity.findViewById(R.id.layout);
    // Five photos of different sizes, waiting for each row so one pick finishes before the next
    // starts.
    for (int i = 1; i <= 5; i++) {
      pickPhoto(activity, photo("p" + i + ".jpg", 100 * i));
      int count = i;
      Waits.until(() -> rows.getChildCount() == count);
    }
    // A sixth press of firstButton shows the lock-count toast, and no gallery intent is started.
    activity.findViewById(R.id.firstButton).performClick();
    assertEquals(activity.getString(R.string.error_valid_upload_lockcount), latestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
}
