/*
 * Hosts a WebView sub-screen that loads the URL passed in the "url" extra. onCreate must run
 * first: it inflates the binding, builds the web and chrome clients, sets cookies, WebView
 * settings, the download listener and the long-press menu, and then loads the page. The lifecycle
 * callbacks pause and resume WebView timers, flush cookies and toggle FLAG_SECURE.
 * onActivityResult sends child-screen results either to the WebView or to the chrome client's
 * pending file-chooser callback. The companion helpers take the activity as an argument and read
 * its lateinit fields, so they only work after onCreate.
 */
package com.quavolio.commerce

import android.app.AlertDialog
import android.app.Dialog
import android.app.DownloadManager
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.ContextMenu
import android.view.Display
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.webkit.WebView.HitTestResult
import android.widget.Toast
import app.databinding.WebPageBinding
import app.util.AppLog
import permission.PermissionManager
import java.util.Hashtable
import java.util.Properties

/**
 * Web Sub 화면
 */
class ActMainSubWeb : BaseActivity(), ExternWebViewClient.PageCallback {

    /**
     * Assigned only when createDialog builds the modeThree dialog; as a lateinit property, reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var alertIsp: AlertDialog

    /**
     * Set in onCreate before setContentView; every method that touches webView depends on this.
     */
    lateinit var exBinding : WebPageBinding

    /**
     * Its cardCompany value is read by the card-app dialog both when the dialog is built and again
     * when its install button is clicked.
     */
    lateinit var mWebViewClient: ExternWebViewClient

    /**
     * Holds the pending filePathCallback and cameraPhotoPath that onActivityResult uses for
     * requestCodeC.
     */
    lateinit var mChromeClient: CustomChromeClient

    lateinit var webHelper: LoginManager

    lateinit var properties: Properties

    companion object{
        /**
         * Companion fields are shared by all instances of the activity, and each onCreate
         * overwrites them with the current display size.
         */
        private var screenWidth = 0
        private var screenHeight = 0

        /**
         * Builds the card-install dialog for the current card company.
         */
        private fun createCardAppDialog(activity: ActMainSubWeb): AlertDialog {
            // Keys must match the codes found in mWebViewClient.cardCompany; this table gives the
            // name shown in the message and in the error toast.
            val cardNm = Hashtable<String, String>().apply {
                put("HYUNDAE", "현대 앱카드")
                put("SAMSUNG", "삼성 앱카드")
                put("LOTTE", "롯데 앱카드")
                put("SHINHAN", "신한 앱카드")
                put("KB", "국민 앱카드")
                put("HANASK", "하나SK 통합안심클릭")
            }

            // Uses the same keys as cardNm; a company code missing here leads to the generic error
            // toast in the install handler.
            val cardInstallUrl = Hashtable<String, String>().apply {
                put("HYUNDAE", "market://details?id=com.hyundaicard.appcard")
                put("SAMSUNG", "market://details?id=kr.co.samsungcard.mpocket")
                put("LOTTE", "market://details?id=com.lotte.lottesmartpay")
                put("SHINHAN", "market://details?id=com.shcard.smartpay")
                put("KB", "market://details?id=com.kbcard.cxh.appcard")
                put("HANASK", "market://details?id=com.ilk.visa3d")
            }

            return AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(activity.getString(R.string.print_dialog_title))
                .setMessage(cardNm[activity.mWebViewClient.cardCompany] + " 어플리케이션이 설치되어 있지 않습니다. \n설치를 눌러 진행 해 주십시요.\n취소를 누르면 결제가 취소 됩니다.")
                .setPositiveButton(activity.getString(R.string.print_btn_install)) { _, _ ->
                    val link = cardInstallUrl[activity.mWebViewClient.cardCompany]
                    // link is null when the current card company has no entry in cardInstallUrl.
                    if (link != null) {
                        val uri = Uri.parse(link)
                        val callIntent = Intent(Intent.ACTION_VIEW, uri)

                        AppLog.INSTANCE.logDebug("Call : $uri")

                        // A market: URI with no app able to handle it throws
                        // ActivityNotFoundException, which is caught and reported in a toast.
                        try {
                            activity.startActivity(callIntent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(activity, cardNm[activity.mWebViewClient.cardCompany] + "설치 url이 올바르지 않습니다", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(activity, "일시적인 오류가 발생하였습니다. 해당 앱카드를 플레스토어에서 다운받은 후 다시 해주시기 바랍니다.", Toast.LENGTH_LONG).show()
                    }
                }
                .setNegativeButton(activity.getString(R.string.print_btn_cancel)) { _, _ ->
                    Toast.makeText(activity, "(-1)결제를 취소 하셨습니다.", Toast.LENGTH_SHORT).show()
                }
                .create()
        }

        /**
         * Downloads the long-pressed image through DownloadManager.
         */
        private fun downloadImageFromMenu(hitTestResult: HitTestResult, activity: ActMainSubWeb, item: MenuItem): Boolean {
            // For the image hit types that onCreateContextMenu accepts, extra holds the image URL.
            val downloadUrl = hitTestResult.extra

            // isNetworkUrl only accepts http and https URLs, so any other scheme gets the failure
            // toast.
            if (URLUtil.isNetworkUrl(downloadUrl)) {
                val hasPermission : Boolean = PermissionManager.getInstance(activity).checkPermission(AppConfig.getPermWriteStorageKey(), false)

                // If the permission check returns false, nothing is queued and no toast is shown.
                if (hasPermission) {
                    val request = DownloadManager.Request(Uri.parse(downloadUrl))
                    request.setDescription(activity.getString(R.string.download_menu_desc_download))
                    request.allowScanningByMediaScanner()
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    // With no content disposition or MIME type, the name comes from the URL path;
                    // for example, ".../img/cat.png" gives "cat.png".
                    val filename: String = URLUtil.guessFileName(downloadUrl, null, null)
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
                    request.setTitle(activity.getString(R.string.activity_name_download) + filename)
                    val dm = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    dm.enqueue(request)
                    // Shown right after enqueue, so the download may still be running in
                    // DownloadManager when this appears.
                    Toast.makeText(activity, R.string.activity_guide_download_complete, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(activity, R.string.activity_guide_download_failed, Toast.LENGTH_SHORT).show()
            }

            // Returning false does not consume the click, so normal menu-item handling can still
            // run.
            return false
        }

        /**
         * Starts a download through the shared helper.
         */
        private fun startDownload(activity: ActMainSubWeb, url: String, userAgent: String, contentDisposition: String?, mimeType: String, contentLength: Long) {
            AppLog.INSTANCE.logDebug("setDownloadListener")
            // contentLength is not passed on; only the URL, user agent, disposition and MIME type
            // reach the helper.
            AppUtils.handleDownload(activity, url, userAgent, contentDisposition, mimeType)
        }

        private fun openVpayInstaller(activity: ActMainSubWeb) {
            // Sends the current WebView to the installer page instead of opening an app store.
            activity.exBinding.webView.loadUrl("https://mobile.vpay.co.kr/jsp/MISP/andown.jsp")
        }

        private fun onVpayCancel(activity: ActMainSubWeb) {
            Toast.makeText(activity, "(-1)결제를 취소 하셨습니다.", Toast.LENGTH_SHORT).show()
        }

        private fun setWebViewPausedState(activity: ActMainSubWeb, paused: Boolean) {
            // pauseTimers and resumeTimers act on every WebView in the process. Any exception from
            // the reflective call is logged and swallowed, and the timer change made before it
            // still stands.
            try {
                if (paused) {
                    activity.exBinding.webView.pauseTimers()
                } else {
                    activity.exBinding.webView.resumeTimers()
                }

                val mWebViewClass = Class.forName("android.webkit.WebView")
                // Looks up WebView.onPause or WebView.onResume by name and invokes it on this
                // activity's WebView.
                val mWebViewMethod = mWebViewClass.getMethod(if (paused) "onPause" else "onResume")
                mWebViewMethod.invoke(activity.exBinding.webView)
            } catch (exception: Exception) {
                AppLog.INSTANCE.logError(exception.message.toString())
            }
        }
    }

    /**
     * 다이얼로그 생성
     *
     * @param dialogId
     * @return Dialog
     */
    fun createDialog(dialogId: Int): Dialog {
        val appConfig = AppConfig.accessor

        // dialogId is checked against the AppConfig ids in order; modeTwo and any unmatched id
        // fall through to super.onCreateDialog.
        if (dialogId == appConfig.modeOne){
            val dialog = ProgressDialog(this)
            dialog.setMessage("로딩중입니다. \n잠시만 기다려주세요.")
            dialog.isIndeterminate = true
            // Cancelable, so the back key dismisses the loading dialog.
            dialog.setCancelable(true)

            return dialog
        } else if (dialogId == appConfig.modeTwo){
            return super.onCreateDialog(dialogId)
        } else if (dialogId == appConfig.modeThree){
            // Kept in alertIsp so the built dialog can be reached after this returns.
            alertIsp = AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.print_dialog_title)
                .setMessage(R.string.print_dialog_message_vpay)
                .setPositiveButton(R.string.print_btn_install) { _, _ ->
                    openVpayInstaller(this)
                }
                .setNegativeButton(getString(R.string.print_btn_cancel)) { _, _ ->
                    onVpayCancel(this)
                }
                .create()

            return alertIsp
        } else if (dialogId == appConfig.modeFour){
            return createCardAppDialog(this)
        }

        return super.onCreateDialog(dialogId)
    }

    /**
     * 웹뷰 일시정지/재개
     */
    private fun setWebViewPaused(isPaused: Boolean) {
        setWebViewPausedState(this, isPaused)
    }

    override fun runJavascript(code: Int, script: String) {
        val appConfig = AppConfig.accessor

        // code is ignored. The script is not run in this WebView; it is sent as a broadcast with
        // action filterCallOuterKey and the script in the extra broadcastParentKey.
        val broadcastIntent = Intent(appConfig.filterCallOuterKey)
        broadcastIntent.putExtra(appConfig.broadcastParentKey, script)
        sendBroadcast(broadcastIntent)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLog.INSTANCE.logDebug("ActMain onActivityResult")
        AppLog.INSTANCE.logDebug("requestcode = $requestCode\n resultcode = $resultCode")
        val appConfig = AppConfig.accessor

        // requestCodeA takes no action here and only reaches super.onActivityResult.
        if (requestCode == appConfig.requestCodeA) {
            //자식화면 리턴
        } else if (requestCode == appConfig.requestCodeB) {
            if (resultCode == RESULT_OK) {
                // On success, the URL returned under keyCallParentCloseKey is loaded into this
                // WebView.
                val sub = data?.getStringExtra(appConfig.keyCallParentCloseKey)
                AppLog.INSTANCE.logInfo("RQC_CALL_PARENT_CLOSE Sub data:$sub")
                if (sub != null){
                    exBinding.webView.loadUrl(sub)
                }
            }
        } else if (requestCode == appConfig.requestCodeC) {
            // With no pending chooser callback, this calls super and returns early, so super is
            // not called a second time at the bottom.
            if(mChromeClient.filePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, data)
                return
            }

            // results stays null when the user cancels or nothing comes back; passing null tells
            // the WebView the selection was cancelled.
            var results: Array<Uri>? = null

            if(resultCode == RESULT_OK) {
                if(data == null) {
                    // A camera capture returns no data Intent, so the photo path saved by the
                    // chrome client is used instead.
                    if(mChromeClient.cameraPhotoPath != null) {
                        val uri = Uri.parse(mChromeClient.cameraPhotoPath)
                        results = arrayOf(uri)
                    }
                } else {
                    // dataString holds the URI of the picked item, so at most one file is
                    // returned.
                    val dataString = data.dataString
                    if(dataString != null) {
                        val uri = Uri.parse(dataString)
                        results = arrayOf(uri)
                    }
                }
            }

            val callback = mChromeClient.filePathCallback!!
            callback.onReceiveValue(results)
            // Cleared so the null check above sends the next result to super rather than to a
            // callback that has already been used.
            mChromeClient.filePathCallback = null
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        if (exBinding.webView.canGoBack()) {
            val currentUrl = exBinding.webView.url?.lowercase()
            if (currentUrl != null && currentUrl.contains(AppConfig.getBaseUrlWithAppName().lowercase())) {
                this@ActMainSubWeb.finish()
            } else {
                exBinding.webView.goBack()
            }
        } else {
            this@ActMainSubWeb.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.INSTANCE.logDebugLocation()

        AppUtils.setStatusBarColor(this, R.color.prj_color)
        // The binding must be inflated before setContentView and before any use of exBinding
        // below.
        exBinding = WebPageBinding.inflate(layoutInflater)
        setContentView(exBinding.rootView)

        AppLog.INSTANCE.logInfo("LIFECYCLE ActMainSubWeb onCreate()")

        val intent = getIntent()
        val url = intent.getStringExtra("url")

        // The location permission is requested only when the caller set this extra to true.
        if (intent.getBooleanExtra("isNeedGPSPermissionChk", false)) {
            PermissionManager.getInstance(this).checkPermission(AppConfig.getPermLocationKey(), true)
        }


        val display: Display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        // Stores the display size in pixels in the shared companion fields.
        screenWidth = size.x
        screenHeight = size.y

        properties = Properties()

        webHelper = LoginManager(this)
        val cookieManager = CookieManager.getInstance()
        // Turns on cookie acceptance for the whole process, not just this WebView.
        cookieManager.setAcceptCookie(true)

        /* 웹뷰 세팅 시작 */
        mChromeClient = CustomChromeClient(this)


        // this is passed twice: once as the context and once as the PageCallback whose
        // runJavascript is defined above.
        mWebViewClient = ExternWebViewClient(this, this, false);

        // click event
        exBinding.headerPanel.btnBack.setOnClickListener(View.OnClickListener { finish() })

        // The header is hidden for payment URLs and special schemes and shown otherwise; only
        // payment URLs also switch to light status-bar icons. The status-bar color is the same in
        // every branch.
        if (url != null) {
            if (AppUtils.isPaymentUrl(url)) {
                exBinding.headerPanel.root.setVisibility(View.GONE)

                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

                AppUtils.setStatusBarColor(this, R.color.prj_color)

            } else if (AppUtils.isSpecialScheme(url)) {
                exBinding.headerPanel.root.setVisibility(View.GONE)

                AppUtils.setStatusBarColor(this, R.color.prj_color)

            } else {
                exBinding.headerPanel.root.setVisibility(View.VISIBLE)

                AppUtils.setStatusBarColor(this, R.color.prj_color)
            }

        } else {
            exBinding.headerPanel.root.setVisibility(View.VISIBLE)

            AppUtils.setStatusBarColor(this, R.color.prj_color)
        }

        CookieManager.getInstance().setAcceptThirdPartyCookies(exBinding.webView, true)
        // Every download the WebView starts is sent to startDownload.
        exBinding.webView.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            startDownload(this, url, userAgent, contentDisposition, mimeType, contentLength)

        })

        // webview setting
        val settings: WebSettings = exBinding.webView.settings
        settings.setJavaScriptEnabled(true)
        settings.setDomStorageEnabled(true)
        settings.setSupportZoom(true)
        settings.setBuiltInZoomControls(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setUseWideViewPort(true)
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND)
        // Adds a marker to the default user agent, so every request from this WebView carries it.
        settings.userAgentString = settings.userAgentString + " YESAPPBOOK_AND"
        // Blocks http subresources on https pages.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // With multiple windows on, window.open and target=_blank go to the chrome client's
        // onCreateWindow instead of loading in place.
        settings.setSupportMultipleWindows(true)
        // A fixed 100 percent text zoom ignores the system font-size setting.
        settings.textZoom = 100
        settings.displayZoomControls = false

        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)


        // Registering the WebView makes a long press call onCreateContextMenu.
        registerForContextMenu(exBinding.webView)

        exBinding.webView.setWebViewClient(mWebViewClient)
        exBinding.webView.webChromeClient = mChromeClient


        // Without a url extra, nothing is loaded.
        if (url != null) {
            exBinding.webView.loadUrl(url)
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)

        // hitTestResult describes the element last touched, which here is the one long-pressed.
        val result: HitTestResult = exBinding.webView.hitTestResult      //long click event

        if (result.type == HitTestResult.IMAGE_TYPE || result.type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            if (menu != null) {
                menu.setHeaderTitle(R.string.download_menu_title)
            }


            if (menu != null) {
                // The item gets id 1, and its click result is whatever downloadImageFromMenu
                // returns.
                val imgDownload = menu.add(0, 1, 0, R.string.download_menu_download)
                if (imgDownload != null) {
                    imgDownload.setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener { item ->
                        downloadImageFromMenu(result, this, item)
                    })
                }
            }
        }
    }

    override fun onDestroy() {
        AppLog.INSTANCE.logInfo("LIFECYCLE ActMainSubWeb onDestroy()")
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        AppLog.INSTANCE.logInfo("LIFECYCLE ActMainSubWeb onNewIntent()")
        // setIntent only updates what getIntent returns; the WebView does not load the new
        // intent's url.
        setIntent(intent)
        super.onNewIntent(intent)
    }

    override fun onPause() {
        AppLog.INSTANCE.logInfo("LIFECYCLE ActMainSubWeb onPause()")

        // WebView timers are paused before super.onPause runs.
        setWebViewPaused(true)

        val cookieManager = CookieManager.getInstance()
        // flush writes cookies to persistent storage so they survive if the process is killed
        // while in the background.
        cookieManager.flush()

        super.onPause()
        // FLAG_SECURE is set while paused to block screenshots and recent-apps previews of the
        // page; onResume clears it.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results are passed only to PermissionManager; super is not called.
        PermissionManager.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        AppLog.INSTANCE.logInfo("LIFECYCLE ActMainSubWeb onResume()")

        // A new LoginManager is built on every resume rather than reusing webHelper; it gets the
        // WebView's current URL, which may be null.
        val loginHelper = LoginManager(this)
        loginHelper.ensureNetwork(this@ActMainSubWeb, exBinding.webView?.url, exBinding.webView)

        setWebViewPaused(false)

        super.onResume()
        // Undoes the FLAG_SECURE that onPause set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onStart() {
        AppLog.INSTANCE.logInfo("LIFECYCLE ActMainSubWeb onStart()")
        super.onStart()
    }
}
