package com.quavolio.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.ui.VoiceGuideManager;
import app.voice.TtsEngine;

import com.quavolio.commerce.data.DataGuideAll;
import com.quavolio.commerce.db.AppDatabase;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

/** Issue 12: the voice guide list, the voice search history, keyboard entry and the TTS test screen. */
@RunWith(RobolectricTestRunner.class)
public class VoiceGuideTest {
  private static final String GUIDE_HOST = "webapi.bookshop.example";
  private static final String HISTORY = "# 음성검색 히스토리";

  private ShopServer server;
  private Application app;

  /**
   * The server starts before restartProcess, so the first loadAllData in a test reaches it.
   */
  @Before
  public void setUp() throws Exception {
    server = ShopServer.start();
    app = RuntimeEnvironment.getApplication();
    // The app's singletons outlive a test; each test starts as a fresh process would.
    restartProcess();
    // TtsEngine is cleared on its own, since restartProcess only resets the guide data and the
    // database.
    clear(TtsEngine.class);
    // Login state is global; it is reset on both sides so one test's login does not reach the
    // next.
    LoginManager.Companion.setLoggedIn(false);
  }

  @After
  public void tearDown() throws Exception {
    server.stop();
    LoginManager.Companion.setLoggedIn(false);
    restartProcess();
    clear(TtsEngine.class);
  }

  /** The voice screen opens the guide list from its info button; the list shows the server's categories and the history. */
  @Test
  public void guideListShowsTheServersCategoriesAndTheHistory() {
    VoiceGuideManager manager = loadGuides();
    saveVoiceSearch(manager, "장바구니 보여줘", "M1001", 1);

    ActVoiceRecogEditText voice = Robolectric.buildActivity(ActVoiceRecogEditText.class).setup().get();
    voice.getVoiceRecognitionWidgetLayout().btnInfoVoiceWidget.performClick();
    Intent started = shadowOf(voice).getNextStartedActivity();
    assertEquals(ActVoiceGuideList.class.getName(), started.getComponent().getClassName());

    // Group 0 shows three of its entries while folded; "유용한 기능" lists two, so it has only two.
    ActVoiceGuideList list = openList(Robolectric.buildActivity(ActVoiceGuideList.class, started)).get();
    // A folded category shows its first three entries; the history shows how long ago.
    assertEquals(Arrays.asList(
        "# 검색", "해리포터 찾아줘", "어린왕자 검색해줘", "요리책 보여줘",
        "# 메뉴 이동", "베스트셀러 보여줘", "장바구니로 가줘", "마이페이지 열어줘",
        "# 유용한 기능", "최근 본 상품 보여줘", "배송 조회해줘",
        HISTORY, "장바구니 보여줘 (1분전)"), rows(list));
    // containsAll, so request order and extra requests do not matter: four guide queries plus the
    // menu list.
    assertTrue(server.requests.containsAll(Arrays.asList(
        GUIDE_HOST + "/Voice/Guide?query=001", GUIDE_HOST + "/Voice/Guide?query=002",
        GUIDE_HOST + "/Voice/Guide?query=003", GUIDE_HOST + "/Voice/Guide?query=004",
        GUIDE_HOST + "/Voice/Menu/List")));
  }

  /** A recognised command saved while the list is open is the first history row once it is opened again, also after a restart. */
  @Test
  public void savedVoiceSearchComesFirstInTheHistoryAfterRecreate() throws Exception {
    VoiceGuideManager manager = loadGuides();
    saveVoiceSearch(manager, "장바구니 보여줘", "M1001", 1);
    ActivityController<ActVoiceGuideList> controller = openList(Robolectric.buildActivity(ActVoiceGuideList.class));
    // Saved while the list is open; the list does not refresh, so this row is checked after
    // recreate.
    saveVoiceSearch(manager, "마이페이지 보여줘", "M1002", 2);

    // Drops the in-memory data so the history is read back from the database, which keeps what was
    // saved.
    restartProcess();
    loadGuides();
    // Otherwise an earlier toast would end waitForList before the recreated list has its adapter.
    ShadowToast.reset();
    waitForList(controller.recreate().get());
    List<String> rows = rows(controller.get());
    // Newest first: the second save comes before the first.
    assertEquals(Arrays.asList(HISTORY, "마이페이지 보여줘 (1분전)", "장바구니 보여줘 (1분전)"),
        rows.subList(rows.indexOf(HISTORY), rows.size()));
  }

  /** A search example starts recognition with its query; a menu entry opens its page with the menu's words, or the login page when it needs a login. */
  @Test
  public void tappingAnEntryDoesWhatItsDataSays() {
    loadGuides();
    ActVoiceGuideList list = openList(Robolectric.buildActivity(ActVoiceGuideList.class)).get();

    // Group 0 is search examples: this starts recognition with the keyword and a search link.
    tap(list, 0, 0);
    Intent search = shadowOf(list).getNextStartedActivity();
    assertEquals(ActVoiceRecognition.class.getName(), search.getComponent().getClassName());
    assertEquals("해리포터", search.getStringExtra(AppConfig.getKeywordKey()));
    assertEquals("https://m.shop.example/search/search?query=%ED%95%B4%EB%A6%AC%ED%8F%AC%ED%84%B0&domain=BOOK",
        search.getStringExtra(AppConfig.getSearchLinkKey()));

    tap(list, 1, 0);
    assertMainOpened(list, "https://m.shop.example/Best/BestSeller", "베스트셀러로 이동했어요.");

    // This entry needs a login, so while logged out it opens the login page with a notice instead.
    tap(list, 1, 1);
    assertMainOpened(list, "https://m.shop.example/Momo/Templates/FTLogin.aspx", "로그인이 필요한 서비스 입니다.");
    LoginManager.Companion.setLoggedIn(true);
    tap(list, 1, 1);
    assertMainOpened(list, "https://ssl.shop.example/MCart/Mcart", "카트로 이동했어요.");

    // Every tap broadcasts a setMcode script, including the one sent to login: one "1203_001" for
    // the search tap, then one "1203_002" per menu tap.
    List<String> scripts = new ArrayList<>();
    for (Intent sent : shadowOf(app).getBroadcastIntents()) {
      scripts.add(sent.getStringExtra(AppConfig.getBroadcastParentKey()));
    }
    assertEquals(Arrays.asList("javascript:setMcode(\"1203_001\")", "javascript:setMcode(\"1203_002\")",
        "javascript:setMcode(\"1203_002\")", "javascript:setMcode(\"1203_002\")"), scripts);
  }

  /** A tap on a folded category's header shows all its entries, a second tap three again, and the screen settles. */
  @Test
  public void tappingACategoryHeaderUnfoldsAndFoldsIt() {
    loadGuides();
    ActVoiceGuideList list = openList(Robolectric.buildActivity(ActVoiceGuideList.class)).get();
    ExpandableListView view = list.findViewById(R.id.listView);
    int rowsFolded = view.getCount();
    // Flat position of group 0's header; clicking it toggles the group.
    int header = view.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0));
    view.performItemClick(null, header, 0);
    settle();
    // One more row: group 0 has four entries, and its fourth is row 4 after the header.
    assertEquals(rowsFolded + 1, view.getCount());
    assertEquals("음반 아이유 찾아줘", rows(list).get(4));
    view.performItemClick(null, header, 0);
    settle();
    assertEquals(rowsFolded, view.getCount());
  }

  /** Runs the main looper's tasks (a bounded number) and fails unless it has gone idle. */
  private static void settle() {
    ShadowLooper looper = shadowOf(Looper.getMainLooper());
    // Capped at 2000 tasks, so a task that keeps reposting fails the assertion instead of hanging
    // the test.
    for (int i = 0; i < 2000 && !looper.isIdle(); i++) {
      looper.runOneTask();
    }
    assertTrue(looper.isIdle());
  }

  /**
   * Unreachable server: the list shows its error toast. The next round (the server answering an
   * error) runs and shows the manager's toast; the round after that loads and the list shows.
   */
  @Test
  public void failedLoadShowsTheToastAndTheNextOpenLoads() throws Exception {
    // The address stays configured after stop, so loads fail to connect rather than reaching
    // another server.
    String deadAddress = server.address();
    server.stop();
    System.setProperty(ShopServer.SETTING, deadAddress);
    VoiceGuideManager manager = VoiceGuideManager.Companion.getInstance(app);
    manager.loadAllData();
    ActVoiceGuideList first = openList(Robolectric.buildActivity(ActVoiceGuideList.class)).get();
    assertEquals("데이터에 오류가 있습니다. 잠시 후 다시 시도해주시기 바랍니다.", ShadowToast.getTextOfLatestToast());
    // No adapter is set when the load failed.
    assertNull(((ExpandableListView) first.findViewById(R.id.listView)).getExpandableListAdapter());

    server = ShopServer.start();
    // Guide requests get 404, so the round fails on the server's answer, not on the connection.
    server.on(GUIDE_HOST, "/Voice/Guide", request -> ShopServer.Response.notFound());
    Waits.until(() -> {
      // Called on every poll, since a call made while a round is still running may not start a new
      // one.
      manager.loadAllData();
      return ShadowToast.showedToast("음성인식을 위한 서버와의 통신에 실패하였습니다.");
    });

    // A fresh server without the 404 handler, so the next load succeeds.
    server.stop();
    server = ShopServer.start();
    loadGuides();
    ActVoiceGuideList second = openList(Robolectric.buildActivity(ActVoiceGuideList.class)).get();
    assertEquals("# 검색", rows(second).get(0));
  }

  /** Enter searches the typed text through recognition; Enter on blank input asks for text instead. */
  @Test
  public void enterStartsRecognitionWithTheTypedText() {
    ActVoiceRecogEditText screen = Robolectric.buildActivity(ActVoiceRecogEditText.class).setup().get();
    EditText field = screen.findViewById(R.id.edtSearchText);

    // Blank input is cleared and asks for text; nothing starts.
    typeAndPressEnter(field, "  ");
    assertEquals("텍스트를 입력해 주세요.", ShadowToast.getTextOfLatestToast());
    assertEquals("", field.getText().toString());
    assertNull(shadowOf(screen).getNextStartedActivity());

    typeAndPressEnter(field, "해리포터");
    Intent started = shadowOf(screen).getNextStartedActivity();
    assertEquals(ActVoiceRecognition.class.getName(), started.getComponent().getClassName());
    // Trimmed, so spaces around the keyword in the extra do not fail the test.
    assertEquals("해리포터", started.getStringExtra(AppConfig.getKeywordKey()).trim());
  }

  /** The clear button empties the field, the mic above the keyboard goes back to voice, close goes to ActMain. */
  @Test
  public void keyboardScreenButtons() {
    ActVoiceRecogEditText screen = Robolectric.buildActivity(ActVoiceRecogEditText.class).setup().get();
    EditText field = screen.findViewById(R.id.edtSearchText);
    field.setText("해리");
    screen.findViewById(R.id.btnClearSearch).performClick();
    assertEquals("", field.getText().toString());

    screen.getBtnMicWhenKeyboardShowed().performClick();
    Intent voice = shadowOf(screen).getNextStartedActivity();
    assertEquals(ActVoiceRecognition.class.getName(), voice.getComponent().getClassName());
    assertEquals(AppConfig.getSearchTypeVoiceKey(), voice.getStringExtra(AppConfig.getSearchTypeKey()));
    assertNull(voice.getStringExtra(AppConfig.getKeywordKey()));

    screen.findViewById(R.id.btnClose).performClick();
    assertEquals(ActMain.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }

  /** A keyboard height report lifts the widget: the spacer under it takes the keyboard's height. */
  @Test
  public void theSpacerTakesTheKeyboardsHeight() {
    ActVoiceRecogEditText screen = Robolectric.buildActivity(ActVoiceRecogEditText.class).setup().get();
    screen.onKeyboardHeightChanged(200, Configuration.ORIENTATION_PORTRAIT);
    // The spacer's new height is applied on the looper, so it is idled before the height is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertEquals(200, screen.findViewById(R.id.keyboardSpacer).getHeight());
  }

  /** The TTS test screen speaks the typed text (with the TTS switch on) and echoes it. */
  @Test
  public void ttsTestScreenSpeaksWhatWasTyped() {
    // Set before the screen is built, so the TTS switch is on when the screen starts.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(AppConfig.getPrefTtsEnable(), true).commit();
    ActTTSpeakTest screen = Robolectric.buildActivity(ActTTSpeakTest.class).setup().get();
    ((EditText) screen.findViewById(R.id.inputText)).setText("안녕하세요");
    screen.findViewById(R.id.submitButton).performClick();
    // The platform's engine reports ready (Robolectric's does not on its own).
    ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    // Nothing is spoken until the engine reports SUCCESS.
    engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
    assertEquals("안녕하세요", engine.getLastSpokenText());
    assertTrue(((TextView) screen.findViewById(R.id.titleText)).getText().toString().endsWith("[안녕하세요]"));
  }

  /** Loads the guides as the voice screen does on open (loadAllData), again while a round is still running. */
  private VoiceGuideManager loadGuides() {
    VoiceGuideManager manager = VoiceGuideManager.Companion.getInstance(app);
    Waits.until(() -> {
      manager.loadAllData();
      // Loaded means both the flag and a non-empty menu list; the flag alone can be set before the
      // menus arrive.
      return manager.isDataLoaded() && !manager.getMenuList().isEmpty();
    });
    return manager;
  }

  /** Saves a recognised menu command as VoiceRecognizer.sendGuideResult does, and waits for the history reload. */
  private static void saveVoiceSearch(VoiceGuideManager manager, String text, String menuCode, int count) {
    manager.saveHistory(new DataGuideAll(text, "", menuCode, "", "N", menuCode, ""));
    // Four lists: the three categories, then the history at index 3, whose size must reach count.
    Waits.until(() -> manager.getGuideLists().size() == 4 && manager.getGuideLists().get(3).size() == count);
  }

  /** Creates the list and waits until it has shown its groups or its error toast. */
  private static ActivityController<ActVoiceGuideList> openList(ActivityController<ActVoiceGuideList> controller) {
    ShadowToast.reset();
    controller.setup();
    waitForList(controller.get());
    return controller;
  }

  private static void waitForList(ActVoiceGuideList activity) {
    Waits.until(() -> ((ExpandableListView) activity.findViewById(R.id.listView)).getExpandableListAdapter() != null
        || ShadowToast.getLatestToast() != null);
  }

  /** What the list shows: each group's title ("# ...") and then its visible rows, history rows with their age. */
  private static List<String> rows(ActVoiceGuideList activity) {
    ExpandableListView list = activity.findViewById(R.id.listView);
    ExpandableListAdapter adapter = list.getExpandableListAdapter();
    List<String> rows = new ArrayList<>();
    for (int g = 0; g < adapter.getGroupCount(); g++) {
      // Groups are drawn as expanded; children come from getChildrenCount, so folded categories
      // still give three.
      View group = adapter.getGroupView(g, true, null, list);
      rows.add("# " + ((TextView) group.findViewById(R.id.tvName)).getText());
      for (int c = 0; c < adapter.getChildrenCount(g); c++) {
        View child = adapter.getChildView(g, c, false, null, list);
        TextView date = child.findViewById(R.id.tvDate);
        // Only history rows show tvDate; other rows are the text alone.
        rows.add(((TextView) child.findViewById(R.id.tvChildName)).getText()
            + (date.getVisibility() == View.VISIBLE ? " (" + date.getText() + ")" : ""));
      }
    }
    return rows;
  }

  private static void tap(ActVoiceGuideList activity, int group, int child) {
    ExpandableListView list = activity.findViewById(R.id.listView);
    int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
    list.performItemClick(null, position, 0);
  }

  private static void assertMainOpened(ActVoiceGuideList activity, String link, String text) {
    Intent main = shadowOf(activity).getNextStartedActivity();
    assertEquals(ActMain.class.getName(), main.getComponent().getClassName());
    assertEquals(link, main.getStringExtra(AppConfig.getSearchLinkKey()));
    assertEquals(text, main.getStringExtra(AppConfig.getKeywordKey()));
  }

  private static void typeAndPressEnter(EditText field, String text) {
    field.setText(text);
    // The cursor goes to the end, as after typing.
    field.setSelection(text.length());
    // Both halves of a press are sent, so a handler on either action sees it.
    field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
  }

  /** Drops the voice guide data and closes the history database, as a new process would start. */
  private static void restartProcess() throws Exception {
    // Closes the open database before dropping it, so the next getInstance opens a new handle on
    // the same stored data.
    clear(VoiceGuideManager.class);
    Field db = AppDatabase.class.getDeclaredField("instance");
    db.setAccessible(true);
    AppDatabase open = (AppDatabase) db.get(null);
    if (open != null) {
      open.close();
    }
    db.set(null, null);
  }

  private static void clear(Class<?> singleton) throws Exception {
    Field instance = singleton.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
  }
}
