/*
 * Routes page events and link clicks from a web view to the hosting ActMain. Page starts and
 * finishes update splash state, cookies, screen-capture protection and history.
 * shouldOverrideUrlLoading sorts each URL into custom app schemes, PDFs, preview links and
 * ordinary pages, and returns true when the web view must not load it. Scripts carried in
 * CALL_PARENT_SCRIPT URLs run only when isShopPage accepts the page. The voice-input schemes share
 * VoiceRecognizer.state and a debounce flag with callbacks delayed through safeHandler. An intent
 * URL that no app can handle falls back to a market details page for the intent's package.
 */
package com.quavolio.commerce

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.view.WindowManager
import android.webkit.ClientCertRequest
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import java.io.ByteArrayInputStream
import java.io.UnsupportedEncodingException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.net.URLDecoder
import java.util.Locale
import java.util.Properties
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

import api.client.JsBridge
import app.util.ActivityNav
import app.util.AppLog
import app.util.DialogUtils
import permission.PermissionManager
import app.ui.PdfOpener
import app.ui.SafeHandler
import app.ui.VoiceGuideManager
import app.voice.VoiceRecognizer

/**
 * The popup argument is kept as isPopup, and only a false value lets excluded http URLs be
 * diverted to a sub web screen.
 */
class PopupWebViewClient(activity: Activity, popup: Boolean) : WebViewClient() {
    private val activity: Activity
    private var isPopup = false
    private val loginManager: LoginManager
    private val safeHandler: SafeHandler
    /**
     * Debounce for the speech scheme: it is cleared when a speech URL is handled and set back by a
     * delayed callback, so taps made in between are swallowed.
     */
    private var isSpeechButtonEnabled = true

    init {
        this.activity = activity
        isPopup = popup
        loginManager = LoginManager(this.activity)
        // Used for the delayed voice-widget work below, which runs only after
        // shouldOverrideUrlLoading has already returned.
        safeHandler = SafeHandler()
    }

    fun checkIntentUrl(url: String?) {
        applyMenuVisibility(url, false)
    }

    /**
     * With flag true, it hides the voice widget. The exception is a help-view URL while
     * VoiceRecognizer.state is 3 and the widget is already hidden: then it only logs and returns.
     */
    fun applyMenuVisibility(url: String?, flag: Boolean) {
        if (flag) {
            if (url != null && url.contains("/Help/Cs/View?aplNo")
                && VoiceRecognizer.state == 3
            ) {
                if ((activity as ActMain).voiceWidget.getVisibility() != View.VISIBLE) {
                    AppLog.INSTANCE.logDebug("flagBottomMenu()..... url : $url")
                    return
                }
            }
            (activity as ActMain).voiceWidget.setVisibility(View.GONE)
        } else {
            if (url != null) {
                // 검사 결과는 사용되지 않음
                if ((url.lowercase(Locale.ROOT).contains("intent://".lowercase(Locale.ROOT))
                            || url.lowercase(Locale.ROOT).contains("intent://".lowercase(Locale.ROOT)))
                ) {
                }
            }
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        if (activity is ActMain) {
            activity.setSplashState(view.scrollY)
        }

        checkIntentUrl(url)

        // Writes the cookie store to persistent storage on every finished page. The read below
        // returns the cookies for this URL, or null when there are none, which skips parsing.
        CookieManager.getInstance().flush()

        val cookieStr = CookieManager.getInstance().getCookie(url)
        if (cookieStr != null) {
            if (activity is ActMain) {
                activity.parseCookies(cookieStr)
            }
        }

        // The URI constructor throws on a malformed address. The catch only logs, and both
        // activity calls below are skipped for that page.
        try {
            val thisUri = URI(url)

            if (activity is ActMain) {
                activity.clearHistoryIfHome(thisUri, url)
                activity.handleMainSchemeUri(thisUri)
            }
        } catch (e: Exception) {
            AppLog.INSTANCE.logError("onPageFinished error : " + e.message)
        }


        // 결과에 따른 처리는 없음
        if ((url.equals(AppConfig.getBaseUrlWithAppName(), ignoreCase = true))
            || (url.equals(AppConfig.getCartUrl(), ignoreCase = true))
            || (url.equals(AppConfig.getOrderCompleteUrl(), ignoreCase = true))
            || (url.equals(AppConfig.getMyPageUrl(), ignoreCase = true))
            || (url.startsWith(
                (AppConfig.getAppUrl() + "&APP_V="),
                ignoreCase = true
            ))
        ) {
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        checkIntentUrl(url)

        if (activity is ActMain) {
            activity.setSplashState(view.scrollX)
        }

        if (url.contains("CALL_PARENT_SCRIPT") && isShopPage(url)) {
            //InnerWebView의 자바스크립트 실행
            val split = url.split("FN=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            if (split.size > 1) {
                val javascript = "javascript:" + split[1]
                (activity as ActMain).binding.webView.loadUrl(javascript)
            }
        }

        // 현재 팝업 닫기
        if (url.contains("POP_CLOSE")) {
            (activity as ActMain).closeExternFragment()
        }


        // FLAG_SECURE blocks screenshots and keeps the window out of screen recordings. It is set
        // when an FTMemUpt URL starts loading and cleared on every other page start, so protection
        // lasts only until the next navigation.
        if (url.contains("FTMemUpt")) {
            AppLog.INSTANCE.logError("FTMemUpt..............")

            (activity as ActMain).window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } else {
            (activity as ActMain).window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        super.onPageStarted(view, url, favicon)
    }

    /**
     * Delegates to the default, which cancels the request and sends no client certificate.
     */
    override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
        super.onReceivedClientCertRequest(view, request)
    }

    /**
     * This is the deprecated error-code overload. When the description contains the configured
     * connection-refused text, the page is left as it is. Otherwise the same view is redirected to
     * the generic error page.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        AppLog.INSTANCE.logError("errorCode : $errorCode , description : $description , failingUrl : $failingUrl")
        if (description.contains(AppConfig.getConnectionRefusedCode())) {
            AppLog.INSTANCE.logInfo("onReceivedError if 문 입니다...")
        } else {
            AppLog.INSTANCE.logInfo("onReceivedError else 문 입니다... : 통합 에러 페이지 : " + AppConfig.getGenericErrorUrl())
            view.loadUrl(AppConfig.getGenericErrorUrl())
        }
    }

    /**
     * The default handling cancels the authentication request, so pages behind HTTP auth do not
     * load here.
     */
    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        AppLog.INSTANCE.logInfo("qq onReceivedHttpError:$errorResponse")

        super.onReceivedHttpError(view, request, errorResponse)
    }

    /**
     * Only logs. The default implementation then cancels the load, so a page with a certificate
     * error is not shown.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        AppLog.INSTANCE.logInfo("onReceivedSslError :" + error)
        super.onReceivedSslError(view, handler, error)
    }

    /**
     * Returns true when the URL was handled here and must not be loaded by the web view. False,
     * returned for PDFs and through the base call for unclaimed http(s) pages, lets the web view
     * load it. The order is: sharer link, PDF, then inside the try the close, tab, parent-script,
     * custom-scheme and http(s) rules. An unhandled intent ends in the market fallback at the
     * bottom.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url: String = request.getUrl().toString()

        // The lowercase copy is used only for the PDF test, so .PDF links also match.
        val cmpURL = url.lowercase(Locale.ROOT)

        AppLog.INSTANCE.logInfo("[shouldOverrideUrlLoading(main)] : " + url)

        if (activity is ActMain) {
            // Every link click first closes any open voice recognizer by clicking its close
            // button.
            activity.voiceWidget.btnCloseVoiceRecog.performClick()
        }

        // 페이스북 외부링크 처리
        if ((url.contains("https://m.facebook.com/sharer"))) {
            (activity as ActMain).showExternWebFragment(url)
            return true
        }


        //url에 .pdf 가 포함되어있는지 확인
        //pdf 뷰어로 pdf열기
        if ((cmpURL.contains(".pdf"))) {
            // The extension is everything from the last dot, so a query after it spoils the match.
            // For example, .../a.PDF gives .PDF and opens, but .../a.pdf?v=1 gives .pdf?v=1 and
            // falls through to the rules below.
            val exp = url.substring(url.lastIndexOf("."))
            if ((exp.lowercase(Locale.ROOT) == ".pdf")) {
                PdfOpener.open(activity, url)

                // A visible full-screen custom view from the chrome client is hidden once the PDF
                // has been handed to the opener.
                if ((activity as ActMain).chromeClient.getCustomView() != null) {
                    val viewCustom = (activity as ActMain).chromeClient.getCustomView()!!
                    if (viewCustom.visibility == View.VISIBLE) {
                        (activity as ActMain).chromeClient.onHideCustomView()
                    }
                }
                // Returns false, so the web view also goes on loading the PDF URL itself.
                return false
            }
        }

        var intent: Intent? = null
        try {
            // The URL is always consumed, whether or not a custom view was shown and hidden.
            if (url.contains("POPUP_CLOSE")) {
                if ((activity as ActMain).chromeClient.getCustomView() != null) {
                    val currentCustomView = (activity as ActMain).chromeClient.getCustomView()!!
                    if (currentCustomView.visibility == View.VISIBLE) {
                        (activity as ActMain).chromeClient.onHideCustomView()
                        return true
                    }
                }
                return true
            } else if (url.uppercase(Locale.ROOT).contains("YES24:TAB?")) {
                //추천 그리드 핸들 콜백  예제   YES24:TAB?title=TITLE&URL=URL
                var titleKey: String? = null
                // The tab branch is entered when the upper-cased URL contains the tab marker. Only
                // these two spellings of the title key are recognized, and lowercase wins when
                // both appear.
                if ((url.contains("title="))) {
                    titleKey = "title="
                } else if ((url.contains("TITLE="))) {
                    titleKey = "TITLE="
                }

                val titleValue: String? = if (titleKey != null && url.contains(titleKey)) {
                    try {
                        val chapterPat = Pattern.compile(titleKey + "([^&]+)")
                        val textMat = chapterPat.matcher(url)
                        var tmpTitle: String? = null
                        while (textMat.find()) {
                            tmpTitle = textMat.group()
                        }
                        tmpTitle = tmpTitle?.replace(titleKey, "")
                        try {
                            URLDecoder.decode(tmpTitle, "UTF-8")
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                            null
                        }
                    } catch (e: PatternSyntaxException) {
                        null
                    }
                } else {
                    null
                }

                // Uppercase URL= is preferred. The split keeps only the text between the first key
                // and any later occurrence of it. A key at the very end leaves one piece, so
                // nothing is launched but the URL is still consumed.
                var toRightTabUrl = ""
                if ((url.contains("URL="))) {
                    toRightTabUrl = "URL="
                } else if ((url.contains("url="))) {
                    toRightTabUrl = "url="
                }
                val split = url.split(toRightTabUrl.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (split.size > 1) {
                    // For cupost targets, the sub-web intent is first parked on the activity. If
                    // the GPS permission check fails, the method returns with that intent
                    // unstarted. If it passes, a second intent with the same extras is built and
                    // started below.
                    if ((url.contains("cupost"))) {
                        val subWeb: Intent = Intent(activity, ActMainSubWeb::class.java)
                        subWeb.putExtra("url", split[1])
                        subWeb.putExtra("title", titleValue)

                        // The flag is true only when the URL contains gpscheck=y in exactly that
                        // case.
                        subWeb.putExtra("isNeedGPSPermissionChk", url.contains("gpscheck=y"))
                        (activity as ActMain).setLaunchIntent(subWeb)

                        //권한 때문에 시작못할경우.. 먼저 Return
                        if (!PermissionManager.Companion.getInstance(activity).checkPermission(
                                AppConfig.getPermGpsKey(),
                                true
                            )
                        ) {
                            return true
                        }
                    }

                    val subWeb = Intent(activity, ActMainSubWeb::class.java)
                    subWeb.putExtra("url", split[1])
                    subWeb.putExtra("title", titleValue)


                    subWeb.putExtra("isNeedGPSPermissionChk", url.contains("gpscheck=y"))


                    //실시간 계좌등록 페이지라면
                    if ((split[1].contains("SeyPayCardRegRequest?paymentgb=A"))) {
                        activity.startActivity(subWeb)
                    } else {
                        activity.startActivityForResult(subWeb, AppConfig.getRequestCodeB())
                    }
                }
                return true
            } else if ((url.contains("CALL_PARENT_SCRIPT"))) {
                //InnerWebView의 자바스크립트 실행
                val split = url.split("FN=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                if (split.size > 1 && isShopPage(view.url)) {
                    val javascript = "javascript:" + split[1]
                    AppLog.INSTANCE.logInfo("qq javascriptCall:$javascript")
                    (activity as ActMain).binding.webView.loadUrl(javascript)
                }
                return true
            } else if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith(
                    "javascript:"
                )
            ) {
                // 스캔 시작만 막고 카메라 권한체크만 진행합니다.
                if ((url.contains("intent://SCAN?functionName=searchReaderValue&returnUrl="))) {
                    val confirm =
                        PermissionManager.Companion.getInstance(activity).checkPermission(
                            AppConfig.getPermCameraBarcodeKey(),
                            false
                        )

                    PermissionManager.Companion.getInstance(activity).setIntentValue(url)

                    //권한 요청 이벤트 중이면 return
                    if (confirm == false) {
                        return true
                    }
                }
                //파일첨부 호출 스키마는 로그만 남기고 처리하지 않음
                if (url.startsWith("yes24://FILE_ATTACH", ignoreCase = true)) {
                    AppLog.INSTANCE.logDebug("url : " + url + " , " + "yes24://FILE_ATTACH.....")
                    return true
                } else if (url.startsWith(AppConfig.getOpenWingMenuIntent(), ignoreCase = true)) {
                    //wing 메뉴창 불러오기
                    (activity as ActMain).loadWingMenu()

                    return true
                } else if (url.startsWith(AppConfig.getCloseWingMenuIntent(), ignoreCase = true)) {
                    //wing 메뉴창 감추기

                    if (activity is ActMain) {
                        AppLog.INSTANCE.logInfo("Qq syncWing  444")
                        (activity as ActMain).setWingVisible(false)
                    }

                    return true
                } else if (url.startsWith(AppConfig.getWingMenuSyncIntent(), ignoreCase = true)) {
                    if (activity is ActMain) {
                        // Replacing the scheme prefix lets Uri.parse read the query. The back,
                        // forward and callfunction values may each be null when absent, and they
                        // are passed on as they are.
                        val refinedUri = url.replace(AppConfig.getWingMenuSyncIntent(), AppConfig.getSchemeReplacement())
                        val uri = Uri.parse(refinedUri)


                        // 윙메뉴 페이지 전환
                        val backPage = uri.getQueryParameter("back")
                        val forwardPage = uri.getQueryParameter("forward")
                        val callfunction = uri.getQueryParameter("callfunction")



                        AppLog.INSTANCE.logInfo("syncWing  333")

                        (activity as ActMain).setWingVisible(true)

                        (activity as ActMain).callWebViewScript(true, callfunction)

                        (activity as ActMain).navigateByNumber(backPage, forwardPage)
                    }

                    return true
                } else if (url.startsWith(AppConfig.getBottomBarIntent(), ignoreCase = true)) {
                    AppLog.INSTANCE.logDebug("SCHEME_BOTTOM_MENU CALLED : " + url)

                    if (activity is ActMain) {
                        val refinedUri = url.replace(AppConfig.getBottomBarIntent(), AppConfig.getSchemeReplacement())

                        val uri = Uri.parse(refinedUri)

                        val idVal = uri.getQueryParameter("focus")
                        // Example: focus=searchBox builds
                        // document.getElementById("searchBox").focus(); and runs it. A missing or
                        // blank value does nothing, and both cases return true.
                        if ((idVal != null) && !idVal.isBlank()) {
                            val javascript = String.format(
                                "document.getElementById(\"%s\").focus();",
                                idVal
                            )

                            activity.callWebViewScript(false, javascript)
                            return true
                        }
                    }

                    return true
                } else if (url.startsWith(AppConfig.getSettingIntent(), ignoreCase = true)) {
                    //setting 불러오기
                    ActivityNav.startActivityWith(activity, ActSetting::class.java) {}

                    return true
                } else if (url.lowercase(Locale.ROOT).startsWith("intent://SHARE".lowercase(Locale.ROOT))) {
                    // Replaces the scheme prefix so that the url query parameter can be read.
                    // Without that parameter nothing is opened, but the click is still consumed.
                    val refinedUri = url.replace(
                        "intent://SHARE",
                        AppConfig.getSchemeReplacement()
                    )
                    val uri = Uri.parse(refinedUri)

                    val parameterValue = uri.getQueryParameter("url")

                    if ((activity is ActMain) && (parameterValue != null)) {
                        activity.openUrl(parameterValue)
                    }
                    return true
                } else if (url.contains("intent://CloseSTT", ignoreCase = true)) {
                    // Hiding is delayed by 1000 through safeHandler and happens after this method
                    // has returned.
                    safeHandler.postDelayed({ (activity as ActMain).hideVoiceWidget() }, 1000)


                    return true
                } else if (url.contains("intent://STT?elementID", ignoreCase = true)) {
                    // When AppUtils.isEnabled is false, the user gets an alert and no voice input
                    // starts.
                    if (!AppUtils.isEnabled) {
                        DialogUtils.showAlert(
                            activity,
                            "안내",
                            "Android OS 6.0 이상부터\nYES24 앱에서 이용하실 수 있습니다.",
                            false
                        )

                        return true
                    }

                    if (activity is ActMain) {
                        // A second STT request is ignored while the widget is visible.
                        if ((activity as ActMain).voiceWidget.getVisibility() == View.VISIBLE) {
                            return true
                        }
                    }

                    (activity as ActMain).onKeyboardHeightChanged(0, 0)

                    // The checks run in this order, so a URL naming both comment and search gets
                    // state 4. A URL matching none of them leaves the state and mcode unchanged.
                    if ((url.contains("comment", ignoreCase = true))) {
                        JsBridge.companion
                            .sendJavascriptBroadcast(activity, "javascript:setMcode(\"1204_001\")")
                        VoiceRecognizer.state = 4
                    } else if ((url.contains("txtContent", ignoreCase = true))) {
                        JsBridge.companion
                            .sendJavascriptBroadcast(activity, "javascript:setMcode(\"1206_001\")")
                        VoiceRecognizer.state = 3
                    } else if ((url.contains("search", ignoreCase = true))) {
                        JsBridge.companion
                            .sendJavascriptBroadcast(activity, "javascript:setMcode(\"1205_001\")")
                        VoiceRecognizer.state = 2
                    }


                    val uri = Uri.parse(url)

                    // A missing elementID becomes the text null through toString, not a Kotlin
                    // null.
                    val idVal = uri.getQueryParameter("elementID")
                    (activity as ActMain).elementId = idVal.toString()


                    // Runs after 500 through safeHandler. applyMenuVisibility may hide the widget
                    // first; then it is shown again and its mic button is clicked. In state 3, the
                    // web view's measured height is saved as the menu height if none is set yet,
                    // and a new layout is requested.
                    safeHandler.postDelayed(Runnable {
                        applyMenuVisibility(url, true)

                        (activity as ActMain).voiceWidget.setVisibility(View.VISIBLE)
                        (activity as ActMain).voiceWidget.btnMicVoiceWidget.performClick()


                        if (VoiceRecognizer.state == 3) {
                            (activity as ActMain).voiceWidget.setVisibility(View.VISIBLE)
                            if (AppConfig.getMenuHeight() == 0) {
                                AppConfig.setMenuHeight((activity as ActMain).binding.webView.getMeasuredHeight())
                            }

                            (activity as ActMain).binding.webView.requestLayout()
                        }
                    }, 500)

                    return true
                } else if (url.contains("intent://SPEECH?isLogin=", ignoreCase = true)) {
                    // The first tap clears isSpeechButtonEnabled, and a callback restores it after
                    // 1000. Further taps in that window return without effect, including when the
                    // alert below is what the first tap produced.
                    if (!isSpeechButtonEnabled) {
                        return true
                    }

                    isSpeechButtonEnabled = false

                    safeHandler.postDelayed({
                        this.isSpeechButtonEnabled = true
                    }, 1000)

                    if (!AppUtils.isEnabled) {
                        DialogUtils.showAlert(
                            activity,
                            "안내",
                            "Android OS 6.0 이상부터\nYES24 앱에서 이용하실 수 있습니다.",
                            false
                        )

                        return true
                    }

                    JsBridge.companion.sendJavascriptBroadcast(activity, "javascript:setMcode(\"1200_001\")")

                    // If voice-guide data is not loaded yet, this shows an error toast and starts
                    // loading. This tap does not start recognition.
                    if (!VoiceGuideManager.Companion.getInstance(activity)
                            .isDataLoaded()
                    ) {
                        VoiceGuideManager.Companion.getInstance(activity)
                            .showDataErrorToast(activity)
                        VoiceGuideManager.Companion.getInstance(activity).loadAllData()
                    } else {
                        VoiceRecognizer.state = 1
                        (activity as ActMain).startVoiceRecognition()
                    }
                    return true
                } else if ((url.contains("intent://SCAN?functionName=", ignoreCase = true))) {
                    JsBridge.companion.sendJavascriptBroadcast(activity, "javascript:setMcode(\"1200_002\")")
                    val uri = Uri.parse(url)

                    // An empty functionName starts the default scan. A non-empty one starts the
                    // scanner in scan mode with that callback name, and a missing parameter does
                    // nothing. All three cases return true.
                    val functionName = uri.getQueryParameter("functionName")

                    if (functionName != null) {
                        if (functionName.isEmpty()) {
                            (activity as ActMain).startDefaultScan()
                            return true
                        } else {
                            val modeCodeStr = "scan"
                            (activity as ActMain).startScanner(functionName, modeCodeStr, "")
                        }
                    }
                    return true
                } else {
                    // Any other custom scheme is parsed as an intent URI, and only its data is
                    // reopened as a plain VIEW intent with no component or package. If no app
                    // handles it, the inner catch swallows the exception and control leaves the
                    // try for the market fallback, with intent still holding the parsed intent for
                    // the log. A parse failure goes to the generic catch instead.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)

                    try {
                        val uri = Uri.parse(intent!!.dataString)

                        intent = Intent(Intent.ACTION_VIEW, uri)
                        activity.startActivity(intent)
                        return true
                    } catch (e: ActivityNotFoundException) {
                        // 아래의 예외 처리로 이어짐
                    }
                }
            } else {
                // URL throws for a malformed address, and the generic catch below turns that into
                // a consumed click.
                val aUrl = URL(url)
                val host = aUrl.getHost()
                val path = aUrl.getPath()
                val query = aUrl.getQuery()


                AppLog.INSTANCE.logInfo(
                    "[shouldOverrideUrlLoading(main)] : [host] : " + host + ", [path] : " + path + ", [query] : " + query
                )

                // Only the main, non-popup client diverts excluded URLs to a sub web screen.
                if (!this.isPopup) { //메인일때만,
                    if (AppUtils.isExcludedUrl(url)) {
                        VoiceNavigator.openSubWeb(activity, "YES24", url)
                        return true
                    }
                }

                //Url의 Host가 yes24인경우
                if ((host.matches(".*shop.example".toRegex()))) {
                    //미리보기 Url인경우
                    if ((path.contains("/Goods/Preview"))) {
                        // Properties parses key=value lines, so turning & into newlines reads the
                        // query as properties. Example: contentsGoodsNo=123&page=2 yields
                        // contentsGoodsNo 123. Values are not URL-decoded.
                        var param = query
                        param = param.replace("&", "\n")
                        val props = Properties()
                        props.load(ByteArrayInputStream(param.toByteArray(Charsets.UTF_8)))
                        if (props.containsKey("contentsGoodsNo")) {
                            //디버깅 환경 + 개발자모드일때만 Preview 접속결과를 팝업페이지 표시
                            if ((activity is ActMain)) {
                                // Only a debug build in display mode 3 opens the preview in a
                                // popup page. Every other case starts ActPreview with the goods
                                // number.
                                if (AppUtils.isDebugBuild && (AppUtils.initDisplayMode(activity) == 3)) {
                                    activity.openPreview(props.getProperty("contentsGoodsNo"))

                                    return true
                                }
                            }

                            //일반인일땐 미리보기 페이지 표시
                            activity.startActivity(
                                Intent(
                                    activity,
                                    ActPreview::class.java
                                ).putExtra(
                                    AppConfig.getGoodsNoKey(),
                                    props.getProperty("contentsGoodsNo")
                                )
                            )
                        } else {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.preview_param_error),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        return true
                    } else if (path.contains(AppConfig.getWingHomePath())) {
                        // A wing home path only shows the wing menu and consumes the URL, so the
                        // web view does not navigate.
                        if (activity is ActMain) {
                            AppLog.INSTANCE.logInfo("Qq syncWing  22")
                            (activity as ActMain).setWingVisible(true)
                        }

                        return true
                    }
                }

                // Falls back to the base String overload, whose default returns false, so the web
                // view loads any http(s) URL that no rule above claimed.
                return super.shouldOverrideUrlLoading(view, url)
            }
        } catch (e: ActivityNotFoundException) {
            // An ActivityNotFoundException not caught earlier clears intent and falls through to
            // the fallback, where the log prints null for it.
            intent = null
        } catch (e: Exception) {
            AppLog.INSTANCE.logError("shouldOverrideUrlLoading : " + e)
            // Any other failure, such as a malformed URI, is logged, and the URL is consumed so
            // the web view does not load it.
            return true
        }

        AppLog.INSTANCE.logError("INIPAYMOBILE, ActivityNotFoundException INPUT >> " + url)
        AppLog.INSTANCE.logError("INIPAYMOBILE, uri.getScheme()-" + intent?.dataString)

        if (url.startsWith("intent:")) {
            AppLog.INSTANCE.logDebug("<INIPAYMOBILE> Custom URL (intent://) 로 인입될 시 마켓 으로 이동 되는 예외 처리: ")
            try {
                val currIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)


                val exceptPackage = currIntent.getPackage()


                AppLog.INSTANCE.logDebug("<INIPAYMOBILE> Except Intent getPackage : " + exceptPackage)

                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse("market://details?id=" + exceptPackage))
                activity.startActivity(intent)
            } catch (e1: URISyntaxException) {
                AppLog.INSTANCE.logError("<INIPAYMOBILE> INTENT:// 인입될 시 예외 처리  오류 : " + e1)
            }
        }

        // This line is also reached after the fallback, so every path through the fallback
        // consumes the URL.
        return true
    }

    companion object {
        /** True for a page of the shop's own https site: only such a page may run a script in the parent web view. */
        fun isShopPage(url: String?): Boolean {
            // A null URL, or one without a host, is rejected before the comparison.
            val uri = Uri.parse(url ?: return false)
            val host = uri.host ?: return false
            return uri.scheme == "https" && (host == "shop.example" || host.endsWith(".shop.example"))
        }
    }
}
