/*
 * Routes navigation from the main WebView. Custom prefixes from AppConfig open or close the wing
 * menu, sync back/forward steps, move links, focus page elements or open settings; web links go to
 * the main page, and other schemes become ACTION_VIEW intents. shouldOverrideUrlLoading passes
 * each URL to handleUrl, and a false result lets the WebView load it itself. onPageFinished hands
 * cookies to ActMain and reruns the back/forward callback when the wing home page loads.
 * onPageStarted runs scripts that shop pages pass through the URL.
 */
package com.quavolio.commerce

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.webkit.ClientCertRequest
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import java.net.MalformedURLException
import java.net.URI
import java.net.URL

import app.util.ActivityNav
import app.util.AppLog

import app.ui.SafeHandler

import app.databinding.DialogBinding
import app.databinding.VoiceWidgetBinding
import app.databinding.WebViewBinding

/**
 * 메인 웹뷰 클라이언트
 */
class MainWebViewClient(private val activity: Activity) : WebViewClient() {
    
    private val activityUtil = ActivityHelper(activity)
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * client.
     */
    private val scriptHelper = SafeHandler()
    /**
     * Holds the last URL given to handleUrl, set before any branch runs.
     */
    private var currentUrl = ""
    private val handler = Handler()
    
    private val binding = WebViewBinding.inflate(activity.layoutInflater)
    private val dialogBinding = DialogBinding.inflate(activity.layoutInflater)
    private val popupBinding = VoiceWidgetBinding.inflate(activity.layoutInflater)
    
    /**
     * URL 처리 핵심 로직
     */
    fun handleUrl(url: String): Boolean {
        // Branches are checked in order and the first matching prefix wins. Every path returns
        // true, so the URL counts as handled, except MalformedURLException, which returns false
        // and lets the WebView load the URL.
        return try {
            currentUrl = url
            AppLog.INSTANCE.logDebug("loading url(wing) : $url")
            
            when {
                // 메뉴 URL
                url.startsWith(AppConfig.getOpenWingMenuIntent(), ignoreCase = true) -> {
                    (activity as ActMain).openWingMenu()
                    true
                }
                
                // 네비게이션 URL
                url.startsWith(AppConfig.getWingMenuSyncIntent(), ignoreCase = true) -> {
                    // The query parameters are read from the string after the configured prefix is
                    // swapped for the replacement.
                    val uri = Uri.parse(url.replace(AppConfig.getWingMenuSyncIntent(), AppConfig.getSchemeReplacement()))
                    val back = uri.getQueryParameter("back")
                    val forward = uri.getQueryParameter("forward")
                    val callFunction = uri.getQueryParameter("callfunction")
                    if (activity is ActMain) {
                        // The named script is called before the back/forward step counts are
                        // applied.
                        activity.callWebViewScript(true, callFunction)
                        activity.navigateByNumber(back, forward)
                    }
                    true
                }
                
                // intent:// 스키마
                url.startsWith("intent://") -> {
                    when {
                        url.startsWith(AppConfig.getCloseWingMenuIntent(), ignoreCase = true) -> {
                            if (activity is ActMain) {
                                AppLog.INSTANCE.logInfo("Qq syncWing  55")
                                activity.setWingVisible(false)
                            }
                            true
                        }
                        
                        url.startsWith(AppConfig.getMoveLinkUrlIntent(), ignoreCase = true) -> {
                            val uriLink = Uri.parse(url.replace(AppConfig.getMoveLinkUrlIntent(), AppConfig.getSchemeReplacement()))
                            val loadUrl = uriLink.getQueryParameter("url")
                            // A missing or empty url parameter does nothing, yet the link still
                            // counts as handled.
                            if (loadUrl != null && loadUrl.isNotEmpty() && activity is ActMain) {
                                // The exclusion check gets the full intent URL, not the extracted
                                // url parameter. Excluded links open in a sub web screen; all
                                // others load in the main WebView. The wing is hidden either way.
                                if (AppUtils.isExcludedUrl(url)) {
                                    AppLog.INSTANCE.logInfo("Qq syncWing  666")
                                    activity.setWingVisible(false)
                                    VoiceNavigator.openSubWeb(activity, "Storefront", loadUrl)
                                } else {
                                    activity.loadMainUrl(loadUrl)
                                    AppLog.INSTANCE.logInfo("Qq syncWing  77")
                                    activity.setWingVisible(false)
                                }
                            }
                            true
                        }
                        
                        url.startsWith(AppConfig.getBottomBarIntent(), ignoreCase = true) -> {
                            if (activity is ActMain) {
                                val uriFocus = Uri.parse(url.replace(AppConfig.getBottomBarIntent(), AppConfig.getSchemeReplacement()))
                                uriFocus.getQueryParameter("action")
                                val focus = uriFocus.getQueryParameter("focus")
                                if (!focus.isNullOrBlank()) {
                                    // 스크립트 문자열 안에 들어가므로 따옴표와 역슬래시를 이스케이프
                                    val safeFocus = focus.replace("\\", "\\\\").replace("\"", "\\\"")
                                    // For example, focus a"b becomes a\"b, giving
                                    // document.getElementById("a\"b").focus();
                                    val focusScript = "document.getElementById(\"%s\").focus();".format(safeFocus)
                                    activity.callWebViewScript(false, focusScript)
                                }
                            }
                            true
                        }
                        
                        url.startsWith(AppConfig.getSettingIntent(), ignoreCase = true) -> {
                            ActivityNav.startActivityWith(activity, ActSetting::class.java) {}
                            true
                        }
                        
                        else -> {
                            // The intent URI is parsed only to take its data string, which is then
                            // opened with a plain ACTION_VIEW intent. Its other parts are dropped.
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            val dataUri = Uri.parse(intent.dataString)
                            val it = Intent(Intent.ACTION_VIEW, dataUri)
                            activity.startActivity(it)
                            true
                        }
                    }
                }
                
                // HTTP/HTTPS 또는 JavaScript
                url.startsWith("http://") || 
                url.startsWith("https://") || 
                url.startsWith("javascript:") -> {
                    // java.net.URL has no handler for javascript:, so those URLs throw
                    // MalformedURLException here and fall through to the WebView.
                    val strUrl = URL(url).toString()
                    if (activity is ActMain) {
                        activity.loadMainUrl(strUrl)
                        AppLog.INSTANCE.logInfo("Qq syncWing  88 => $strUrl")
                        activity.setWingVisible(false)
                    }
                    true
                }
                
                // 기타 스키마
                else -> {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    val dataUri = Uri.parse(intent.dataString)
                    val it = Intent(Intent.ACTION_VIEW, dataUri)
                    activity.startActivity(it)
                    true
                }
            }
        } catch (e: MalformedURLException) {
            false
        } catch (e: Exception) {
            // 앱이 없거나 데이터가 없는 스킴 링크는 처리하지 않고 넘긴다
            AppLog.INSTANCE.logError("handleUrl error(wing) : $e")
            true
        }
    }
    
    override fun onPageFinished(view: WebView, url: String) {
        // Cookies are flushed to storage before being read back for this URL. getCookie returns
        // null when none are set, and then parsing is skipped.
        CookieManager.getInstance().flush()
        val cookieString = CookieManager.getInstance().getCookie(url)

        if (cookieString != null) {
            if (activity is ActMain) {
                activity.parseCookies(cookieString)
            }
        }
        try {
            // A URL that URI rejects throws URISyntaxException. It is caught below and skips both
            // the ActMain calls and the wing home callback.
            val uri = URI(url)
            if (activity is ActMain) {
                activity.clearHistoryIfHome(uri, url)
                activity.handleWingUri(uri)
            }

            // The wing home page takes the same back, forward and callfunction parameters as the
            // sync intent and replays them after each load.
            if (url.startsWith(AppConfig.getBaseUrl() + AppConfig.getWingHomePath(), ignoreCase = true)) {
                val uriCallback = Uri.parse(url)
                val back = uriCallback.getQueryParameter("back")
                val forward = uriCallback.getQueryParameter("forward")
                val callFunction = uriCallback.getQueryParameter("callfunction")
                if (activity is ActMain) {
                    activity.callWebViewScript(true, callFunction)
                    activity.navigateByNumber(back, forward)
                }
            }
            
        } catch (e: Exception) {
            AppLog.INSTANCE.logError("onPageFineshied error(wing) : ${e.message}")
        }
    }
    
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        if (url.contains("CALL_PARENT_SCRIPT") && PopupWebViewClient.isShopPage(url)) {
            // "FN=" 뒤의 스크립트를 메인 웹뷰에서 실행
            val func = url.split("FN=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (func.size > 1) {
                val script = "javascript:${func[1]}"
                (activity as ActMain).binding.webView.loadUrl(script)
            }
        }
        super.onPageStarted(view, url, favicon)
    }
    
    override fun onReceivedClientCertRequest(view: WebView, request: ClientCertRequest) {
        // The default implementation cancels the request, so no client certificate is sent.
        super.onReceivedClientCertRequest(view, request)
    }
    
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        AppLog.INSTANCE.logInfo("onReceivedError :$description")
        super.onReceivedError(view, errorCode, description, failingUrl)
    }
    
    override fun onReceivedHttpAuthRequest(view: WebView, httpAuthHandler: HttpAuthHandler, host: String?, realm: String?) {
        // The default implementation cancels the authentication request.
        super.onReceivedHttpAuthRequest(view, httpAuthHandler, host, realm)
    }
    
    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        AppLog.INSTANCE.logInfo("qq onReceivedHttpError:$errorResponse")
        super.onReceivedHttpError(view, request, errorResponse)
    }
    
    override fun onReceivedSslError(view: WebView, sslHandler: SslErrorHandler, sslError: SslError) {
        AppLog.INSTANCE.logInfo("onReceivedSslError :$sslError")
        // The default implementation cancels the load, so pages with certificate errors are not
        // shown.
        super.onReceivedSslError(view, sslHandler, sslError)
    }
    
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        AppLog.INSTANCE.logInfo("[shouldOverrideUrlLoading(wing)] : $url")
        
        // A null URL shows a toast and returns true, so nothing loads.
        if (url == null) {
            Toast.makeText(activity, "로딩 주소값이 잘못 되었습니다. url(wing):$url", Toast.LENGTH_SHORT).show()
            return true
        }
        
        return when {
            // When handleUrl returns false, the default implementation returns false and the
            // WebView loads the URL itself.
            handleUrl(url) -> true
            else -> super.shouldOverrideUrlLoading(view, url)
        }
    }
}
