/*
 * Keeps one process-wide cache of voice-guide data: four guide lists fetched by type code, plus a
 * menu list. It groups the guides into parallel category-name and guide-list collections for
 * display, and it adds a history category built from spoken records kept in a local database.
 * loadAllData starts five Retrofit requests in parallel. Each guide callback stores its list by
 * type and counts completions. The fourth completion builds the categories and clears the loading
 * flag. handleVoiceError maps an error code to a message and a link. It then shows a toast and
 * posts a delayed navigation through VoiceNavigator.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.voice.TtsEngine;

import com.quavolio.commerce.AppConfig;
import com.quavolio.commerce.LoginManager;
import com.quavolio.commerce.VoiceNavigator;
import com.quavolio.commerce.ShopApplication;
import com.quavolio.commerce.data.DataGuideAll;
import com.quavolio.commerce.data.DataVoiceMenuList;
import com.quavolio.commerce.data.IrequestDataApiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.quavolio.commerce.db.AppDatabase;
import com.quavolio.commerce.db.RecordSpeak;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.CustomToast;

/**
 * 음성가이드 데이터 싱글톤 관리자.
 * 데이터가 이미 로드되어 있으면 API를 다시 호출하지 않는다.
 */
public final class VoiceGuideManager {

    /**
     * Holder that exposes getInstance; the singleton itself lives in the static instance field.
     */
    public static final Companion Companion = new Companion();

    /**
     * Created lazily on the first getInstance call and kept from then on, together with whatever
     * context that first caller passed.
     */
    private static VoiceGuideManager instance;
    private final Context context;

    // API 데이터 타입 상수
    private final String dataTypeOne = "001";
    /**
     * Each code is sent to the guide API and also selects which field its response is stored in.
     */
    private final String dataTypeTwo = "002";
    private final String dataTypeThree = "003";
    private final String dataTypeFour = "004";

    // 데이터 저장
    private ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * Parallel to categoryNames: entry i holds the guides shown under category i, with the history
     * list taking index 3.
     */
    private ArrayList<ArrayList<DataGuideAll>> guideLists = new ArrayList<>();
    private ArrayList<DataGuideAll> dataTypeOneGuides = new ArrayList<>();
    private ArrayList<DataGuideAll> dataTypeTwoGuides = new ArrayList<>();
    private ArrayList<DataGuideAll> dataTypeThreeGuides = new ArrayList<>();
    private ArrayList<DataGuideAll> voiceHistory = new ArrayList<>();

    private ArrayList<DataGuideAll> dataTypeFourGuides = new ArrayList<>();

    /**
     * Read in order by getVoiceText, matching on menu code; menuMap indexes the same menus by menu
     * id.
     */
    private List<DataVoiceMenuList> menuList = new ArrayList<>();
    private HashMap<String, DataVoiceMenuList> menuMap = new HashMap<>();

    // 로딩 상태
    private int loadCount = 0;
    private boolean loading = false;

    private final String voiceRequestTag = "REQ_VOICE";

    private VoiceGuideManager(Context ctx) {
        this.context = ctx;
    }

    /**
     * All six collections must be non-empty; an empty body for any one type keeps this false, so
     * the next loadAllData fetches every type again.
     */
    public boolean isDataLoaded() {
        return categoryNames != null && categoryNames.size() > 0
                && guideLists != null && guideLists.size() > 0
                && (dataTypeOneGuides != null && dataTypeOneGuides.size() > 0)
                && (dataTypeTwoGuides != null && dataTypeTwoGuides.size() > 0)
                && (dataTypeThreeGuides != null && dataTypeThreeGuides.size() > 0)
                && (dataTypeFourGuides != null && dataTypeFourGuides.size() > 0);
    }

    public void loadAllData() {
        if (isDataLoaded()) {
            return;
        }

        // Prevents a second set of requests while one load is still counting responses.
        if (loading) {
            return;
        }

        loading = true;
        loadCount = 0;

        // The five requests finish in any order; the menu request is not counted toward loadCount.
        fetchGuideList(dataTypeOne);
        fetchGuideList(dataTypeTwo);
        fetchGuideList(dataTypeThree);
        fetchGuideList(dataTypeFour);
        fetchMenuList();
    }

    public void fetchGuideList(final String dataType) {
        new Thread(() -> {
            Call<List<DataGuideAll>> call = IrequestDataApiInterface.Companion.createVoice().requestDataVoiceGuideList(dataType);
            call.enqueue(new Callback<List<DataGuideAll>>() {
                @Override
                public void onResponse(Call<List<DataGuideAll>> call, Response<List<DataGuideAll>> response) {
                    if (response.isSuccessful()) {
                        List<DataGuideAll> result = response.body();
                        // Only an ArrayList body is accepted, since the fields are typed as
                        // ArrayList; a null or other List body falls to the failure toast.
                        if (result != null && result instanceof ArrayList) {

                            if (dataType.equals(dataTypeOne)) {
                                dataTypeOneGuides = (ArrayList<DataGuideAll>) result;
                            } else if (dataType.equals(dataTypeTwo)) {
                                dataTypeTwoGuides = (ArrayList<DataGuideAll>) result;
                            } else if (dataType.equals(dataTypeThree)) {
                                dataTypeThreeGuides = (ArrayList<DataGuideAll>) result;
                            } else if (dataType.equals(dataTypeFour)) {
                                dataTypeFourGuides = (ArrayList<DataGuideAll>) result;
                            }

                            // Example: three successes leave the count at 3, and the fourth
                            // success reaches 4, which builds the categories; a failed type never
                            // increments, so loading finishes only through a later retry.
                            loadCount++;
                            if (loadCount >= 4) {
                                populateCategories();
                                loading = false;
                            }
                        } else {
                            // The toast and the reset run through a Handler on the main looper (the
                            // callback may come on an OkHttp thread). Clearing loading lets a later
                            // loadAllData retry.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                Toast.makeText(context, "음성인식을 위한 데이터를 가져오는데 실패하였습니다.", Toast.LENGTH_SHORT).show();
                                loading = false;
                            });
                        }
                    } else {
                        // Non-2xx response: same toast-and-reset path on the main looper.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            Toast.makeText(context, "음성인식을 위한 서버와의 통신에 실패하였습니다.", Toast.LENGTH_SHORT).show();
                            loading = false;
                        });
                    }
                }

                @Override
                public void onFailure(Call<List<DataGuideAll>> call, Throwable t) {
                    // Clears loading so that a later loadAllData can retry after a network failure.
                    loading = false;
                }
            });
        }).start();
    }

    /**
     * Replaces menuList on success, while menuMap is only added to; a put with an existing id
     * overwrites that entry. Failures are ignored and the old list stays.
     */
    private void fetchMenuList() {
        new Thread(() -> {
            Call<List<DataVoiceMenuList>> call = IrequestDataApiInterface.Companion.createVoice().requestDataVoiceMenuList();
            call.enqueue(new Callback<List<DataVoiceMenuList>>() {
                @Override
                public void onResponse(Call<List<DataVoiceMenuList>> call, Response<List<DataVoiceMenuList>> response) {
                    if (response.isSuccessful()) {
                        List<DataVoiceMenuList> result = response.body();
                        if (result != null && result instanceof ArrayList) {
                            // The body is stored as-is, so getMenuList returns the response's own
                            // list.
                            menuList = result;
                            for (DataVoiceMenuList menu : menuList) {
                                menuMap.put(menu.getMenuId(), menu);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<DataVoiceMenuList>> call, Throwable t) {
                }
            });
        }).start();
    }

    /**
     * Three names and three lists are added in matching order, which leaves index 3 free for the
     * history category.
     */
    private void populateCategories() {
        categoryNames.clear();
        guideLists.clear();

        categoryNames.add("검색");
        categoryNames.add("메뉴 이동");
        categoryNames.add("유용한 기능");

        // Adds the current list objects themselves, so a later setter call that swaps a field does
        // not change what guideLists holds.
        if (guideLists != null) guideLists.add(dataTypeOneGuides);
        if (guideLists != null) guideLists.add(dataTypeTwoGuides);
        if (guideLists != null) guideLists.add(dataTypeThreeGuides);
    }

    // ========================================================================
    // 음성 히스토리 관련
    // ========================================================================

    public void loadVoiceHistory(HistoryLoadListener listener) {
        // The list is cleared on the calling thread and refilled on a worker thread, so readers
        // may briefly see it empty or partly filled.
        if (voiceHistory == null) {
            voiceHistory = new ArrayList<>();

        } else {
            voiceHistory.clear();
        }

        new Thread(() -> {
            List<RecordSpeak> list = AppDatabase.getInstance(context).recordSpeakDao().getAll();

            for (RecordSpeak value : list) {
                // The record's code is passed both as the third and as the sixth argument, and the
                // fifth argument is an empty string.
                DataGuideAll dataGuideAll = new DataGuideAll(value.getRecordSpeak(), value.getLink(), value.getCode(), value.getMenu(), "", value.getCode(), value.getDate());
                voiceHistory.add(dataGuideAll);
            }
            // The history category is added only when records exist, and the name check stops
            // repeated loads from adding it twice.
            if (voiceHistory.size() > 0) {
                boolean exist = false;
                for (String categoryName : categoryNames) {
                    if ("음성검색 히스토리".equals(categoryName)) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    categoryNames.add("음성검색 히스토리");
                }
                // Example: after populateCategories the size is 3, so the first load appends the
                // history list; later loads find size 4 and replace index 3.
                if (guideLists != null && guideLists.size() == 4) {
                    guideLists.set(3, voiceHistory);
                } else if (guideLists != null && guideLists.size() < 4) {
                    guideLists.add(voiceHistory);
                }
            }
            // Called on the worker thread, including when no records were found.
            listener.onLoaded();
        }).start();
    }

    /**
     * Copies the guide's text, link, code and menu into a new record, stamps it and inserts it off
     * the calling thread.
     */
    public void saveHistory(DataGuideAll dataGuideAll) {
        RecordSpeak recordSpeak = new RecordSpeak();
        recordSpeak.setRecordSpeak(dataGuideAll.getText());
        recordSpeak.setLink(dataGuideAll.getLink());
        recordSpeak.setCode(dataGuideAll.getCode());
        recordSpeak.setMenu(dataGuideAll.getMenu());

        // 현재 시각(밀리초)을 기록 일시로 저장
        long nowDate = System.currentTimeMillis();
        System.out.println(String.valueOf(nowDate));
        // The stored date is the decimal string of epoch milliseconds.
        recordSpeak.setDate(String.valueOf(nowDate));
        new Thread(() -> {
            // Uses the application context from ShopApplication rather than the context stored in
            // this manager.
            AppDatabase.getInstance(ShopApplication.Companion.getAppContext()).recordSpeakDao().insert(recordSpeak);

            // Reloads after the insert so that the history list includes the new record; the
            // listener does nothing.
            loadVoiceHistory(new HistoryLoadListener() {
                @Override
                public void onLoaded() {

                }
            });
        }).start();
    }

    public interface HistoryLoadListener {
        void onLoaded();
    }

    // ========================================================================
    // Getters / Setters
    // ========================================================================

    public ArrayList<String> getCategoryNames() {
        return categoryNames;
    }

    public ArrayList<ArrayList<DataGuideAll>> getGuideLists() {
        return guideLists;
    }

    public List<DataVoiceMenuList> getMenuList() {
        return menuList;
    }

    public ArrayList<DataGuideAll> getDataTypeOneGuides() {
        return dataTypeOneGuides;
    }


    /**
     * Linear scan that returns the voice text of the first menu whose code matches, or "" when
     * none does; menuCode must not be null, because equals is called on it.
     */
    public String getVoiceText(String menuCode) {
        for (DataVoiceMenuList menu : menuList) {
            if (menuCode.equals(menu.getMenuCode())) {
                return menu.getVoiceText();
            }
        }
        return "";
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public void setMenuList(List<DataVoiceMenuList> n) {
        this.menuList = n;
    }

    public void setDataTypeOneGuides(ArrayList<DataGuideAll> i) {
        this.dataTypeOneGuides = i;
    }

    public void setDataTypeTwoGuides(ArrayList<DataGuideAll> j) {
        this.dataTypeTwoGuides = j;
    }

    public void setDataTypeThreeGuides(ArrayList<DataGuideAll> k) {
        this.dataTypeThreeGuides = k;
    }

    public void setDataTypeFourGuides(ArrayList<DataGuideAll> m) {
        this.dataTypeFourGuides = m;
    }

    public ArrayList<DataGuideAll> getDataTypeFourGuides() {
        return dataTypeFourGuides;
    }

    public Context getContext() {
        return context;
    }

    public String getDataTypeTwo() {
        return dataTypeTwo;
    }

    public String getDataTypeOne() {
        return dataTypeOne;
    }

    public String getDataTypeFour() {
        return dataTypeFour;
    }

    public String getDataTypeThree() {
        return dataTypeThree;
    }

    public HashMap<String, DataVoiceMenuList> getMenuMap() {
        return menuMap;
    }

    public int getLoadCount() {
        return loadCount;
    }


    /**
     * 데이터 오류 안내 토스트를 표시한다.
     */
    public void showDataErrorToast(Context context) {
        Toast.makeText(context, "데이터가 정상적이지 않습니다. 잠시 후 다시 시도해주시기 바랍니다.", Toast.LENGTH_SHORT).show();
    }

    /**
     * 음성 명령 에러 처리 공통 핸들러.
     *
     * @param errorCode -10, -9, -5 등 에러 코드
     * @param addParam 추가 파라미터
     * @param errorLinkUrl 에러 발생 시 링크 URL
     * @param ttsText TTS 텍스트
     * @param option 사용되지 않음
     * @return 항상 true
     */
    public boolean handleVoiceError(int errorCode, String addParam, String errorLinkUrl, String ttsText, boolean option) {
        // Starts from the formatted ttsText; the cases below replace it with a stock message only
        // when ttsText is blank.
        String errorMsg = VoiceNavigator.formatErrorMessage(ttsText);
        String ttsMsg = null;
        String linkUrl = null;

        // Blank means nothing is left after removing spaces; ttsText must be non-null here.
        boolean isEmptyMsg = ttsText.replace(" ", "").equals("");
        // Any code not listed keeps the formatted message and a null link.
        switch (errorCode) {
            case -10:
                if (LoginManager.Companion.isLoggedIn() && LoginManager.Companion.getMemberNo() != null) {
                    if (isEmptyMsg) {
                        errorMsg = VoiceNavigator.getTtsMessage("TTS_MENU_MOVE_ADULT_AUTHEN");
                    }

                    // Example: logged in with an empty errorLinkUrl and addParam "?a=1" gives the
                    // adult login URL followed by "?a=1"; a non-empty errorLinkUrl is used
                    // unchanged.
                    linkUrl = errorLinkUrl == null || errorLinkUrl.length() <= 0 ? AppConfig.getAdultLoginUrl() + addParam : errorLinkUrl;
                } else {
                    if (isEmptyMsg) {
                        errorMsg = VoiceNavigator.getTtsMessage("TTS_TEXT_LOGIN");
                    }

                    linkUrl = AppConfig.getLoginUrl() + addParam;
                }
                break;
            case -9:
                if (isEmptyMsg) {
                    errorMsg = VoiceNavigator.getTtsMessage("TTS_TEXT_LOGOUT");
                }

                linkUrl = AppConfig.getLogoutUrl() + addParam;
                break;
            // Sets ttsMsg, which showSpeakMessage prefers over errorMsg; the link stays null
            // unless errorLinkUrl is non-empty.
            case -5:
                if (errorLinkUrl != null && errorLinkUrl.length() > 0) {
                    linkUrl = errorLinkUrl;
                }

                ttsMsg = VoiceNavigator.getTtsMessage("TTS_MENU_MOVE_ADULT_AUTHEN");
                break;
            // -4 and -2 share one branch; as the last case, it needs no break.
            case -4:
            case -2:
                if (errorLinkUrl == null || errorLinkUrl.length() <= 0) {
                    errorLinkUrl = AppConfig.getLoginUrl() + addParam;
                }

                if (isEmptyMsg) {
                    errorMsg = VoiceNavigator.getTtsMessage("TTS_TEXT_LOGIN");
                }

                linkUrl = errorLinkUrl;
        }

        // Navigation waits 500 ms by default, or 2000 ms when a toast is shown, matching that
        // toast's 2000 ms duration.
        int toastDelay = 500;
        if (errorMsg != null && !errorMsg.replace(" ", "").equals("")) {
            (new CustomToast(context)).showMessage(errorMsg, 2000);
            toastDelay = 2000;
            // Spoken only when there is no link; with a link, the message is passed on to
            // startMainWithLink instead.
            if (linkUrl == null) {
                TtsEngine.Companion.getInstance(context).speak(errorMsg.replace("\n", ""));
            }
        }

        final String ttsMsgCopy = ttsMsg;
        final String linkUrlCopy = linkUrl;
        final String errorMsgCopy = errorMsg;
        // The no-argument Handler binds to the calling thread's looper, so this method must run on
        // a thread that has one, such as the main thread.
        Handler handler = new Handler();
        // Navigation is posted for every code, even when the link is still null.
        handler.postDelayed(() -> showSpeakMessage(ttsMsgCopy, this, linkUrlCopy, errorMsgCopy), (long) toastDelay);
        return true;
    }

    /**
     * Passes ttsMsg when it is set (only code -5 sets it), and errorMsg otherwise.
     */
    private static final void showSpeakMessage(String ttsMsgCopy, VoiceGuideManager manager, String linkUrlCopy, String errorMsgCopy) {
        if (ttsMsgCopy != null) {
            VoiceNavigator.startMainWithLink(manager.context, linkUrlCopy, ttsMsgCopy);
        } else {
            VoiceNavigator.startMainWithLink(manager.context, linkUrlCopy, errorMsgCopy);
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public static VoiceGuideManager getInstance(Context context) {
            if (instance == null) {
                instance = new VoiceGuideManager(context);
            }
            return instance;
        }
    }
}
