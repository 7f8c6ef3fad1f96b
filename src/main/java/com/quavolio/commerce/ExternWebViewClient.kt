/*
 * Decides, for each navigation request in a hosted web view, whether the app handles the URL
 * itself or lets the WebView load it. It tests the URL against a fixed sequence of prefixes and
 * marker substrings, and most matches return right away. Matches can route to the main screen,
 * open a PDF or preview screen, run a JavaScript call in a parent page through PageCallback or the
 * activity's own web view, start ActMainSubWeb, or finish the activity. Remaining URLs are turned
 * into a VIEW Intent. When no installed app accepts that Intent, the scheme is mapped to a card
 * code, stored in cardCompany, and a dialog is shown on ActMainSubWeb.
 */
package com.quavolio.commerce

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quavolio.commerce.AppConfig.AppConfigImpl.UrlType as UrlScheme
import java.io.ByteArrayInputStream
import java.io.UnsupportedEncodingException
import java.net.URISyntaxException
import java.net.URL
import java.net.URLDecoder
import java.nio.charset.Charset
import java.util.Locale
import java.util.Properties
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import app.util.AppLog
import app.ui.PdfOpener
import app.databinding.WebPageBinding
import app.databinding.WebViewBinding
import permission.PermissionManager

/**
 * 외부 웹뷰의 URL 로딩을 처리하는 `WebViewClient` 구현체.
 */
class ExternWebViewClient(
    private val activity: Activity,
    private val callback: PageCallback?,
    private val isPopup: Boolean,
) : WebViewClient() {

    private val handler: Handler = Handler()
    private val webHelper: LoginManager = LoginManager(activity)
    private val binding: WebViewBinding = WebViewBinding.inflate(activity.layoutInflater)
    private val popupBinding: WebPageBinding =
        WebPageBinding.inflate(activity.layoutInflater)

    // 모바일안심클릭 관련
    var cardCompany: String = ""
        /**
         * Only this class writes the value, and only in the ActivityNotFoundException branches of
         * shouldOverrideUrlLoading, just before the install dialog is shown; otherwise it keeps
         * its last value, starting from the empty string.
         */
        private set

    // 페이지 로드 완료 시
    override fun onPageFinished(view: WebView, url: String) {
        AppLog.INSTANCE.logDebug("loadURL onpagefinished url ExternWEbView : $url")
        val cookieManager: CookieManager = CookieManager.getInstance()
        // flush() writes the cookies held by CookieManager to persistent storage, so cookies set
        // by the finished page outlive the process; the log records only whether a cookie exists
        // for url, never its value.
        cookieManager.flush()
        AppLog.INSTANCE.logDebug("cookieStr present : " + (cookieManager.getCookie(url) != null))
    }

    // 페이지 로드 시작 시
    override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
        AppLog.INSTANCE.logDebug("loadURL onpagestarted url ExternWEbView: $url")
        super.onPageStarted(view, url, bitmap)
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        super.onReceivedSslError(view, handler, error)
    }

    /**
     * Returning true means this client has taken the URL and the WebView does not load it;
     * returning false lets the WebView load it. Because the checks run in order and most return
     * immediately, moving a block changes which handler wins for URLs that contain several
     * markers.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        // A null url throws NullPointerException here, since the !! comes before any other check.
        AppLog.INSTANCE.logDebug("loadURL shouldOverrideUrlLoading url ExternWEbView : " + url!!)
        // All comparisons pass ignoreCase = true, so the app's own base, cart, order-complete and
        // my-page URLs, or the app URL followed by &APP_V=, go to the main screen in any letter
        // case instead of loading in this view.
        if (url.startsWith(AppConfig.getBaseUrlWithAppName(), true) ||
            url.startsWith(AppConfig.getCartUrl(), true) ||
            url.startsWith(AppConfig.getOrderCompleteUrl(), true) ||
            url.startsWith(AppConfig.getMyPageUrl(), true) ||
            url.contains(AppConfig.getAppUrl() + "&APP_V=", true)
        ) {
            VoiceNavigator.startMainWithLink(activity, url, null)
            return true
        }
        if (url.lowercase(Locale.ROOT).contains(".pdf")) {
            // Only a URL whose text after the last dot is exactly .pdf opens in the PDF viewer.
            // For example, a path ending in doc.pdf gives .pdf and is opened, while doc.pdf?v=1
            // gives .pdf?v=1, so it falls through to the later checks.
            if (url.substring(url.lastIndexOf(".")).lowercase(Locale.ROOT) == ".pdf") {
                PdfOpener.open(activity, url)
                return true
            }
        }
        // Both sides are lowercased, so the prefix match ignores case; only ActMainSubWeb loads
        // the Wing page, and in any other activity the URL is still consumed.
        if (url.lowercase(Locale.ROOT).startsWith(AppConfig.getOpenWingMenuIntent().lowercase(Locale.ROOT))) {
            if (activity is ActMainSubWeb) {
                activity.exBinding.webView.loadUrl("https://m.shop.example/Home/Wing")
            }
            return true
        } else if (url.lowercase(Locale.ROOT)
                .startsWith(AppConfig.getCloseWingMenuIntent().lowercase(Locale.ROOT))
        ) {
            if (activity is ActMainSubWeb) {
                // The close intent steps the sub web view back one page only when it has history;
                // otherwise nothing happens and the URL is still consumed.
                if (activity.exBinding.webView.canGoBack()) {
                    activity.exBinding.webView.goBack()
                }
            }
            return true
        } else if (url.lowercase(Locale.ROOT).startsWith(AppConfig.getMoveLinkUrlIntent().lowercase(Locale.ROOT)) ||
            url.lowercase(Locale.ROOT).startsWith(AppConfig.getWingMenuSyncIntent().lowercase(Locale.ROOT))
        ) {
            // In a non-popup client with an excluded URL, the move-link prefix is replaced so
            // Uri.parse can read the url query parameter, which is then loaded in ActMainSubWeb's
            // own web view; the cast requires the activity to be ActMainSubWeb. A missing url
            // parameter does nothing.
            if (!isPopup && AppUtils.isExcludedUrl(url)) {
                // 스킴에서 URL 추출
                val schemeUrl: String? =
                    Uri.parse(url.replace(AppConfig.getMoveLinkUrlIntent(), AppConfig.getSchemeReplacement()))
                        .getQueryParameter("url")
                if (schemeUrl != null) {
                    (activity as ActMainSubWeb).exBinding.webView.loadUrl(schemeUrl)
                }
            } else {
                // Every other move-link or wing-sync URL is passed whole to VoiceNavigator, which
                // takes it from here.
                VoiceNavigator.startMainWithScheme(activity, url)
            }
            return true
        }
        /* 부모창의 function 은 쇼핑몰 자신의 페이지만 실행시킬 수 있다. */
        if (url.contains("CALL_PARENT_SCRIPT") && !PopupWebViewClient.isShopPage(view.url)) {
            // view.url is the page currently shown, not the requested URL, so a parent-script
            // marker from a page that PopupWebViewClient.isShopPage rejects is swallowed and runs
            // nothing.
            return true
        }
        /* url값 중에 CALL_PARENT_SCRIPT_CLOSE 가 있으면 부모창의 function을 실행시키고 팝업창은 닫는다. */
        if (url.contains("CALL_PARENT_SCRIPT_CLOSE") &&
            !url.contains("CALL_PARENT_SCRIPT_CLOSE_ONCE")
        ) {
            // Splitting on FN= puts the script text in sArray[1]. For example, a URL ending
            // CALL_PARENT_SCRIPT_CLOSE&FN=reload() gives reload(). A URL ending in FN= loses its
            // trailing empty element, so the size is 1 and nothing runs, though the URL is still
            // consumed.
            val sArray: Array<String> = url.split("FN=".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (sArray.size > 1) {
                /* 부모창의 javascript function 을 호출하는 url을 만든다. */
                val javascriptCall = "javascript:" + sArray[1]
                // The script goes back to whoever started this activity as a result extra under
                // the parent-close key, and the activity finishes right after.
                val intent: Intent = Intent().putExtra(AppConfig.getKeyCallParentCloseKey(), javascriptCall)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            return true
        }

        /* url값 중에 CALL_PARENT_SCRIPT_CLOSE_ONCE 가 있으면 부모창의 function을 실행시키고 팝업창은 닫는다. */
        if (url.contains("CALL_PARENT_SCRIPT_CLOSE_ONCE")) {
            val sArray: Array<String> = url.split("FN=".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (sArray.size > 1) {
                /* 부모창의 javascript function 을 호출하는 url을 만든다. */
                val javascriptCall = "javascript:" + sArray[1]
                // The _ONCE form runs the script at once through the callback, always with code 0,
                // and then finishes. With a null callback the script is dropped but the activity
                // still finishes.
                callback?.runJavascript(
                    0,
                    javascriptCall
                )
                activity.finish()
            }
            return true
        }
        // Plain CALL_PARENT_SCRIPT runs the script through the callback and keeps this page open.
        // It comes after both CLOSE checks, because their marker strings also contain this text.
        if (url.contains("CALL_PARENT_SCRIPT")) {
            val sArray: Array<String> = url.split("FN=".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (sArray.size > 1) {
                /* 부모창의 javascript function 을 호출하는 url을 만든다. */
                val javascriptCall = "javascript:" + sArray[1]
                callback?.runJavascript(
                    0,
                    javascriptCall
                )
            }
            return true
        }

        // JS에서 팝업 창을 강제로 닫는 스크립트
        if (url.contains("POPUP_CLOSE")) {
            // The popup web view is closed only when it exists and is visible, through
            // chromeClient in ActMain or mChromeClient in ActMainSubWeb; in any other state the
            // URL is simply consumed.
            if (activity is ActMain) {
                if (activity.chromeClient.webView != null) {
                    if (activity.chromeClient.webView!!.visibility == View.VISIBLE) {
                        activity.chromeClient.closeWebView()
                    }
                }
            } else if (activity is ActMainSubWeb) {
                if (activity.mChromeClient.webView != null) {
                    if (activity.mChromeClient.webView!!.visibility == View.VISIBLE) {
                        activity.mChromeClient.closeWebView()
                    }
                }
            }
            return true
        }
        /* 해당 값이 포함되어 있으면 Wing 페이지를 로드한다. */
        if (url.contains(AppConfig.getWingHomePath())) {
            (activity as ActMainSubWeb).exBinding.webView.loadUrl("https://m.shop.example/Home/Wing")
            // Returning false here also lets view load the original url, on top of the Wing page
            // load in ActMainSubWeb's web view.
            return false
        } else if (url.uppercase(Locale.getDefault()).contains("YES24:TAB?")) {
            /*
                url값 중에 YES24:TAB?url=&title= 가 오면 ActMainSubWeb 으로 연다.
            */
            var title: String? = null
            // The lowercase title= key is checked first, so if both spellings appear, the
            // uppercase one is ignored.
            var titleOrigin: String? = null

            /* 제목 키 형식이 2가지 존재하므로 처리. */
            if (url.contains("title=")) titleOrigin = "title="
            else if (url.contains("TITLE=")) titleOrigin = "TITLE="
            try {
                if (titleOrigin != null && url.contains(titleOrigin)) {
                    /* 제목 키 부분을 제거해 준다. */
                    /* 제목 키 중에 & 존재하지 않으므로 이렇게 추출. */
                    val pattern = Pattern.compile(titleOrigin + "([^&]+)")
                    val matcher = pattern.matcher(url)
                    // Each match runs up to the next & and the loop keeps the last one. For
                    // example, title=My%20Page&url=... gives My%20Page, which decodes to My Page.
                    // An empty value such as title=& never matches, so title stays null.
                    while (matcher.find()) {
                        title = matcher.group()
                        title = title.replace(titleOrigin, "")
                    }
                    /* 제목 디코딩. */
                    try {
                        title = if (title != null) URLDecoder.decode(title, "UTF-8") else null
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                        title = null
                    }
                }
            } catch (e: PatternSyntaxException) {
                title = null
            }

            // 주소 키 형식이 2가지 존재
            var urlOrigin: String? = null
            if (url.contains("URL=")) urlOrigin = "URL="
            else if (url.contains("url=")) urlOrigin = "url="
            else urlOrigin = ""
            val sArray: Array<String> = url.split(urlOrigin.toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (sArray.size > 1) {
                // For this case the intent is also handed to ActMain. Without the GPS permission,
                // the method stops here with the URL consumed. With it, flow continues and the
                // general intent below is the one started.
                if (url.contains("cupost")) {
                    val popupIntent = Intent(
                        activity,
                        ActMainSubWeb::class.java
                    )
                    popupIntent.putExtra("url", sArray[1])
                    popupIntent.putExtra("title", title)
                    popupIntent.putExtra(
                        "isNeedGPSPermissionChk",
                        url.contains("gpscheck=y")
                    )
                    if (activity is ActMain) {
                        activity.setLaunchIntent(popupIntent)
                    }

                    // 우편조회는 Request Permission 이 필요.
                    if (!PermissionManager.getInstance(activity)
                            .checkPermission(AppConfig.getPermGpsKey(), true)
                    ) {
                        return true
                    }
                }

                val popupIntent = Intent(
                    activity,
                    ActMainSubWeb::class.java
                )
                popupIntent.putExtra("url", sArray[1])
                popupIntent.putExtra("title", title)
                popupIntent.putExtra(
                    "isNeedGPSPermissionChk",
                    url.contains("gpscheck=y")
                )
                // The card-registration target is started without a result; every other target is
                // started for result with request code B.
                if (sArray[1].contains("SeyPayCardRegRequest?paymentgb=A")) {
                    activity.startActivity(popupIntent)
                } else {
                    activity.startActivityForResult(
                        popupIntent,
                        AppConfig.getRequestCodeB()
                    )
                }
            }
            return true
        }
        /* CALL_PARENT_SCRIPT 가 있으면 부모창 웹뷰에서 function을 실행시킨다. */
        else if (url.contains("CALL_PARENT_SCRIPT")) {
            val sArray: Array<String> = url.split("FN=".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (sArray.size > 1) {

                /* 부모창의 javascript function 을 호출하는 url을 만든다. */
                val javascriptCall = "javascript:" + sArray[1]

                AppLog.INSTANCE.logInfo("qq javascriptCall:$javascriptCall")

                if (activity is ActMain) {
                    activity.binding.webView.loadUrl(javascriptCall)
                } else if (activity is ActMainSubWeb) {
                    activity.exBinding.webView.loadUrl(javascriptCall)
                }
            }
            return true
        }
        /* ACT_POP_CLOSE 가 있으면 팝업창을 닫아준다. */
        if (url.contains("ACT_POP_CLOSE")) {
            // The ACT_POP_CLOSE marker closes the current activity whatever else the URL contains.
            activity.finish()
            return true
        }

        // intent is declared outside the try so the ActivityNotFoundException branch can read the
        // data string of the Intent that failed to start.
        var intent: Intent? = null
        try {
            // 최초 new 팝업 켜지는 url.contains("yes24://FILE_ATTACH") 처럼 이후에 처리해야할 경우가 있음!!!
            if (url.contains("yes24://FILE_ATTACH")) {
            }
            if (url.contains("payco")) {  // 페이코 로그인이나 결제
                // URLs containing payco are classified first. BLANK and JAVASCRIPT are consumed,
                // WEB is left for the WebView to load, and tel: dials directly with ACTION_CALL.
                // Any other kind continues to the checks below.
                when (UrlScheme.factory.resolve(url)) {
                    UrlScheme.BLANK, UrlScheme.JAVASCRIPT ->
                        return true
                    UrlScheme.WEB ->
                        return false
                    else ->
                        if (url.startsWith("tel:")) {
                            activity.startActivity(Intent(Intent.ACTION_CALL).setData(Uri.parse(url)))
                            return true
                        }
                }
            }

            /*
             * 도메인 확인하여 앱에서 처리
             */
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript:")) {
                //goods preview url
                val urlInfo: URL = URL(url)
                // A javascript: URL has no protocol handler in java.net.URL, so this constructor
                // throws MalformedURLException. The outer catch then logs it and the method
                // returns true.
                val domainName: String = urlInfo.getHost() //도메인명 추출
                val urlPath: String = urlInfo.getPath()
                val urlQuery: String? = urlInfo.getQuery()
                val ownDomainPattern: String = ".*shop.example"
                // Pattern.matches must match the whole host, so the host has to end with the
                // suffix; the unescaped dots in the pattern match any character.
                val isOwnDomain: Boolean = Pattern.matches(ownDomainPattern, domainName)
                //Preview 관련 처리
                if (isOwnDomain) {
                    if (Pattern.matches("/Goods/Preview", urlPath)) {
                        //query params
                        //goodsNo=12194431&listIndex=439&listTitle=goods_budget&searchOption=&shopNo=50
                        var converQuery: String = urlQuery!!.replace("&", "\n")
                        val props1: Properties = Properties()
                        val cd: String = "UTF-8"
                        // load(InputStream) reads the bytes as ISO-8859-1, so only ASCII values
                        // such as goods numbers come back unchanged.
                        props1.load(
                            ByteArrayInputStream(
                                converQuery.toByteArray(Charset.forName(cd))
                            )
                        )
                        if (props1.containsKey("goodsNo")) {
                            val intent = Intent(activity, ActPreview::class.java)
                                .putExtra(AppConfig.getGoodsNoKey(), props1.getProperty("goodsNo"))
                            activity.startActivity(intent)
                        }
                        // A preview URL is consumed even when it has no goodsNo, so the WebView
                        // never loads the preview page itself.
                        return true
                    }
                }
                // Any other http, https or javascript URL goes to the default WebViewClient
                // handling, which returns false and lets the WebView load it.
                return super.shouldOverrideUrlLoading(view, url)
            }

            /*
             * 안드로이드 카드 리더기
             */
            else if (url.contains("intent://SCAN?functionName=searchReaderValue&returnUrl=")) {
                var result = PermissionManager.getInstance(activity)
                    .checkPermission(AppConfig.getPermCameraBarcodeKey(), false)
                // The URL is stored with the permission manager whether or not the camera
                // permission is held. Without the permission the URL is consumed; with it, the URL
                // falls through to the generic intent launch.
                PermissionManager.getInstance(activity).setIntentValue(url)
                if (!result) {
                    return true
                }
            }

            // parseUri reads both intent: URLs and plain custom schemes, but only the data string
            // is kept. The rebuilt VIEW intent therefore drops any package, component or extras
            // named in the URL.
            intent = Intent.parseUri(
                url,
                Intent.URI_INTENT_SCHEME
            )
            val uri = Uri.parse(intent.dataString)
            intent = Intent(
                Intent.ACTION_VIEW, uri
            ).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLog.INSTANCE.logError("INIPAYMOBILE, ActivityNotFoundException INPUT >> $url")
            AppLog.INSTANCE.logError("INIPAYMOBILE, uri.getScheme()-" + intent!!.dataString!!)

            /* ISP(국민/비씨) 안심클릭결제(페이북)
             * 현대카드(hdcard), 삼성카드(mpocket.online.ansimclick), 신한카드(shinhan-sr-ansimclick) 등의 안심클릭 처리
             */
            if (url.startsWith("ispmobile://")) {
                // Each card branch backs the page out in its own way: by running close_card(), by
                // goBack(), or by goBackOrForward(-2). It then shows a dialog on ActMainSubWeb,
                // which the cast requires, and returns false.
                view.loadUrl("javascript:close_card();")
                (activity as ActMainSubWeb).createDialog(
                    AppConfig.getModeThree()
                ).show()
                return false
            } else if (intent.dataString!!.startsWith("hdcardappcardansimclick://")) {
                // 현대카드
                cardCompany = "HYUNDAE"
                AppLog.INSTANCE.logError("INIPAYMOBILE, 현대앱카드설치 ")
                view.goBack()
                (activity as ActMainSubWeb).createDialog(
                    AppConfig.getModeFour()
                ).show()
                return false
            } else if (intent.dataString!!.startsWith("shinhan-sr-ansimclick://")) {
                // 신한카드
                cardCompany = "SHINHAN"
                AppLog.INSTANCE.logError("INIPAYMOBILE, 신한카드앱설치 ")
                view.goBack()
                (activity as ActMainSubWeb).createDialog(
                    AppConfig.getModeFour()
                ).show()
                return false
            } else if (intent.dataString!!.startsWith("mpocket.online.ansimclick://")) {
                // 삼성카드
                cardCompany = "SAMSUNG"
                AppLog.INSTANCE.logError("INIPAYMOBILE, 삼성카드앱설치 ")
                view.goBack()
                (activity as ActMainSubWeb).createDialog(
                    AppConfig.getModeFour()
                ).show()
                return false
            } else if (intent.dataString!!.startsWith("lottesmartpay://")) {
                // 롯데카드
                cardCompany = "LOTTE"
                AppLog.INSTANCE.logError("INIPAYMOBILE, 롯데카드앱설치 ")
                view.loadUrl("javascript:close_card();")
                (activity as ActMainSubWeb).createDialog(
                    AppConfig.getModeFour()
                ).show()
                return false
            } else if (intent.dataString!!.startsWith("kb-acp://")) {
                // KB
                cardCompany = "KB"
                AppLog.INSTANCE.logError("INIPAYMOBILE, KB카드앱설치 ")
                view.goBackOrForward(-2)
                (activity as ActMainSubWeb).createDialog(
                    AppConfig.getModeFour()
                ).show()
                return false
            } else if (intent.dataString!!.startsWith("hanaansim://")) {
                // 하나카드
                cardCompany = "HANASK"
                AppLog.INSTANCE.logError("INIPAYMOBILE, 하나카드앱설치 ")
                view.loadUrl("javascript:close_card();")
                (activity as ActMainSubWeb).createDialog(
                    AppConfig.getModeFour()
                ).show()
                return false
            } else if (url.startsWith("intent:")) {
                /* <INIPAYMOBILE> Custom URL 이란?
                 * 각 ISP 및 국내 결제 앱을 실행하기 위해 현 결제창에서 지정된 Custom URL 을 호출하여
                 * 모바일 환경에서 다른 앱으로 연동하는 부분을 구현한것으로 보시면 됩니다.
                 * Custom URL 은 아래와 같은 2가지 형태가 있습니다.
                 * (1) -.ex) ISP(국민/비씨) : ispmobile://
                 *        현대 안심클릭 : hdcardappcardansimclick://
                 *        신한 안심클릭 : shinhan-sr-ansimclick://
                 *        삼성 안심클릭 : mpocket.online.ansimclick://
                 * (2) Intent: --. ex) Intent: 로 시작하는 경우
                 * Intent 에 의한 Custom URL 정의는 WebView 에서의 Intent 처리 방식을 참고하시기 바랍니다. */
                AppLog.INSTANCE.logWarning(
                    "<INIPAYMOBILE> Custom URL (intent://) 로 인입될시 마켓으로 이동되는 예외 처리: "
                )
                try {
                    // An intent: URL without a package name is consumed silently. Otherwise the
                    // store details page for that package is opened with a VIEW intent.
                    val marketData =
                        Intent.parseUri(url, Intent.URI_INTENT_SCHEME).getPackage() ?: return true
                    AppLog.INSTANCE.logWarning("<INIPAYMOBILE> excepIntent getPackage : $marketData")
                    val excepIntent = Intent(Intent.ACTION_VIEW)
                    excepIntent.setData(Uri.parse("market://details?id=$marketData"))
                    activity.startActivity(excepIntent)
                } catch (e: URISyntaxException) {
                    AppLog.INSTANCE.logError("<INIPAYMOBILE> INTENT:// 인입될시 예외 처리  오류 : $e")
                }
            }
        } catch (e: Exception) {
            // Any other exception from the checks above is only logged, and control reaches the
            // final return, so the failing URL is consumed.
            AppLog.INSTANCE.logError("shouldOverrideUrlLoading : $e")
        }
        // Every URL that reaches this point, launched or not, is kept from the WebView.
        return true
    }

    /**
     * Implemented by the page that opened this view. Every call in this class passes code 0 and a
     * script that begins with javascript:.
     */
    interface PageCallback {

        fun runJavascript(code: Int, script: String)
    }
}
