package com.quavolio.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.VoiceGuideManager;
import app.voice.VoiceRecognizer;

import com.quavolio.commerce.cardView.VoiceRecognitionWidgetLayout;
import com.quavolio.commerce.control.CartAddEffectActivity;
import com.quavolio.commerce.data.DataVoiceRecogResult;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;
import standin.SpeechServer;
import standin.VoiceEndpoints;

@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {
  private ShopServer server;

  /** The microphone: a tone of loudSeconds, then silence, delivered as fast as a real one would. */
  private static final class Speaker implements ShadowAudioRecord.AudioRecordSource {
    /**
     * Samples are 16 kHz, 16-bit mono: 2 bytes each, so 32000 bytes are one second of sound.
     */
    private final long loudSamples;
    /**
     * Counts samples across reads, so one recording hears one continuous tone rather than a
     * restart on each read.
     */
    private long position;

    Speaker(double loudSeconds) {
      // For example 1.0 s gives 16000 loud samples; 0 gives silence from the first read.
      loudSamples = (long) (loudSeconds * 16000);
    }

    @Override
    public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
      for (int i = 0; i + 1 < size; i += 2, position++) {
        // A 440 Hz sine at 8000 of the 32767 peak, loud enough to count as speech; zero after
        // loudSamples.
        short v = position < loudSamples ? (short) (8000 * Math.sin(2 * Math.PI * 440 * position / 16000.0)) : 0;
        // Little-endian PCM: low byte first, then the high byte.
        data[offset + i] = (byte) v;
        data[offset + i + 1] = (byte) (v >> 8);
      }
      try {
        // Paces reads to real time: 3200 bytes take 100 ms, so time-based cut-offs see true
        // durations.
        Thread.sleep(size * 1000L / 32000);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      return size;
    }
  }

  @Before
  public void startServer() throws Exception {
    server = ShopServer.start();
    // Login state is static and outlives a test, so each test starts logged out.
    LoginManager.Companion.setLoginProperties(null);
    Application app = RuntimeEnvironment.getApplication();
    // Without the grant, recording cannot start and the recognition screen never reaches the
    // server.
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    // Default for every test: one second of tone, then silence. Tests that need other speech call
    // speak again.
    speak(1.0);
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Each recording hears its own speaker (the shadow asks for the source on every read). */
  private static void speak(double loudSeconds) {
    Map<AudioRecord, Speaker> speakers = new ConcurrentHashMap<>();
    // A fresh map drops speakers from earlier calls; computeIfAbsent keeps one speaker, and its
    // position, per AudioRecord.
    ShadowAudioRecord.setSourceProvider(record -> speakers.computeIfAbsent(record, r -> new Speaker(loudSeconds)));
  }

  /** Runs a recognition screen until it starts the next screen, and returns that intent. */
  private static Intent recognise(String spoken) {
    // Static and read by the speech server, so it has to be set before the screen starts
    // recording.
    SpeechServer.transcript = spoken;
    ActVoiceRecognition screen = Robolectric.buildActivity(ActVoiceRecognition.class).setup().get();
    // Peek waits without consuming; the get below removes the intent it returns.
    Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
    return shadowOf(screen).getNextStartedActivity();
  }

  /** Opens the result screen for a text and waits for its rows. */
  private static ActVoiceSearchResult results(String searchText) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActVoiceSearchResult.class)
        .putExtra("searchText", searchText).putExtra("link", "");
    ActVoiceSearchResult screen = Robolectric.buildActivity(ActVoiceSearchResult.class, intent).setup().get();
    RecyclerView list = screen.findViewById(R.id.rvSearchResult);
    Waits.until(() -> {
      // Advances the main looper's clock, so delayed posts on the result screen run.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      // Either rows or the empty view ends the wait, so a search with no results does not time
      // out.
      return list.getChildCount() > 0 || screen.findViewById(R.id.tvEmptyResult).getVisibility() == View.VISIBLE;
    });
    return screen;
  }

  private static View row(Activity screen, int position) {
    RecyclerView list = screen.findViewById(R.id.rvSearchResult);
    // Returns the laid-out child, or null while the list has no view at that position.
    return list.getChildAt(position);
  }

  private static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  /** The spoken product name is searched, and the result screen lists that product from the stand-in. */
  @Test
  public void spokenProductNameEndsInTheResultListOfThatProduct() {
    Intent next = recognise("어린왕자 찾아줘");
    assertEquals(ActVoiceSearchResult.class.getName(), next.getComponent().getClassName());
    assertEquals("어린왕자", next.getStringExtra("searchText"));

    ActVoiceSearchResult screen = Robolectric.buildActivity(ActVoiceSearchResult.class, next).setup().get();
    RecyclerView list = screen.findViewById(R.id.rvSearchResult);
    Waits.until(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      return list.getChildCount() > 0;
    });
    assertEquals(1, list.getAdapter().getItemCount());
    assertEquals("어린왕자", text(row(screen, 0), R.id.tv_name));
    // The price is shown with a grouping separator.
    assertEquals("7,200", text(row(screen, 0), R.id.tv_price));
    assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("webapi.bookshop.example/Voice/Search/List?query=")));
  }

  /** The cart button puts the product in the stand-in's cart and shows the effect, which closes after a second. */
  @Test
  public void addToCartPutsTheProductInTheCartAndShowsTheEffect() {
    ActVoiceSearchResult screen = results("어린왕자");
    row(screen, 0).findViewById(R.id.tv_cart).performClick();
    Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);

    Intent effect = shadowOf(screen).getNextStartedActivity();
    assertEquals(CartAddEffectActivity.class.getName(), effect.getComponent().getClassName());
    List<VoiceEndpoints.CartLine> cart = VoiceEndpoints.of(server).cart;
    assertEquals(1, cart.size());
    assertEquals("2001", cart.get(0).goodsNo);

    // Created only: Robolectric would play its fade-in to the end (3 s) on the way to visible.
    CartAddEffectActivity shown = Robolectric.buildActivity(CartAddEffectActivity.class, effect).create().get();
    assertFalse(shown.isFinishing());
    // One second of looper time is enough for the effect to close itself.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(shown.isFinishing());
  }

  /** A member's second voice add to cart goes into the cart that the first one made. */
  @Test
  public void twoAddsToCartByAMemberEndInOneCart() {
    Robolectric.buildActivity(ActMain.class).setup();
    Properties member = new Properties();
    member.setProperty("ServiceCookies", "member");
    LoginManager.Companion.setLoginProperties(member);
    ActVoiceSearchResult screen = results("해리포터");
    for (int i = 0; i < 2; i++) {
      // Clears the previous tap's intent, so the wait below sees only this tap's effect.
      shadowOf(screen).clearNextStartedActivities();
      // The second pass taps row 1, so this search has to list at least two products.
      row(screen, i).findViewById(R.id.tv_cart).performClick();
      Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
      // Runs what the effect start left posted before the next tap.
      shadowOf(Looper.getMainLooper()).idle();
    }
    List<VoiceEndpoints.CartLine> cart = VoiceEndpoints.of(server).cart;
    assertEquals(2, cart.size());
    assertEquals(cart.get(0).cartNo, cart.get(1).cartNo);
  }

  /** A member who must pass the adult check is sent to it, and it returns to the shop's goods page. */
  @Test
  public void adultCheckReturnsToTheShopsGoodsPage() throws Exception {
    Field instance = VoiceGuideManager.class.getDeclaredField("instance");
    instance.setAccessible(true);
    // Clears the singleton, so getInstance below binds to this test's activity, not one from an
    // earlier test.
    instance.set(null, null);
    LoginManager.Companion.setLoggedIn(true);
    LoginManager.Companion.setMemberNo("1234567");
    try {
      Activity from = Robolectric.buildActivity(Activity.class).setup().get();
      VoiceGuideManager.Companion.getInstance(from).handleVoiceError(-10, "9001", null, "", true);
      // Two seconds of looper time lets the delayed start of the adult check run.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
      assertEquals(AppConfig.getBaseUrl() + "MoMo/Member/Adult.aspx?ReturnURL=https://m.shop.example/Goods/Detail/9001",
          shadowOf(from).getNextStartedActivity().getStringExtra(AppConfig.getSearchLinkKey()));
    } finally {
      // @Before resets only the login properties, so these static flags are cleared here.
      LoginManager.Companion.setLoggedIn(false);
      LoginManager.Companion.setMemberNo(null);
    }
  }

  /** A cart request answered with an error status, or not at all, closes its dialog and lets the next tap through. */
  @Test
  public void aFailedAddToCartClosesItsDialogAndLetsTheNextTapThrough() {
    ActVoiceSearchResult screen = results("어린왕자");
    for (String host : new String[] {"m.bookshop.example", "mpf.bookshop.example"}) {
      // Both hosts fail, so the request fails whichever host it goes to.
      server.on(host, "/Order/AddListCart", r -> ShopServer.Response.notFound());
    }
    View cart = row(screen, 0).findViewById(R.id.tv_cart);
    for (int i = 1; i <= 2; i++) {
      cart.performClick();
      // Effectively final copy of i for the lambda: the count has to reach 1, then 2.
      long sent = i;
      // The second tap counts only if the first failure closed its dialog and released the button.
      Waits.until(() -> server.requests.stream().filter(r -> r.contains("/Order/AddListCart")).count() == sent
          && !ShadowDialog.getLatestDialog().isShowing());
    }

    // The stand-in can no longer be reached.
    System.setProperty(ShopServer.SETTING, "127.0.0.1:1");
    cart.performClick();
    // The dialog opens on the tap itself, before the request fails.
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    Waits.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    assertNull(shadowOf(screen).peekNextStartedActivity());
  }

  /** A row that showed a product without discount shows the discount of the product it shows next. */
  @Test
  public void aRowShowsTheDiscountOfItsNextProduct() {
    ActVoiceSearchResult screen = results("해리포터 비밀");
    assertEquals(View.GONE, row(screen, 0).findViewById(R.id.tv_discount).getVisibility());

    // The same row view is rebound with a new product, so discount visibility has to be set anew
    // for every product.
    screen.onNewIntent(new Intent(screen, ActVoiceSearchResult.class).putExtra("searchText", "어린왕자").putExtra("link", ""));
    Waits.until(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      return row(screen, 0) != null && text(row(screen, 0), R.id.tv_name).equals("어린왕자");
    });
    assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.tv_discount).getVisibility());
    // Built from the Discount value 10.
    assertEquals("(10% 할인)", text(row(screen, 0), R.id.tv_discount));
  }

  /** The buy button of a product listed without an order link orders nothing, and nothing fails. */
  @Test
  public void directOrderWithoutAnOrderLinkOrdersNothing() throws Exception {
    server.on("webapi.bookshop.example", "/Voice/Search/List", r -> ShopServer.Response.json(
        "[{\"Link\":\"https://m.bookshop.example/Product/Goods/2001\",\"Name\":\"어린왕자\",\"Price\":\"7200\",\"Discount\":10}]"));
    List<Throwable> failures = new CopyOnWriteArrayList<>();
    Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
    // Catches exceptions on background threads, which would not fail the test otherwise; restored
    // in finally.
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
    try {
      ActVoiceSearchResult screen = results("어린왕자");
      row(screen, 0).findViewById(R.id.tv_order).performClick();
      // Gives background work time to end, then the idle below runs what it posted back.
      Thread.sleep(500);
      shadowOf(Looper.getMainLooper()).idle();
    } finally {
      Thread.setDefaultUncaughtExceptionHandler(before);
    }
    assertEquals(Collections.emptyList(), failures);
    assertTrue(VoiceEndpoints.of(server).orders.isEmpty());
  }

  /** A refusal's message is shown as the server wrote it. */
  @Test
  public void aRefusalMessageIsShownAsWritten() {
    ActVoiceSearchResult screen = results("어린왕자");
    VoiceGuideManager.Companion.getInstance(screen).handleVoiceError(-1, "2001", null, "Sold out until June", true);
    TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast);
    assertEquals("Sold out until June", shown.getText().toString());
  }

  /** On a dense screen a middling voice level draws the centre bar at its size in dp, not in pixels. */
  @Test
  @Config(qualifiers = "xxhdpi")
  public void waveBarsKeepTheirSizeOnADenseScreen() throws Exception {
    ActVoiceSearchResult screen = results("어린왕자");
    VoiceRecognitionWidgetLayout widget = screen.findViewById(R.id.voiceRecognitionWidget);
    widget.showEqualizer();
    // 250 is half of the 500 full scale.
    widget.startWaveTimer(250f, 0);
    try {
      Thread.sleep(300);
      shadowOf(Looper.getMainLooper()).idle();
    } finally {
      // Stops the wave timer even if the wait is interrupted.
      widget.hideEqualizer();
    }
    // 250 of the 500 full scale is 33.75 dp, give or take 2.
    float density = screen.getResources().getDisplayMetrics().density;
    // xxhdpi gives density 3, so the bound below is 93 px; a height set in raw pixels would be
    // about 34 px and fail.
    assertEquals(3f, density, 0f);
    // Index 4 is the centre bar.
    assertTrue(widget.getArrayImage()[4].getLayoutParams().height >= 31 * density);
  }

  /** The buy button places the order with the stand-in and opens the main screen on the order page. */
  @Test
  public void directOrderOpensMainWithTheOrderPage() {
    ActVoiceSearchResult screen = results("어린왕자");
    row(screen, 0).findViewById(R.id.tv_order).performClick();
    Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);

    Intent main = shadowOf(screen).getNextStartedActivity();
    assertEquals(ActMain.class.getName(), main.getComponent().getClassName());
    assertEquals("javascript:location.href='https://m.bookshop.example/Order/OrderForm?goodsNo=2001'",
        main.getStringExtra(AppConfig.getWebviewUrlKey()));
    assertEquals(1, VoiceEndpoints.of(server).orders.size());
    assertEquals("2001", VoiceEndpoints.of(server).orders.get(0).goodsNo);
    // Not logged in: the main screen says so.
    assertEquals(VoiceNavigator.getTtsMessage("TTS_TEXT_LOGIN_NEED"), main.getStringExtra(AppConfig.getTtsKey()));
  }

  /** A spoken menu command opens the menu's link; a menu that needs a login opens the login page. */
  @Test
  public void spokenMenuCommandOpensItsLink() {
    Intent next = recognise("베스트셀러 보여줘");
    assertEquals(ActMain.class.getName(), next.getComponent().getClassName());
    assertEquals("https://m.shop.example/Best/BestSeller", next.getStringExtra(AppConfig.getSearchLinkKey()));

    next = recognise("마이페이지 열어줘");
    // The second command needs a login, and no one is logged in.
    assertEquals(AppConfig.getFtLoginUrl(), next.getStringExtra(AppConfig.getSearchLinkKey()));
  }

  /** Silence only: the socket closes with nothing recognised, and the screen asks to try again. */
  @Test
  public void silenceEndsInTheRetryMessage() {
    // speak(0): no loud samples, silence from the first read.
    speak(0);
    SpeechServer.transcript = "어린왕자";
    ActVoiceRecognition screen = Robolectric.buildActivity(ActVoiceRecognition.class).setup().get();
    TextView hint = screen.findViewById(R.id.tvRecogHint);
    Waits.until(() -> hint.getText().toString().equals(VoiceNavigator.getTtsMessage("TTS_VOICE_RECOG_FAIL")));
    assertNull(shadowOf(screen).peekNextStartedActivity());
  }

  /** Speech still going after fifteen seconds is ended there: the recording stops, and no error follows the end. */
  @Test
  public void speechLongerThanFifteenSecondsIsEndedThere() throws Exception {
    // Thirty seconds of tone, well past the fifteen-second cut-off.
    speak(30);
    SpeechServer.transcript = "어린왕자";
    ActVoiceSearchResult screen = results("어린왕자");
    List<Exception> errors = new CopyOnWriteArrayList<>();
    List<Integer> closes = new CopyOnWriteArrayList<>();
    VoiceRecognizer recognizer = new VoiceRecognizer(screen, screen.findViewById(R.id.voiceRecognitionWidget),
        new VoiceRecognizer.VoiceListener() {
          @Override public void onResult(String text, DataVoiceRecogResult result, boolean isFinal) { }
          @Override public void onError(Exception e, int code) { errors.add(e); }
          @Override public void onClose(int code, String reason, boolean remote) { closes.add(code); }
        });
    List<String> tokens = new CopyOnWriteArrayList<>();
    // Recognition starts only after the token callback has fired.
    recognizer.obtainToken((token, state, status, message) -> tokens.add(String.valueOf(token)));
    Waits.until(() -> !tokens.isEmpty());
    try {
      recognizer.startRecognition();
      Waits.until(() -> recognizer.getRecordThread() != null);
      // Bounded at 25 s, below the 30 s tone; after the tone the speaker keeps returning silence,
      // so the thread ends only when recording is stopped.
      recognizer.getRecordThread().join(25000);
      Waits.until(() -> !closes.isEmpty());
    } finally {
      // Released in finally, so a failed wait does not leave recording running into later tests.
      recognizer.release();
    }
    assertFalse(recognizer.isListening());
    assertEquals(Collections.emptyList(), errors);
  }

  /** intent://STT?elementID=x: the recognised text ends up in the page's element x. */
  @Test
  public void sttFillsThePageElementWithTheRecognisedText() {
    SpeechServer.transcript = "어린왕자";
    ActivityController<ActMain> controller = Robolectric.buildActivity(ActMain.class).setup();
    ActMain main = controller.get();
    WebView page = main.binding.webView;
    shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link("intent://STT?elementID=searchWord"));
    // Lets the delayed start of recognition run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    // The page answers the value read of the element (empty so far).
    Waits.until(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("getElementById('searchWord').value;"));
    // evaluateJavascript hands back a JSON value; "\"\"" is the JSON empty string.
    shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("\"\"");
    Waits.until(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("value = "));
    assertEquals("javascript:document.getElementById('searchWord').value = '어린왕자';",
        shadowOf(page).getLastEvaluatedJavascript());
  }

  /** A link the page follows. */
  private static WebResourceRequest link(String url) {
    return new WebResourceRequest() {
      @Override public Uri getUrl() { return Uri.parse(url); }
      @Override public boolean isForMainFrame() { return true; }
      @Override public boolean isRedirect() { return false; }
      // A user gesture on the main frame, as a tapped link would be.
      @Override public boolean hasGesture() { return true; }
      @Override public String getMethod() { return "GET"; }
      @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
    };
  }

  /** With the TTS switch off nothing is spoken; switched on, the result is. */
  @Test
  public void theResultIsSpokenOnlyWithTtsOn() {
    ActVoiceSearchResult screen = results("어린왕자");
    TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
    assertNotNull(tts);
    // The shadow does not call onInit itself, so the test reports a successful init.
    shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    // With TTS off, the first result is not spoken.
    assertNull(shadowOf(tts).getLastSpokenText());

    screen.findViewById(R.id.btnTTS).performClick();
    results("해리포터");
    assertEquals("해리포터, 검색 결과 2건입니다.", shadowOf(tts).getLastSpokenText());
  }
}
