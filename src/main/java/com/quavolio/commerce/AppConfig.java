/*
 * Holds the app's fixed values as static fields: web addresses, URL fragments, Intent extra and
 * preference key names, request codes and numeric options. It also holds mutable process-wide
 * state such as the session flag, preview bitmap, screen and keyboard measurements and the push
 * count. The static initializer fills the fixed values once at class load, building many URLs by
 * joining a base address with a path, so each base must be assigned before the values built from
 * it. Callers read and write through the static getters and setters or through the accessor
 * instance, whose methods forward to the same statics, so a write through either path is seen by
 * every reader. The nested UrlType enum sorts a URL string into web, script, blank page or app
 * scheme by its prefix. None of the accessors synchronize, so callers that share a value across
 * threads must supply their own ordering.
 */
package com.quavolio.commerce;

import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

/**
 * 애플리케이션 설정 및 환경 변수 관리 클래스
 */
public final class AppConfig {
    /**
     * The fields from sessionFlag through scanType are mutable statics that the static block never
     * assigns, so they start at Java's defaults: false for booleans, 0 for ints and null for the
     * two object fields. Each keeps the last value written to it for as long as the process lives,
     * and only a new process brings it back to its default.
     */
    private static boolean sessionFlag;
    private static boolean notificationEnabled;
    private static int requestCode;
    private static int menuState;
    private static int pageCount;
    private static int sortOrder;
    private static boolean loginFlag;
    private static int displayMode;
    private static int selectedTab;
    private static int searchMode;
    /**
     * These are static references to an activity object and a Bitmap, so both stay reachable from
     * the class until a caller stores null through the matching setter.
     */
    private static ActPreview previewActivity;
    private static Bitmap previewBitmap;
    private static int barcodeMode;
    /**
     * modeNone and every other static final declared without an initializer is a blank final. The
     * compiler requires the static block below to assign each one exactly once and forbids reading
     * one there before its assignment, so a new final field here needs its own assignment line in
     * that block.
     */
    private static final int modeNone;
    private static boolean initialized;
    private static final int choiceNone;
    private static int scanType;
    /**
     * This is the single AppConfigImpl instance, created in the static block. AppConfigImpl's
     * constructor is private, so code outside AppConfig cannot make another, and the instance
     * holds no fields, so it reads and writes the same statics as the static methods.
     */
    public static final AppConfigImpl accessor;
    private static String appName;
    /**
     * The root of the main site, ending in a slash. The static block appends relative paths with
     * no leading slash, so baseUrl + "MyPage" puts exactly one slash between host and path; a path
     * added with its own leading slash would produce a double slash.
     */
    private static String baseUrl;
    /**
     * This is written as a complete literal, not built from appName, so a later setAppName call
     * does not change the appname value in its query.
     */
    private static String baseUrlWithAppName;
    private static String mqaUrlWithAppName;
    private static String goodsDetailUrl;
    private static String searchUrl;
    private static String agreeUrl;
    private static String loginUrl;
    private static String ftLoginUrl;
    private static String appUrl;
    private static String ebookUrl;
    private static String recentGoodsUrl;
    /**
     * The secure-host root, ending in a slash. cartUrl is derived from it in the static block, but
     * orderCompleteUrl, nonMemberOrderUrl and memberAddressUrl spell the host out as full
     * literals, so editing this value in the source changes cartUrl only.
     */
    private static String sslBaseUrl;
    private static String orderCompleteUrl;
    private static String cartUrl;
    /**
     * uscmMobileUrl has no trailing slash, so the three paths joined to it in the static block
     * start with "/", as in uscmMobileUrl + "/GetGoodsStatus". searchInfoUrl repeats the same root
     * as a literal and ends in a slash instead.
     */
    private static String uscmMobileUrl;
    private static String searchInfoUrl;
    private static String goodsStatusUrl;
    private static String saveUploadFileUrl;
    private static String insertProductUrl;
    private static String myPageUrl;
    /**
     * These are site roots without a trailing slash, unlike baseUrl, and mqaDomain and mqaHost
     * hold the identical string. Any path joined to one of them must start with "/".
     */
    private static final String mDomain;
    private static final String mqaDomain;
    private static final String mqaHost;
    private static String imageBaseUrl;
    private static String goodsImageUrl;
    /**
     * A String.format pattern with three slots: %d for no, then %s for fn and %s for size. For the
     * arguments 12, "a.jpg" and "M", the query ends in no=12&fn=a.jpg&size=M. %d accepts only
     * integral types, so a String as the first argument throws IllegalFormatConversionException.
     * The %s values are inserted as given, without URL encoding.
     */
    private static String previewUrlFormat;
    private static String vpayUrl;
    private static String nonMemberOrderUrl;
    private static String nonMemberOrderReturnUrl;
    private static String appFinUrl;
    private static String genericErrorUrl;
    private static String connectionRefusedCode;
    private static String aosVersionInfoKey;
    /**
     * authorizationHeader is the header name in lower case; HTTP header names are
     * case-insensitive, so a server treats it the same as the capitalized form. httpGetMethod is
     * the upper-case token that HttpURLConnection.setRequestMethod matches exactly.
     */
    private static final String tokenUrl;
    private static final String authorizationHeader;
    private static final String clientCredential;
    private static final String httpGetMethod;
    /**
     * autoLoginEnabled and cacheEnabled are set to true in the static block, unlike the other
     * mutable booleans, which start false.
     */
    private static boolean autoLoginEnabled;
    /**
     * These are names of Intent extras or broadcast entries. A receiver sees only the string
     * value, so renaming the Java field is harmless, but changing the value breaks any sender or
     * receiver that still uses the old text.
     */
    private static final String filterSiteControlKey;
    private static final String filterCallOuterKey;
    private static final String broadcastParentKey;
    private static final String broadcastAddCartKey;
    private static final String broadcastWiseLogKey;
    private static boolean cacheEnabled;
    /**
     * Together with modeNone (0), these give the values 0 to 4. The int setters such as
     * setBarcodeMode and setDisplayMode store any int without checking, so nothing here keeps a
     * stored mode inside that range.
     */
    private static final int modeOne;
    private static final int modeTwo;
    private static final int modeThree;
    private static final int modeFour;
    /**
     * Request codes 1000 to 1002 stay clear of the 100–119 permission and settings codes and of
     * pushRequestCode (1834), so a result handler switching on the code can tell each source
     * apart. Every constant request code in the class also fits in the lower 16 bits that androidx
     * FragmentActivity allows.
     */
    private static final int requestCodeA;
    private static final int requestCodeB;
    private static final int requestCodeC;
    private static final String appId;
    private static final String senderId;
    /**
     * Each stepN holds N, and each levelN below holds N as well. The level constants skip 15 to
     * 19, so a value in that range has no named constant here.
     */
    private static final int step1;
    private static final int step2;
    private static final int step3;
    private static final int step4;
    private static final int step5;
    private static final int step6;
    private static final int step7;
    private static final int step8;
    private static final int step9;
    private static final int level1;
    private static final int level2;
    private static final int level3;
    private static final int level4;
    private static final int level5;
    private static final int level6;
    private static final int level7;
    private static final int level8;
    private static final int level9;
    private static final int level10;
    private static final int level11;
    private static final int level12;
    private static final int level13;
    private static final int level14;
    private static final int level20;
    private static final int level21;
    private static final int level22;
    /**
     * 1834 is far above the other request codes, so it cannot collide with the 100–119 or
     * 1000–1002 ranges.
     */
    private static final int pushRequestCode;
    /**
     * A page size of 40. For a list of 95 items, ceil(95 / 40) gives 3 pages, and the last page
     * holds 15.
     */
    private static final int maxPageSize;
    private static final String commerceTag;
    /**
     * These are SharedPreferences key names. Values already saved on a device stay under the old
     * key, so changing one of these strings makes the app read that setting's default until the
     * value is saved again.
     */
    private static final String prefBeep;
    private static final String prefVibrate;
    private static final String prefDecode1D;
    private static final String prefDecodeQr;
    private static final String prefDecodeDataMatrix;
    private static final String upgradeDate;
    private static final String exitBannerLoopCount;
    private static final String permissionReqShow;
    private static final String permissionInitCustomReqShow;
    private static final String permissionReqGpsShow;
    private static final String prefTtsEnable;
    /**
     * memberNoKey and bundleMemberNoKey are different strings, so a member number stored under one
     * is not found by a lookup that uses the other.
     */
    private static final String memberNoKey;
    private static final String bundleMemberNoKey;
    private static final String loginCheckKey;
    private static final String marketingNotiKey;
    private static final String emptyString;
    /**
     * Category codes are two-digit Strings with a leading zero, and they are compared by text, so
     * "2" does not equal categoryCode02. categoryCode13Alt holds the same "13" as categoryCode13,
     * so one input value matches both.
     */
    private static final String categoryCode02;
    private static final String categoryCode03;
    private static final String categoryCode04;
    private static final String categoryCode05;
    private static final String categoryCode07;
    private static final String categoryCode10;
    private static final String categoryCode11;
    private static final String categoryCode12;
    private static final String categoryCode13;
    private static final String categoryCode17;
    private static final String categoryCode18;
    private static final String categoryCode13Alt;
    private static final String categoryCode19;
    /**
     * These are extra names for Intents and Bundles. Bundle keys are exact, case-sensitive
     * strings, so "GoodsNo" and "goodsNo" would be two separate entries.
     */
    private static final String productLevelKey;
    private static final String keywordKey;
    private static final String searchCodeKey;
    private static final String resultTypeKey;
    private static final String webviewUrlKey;
    private static final String pushMsgTitleKey;
    private static final String pushMsgMsgKey;
    private static final String pushMsgIdKey;
    private static final String pushMsgMessageKey;
    private static final String callTypeKey;
    private static final String webviewScriptKey;
    private static final String webviewJsDelayKey;
    private static final String goodsNoKey;
    private static final String cookieStringKey;
    private static final String statusKey;
    private static final String functionNameKey;
    private static final String returnUrlKey;
    private static final String exitPopupKey;
    private static final String exitPopupLinkUrlKey;
    private static final String exitPopupRotateKey;
    private static final String directInsertBillNumberKey;
    private static final String ttsKey;
    private static final String voiceInflowRouteKey;
    /**
     * searchTypeVoiceKey through searchTypeGuideListKey are five distinct values, and all of them
     * begin with "searchType", as does searchTypeKey itself. An equals comparison separates them.
     * A startsWith("searchType") test matches all six, and startsWith("searchTypeKeyboard")
     * matches both keyboard values.
     */
    private static final String searchTypeKey;
    private static final String searchLinkKey;
    private static final String wingMenuFunExecuteKey;
    private static final String keyCallParentCloseKey;
    private static final String searchTypeVoiceKey;
    private static final String searchTypeKeyboardKey;
    private static final String searchTypeKeyboardWordKey;
    private static final String searchTypeResultDirectKey;
    private static final String searchTypeGuideListKey;
    private static final String closeAllKey;
    private static final int timeoutShort;
    private static final int timeoutMedium;
    private static final int timeoutLong;
    /**
     * choiceNone (0) sits just below these, so the nine choice constants cover 0 to 8 without a
     * gap.
     */
    private static final int choice1;
    private static final int choice2;
    private static final int choice3;
    private static final int choice4;
    private static final int choice5;
    private static final int choice6;
    private static final int choice7;
    private static final int choice8;
    private static final String statusLevelKey;
    private static final String scratchKey;
    private static final String demageKey;
    private static final String accessoryGubunKey;
    private static final String accessoryKey;
    /**
     * 5242880 is 5 × 1024 × 1024, a limit in bytes. Comparing this int with a long such as
     * File.length() widens it without loss.
     */
    private static final int maxFileSizeBytes;
    /**
     * These are day counts, and converted to milliseconds they exceed the int range. 30 ×
     * 86,400,000 = 2,592,000,000 and 180 × 86,400,000 = 15,552,000,000, both above 2,147,483,647.
     * The multiplication must therefore be done in long, for example 180L * 86_400_000L, or the
     * int result wraps to a negative number.
     */
    private static final int longValidityDays;
    private static final int shortValidityDays;
    /**
     * Delays in milliseconds, held as longs, which Handler.postDelayed takes directly.
     * combinedDelayMs is derived from the first two in the static block, and minDelayMs, at 500,
     * is the smallest of the four.
     */
    private static final long shortDelayMs;
    private static final long longDelayMs;
    private static final long combinedDelayMs;
    private static final long minDelayMs;
    /**
     * The static block gives this a non-null starting value, but setExtraValue stores whatever it
     * is given, null included.
     */
    private static String extraValue;
    /**
     * The extension already includes its dot, so a name formed as imagePrefix + id +
     * imageExtension with an id of 42 reads AND_img_42.jpg.
     */
    private static final String imagePrefix;
    private static final String imageExtension;
    /**
     * Permission request codes run 100 to 104 and 111 to 117, and no constant here takes 105 to
     * 110. downloadRequestCode (118) and locationSettingsRequestCode (119), declared near the end
     * of the class, continue the series, so a new code must pick a value that none of these uses.
     */
    private static final int fingerPushRequestCode;
    private static final int storageRequestCode;
    private static final int permRequestCode102;
    private static final int permRequestCode103;
    private static final int permRequestCode104;
    private static final int permRequestCode111;
    private static final int permRequestCode112;
    private static final int barcodeRequestCode;
    private static final int permRequestCode114;
    private static final int permRequestCode115;
    private static final int permRequestCode116;
    private static final int contactsRequestCode;
    /**
     * These are twelve distinct strings, and all of them begin with "chkPermission", so only an
     * exact equals comparison tells one flow's key from another.
     */
    private static final String permStartFingerPushKey;
    private static final String permWriteStorageKey;
    private static final String permFileChooserKey;
    private static final String permPushSettingKey;
    private static final String permPushOnOffKey;
    private static final String permCameraBarcodeKey;
    private static final String permPushMessageListKey;
    private static final String permFlashLightKey;
    private static final String permLocationKey;
    private static final String permGpsKey;
    private static final String permVoiceRecognitionKey;
    private static final String permReadContactsKey;
    /**
     * These URL fragments are lowercased once at class load in the static block. A contains or
     * startsWith test against them therefore matches only when the URL under test was lowercased
     * too; a URL still containing Goods/Detail in mixed case does not match.
     */
    private static final String goodsDetailPattern;
    private static final String seriesListPattern;
    private static final String originalImagePattern;
    private static final String detailImagePattern;
    private static final String authorDetailPattern;
    private static final String afterReadingPattern;
    /**
     * Unlike the patterns above, these fragments keep their capitals, for example OrderPayment.
     * They match only a URL tested in its original case, not one lowercased for the goods
     * patterns.
     */
    private static final String seyPayRequestPath;
    private static final String seyPayDomain;
    private static final String seyPayCardRegPath;
    private static final String seyPayManagementPath;
    private static final String ftLoginGoodsPattern;
    private static final String settleBankDomain;
    private static final String settleBankPath;
    private static final String seyPayManagementName;
    private static final String commonApiPayAction;
    private static final String pinApiPayAction;
    private static final String seyPayManagementSuffix;
    private static final String favoriteServicePath;
    private static final String momoMemberPath;
    private static final String buyBackPath;
    private static final String sslHost;
    private static final String bookClubPath;
    private static final String bookchelinPath;
    private static final String authorInfoPath;
    private static final String epreviewPath;
    private static final String cultureLandLoginUrl;
    private static final String memberAddressUrl;
    /**
     * These are bare host names, with no scheme, path or trailing slash, which is the form
     * android.net.Uri.getHost() returns. globalPath and storiesPath instead end in "/", so they
     * are fragments for contains tests rather than whole hosts.
     */
    private static final String shiftBooksHost;
    private static final String storiesHost;
    private static final String movieHost;
    private static final String ticketHost;
    private static final String fashionHost;
    private static final String chHost;
    private static final String blogHost;
    private static final String globalPath;
    private static final String dSarakHost;
    private static final String sarakHost;
    /**
     * These are full URLs with a scheme. fashionBaseUrl ends in a slash and the other three do
     * not, so paths joined to them need different separators.
     */
    private static final String ticketBaseUrl;
    private static final String movieBaseUrl;
    private static final String movieMainUrl;
    private static final String fashionBaseUrl;
    private static final String storiesPath;
    private static final String wingHomePath;
    /**
     * App scheme strings that are compared as text. settingIntent ends in upper-case SETTING while
     * the others use mixed or lower case, so a case-sensitive comparison must use the exact
     * spelling stored here.
     */
    private static final String closeWingMenuIntent;
    private static final String openWingMenuIntent;
    private static final String moveLinkUrlIntent;
    private static final String bottomBarIntent;
    private static final String wingMenuSyncIntent;
    private static final String settingIntent;
    /**
     * The static block writes out the bannerScriptPath text again after baseUrl instead of
     * concatenating the field, so editing one of these two values leaves the other unchanged.
     */
    private static String bannerScriptPath;
    private static String bannerScriptUrl;
    /**
     * These login and adult-check paths end with the goods-detail address right after ReturnURL=,
     * and that address is not URL-encoded. The static block builds adultLoginUrl and
     * goodsDetailLoginUrl by putting baseUrl in front, so text appended to either becomes the tail
     * of the return address.
     */
    private static String ftLoginReturnPath;
    private static String adultLoginPath;
    private static String adultLoginUrl;
    private static String goodsDetailLoginUrl;
    /**
     * A shared formatter for the pattern yyyy.MM.dd, which gives a four-digit year, then a
     * two-digit month and day, separated by dots. MM means month, while the lower-case mm would
     * mean minutes. It takes the default locale and time zone in effect at class load.
     */
    private static final SimpleDateFormat dateFormat;
    private static final String dfineryTag;
    private static final String fingerPushTag;

    static {
        // The static block runs once, at class initialization, from top to bottom. A line that
        // concatenates another static reads whatever was assigned above it. A non-final String
        // such as baseUrl, read before its assignment, would be null and put the text "null" into
        // the URL, while a blank final read too early is a compile error.
        modeNone = 0;
        choiceNone = 0;
        // AppConfigImpl keeps no fields, so creating it before any URL is assigned is harmless;
        // its getters read the statics when they are called, not here.
        accessor = new AppConfigImpl();
        appName = "ANDROIDPHONECOMMERCE";
        baseUrl = "https://m.shop.example/";
        baseUrlWithAppName = "https://m.shop.example/?appname=ANDROIDPHONECOMMERCE";
        // This is built from appName at this point, so it holds the value assigned on the line
        // above; appUrl below is built the same way.
        mqaUrlWithAppName = "https://mqa.shop.example/?appname=" + appName;
        // The trailing slash lets a goods number be appended directly: with 12345, the address
        // ends in Goods/Detail/12345.
        goodsDetailUrl = baseUrl + "Goods/Detail/";
        searchUrl = baseUrl + "search/search";
        agreeUrl = baseUrl + "Templates/Agree";
        loginUrl = baseUrl + "uscm/login";
        ftLoginUrl = "https://m.shop.example/Momo/Templates/FTLogin.aspx";
        appUrl = "https://m.shop.example/App?appName=" + appName;
        ebookUrl = "https://m.shop.example/Main/EBook";
        recentGoodsUrl = baseUrl + "Category/RecentGoods";
        sslBaseUrl = "https://ssl.shop.example/";
        orderCompleteUrl = "https://ssl.shop.example/MOrderComplete/MOrderComplete";
        // This uses sslBaseUrl, assigned two lines earlier. That value ends in a slash, so the
        // path here has none.
        cartUrl = sslBaseUrl + "MCart/Mcart";
        uscmMobileUrl = "https://uscm.shop.example/Mobile";
        searchInfoUrl = "https://uscm.shop.example/Mobile/SearchInfo/";
        // These three depend on uscmMobileUrl, assigned just above, and each path supplies its own
        // leading slash.
        goodsStatusUrl = uscmMobileUrl + "/GetGoodsStatus";
        saveUploadFileUrl = uscmMobileUrl + "/SaveUploadFile";
        insertProductUrl = uscmMobileUrl + "/InsertProduct";
        myPageUrl = baseUrl + "MyPage";
        mDomain = "https://m.shop.example";
        mqaDomain = "https://mqa.shop.example";
        mqaHost = "https://mqa.shop.example";
        imageBaseUrl = "https://image.shop.example/";
        goodsImageUrl = "https://image.shop.example/goods/";
        previewUrlFormat = "https://preview.shop.example/PreviewResize.aspx?no=%d&fn=%s&size=%s";
        vpayUrl = "https://mobile.vpay.co.kr/jsp/MISP/andown.jsp";
        nonMemberOrderUrl = "https://ssl.shop.example/MMyPageOrderList/MMyPageNonCustomerOrderAssign?code=";
        nonMemberOrderReturnUrl = "https://ssl.shop.example/MMyPageOrderList/MMyPageNonCustomerOrderAssign?returnUrl=https://m.shop.example/MyPage";
        appFinUrl = "https://m.shop.example/App/Fin";
        genericErrorUrl = "https://image.shop.example/sysimage/Contents/nativeApp/GenericError.html";
        connectionRefusedCode = "ERR_CONNECTION_REFUSED";
        aosVersionInfoKey = "commerce_aosVersionInfo";
        tokenUrl = "https://zeroth-token.shop.example:8081/token";
        authorizationHeader = "authorization";
        clientCredential = "YOUR_CLIENT_CREDENTIAL";
        httpGetMethod = "GET";
        autoLoginEnabled = true;
        filterSiteControlKey = "filterSiteControlCheck";
        filterCallOuterKey = "filterCallOuter";
        broadcastParentKey = "extraBroadcastCallParent";
        broadcastAddCartKey = "extraBroadcastAddCartFromVoiceRecog";
        broadcastWiseLogKey = "extraBroadcastWiseLog";
        cacheEnabled = true;
        modeOne = 1;
        modeTwo = 2;
        modeThree = 3;
        modeFour = 4;
        requestCodeA = 1000;
        requestCodeB = 1001;
        requestCodeC = 1002;
        appId = "YOUR_APP_ID";
        senderId = "YOUR_SENDER_ID";
        step1 = 1;
        step2 = 2;
        step3 = 3;
        step4 = 4;
        step5 = 5;
        step6 = 6;
        step7 = 7;
        step8 = 8;
        step9 = 9;
        level1 = 1;
        level2 = 2;
        level3 = 3;
        level4 = 4;
        level5 = 5;
        level6 = 6;
        level7 = 7;
        level8 = 8;
        level9 = 9;
        level10 = 10;
        level11 = 11;
        level12 = 12;
        level13 = 13;
        level14 = 14;
        level20 = 20;
        level21 = 21;
        level22 = 22;
        pushRequestCode = 1834;
        maxPageSize = 40;
        commerceTag = "Yes24CommerceV2";
        prefBeep = "preferences_play_beep";
        prefVibrate = "preferences_vibrate";
        prefDecode1D = "preferences_decode_1D";
        prefDecodeQr = "preferences_decode_QR";
        prefDecodeDataMatrix = "preferences_decode_Data_Matrix";
        upgradeDate = "Upgrade_date";
        exitBannerLoopCount = "exitPopupBannerLoopCnt";
        permissionReqShow = "PERMISSION_REQ_SHOW";
        permissionInitCustomReqShow = "PERMISSION_INIT_CUSTOM_REQ_SHOW";
        permissionReqGpsShow = "PERMISSION_REQ_GPS_SHOW";
        prefTtsEnable = "preferences_tts_enable";
        memberNoKey = "memNo";
        bundleMemberNoKey = "bundle_key_memno";
        loginCheckKey = "LoginCheck";
        marketingNotiKey = "notiMarketing";
        emptyString = "";
        categoryCode02 = "02";
        categoryCode03 = "03";
        categoryCode04 = "04";
        categoryCode05 = "05";
        categoryCode07 = "07";
        categoryCode10 = "10";
        categoryCode11 = "11";
        categoryCode12 = "12";
        categoryCode13 = "13";
        categoryCode17 = "17";
        categoryCode18 = "18";
        // Same text as categoryCode13, but held in a separate field.
        categoryCode13Alt = "13";
        categoryCode19 = "19";
        productLevelKey = "ProductLevel";
        keywordKey = "Keyword";
        searchCodeKey = "SearchCode";
        resultTypeKey = "ResultType";
        webviewUrlKey = "WebviewURL";
        pushMsgTitleKey = "PushMsgTitle";
        pushMsgMsgKey = "PushMsgMsg";
        pushMsgIdKey = "PushMsgId";
        pushMsgMessageKey = "PushMsgMessage";
        callTypeKey = "CallType";
        webviewScriptKey = "WebviewScript";
        webviewJsDelayKey = "WebviewJavaScriptDelay";
        goodsNoKey = "GoodsNo";
        cookieStringKey = "CookieString";
        statusKey = "Status";
        functionNameKey = "FunctionName";
        returnUrlKey = "ReturnUrl";
        exitPopupKey = "ExitPopup";
        exitPopupLinkUrlKey = "ExitPopup_LinkURL";
        exitPopupRotateKey = "ExitPopup_Rotate";
        directInsertBillNumberKey = "DirectInsertBillNumber";
        ttsKey = "TTS";
        voiceInflowRouteKey = "VoiceInflowRoute";
        searchTypeKey = "searchType";
        searchLinkKey = "searchLink";
        wingMenuFunExecuteKey = "wingMenuFunExecute";
        keyCallParentCloseKey = "keyCallParentClose";
        searchTypeVoiceKey = "searchTypeVoice";
        searchTypeKeyboardKey = "searchTypeKeyboard";
        searchTypeKeyboardWordKey = "searchTypeKeyboardWord";
        searchTypeResultDirectKey = "searchTypeResultDirect";
        searchTypeGuideListKey = "searchTypeSearchResultFromGuideList";
        closeAllKey = "closeAll";
        timeoutShort = 1000;
        timeoutMedium = 2000;
        timeoutLong = 5000;
        choice1 = 1;
        choice2 = 2;
        choice3 = 3;
        choice4 = 4;
        choice5 = 5;
        choice6 = 6;
        choice7 = 7;
        choice8 = 8;
        statusLevelKey = "statusLevel";
        scratchKey = "scratch";
        demageKey = "demage";
        accessoryGubunKey = "accessoryGubun";
        accessoryKey = "accessory";
        maxFileSizeBytes = 5242880;
        longValidityDays = 180;
        shortValidityDays = 30;
        shortDelayMs = 1500L;
        longDelayMs = 2500L;
        // Evaluated after shortDelayMs and longDelayMs are assigned, as the compiler requires for
        // blank finals: 1500 + 2500 - 800 = 3200. The int 800 is widened, so the result is the
        // long 3200.
        combinedDelayMs = shortDelayMs + longDelayMs - 800;
        minDelayMs = 500L;
        extraValue = "";
        imagePrefix = "AND_img_";
        imageExtension = ".jpg";
        fingerPushRequestCode = 100;
        storageRequestCode = 101;
        permRequestCode102 = 102;
        permRequestCode103 = 103;
        permRequestCode104 = 104;
        permRequestCode111 = 111;
        permRequestCode112 = 112;
        barcodeRequestCode = 113;
        permRequestCode114 = 114;
        permRequestCode115 = 115;
        permRequestCode116 = 116;
        contactsRequestCode = 117;
        permStartFingerPushKey = "chkPermissionForStartFINGERPUSH";
        permWriteStorageKey = "chkPermissionForWriteStorage";
        permFileChooserKey = "chkPermissionForFileChooser";
        permPushSettingKey = "chkPermissionForInAdvanceGotoPushSettingAct";
        permPushOnOffKey = "chkPermissionForPushOnOff";
        permCameraBarcodeKey = "chkPermissionForCameraBarcode";
        permPushMessageListKey = "chkPermissionForPushMessageList";
        permFlashLightKey = "chkPermissionFlashLight";
        permLocationKey = "chkPermissionLocation";
        permGpsKey = "chkPermissionForGPS";
        permVoiceRecognitionKey = "chkPermissionForVoiceRecognition";
        permReadContactsKey = "chkPermissionForReadContacts";
        Locale locale = Locale.ROOT;
        // Only the path part has capitals, and after lowercasing it reads goods/detail/. The same
        // happens to the five patterns that follow.
        String lowerCase = "shop.example/Goods/Detail/".toLowerCase(locale);
        goodsDetailPattern = lowerCase;
        String lowerCase2 = "shop.example/Goods/SeriesList?".toLowerCase(locale);
        seriesListPattern = lowerCase2;
        String lowerCase3 = "shop.example/Goods/OriginalImage/".toLowerCase(locale);
        originalImagePattern = lowerCase3;
        String lowerCase4 = "shop.example/Goods/DetailImageView/".toLowerCase(locale);
        detailImagePattern = lowerCase4;
        String lowerCase5 = "shop.example/Goods/AuthorDetail/".toLowerCase(locale);
        authorDetailPattern = lowerCase5;
        String lowerCase6 = "shop.example/Goods/AfterReading/".toLowerCase(locale);
        afterReadingPattern = lowerCase6;
        seyPayRequestPath = "SeyPayRequest?device=mobile&paymentGb=L";
        seyPayDomain = "wpay.inicis.com/seypay";
        seyPayCardRegPath = "shop.example/OrderPayment/SeyPayCardRegResponse";
        seyPayManagementPath = "shop/SeyPayManagement/SeyPayManagement";
        // This pattern is the tail of ftLoginReturnPath, lowercased. goodsDetailLoginUrl
        // lowercased with Locale.ROOT contains it, but the mixed-case goodsDetailLoginUrl does
        // not, because of FTLogin and ReturnURL.
        String lowerCase7 = "FTLogin.aspx?ReturnURL=https://m.shop.example/Goods/Detail/".toLowerCase(locale);
        ftLoginGoodsPattern = lowerCase7;
        settleBankDomain = "settlebank.co.kr";
        settleBankPath = "OrderPayment/SettleBank";
        seyPayManagementName = "SeyPayManagement";
        commonApiPayAction = "FirmCommonAPIAction.pay";
        pinApiPayAction = "FirmPinAPIAction.pay";
        seyPayManagementSuffix = "/SeyPayManagement/SeyPayManagement";
        favoriteServicePath = "shop.example/Home/EditFavoriteService";
        momoMemberPath = "shop.example/Momo/Member/";
        buyBackPath = "shop.example/BuyBack/";
        sslHost = "ssl.shop.example";
        bookClubPath = "bookclub.shop.example/BookClub/";
        bookchelinPath = "shop.example/Bookchelin/";
        authorInfoPath = "shop.example/Author/AuthorInfo?AuthNo=";
        epreviewPath = "epreview.shop.example/preview";
        cultureLandLoginUrl = "https://www.cultureland.co.kr/popup/mobilelogin/mobilelogin.do";
        memberAddressUrl = "https://ssl.shop.example/MemberAddressBook/MemberAddress";
        shiftBooksHost = "m.shiftbooks.shop.example";
        storiesHost = "stories.shop.example";
        movieHost = "movie.shop.example";
        ticketHost = "m.ticket.shop.example";
        fashionHost = "m.fashion.example";
        chHost = "m.ch.shop.example";
        blogHost = "m.blog.shop.example";
        globalPath = "global.shop.example/";
        dSarakHost = "d-sarak.shop.example";
        sarakHost = "sarak.shop.example";
        ticketBaseUrl = "https://m.ticket.shop.example";
        movieBaseUrl = "https://m.movie.shop.example";
        movieMainUrl = "https://movie.shop.example/main/index?stype=m";
        fashionBaseUrl = "https://m.fashion.example/";
        storiesPath = "stories.example/";
        wingHomePath = "Home/Wing";
        closeWingMenuIntent = "intent://closeWingMenu";
        openWingMenuIntent = "intent://openWingMenu";
        moveLinkUrlIntent = "intent://movelinkurl";
        bottomBarIntent = "intent://bottombar";
        wingMenuSyncIntent = "intent://wingMenuSync";
        settingIntent = "intent://SETTING";
        bannerScriptPath = "_par_/App/M_R5_End_Banners.js";
        // The path text is repeated here rather than read from bannerScriptPath, and baseUrl
        // supplies the single separating slash.
        bannerScriptUrl = baseUrl + "_par_/App/M_R5_End_Banners.js";
        ftLoginReturnPath = "Momo/Templates/FTLogin.aspx?ReturnURL=https://m.shop.example/Goods/Detail/";
        adultLoginPath = "MoMo/Member/Adult.aspx?ReturnURL=https://m.shop.example/Goods/Detail/";
        adultLoginUrl = baseUrl + "MoMo/Member/Adult.aspx?ReturnURL=https://m.shop.example/Goods/Detail/";
        // baseUrl ends in a slash and ftLoginReturnPath starts without one, so the join has
        // exactly one slash. ftLoginReturnPath was assigned three lines up, so this reads its
        // value rather than null.
        goodsDetailLoginUrl = baseUrl + ftLoginReturnPath;
        dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        dfineryTag = "Dfinery";
        fingerPushTag = "FingerPush";
    }

    public static final boolean getSessionFlag() {
        return sessionFlag;
    }

    /**
     * Writes the one shared static, so the change is seen both by getSessionFlag and by
     * accessor.getSessionFlag, which forwards to it.
     */
    public static final void setSessionFlag(boolean value) {
        sessionFlag = value;
    }

    public static final boolean getNotificationEnabled() {
        return notificationEnabled;
    }

    public static final void setNotificationEnabled(boolean value) {
        notificationEnabled = value;
    }

    public static final int getRequestCode() {
        return requestCode;
    }

    public static final void setRequestCode(int value) {
        requestCode = value;
    }

    public static final int getMenuState() {
        return menuState;
    }

    public static final void setMenuState(int value) {
        menuState = value;
    }

    public static final int getPageCount() {
        return pageCount;
    }

    public static final void setPageCount(int value) {
        pageCount = value;
    }

    public static final int getSortOrder() {
        return sortOrder;
    }

    public static final void setSortOrder(int value) {
        sortOrder = value;
    }

    public static final void setLoginFlag(boolean value) {
        loginFlag = value;
    }

    public static final int getDisplayMode() {
        return displayMode;
    }

    public static final void setDisplayMode(int value) {
        displayMode = value;
    }

    public static final void setSelectedTab(int value) {
        selectedTab = value;
    }

    public static final void setSearchMode(int value) {
        searchMode = value;
    }

    public static final ActPreview getPreviewActivity() {
        return previewActivity;
    }

    /**
     * Stores the given activity object itself. Passing null drops the static reference so that the
     * activity can be collected.
     */
    public static final void setPreviewActivity(ActPreview value) {
        previewActivity = value;
    }

    public static final Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    /**
     * Keeps the caller's Bitmap object, not a copy, so if the bitmap is recycled elsewhere,
     * getPreviewBitmap returns a recycled bitmap.
     */
    public static final void setPreviewBitmap(Bitmap value) {
        previewBitmap = value;
    }

    public static final int getBarcodeMode() {
        return barcodeMode;
    }

    public static final void setBarcodeMode(int value) {
        barcodeMode = value;
    }

    public static final int getModeNone() {
        return modeNone;
    }

    public static final boolean getInitialized() {
        return initialized;
    }

    public static final int getChoiceNone() {
        return choiceNone;
    }

    public static final int getScanType() {
        return scanType;
    }

    public static final void setScanType(int value) {
        scanType = value;
    }

    public static final String getAppName() {
        return appName;
    }

    /**
     * Changes appName only. mqaUrlWithAppName and appUrl were concatenated from appName during
     * class initialization and keep the old text, and baseUrlWithAppName never used the field. A
     * null argument is stored and then returned by getAppName.
     */
    public static final void setAppName(String appName) {
        AppConfig.appName = appName;
    }

    /**
     * The result ends in a slash, so append paths without a leading one.
     */
    public static final String getBaseUrl() {
        return baseUrl;
    }

    public static final String getBaseUrlWithAppName() {
        return baseUrlWithAppName;
    }

    public static final String getMqaUrlWithAppName() {
        return mqaUrlWithAppName;
    }

    public static final String getGoodsDetailUrl() {
        return goodsDetailUrl;
    }

    public static final String getSearchUrl() {
        return searchUrl;
    }

    public static final String getAgreeUrl() {
        return agreeUrl;
    }

    public static final String getLoginUrl() {
        return loginUrl;
    }

    public static final String getFtLoginUrl() {
        return ftLoginUrl;
    }

    public static final String getAppUrl() {
        return appUrl;
    }

    public static final String getOrderCompleteUrl() {
        return orderCompleteUrl;
    }

    public static final String getCartUrl() {
        return cartUrl;
    }

    public static final String getSearchInfoUrl() {
        return searchInfoUrl;
    }

    public static final String getGoodsStatusUrl() {
        return goodsStatusUrl;
    }

    public static final String getSaveUploadFileUrl() {
        return saveUploadFileUrl;
    }

    public static final String getInsertProductUrl() {
        return insertProductUrl;
    }

    /**
     * Has no trailing slash, unlike getBaseUrl, so a path joined to this value needs a leading
     * slash.
     */
    public static final String getMDomain() {
        return mDomain;
    }

    public static final String getMqaDomain() {
        return mqaDomain;
    }

    public static final String getMqaHost() {
        return mqaHost;
    }

    public static final String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public static final String getNonMemberOrderUrl() {
        return nonMemberOrderUrl;
    }

    public static final String getNonMemberOrderReturnUrl() {
        return nonMemberOrderReturnUrl;
    }

    public static final String getAppFinUrl() {
        return appFinUrl;
    }

    public static final String getGenericErrorUrl() {
        return genericErrorUrl;
    }

    public static final String getConnectionRefusedCode() {
        return connectionRefusedCode;
    }

    public static final String getAosVersionInfoKey() {
        return aosVersionInfoKey;
    }

    public static final String getTokenUrl() {
        return tokenUrl;
    }

    public static final String getAuthorizationHeader() {
        return authorizationHeader;
    }

    public static final String getClientCredential() {
        return clientCredential;
    }

    public static final String getHttpGetMethod() {
        return httpGetMethod;
    }

    public static final void setAutoLoginEnabled(boolean autoLoginEnabled) {
        AppConfig.autoLoginEnabled = autoLoginEnabled;
    }

    public static final String getFilterSiteControlKey() {
        return filterSiteControlKey;
    }

    public static final String getFilterCallOuterKey() {
        return filterCallOuterKey;
    }

    public static final String getBroadcastParentKey() {
        return broadcastParentKey;
    }

    public static final String getBroadcastAddCartKey() {
        return broadcastAddCartKey;
    }

    public static final String getBroadcastWiseLogKey() {
        return broadcastWiseLogKey;
    }

    public static final void setCacheEnabled(boolean value) {
        cacheEnabled = value;
    }

    public static final int getModeOne() {
        return modeOne;
    }

    public static final int getModeTwo() {
        return modeTwo;
    }

    public static final int getModeThree() {
        return modeThree;
    }

    public static final int getModeFour() {
        return modeFour;
    }

    public static final int getRequestCodeA() {
        return requestCodeA;
    }

    public static final int getRequestCodeB() {
        return requestCodeB;
    }

    public static final int getRequestCodeC() {
        return requestCodeC;
    }

    public static final String getAppId() {
        return appId;
    }

    public static final int getStep1() {
        return step1;
    }

    public static final int getStep2() {
        return step2;
    }

    public static final int getStep3() {
        return step3;
    }

    public static final int getStep4() {
        return step4;
    }

    public static final int getStep5() {
        return step5;
    }

    public static final int getStep6() {
        return step6;
    }

    public static final int getStep7() {
        return step7;
    }

    public static final int getStep8() {
        return step8;
    }

    public static final int getStep9() {
        return step9;
    }

    public static final int getLevel1() {
        return level1;
    }

    public static final int getLevel3() {
        return level3;
    }

    public static final int getLevel4() {
        return level4;
    }

    public static final int getLevel5() {
        return level5;
    }

    public static final int getLevel6() {
        return level6;
    }

    public static final int getLevel7() {
        return level7;
    }

    public static final int getLevel8() {
        return level8;
    }

    public static final int getLevel9() {
        return level9;
    }

    public static final int getLevel10() {
        return level10;
    }

    public static final int getLevel11() {
        return level11;
    }

    public static final int getLevel12() {
        return level12;
    }

    public static final int getLevel13() {
        return level13;
    }

    public static final int getLevel14() {
        return level14;
    }

    public static final int getLevel21() {
        return level21;
    }

    public static final int getLevel22() {
        return level22;
    }

    public static final int getPushRequestCode() {
        return pushRequestCode;
    }

    public static final int getMaxPageSize() {
        return maxPageSize;
    }

    public static final String getCommerceTag() {
        return commerceTag;
    }

    public static final String getPrefBeep() {
        return prefBeep;
    }

    public static final String getPrefVibrate() {
        return prefVibrate;
    }

    public static final String getPrefDecode1D() {
        return prefDecode1D;
    }

    public static final String getPrefDecodeQr() {
        return prefDecodeQr;
    }

    public static final String getPrefDecodeDataMatrix() {
        return prefDecodeDataMatrix;
    }

    public static final String getPermissionReqShow() {
        return permissionReqShow;
    }

    public static final String getPermissionInitCustomReqShow() {
        return permissionInitCustomReqShow;
    }

    public static final String getPrefTtsEnable() {
        return prefTtsEnable;
    }

    public static final String getMemberNoKey() {
        return memberNoKey;
    }

    public static final String getBundleMemberNoKey() {
        return bundleMemberNoKey;
    }

    public static final String getLoginCheckKey() {
        return loginCheckKey;
    }

    public static final String getMarketingNotiKey() {
        return marketingNotiKey;
    }

    public static final String getEmptyString() {
        return emptyString;
    }

    public static final String getCategoryCode02() {
        return categoryCode02;
    }

    public static final String getCategoryCode03() {
        return categoryCode03;
    }

    public static final String getCategoryCode04() {
        return categoryCode04;
    }

    public static final String getCategoryCode07() {
        return categoryCode07;
    }

    public static final String getCategoryCode10() {
        return categoryCode10;
    }

    public static final String getCategoryCode11() {
        return categoryCode11;
    }

    public static final String getCategoryCode12() {
        return categoryCode12;
    }

    public static final String getCategoryCode17() {
        return categoryCode17;
    }

    public static final String getCategoryCode18() {
        return categoryCode18;
    }

    /**
     * Returns "13", the same text that categoryCode13 holds.
     */
    public static final String getCategoryCode13Alt() {
        return categoryCode13Alt;
    }

    public static final String getCategoryCode19() {
        return categoryCode19;
    }

    public static final String getProductLevelKey() {
        return productLevelKey;
    }

    public static final String getKeywordKey() {
        return keywordKey;
    }

    public static final String getResultTypeKey() {
        return resultTypeKey;
    }

    public static final String getWebviewUrlKey() {
        return webviewUrlKey;
    }

    public static final String getCallTypeKey() {
        return callTypeKey;
    }

    public static final String getWebviewScriptKey() {
        return webviewScriptKey;
    }

    public static final String getWebviewJsDelayKey() {
        return webviewJsDelayKey;
    }

    public static final String getGoodsNoKey() {
        return goodsNoKey;
    }

    public static final String getCookieStringKey() {
        return cookieStringKey;
    }

    public static final String getStatusKey() {
        return statusKey;
    }

    public static final String getFunctionNameKey() {
        return functionNameKey;
    }

    public static final String getReturnUrlKey() {
        return returnUrlKey;
    }

    public static final String getDirectInsertBillNumberKey() {
        return directInsertBillNumberKey;
    }

    public static final String getTtsKey() {
        return ttsKey;
    }

    public static final String getSearchTypeKey() {
        return searchTypeKey;
    }

    public static final String getSearchLinkKey() {
        return searchLinkKey;
    }

    public static final String getWingMenuFunExecuteKey() {
        return wingMenuFunExecuteKey;
    }

    public static final String getKeyCallParentCloseKey() {
        return keyCallParentCloseKey;
    }

    public static final String getSearchTypeVoiceKey() {
        return searchTypeVoiceKey;
    }

    public static final String getSearchTypeKeyboardKey() {
        return searchTypeKeyboardKey;
    }

    public static final String getSearchTypeKeyboardWordKey() {
        return searchTypeKeyboardWordKey;
    }

    public static final String getSearchTypeResultDirectKey() {
        return searchTypeResultDirectKey;
    }

    public static final String getSearchTypeGuideListKey() {
        return searchTypeGuideListKey;
    }

    public static final int getChoice1() {
        return choice1;
    }

    public static final int getChoice2() {
        return choice2;
    }

    public static final int getChoice3() {
        return choice3;
    }

    public static final int getChoice4() {
        return choice4;
    }

    public static final int getChoice5() {
        return choice5;
    }

    public static final int getChoice6() {
        return choice6;
    }

    public static final int getChoice7() {
        return choice7;
    }

    public static final int getChoice8() {
        return choice8;
    }

    public static final String getStatusLevelKey() {
        return statusLevelKey;
    }

    public static final String getScratchKey() {
        return scratchKey;
    }

    public static final String getDemageKey() {
        return demageKey;
    }

    public static final String getAccessoryGubunKey() {
        return accessoryGubunKey;
    }

    public static final String getAccessoryKey() {
        return accessoryKey;
    }

    /**
     * Returns an int; comparing it with a long such as File.length() widens it without loss.
     */
    public static final int getMaxFileSizeBytes() {
        return maxFileSizeBytes;
    }

    public static final int getLongValidityDays() {
        return longValidityDays;
    }

    public static final int getShortValidityDays() {
        return shortValidityDays;
    }

    public static final long getShortDelayMs() {
        return shortDelayMs;
    }

    public static final long getLongDelayMs() {
        return longDelayMs;
    }

    public static final String getExtraValue() {
        return extraValue;
    }

    /**
     * Stores the argument as given. After setExtraValue(null), getExtraValue returns null, so
     * readers that compare the value must handle null.
     */
    public static final void setExtraValue(String extraValue) {
        AppConfig.extraValue = extraValue;
    }

    public static final String getImagePrefix() {
        return imagePrefix;
    }

    public static final String getImageExtension() {
        return imageExtension;
    }

    public static final int getFingerPushRequestCode() {
        return fingerPushRequestCode;
    }

    public static final int getStorageRequestCode() {
        return storageRequestCode;
    }

    public static final int getPermRequestCode102() {
        return permRequestCode102;
    }

    public static final int getPermRequestCode103() {
        return permRequestCode103;
    }

    public static final int getPermRequestCode104() {
        return permRequestCode104;
    }

    public static final int getBarcodeRequestCode() {
        return barcodeRequestCode;
    }

    public static final int getPermRequestCode114() {
        return permRequestCode114;
    }

    public static final int getPermRequestCode115() {
        return permRequestCode115;
    }

    public static final int getPermRequestCode116() {
        return permRequestCode116;
    }

    public static final int getContactsRequestCode() {
        return contactsRequestCode;
    }

    public static final String getPermStartFingerPushKey() {
        return permStartFingerPushKey;
    }

    public static final String getPermWriteStorageKey() {
        return permWriteStorageKey;
    }

    public static final String getPermFileChooserKey() {
        return permFileChooserKey;
    }

    public static final String getPermPushSettingKey() {
        return permPushSettingKey;
    }

    public static final String getPermPushOnOffKey() {
        return permPushOnOffKey;
    }

    public static final String getPermCameraBarcodeKey() {
        return permCameraBarcodeKey;
    }

    public static final String getPermPushMessageListKey() {
        return permPushMessageListKey;
    }

    public static final String getPermLocationKey() {
        return permLocationKey;
    }

    public static final String getPermGpsKey() {
        return permGpsKey;
    }

    public static final String getPermVoiceRecognitionKey() {
        return permVoiceRecognitionKey;
    }

    public static final String getPermReadContactsKey() {
        return permReadContactsKey;
    }

    public static final String getSeyPayRequestPath() {
        return seyPayRequestPath;
    }

    public static final String getSeyPayDomain() {
        return seyPayDomain;
    }

    public static final String getSeyPayCardRegPath() {
        return seyPayCardRegPath;
    }

    public static final String getSeyPayManagementPath() {
        return seyPayManagementPath;
    }

    /**
     * The pattern is lowercase only, so compare it against a URL lowercased with Locale.ROOT, the
     * same way the pattern itself was lowercased.
     */
    public static final String getFtLoginGoodsPattern() {
        return ftLoginGoodsPattern;
    }

    public static final String getSettleBankDomain() {
        return settleBankDomain;
    }

    public static final String getSettleBankPath() {
        return settleBankPath;
    }

    public static final String getSeyPayManagementName() {
        return seyPayManagementName;
    }

    public static final String getCommonApiPayAction() {
        return commonApiPayAction;
    }

    /**
     * Starts with a slash. An endsWith test with it also matches a URL that ends in
     * seyPayManagementPath, since that value ends with the same text.
     */
    public static final String getSeyPayManagementSuffix() {
        return seyPayManagementSuffix;
    }

    public static final String getCultureLandLoginUrl() {
        return cultureLandLoginUrl;
    }

    public static final String getMemberAddressUrl() {
        return memberAddressUrl;
    }

    public static final String getShiftBooksHost() {
        return shiftBooksHost;
    }

    public static final String getStoriesHost() {
        return storiesHost;
    }

    /**
     * movieBaseUrl's host begins with "m." followed by this exact host, so a contains or endsWith
     * test against movieHost matches both hosts.
     */
    public static final String getMovieHost() {
        return movieHost;
    }

    public static final String getTicketHost() {
        return ticketHost;
    }

    public static final String getFashionHost() {
        return fashionHost;
    }

    public static final String getChHost() {
        return chHost;
    }

    public static final String getBlogHost() {
        return blogHost;
    }

    public static final String getGlobalPath() {
        return globalPath;
    }

    /**
     * dSarakHost ends with the full sarakHost text, so an endsWith or contains test against
     * sarakHost also matches the d-sarak host. Test the longer value first when the two must be
     * told apart.
     */
    public static final String getDSarakHost() {
        return dSarakHost;
    }

    public static final String getSarakHost() {
        return sarakHost;
    }

    public static final String getTicketBaseUrl() {
        return ticketBaseUrl;
    }

    public static final String getMovieBaseUrl() {
        return movieBaseUrl;
    }

    public static final String getMovieMainUrl() {
        return movieMainUrl;
    }

    public static final String getFashionBaseUrl() {
        return fashionBaseUrl;
    }

    public static final String getStoriesPath() {
        return storiesPath;
    }

    public static final String getWingHomePath() {
        return wingHomePath;
    }

    /**
     * intent for webview
     */
    public static final String getCloseWingMenuIntent() {
        return closeWingMenuIntent;
    }

    public static final String getOpenWingMenuIntent() {
        return openWingMenuIntent;
    }

    public static final String getMoveLinkUrlIntent() {
        return moveLinkUrlIntent;
    }

    public static final String getBottomBarIntent() {
        return bottomBarIntent;
    }

    public static final String getWingMenuSyncIntent() {
        return wingMenuSyncIntent;
    }

    public static final String getSettingIntent() {
        return settingIntent;
    }

    /**
     * The address ends with ReturnURL= followed by the goods-detail path, so any text appended to
     * it becomes part of the return address.
     */
    public static final String getAdultLoginUrl() {
        return adultLoginUrl;
    }

    public static final String getGoodsDetailLoginUrl() {
        return goodsDetailLoginUrl;
    }

    public static final String getDfineryTag() {
        return dfineryTag;
    }

    public static final String getFingerPushTag() {
        return fingerPushTag;
    }

    /**
     * Config 싱글톤 클래스
     */
    /**
     * Logout page, the counterpart of loginUrl; the voice error code -9 leads here.
     */
    private static String logoutUrl = "https://m.shop.example/uscm/logout";

    /**
     * logoutUrl is set by its own field initializer, which Java runs after the static block
     * because it appears later in the file, so the static block could not read its value yet.
     */
    public static final String getLogoutUrl() {
        return logoutUrl;
    }

    /**
     * In-memory copy of the preferences_tts_enable setting; TtsTopBarActivity reloads it from the
     * preferences on resume and flips it with its TTS switch.
     */
    private static boolean ttsEnabled;

    /**
     * Reads only the in-memory flag. It is false at class load and matches the stored preference
     * only after a caller copies that preference in with setTtsEnabled.
     */
    public static final boolean isTtsEnabled() {
        return ttsEnabled;
    }

    public static final void setTtsEnabled(boolean value) {
        ttsEnabled = value;
    }

    /**
     * Screen size in pixels; stays 0 until set.
     */
    private static int screenWidth;
    /**
     * Like screenWidth, this stays 0 until its setter runs; an integer division by either field
     * before then throws ArithmeticException.
     */
    private static int screenHeight;

    public static final int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Stores any int without checking, negative values included.
     */
    public static final void setScreenWidth(int value) {
        screenWidth = value;
    }

    public static final int getScreenHeight() {
        return screenHeight;
    }

    public static final void setScreenHeight(int value) {
        screenHeight = value;
    }

    /**
     * X position of the floating mic button on the voice search screen while the keyboard is
     * hidden; a negative value keeps it off screen.
     */
    private static float defaultButtonX;

    /**
     * Starts at 0.0f, which is not negative, so before the first setDefaultButtonX call the
     * position is not the off-screen value.
     */
    public static final float getDefaultButtonX() {
        return defaultButtonX;
    }

    public static final void setDefaultButtonX(float value) {
        defaultButtonX = value;
    }

    /**
     * Name of the SharedPreferences file that LoginManager and MarketingAgreeDialog share (member
     * number, marketing consent, permission-message flag).
     */
    private static final String prefsName = "shopPrefs";

    /**
     * prefsName is a compile-time constant, so the Java compiler copies its text into the calling
     * classes, and a change here needs those callers recompiled. At run time, a new name opens a
     * different, empty preferences file, and earlier values stay under the old one.
     */
    public static final String getPrefsName() {
        return prefsName;
    }

    /**
     * Unread push messages, rebuilt by ActMessageList from the FingerPush list. Not persisted.
     */
    private static int pushCount;

    /**
     * The count is not persisted, so after a process restart it is 0 until it is rebuilt.
     */
    public static final int getPushCount() {
        return pushCount;
    }

    /**
     * Stores any int; nothing here rejects a negative count.
     */
    public static final void setPushCount(int value) {
        pushCount = value;
    }

    /**
     * Request code for the storage permission asked before a download. Distinct from
     * the permission request codes 100–117, requestCodeA–C and pushRequestCode.
     */
    private static final int downloadRequestCode = 118;

    /**
     * 118 follows the permission codes 100 to 117 and comes just before
     * locationSettingsRequestCode (119).
     */
    public static final int getDownloadRequestCode() {
        return downloadRequestCode;
    }

    /**
     * Stands in for an app scheme ("intent://movelinkurl", "intent://SHARE"...) so that the rest of
     * the link parses as an http URL and its query parameters (url, back, focus...) can be read.
     */
    private static final String schemeReplacement = "http://scheme";

    public static final String getSchemeReplacement() {
        return schemeReplacement;
    }

    /**
     * Height of the main WebView, measured the first time the voice widget opens for a text field
     * (intent://STT); stays 0 until set.
     */
    private static int menuHeight;

    /**
     * Returns 0 until the first setMenuHeight call, so a view sized from it before then gets a
     * height of 0.
     */
    public static final int getMenuHeight() {
        return menuHeight;
    }

    public static final void setMenuHeight(int value) {
        menuHeight = value;
    }

    /**
     * Request code of the "turn on location" settings dialog (LocationHelper); the user's choice
     * comes back in the activity's onActivityResult under it.
     */
    private static final int locationSettingsRequestCode = 119;

    /**
     * 119 continues after downloadRequestCode (118). The result arrives in onActivityResult under
     * this code only if the caller started the dialog with it.
     */
    public static final int getLocationSettingsRequestCode() {
        return locationSettingsRequestCode;
    }

    /**
     * myPageUrl is baseUrl followed by MyPage, built once in the static block.
     */
    public static final String getMyPageUrl() {
        return myPageUrl;
    }

    /**
     * Actions VoiceNavigator hands ActMain under searchTypeKey: openUrl with the URL under
     * webviewUrlKey, schemeExecute with the scheme under wingMenuFunExecuteKey.
     */
    private static final String actionOpenUrl = "actionOpenUrl";
    private static final String actionSchemeExecute = "actionSchemeExecute";

    /**
     * actionOpenUrl and actionSchemeExecute are different strings, so an equals test on the value
     * passed under searchTypeKey selects exactly one action.
     */
    public static final String getActionOpenUrl() {
        return actionOpenUrl;
    }

    public static final String getActionSchemeExecute() {
        return actionSchemeExecute;
    }

    /**
     * Whether the soft keyboard was last measured as shown (BaseActivity.measureKeyboardHeight),
     * and the root view height measured while it was shown. Not persisted.
     */
    private static boolean keyboardShowing;
    private static int screenHeightForShowKeyboard;

    /**
     * Returns the last value written by setKeyboardShowing, which starts false; it is not a live
     * reading of the keyboard.
     */
    public static final boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    public static final void setKeyboardShowing(boolean value) {
        keyboardShowing = value;
    }

    public static final int getScreenHeightForShowKeyboard() {
        return screenHeightForShowKeyboard;
    }

    /**
     * Stores any int, so a stale height remains until the next measurement overwrites it.
     */
    public static final void setScreenHeightForShowKeyboard(int value) {
        screenHeightForShowKeyboard = value;
    }

    /**
     * Directory that IntroBannerManager caches the intro banner image in; null until
     * makeDirectory is first called.
     */
    private static String baseDir;

    /**
     * Returns null until makeDirectory runs; a path built by string concatenation from it before
     * then would begin with the text null.
     */
    public static final String getBaseDir() {
        return baseDir;
    }

    /**
     * Creates the directory (and missing parents) if needed and makes it baseDir.
     */
    public static final void makeDirectory(String path) {
        // mkdirs returns false both when the directory already exists and when it cannot be
        // created. The result is ignored, so baseDir is assigned in either case. A null path
        // throws NullPointerException from the File constructor before baseDir changes.
        new java.io.File(path).mkdirs();
        baseDir = path;
    }

    /**
     * Instance-style view of AppConfig. Each method forwards to the AppConfig static of the same
     * name, so the class keeps no state and every read or write lands on AppConfig's fields. It
     * forwards only the members it declares; getLogoutUrl and the screen, keyboard, push-count and
     * directory members near the end of AppConfig are reached through AppConfig directly.
     */
    public static final class AppConfigImpl {

        /**
         * Private, so code outside AppConfig cannot create an instance, and accessor remains the
         * one that callers use.
         */
        private AppConfigImpl() {
        }

        /**
         * The forwarding methods start here. None adds logic, so their defaults, ranges and null
         * handling are exactly those of the AppConfig statics they call.
         */
        public final boolean getSessionFlag() {
            return AppConfig.getSessionFlag();
        }

        public final void setSessionFlag(boolean value) {
            AppConfig.setSessionFlag(value);
        }

        public final boolean getNotificationEnabled() {
            return AppConfig.getNotificationEnabled();
        }

        public final void setNotificationEnabled(boolean value) {
            AppConfig.setNotificationEnabled(value);
        }

        public final int getRequestCode() {
            return AppConfig.getRequestCode();
        }

        public final void setRequestCode(int value) {
            AppConfig.setRequestCode(value);
        }

        public final int getMenuState() {
            return AppConfig.getMenuState();
        }

        public final void setMenuState(int value) {
            AppConfig.setMenuState(value);
        }

        public final int getPageCount() {
            return AppConfig.getPageCount();
        }

        public final void setPageCount(int value) {
            AppConfig.setPageCount(value);
        }

        public final int getSortOrder() {
            return AppConfig.getSortOrder();
        }

        public final void setSortOrder(int value) {
            AppConfig.setSortOrder(value);
        }

        public final void setLoginFlag(boolean value) {
            AppConfig.setLoginFlag(value);
        }

        public final int getDisplayMode() {
            return AppConfig.getDisplayMode();
        }

        public final void setDisplayMode(int value) {
            AppConfig.setDisplayMode(value);
        }

        public final void setSelectedTab(int value) {
            AppConfig.setSelectedTab(value);
        }

        public final void setSearchMode(int value) {
            AppConfig.setSearchMode(value);
        }

        /**
         * Returns the same object stored by AppConfig.setPreviewActivity, not a copy.
         */
        public final ActPreview getPreviewActivity() {
            return AppConfig.getPreviewActivity();
        }

        public final void setPreviewActivity(ActPreview value) {
            AppConfig.setPreviewActivity(value);
        }

        public final Bitmap getPreviewBitmap() {
            return AppConfig.getPreviewBitmap();
        }

        public final void setPreviewBitmap(Bitmap value) {
            AppConfig.setPreviewBitmap(value);
        }

        public final int getBarcodeMode() {
            return AppConfig.getBarcodeMode();
        }

        public final void setBarcodeMode(int value) {
            AppConfig.setBarcodeMode(value);
        }

        public final int getModeNone() {
            return AppConfig.getModeNone();
        }

        public final boolean getInitialized() {
            return AppConfig.getInitialized();
        }

        public final int getChoiceNone() {
            return AppConfig.getChoiceNone();
        }

        public final int getScanType() {
            return AppConfig.getScanType();
        }

        public final void setScanType(int value) {
            AppConfig.setScanType(value);
        }

        public final String getAppName() {
            return AppConfig.getAppName();
        }

        /**
         * Forwards to AppConfig.setAppName, so the same rule holds: URLs built from appName at
         * class load keep the old value.
         */
        public final void setAppName(String appName) {
            AppConfig.setAppName(appName);
        }

        public final String getBaseUrl() {
            return AppConfig.getBaseUrl();
        }

        public final String getBaseUrlWithAppName() {
            return AppConfig.getBaseUrlWithAppName();
        }

        public final String getMqaUrlWithAppName() {
            return AppConfig.getMqaUrlWithAppName();
        }

        public final String getGoodsDetailUrl() {
            return AppConfig.getGoodsDetailUrl();
        }

        public final String getSearchUrl() {
            return AppConfig.getSearchUrl();
        }

        public final String getAgreeUrl() {
            return AppConfig.getAgreeUrl();
        }

        public final String getLoginUrl() {
            return AppConfig.getLoginUrl();
        }

        public final String getFtLoginUrl() {
            return AppConfig.getFtLoginUrl();
        }

        public final String getAppUrl() {
            return AppConfig.getAppUrl();
        }

        public final String getOrderCompleteUrl() {
            return AppConfig.getOrderCompleteUrl();
        }

        public final String getCartUrl() {
            return AppConfig.getCartUrl();
        }

        public final String getSearchInfoUrl() {
            return AppConfig.getSearchInfoUrl();
        }

        public final String getGoodsStatusUrl() {
            return AppConfig.getGoodsStatusUrl();
        }

        public final String getSaveUploadFileUrl() {
            return AppConfig.getSaveUploadFileUrl();
        }

        public final String getInsertProductUrl() {
            return AppConfig.getInsertProductUrl();
        }

        public final String getMDomain() {
            return AppConfig.getMDomain();
        }

        public final String getMqaDomain() {
            return AppConfig.getMqaDomain();
        }

        public final String getMqaHost() {
            return AppConfig.getMqaHost();
        }

        public final String getGoodsImageUrl() {
            return AppConfig.getGoodsImageUrl();
        }

        public final String getNonMemberOrderUrl() {
            return AppConfig.getNonMemberOrderUrl();
        }

        public final String getNonMemberOrderReturnUrl() {
            return AppConfig.getNonMemberOrderReturnUrl();
        }

        public final String getAppFinUrl() {
            return AppConfig.getAppFinUrl();
        }

        public final String getGenericErrorUrl() {
            return AppConfig.getGenericErrorUrl();
        }

        public final String getConnectionRefusedCode() {
            return AppConfig.getConnectionRefusedCode();
        }

        public final String getAosVersionInfoKey() {
            return AppConfig.getAosVersionInfoKey();
        }

        public final String getTokenUrl() {
            return AppConfig.getTokenUrl();
        }

        public final String getAuthorizationHeader() {
            return AppConfig.getAuthorizationHeader();
        }

        public final String getClientCredential() {
            return AppConfig.getClientCredential();
        }

        public final String getHttpGetMethod() {
            return AppConfig.getHttpGetMethod();
        }

        public final void setAutoLoginEnabled(boolean value) {
            AppConfig.setAutoLoginEnabled(value);
        }

        public final String getFilterSiteControlKey() {
            return AppConfig.getFilterSiteControlKey();
        }

        public final String getFilterCallOuterKey() {
            return AppConfig.getFilterCallOuterKey();
        }

        public final String getBroadcastParentKey() {
            return AppConfig.getBroadcastParentKey();
        }

        public final String getBroadcastAddCartKey() {
            return AppConfig.getBroadcastAddCartKey();
        }

        public final String getBroadcastWiseLogKey() {
            return AppConfig.getBroadcastWiseLogKey();
        }

        public final void setCacheEnabled(boolean value) {
            AppConfig.setCacheEnabled(value);
        }

        public final int getModeOne() {
            return AppConfig.getModeOne();
        }

        public final int getModeTwo() {
            return AppConfig.getModeTwo();
        }

        public final int getModeThree() {
            return AppConfig.getModeThree();
        }

        public final int getModeFour() {
            return AppConfig.getModeFour();
        }

        public final int getRequestCodeA() {
            return AppConfig.getRequestCodeA();
        }

        public final int getRequestCodeB() {
            return AppConfig.getRequestCodeB();
        }

        public final int getRequestCodeC() {
            return AppConfig.getRequestCodeC();
        }

        public final String getAppId() {
            return AppConfig.getAppId();
        }

        public final int getStep1() {
            return AppConfig.getStep1();
        }

        public final int getStep2() {
            return AppConfig.getStep2();
        }

        public final int getStep3() {
            return AppConfig.getStep3();
        }

        public final int getStep4() {
            return AppConfig.getStep4();
        }

        public final int getStep5() {
            return AppConfig.getStep5();
        }

        public final int getStep6() {
            return AppConfig.getStep6();
        }

        public final int getStep7() {
            return AppConfig.getStep7();
        }

        public final int getStep8() {
            return AppConfig.getStep8();
        }

        public final int getStep9() {
            return AppConfig.getStep9();
        }

        public final int getLevel1() {
            return AppConfig.getLevel1();
        }

        public final int getLevel3() {
            return AppConfig.getLevel3();
        }

        public final int getLevel4() {
            return AppConfig.getLevel4();
        }

        public final int getLevel5() {
            return AppConfig.getLevel5();
        }

        public final int getLevel6() {
            return AppConfig.getLevel6();
        }

        public final int getLevel7() {
            return AppConfig.getLevel7();
        }

        public final int getLevel8() {
            return AppConfig.getLevel8();
        }

        public final int getLevel9() {
            return AppConfig.getLevel9();
        }

        public final int getLevel10() {
            return AppConfig.getLevel10();
        }

        public final int getLevel11() {
            return AppConfig.getLevel11();
        }

        public final int getLevel12() {
            return AppConfig.getLevel12();
        }

        public final int getLevel13() {
            return AppConfig.getLevel13();
        }

        public final int getLevel14() {
            return AppConfig.getLevel14();
        }

        public final int getLevel21() {
            return AppConfig.getLevel21();
        }

        public final int getLevel22() {
            return AppConfig.getLevel22();
        }

        public final int getPushRequestCode() {
            return AppConfig.getPushRequestCode();
        }

        public final int getMaxPageSize() {
            return AppConfig.getMaxPageSize();
        }

        public final String getCommerceTag() {
            return AppConfig.getCommerceTag();
        }

        public final String getPrefBeep() {
            return AppConfig.getPrefBeep();
        }

        public final String getPrefVibrate() {
            return AppConfig.getPrefVibrate();
        }

        public final String getPrefDecode1D() {
            return AppConfig.getPrefDecode1D();
        }

        public final String getPrefDecodeQr() {
            return AppConfig.getPrefDecodeQr();
        }

        public final String getPrefDecodeDataMatrix() {
            return AppConfig.getPrefDecodeDataMatrix();
        }

        public final String getPermissionReqShow() {
            return AppConfig.getPermissionReqShow();
        }

        public final String getPermissionInitCustomReqShow() {
            return AppConfig.getPermissionInitCustomReqShow();
        }

        public final String getPrefTtsEnable() {
            return AppConfig.getPrefTtsEnable();
        }

        public final String getMemberNoKey() {
            return AppConfig.getMemberNoKey();
        }

        public final String getBundleMemberNoKey() {
            return AppConfig.getBundleMemberNoKey();
        }

        public final String getLoginCheckKey() {
            return AppConfig.getLoginCheckKey();
        }

        public final String getMarketingNotiKey() {
            return AppConfig.getMarketingNotiKey();
        }

        public final String getEmptyString() {
            return AppConfig.getEmptyString();
        }

        public final String getCategoryCode02() {
            return AppConfig.getCategoryCode02();
        }

        public final String getCategoryCode03() {
            return AppConfig.getCategoryCode03();
        }

        public final String getCategoryCode04() {
            return AppConfig.getCategoryCode04();
        }

        public final String getCategoryCode07() {
            return AppConfig.getCategoryCode07();
        }

        public final String getCategoryCode10() {
            return AppConfig.getCategoryCode10();
        }

        public final String getCategoryCode11() {
            return AppConfig.getCategoryCode11();
        }

        public final String getCategoryCode12() {
            return AppConfig.getCategoryCode12();
        }

        public final String getCategoryCode17() {
            return AppConfig.getCategoryCode17();
        }

        public final String getCategoryCode18() {
            return AppConfig.getCategoryCode18();
        }

        public final String getCategoryCode13Alt() {
            return AppConfig.getCategoryCode13Alt();
        }

        public final String getCategoryCode19() {
            return AppConfig.getCategoryCode19();
        }

        public final String getProductLevelKey() {
            return AppConfig.getProductLevelKey();
        }

        public final String getKeywordKey() {
            return AppConfig.getKeywordKey();
        }

        public final String getResultTypeKey() {
            return AppConfig.getResultTypeKey();
        }

        public final String getWebviewUrlKey() {
            return AppConfig.getWebviewUrlKey();
        }

        public final String getCallTypeKey() {
            return AppConfig.getCallTypeKey();
        }

        public final String getWebviewScriptKey() {
            return AppConfig.getWebviewScriptKey();
        }

        public final String getWebviewJsDelayKey() {
            return AppConfig.getWebviewJsDelayKey();
        }

        public final String getGoodsNoKey() {
            return AppConfig.getGoodsNoKey();
        }

        public final String getCookieStringKey() {
            return AppConfig.getCookieStringKey();
        }

        public final String getStatusKey() {
            return AppConfig.getStatusKey();
        }

        public final String getFunctionNameKey() {
            return AppConfig.getFunctionNameKey();
        }

        public final String getReturnUrlKey() {
            return AppConfig.getReturnUrlKey();
        }

        public final String getDirectInsertBillNumberKey() {
            return AppConfig.getDirectInsertBillNumberKey();
        }

        public final String getTtsKey() {
            return AppConfig.getTtsKey();
        }

        public final String getSearchTypeKey() {
            return AppConfig.getSearchTypeKey();
        }

        public final String getSearchLinkKey() {
            return AppConfig.getSearchLinkKey();
        }

        /**
         * wing 메뉴에서 동작 구분시
         */
        public final String getWingMenuFunExecuteKey() {
            return AppConfig.getWingMenuFunExecuteKey();
        }

        /**
         * callParent using close
         */
        public final String getKeyCallParentCloseKey() {
            return AppConfig.getKeyCallParentCloseKey();
        }

        public final String getSearchTypeVoiceKey() {
            return AppConfig.getSearchTypeVoiceKey();
        }

        public final String getSearchTypeKeyboardKey() {
            return AppConfig.getSearchTypeKeyboardKey();
        }

        public final String getSearchTypeKeyboardWordKey() {
            return AppConfig.getSearchTypeKeyboardWordKey();
        }

        public final String getSearchTypeResultDirectKey() {
            return AppConfig.getSearchTypeResultDirectKey();
        }

        public final String getSearchTypeGuideListKey() {
            return AppConfig.getSearchTypeGuideListKey();
        }

        public final int getChoice1() {
            return AppConfig.getChoice1();
        }

        public final int getChoice2() {
            return AppConfig.getChoice2();
        }

        public final int getChoice3() {
            return AppConfig.getChoice3();
        }

        public final int getChoice4() {
            return AppConfig.getChoice4();
        }

        public final int getChoice5() {
            return AppConfig.getChoice5();
        }

        public final int getChoice6() {
            return AppConfig.getChoice6();
        }

        public final int getChoice7() {
            return AppConfig.getChoice7();
        }

        public final int getChoice8() {
            return AppConfig.getChoice8();
        }

        public final String getStatusLevelKey() {
            return AppConfig.getStatusLevelKey();
        }

        public final String getScratchKey() {
            return AppConfig.getScratchKey();
        }

        public final String getDemageKey() {
            return AppConfig.getDemageKey();
        }

        /**
         * 액세서리 key
         */
        public final String getAccessoryGubunKey() {
            return AppConfig.getAccessoryGubunKey();
        }

        public final String getAccessoryKey() {
            return AppConfig.getAccessoryKey();
        }

        public final int getMaxFileSizeBytes() {
            return AppConfig.getMaxFileSizeBytes();
        }

        public final int getLongValidityDays() {
            return AppConfig.getLongValidityDays();
        }

        public final int getShortValidityDays() {
            return AppConfig.getShortValidityDays();
        }

        public final long getShortDelayMs() {
            return AppConfig.getShortDelayMs();
        }

        public final long getLongDelayMs() {
            return AppConfig.getLongDelayMs();
        }

        public final String getExtraValue() {
            return AppConfig.getExtraValue();
        }

        public final void setExtraValue(String value) {
            AppConfig.setExtraValue(value);
        }

        public final String getImagePrefix() {
            return AppConfig.getImagePrefix();
        }

        public final String getImageExtension() {
            return AppConfig.getImageExtension();
        }

        public final int getFingerPushRequestCode() {
            return AppConfig.getFingerPushRequestCode();
        }

        public final int getStorageRequestCode() {
            return AppConfig.getStorageRequestCode();
        }

        public final int getPermRequestCode102() {
            return AppConfig.getPermRequestCode102();
        }

        public final int getPermRequestCode103() {
            return AppConfig.getPermRequestCode103();
        }

        public final int getPermRequestCode104() {
            return AppConfig.getPermRequestCode104();
        }

        public final int getBarcodeRequestCode() {
            return AppConfig.getBarcodeRequestCode();
        }

        public final int getPermRequestCode114() {
            return AppConfig.getPermRequestCode114();
        }

        public final int getPermRequestCode115() {
            return AppConfig.getPermRequestCode115();
        }

        public final int getPermRequestCode116() {
            return AppConfig.getPermRequestCode116();
        }

        public final int getContactsRequestCode() {
            return AppConfig.getContactsRequestCode();
        }

        /**
         * PermissionChecker
         */
        public final String getPermStartFingerPushKey() {
            return AppConfig.getPermStartFingerPushKey();
        }

        public final String getPermWriteStorageKey() {
            return AppConfig.getPermWriteStorageKey();
        }

        public final String getPermFileChooserKey() {
            return AppConfig.getPermFileChooserKey();
        }

        public final String getPermPushSettingKey() {
            return AppConfig.getPermPushSettingKey();
        }

        public final String getPermPushOnOffKey() {
            return AppConfig.getPermPushOnOffKey();
        }

        public final String getPermCameraBarcodeKey() {
            return AppConfig.getPermCameraBarcodeKey();
        }

        public final String getPermPushMessageListKey() {
            return AppConfig.getPermPushMessageListKey();
        }

        public final String getPermLocationKey() {
            return AppConfig.getPermLocationKey();
        }

        public final String getPermGpsKey() {
            return AppConfig.getPermGpsKey();
        }

        public final String getPermVoiceRecognitionKey() {
            return AppConfig.getPermVoiceRecognitionKey();
        }

        public final String getPermReadContactsKey() {
            return AppConfig.getPermReadContactsKey();
        }

        public final String getSeyPayRequestPath() {
            return AppConfig.getSeyPayRequestPath();
        }

        public final String getSeyPayDomain() {
            return AppConfig.getSeyPayDomain();
        }

        public final String getSeyPayCardRegPath() {
            return AppConfig.getSeyPayCardRegPath();
        }

        public final String getSeyPayManagementPath() {
            return AppConfig.getSeyPayManagementPath();
        }

        public final String getFtLoginGoodsPattern() {
            return AppConfig.getFtLoginGoodsPattern();
        }

        public final String getSettleBankDomain() {
            return AppConfig.getSettleBankDomain();
        }

        public final String getSettleBankPath() {
            return AppConfig.getSettleBankPath();
        }

        public final String getSeyPayManagementName() {
            return AppConfig.getSeyPayManagementName();
        }

        public final String getCommonApiPayAction() {
            return AppConfig.getCommonApiPayAction();
        }

        public final String getSeyPayManagementSuffix() {
            return AppConfig.getSeyPayManagementSuffix();
        }

        public final String getCultureLandLoginUrl() {
            return AppConfig.getCultureLandLoginUrl();
        }

        public final String getMemberAddressUrl() {
            return AppConfig.getMemberAddressUrl();
        }

        public final String getShiftBooksHost() {
            return AppConfig.getShiftBooksHost();
        }

        public final String getStoriesHost() {
            return AppConfig.getStoriesHost();
        }

        public final String getMovieHost() {
            return AppConfig.getMovieHost();
        }

        public final String getTicketHost() {
            return AppConfig.getTicketHost();
        }

        public final String getFashionHost() {
            return AppConfig.getFashionHost();
        }

        public final String getChHost() {
            return AppConfig.getChHost();
        }

        public final String getBlogHost() {
            return AppConfig.getBlogHost();
        }

        public final String getGlobalPath() {
            return AppConfig.getGlobalPath();
        }

        public final String getDSarakHost() {
            return AppConfig.getDSarakHost();
        }

        public final String getSarakHost() {
            return AppConfig.getSarakHost();
        }

        public final String getTicketBaseUrl() {
            return AppConfig.getTicketBaseUrl();
        }

        public final String getMovieBaseUrl() {
            return AppConfig.getMovieBaseUrl();
        }

        public final String getMovieMainUrl() {
            return AppConfig.getMovieMainUrl();
        }

        public final String getFashionBaseUrl() {
            return AppConfig.getFashionBaseUrl();
        }

        public final String getStoriesPath() {
            return AppConfig.getStoriesPath();
        }

        public final String getWingHomePath() {
            return AppConfig.getWingHomePath();
        }

        public final String getCloseWingMenuIntent() {
            return AppConfig.getCloseWingMenuIntent();
        }

        public final String getOpenWingMenuIntent() {
            return AppConfig.getOpenWingMenuIntent();
        }

        public final String getMoveLinkUrlIntent() {
            return AppConfig.getMoveLinkUrlIntent();
        }

        public final String getBottomBarIntent() {
            return AppConfig.getBottomBarIntent();
        }

        public final String getWingMenuSyncIntent() {
            return AppConfig.getWingMenuSyncIntent();
        }

        public final String getSettingIntent() {
            return AppConfig.getSettingIntent();
        }

        public final String getAdultLoginUrl() {
            return AppConfig.getAdultLoginUrl();
        }

        public final String getGoodsDetailLoginUrl() {
            return AppConfig.getGoodsDetailLoginUrl();
        }

        public final String getDfineryTag() {
            return AppConfig.getDfineryTag();
        }

        public final String getFingerPushTag() {
            return AppConfig.getFingerPushTag();
        }

        /**
         * Four categories of URL string. resolve in the nested factory picks one by testing WEB
         * first, then JAVASCRIPT, then BLANK, and falls back to APP for anything else.
         */
        public enum UrlType {
            WEB,
            JAVASCRIPT,
            BLANK,
            APP;

            /**
             * A static field of the enum, so it is initialized after the four constants. resolve
             * reads no instance state, so this one shared factory serves every caller.
             */
            public static final UrlTypeFactory factory = new UrlTypeFactory();

            /**
             * Holds only resolve, and its private constructor keeps code outside AppConfig from
             * creating a second factory.
             */
            public static final class UrlTypeFactory {

                private UrlTypeFactory() {
                }

                // http(s) URL은 WEB, javascript: / about:blank 접두어는 각각 분류, 나머지는 APP
                public final UrlType resolve(String url) {
                    return Pattern.compile("^(https?):\\/\\/([^:\\/\\s]+)(/?)").matcher(url).find() ? UrlType.WEB
                            : StringsKt.startsWith(url, "javascript:", false) ? UrlType.JAVASCRIPT
                            : StringsKt.startsWith(url, "about:blank", false) ? UrlType.BLANK : UrlType.APP;
                }
            }
        }
    }
}
