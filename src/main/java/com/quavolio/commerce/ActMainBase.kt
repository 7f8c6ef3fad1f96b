package com.quavolio.commerce

import android.app.Activity
import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import api.client.SiteControlLoader
import app.databinding.ActMainBinding
import app.ui.KeyboardListener
import app.ui.KeyboardPopup
import app.util.AppLog
import app.util.ExternWebFragment
import app.util.MainChromeClient
import app.voice.TtsEngine
import app.voice.VoiceRecognizer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.fingerpush.android.FingerPushManager
import com.fingerpush.android.NetworkUtility
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.quavolio.commerce.cardView.VoiceRecognitionWidgetLayout
import com.quavolio.commerce.data.DataSiteControl
import com.quavolio.commerce.data.DataVoiceRecogResult
import com.quavolio.commerce.data.IrequestDataApiInterface
import org.json.JSONObject
import permission.PermissionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Properties

/**
 * The main WebView shell behind ActMain. It loads the shop's main page in the main WebView
 * (PopupWebViewClient, CustomChromeClient) and the wing side menu in a second WebView
 * (MainWebViewClient), hosts popup windows, the extern-web fragment, the voice widget and the
 * intro board, runs the start-up calls (site control, update check, intro banner, push
 * registration, billing), runs the scripts JsBridge broadcasts, and handles the Intent extras that
 * other screens, the push service and deep links send. ActMain hands its own listeners over
 * through the protected hooks below.
 */
open class ActMainBase : BaseActivity(), KeyboardListener, IntroBannerManager.IntroBoardListener,
        VoiceRecognizer.VoiceListener {
    /**
     * Set first in onCreate; every view access below goes through it.
     */
    lateinit var binding: ActMainBinding
    lateinit var chromeClient: CustomChromeClient
    /**
     * Main-looper handler that delays handed-over scripts until the first page has had time to
     * load.
     */
    val handler = Handler(Looper.getMainLooper())
    val voiceWidget: VoiceRecognitionWidgetLayout
        get() = binding.voiceWidget

    // Voice input into a page element (intent://STT?elementId=): the element, whether the next
    // voice token is for it, and the element's value read before recognition starts
    var isElementRequest = false
    /**
     * Empty means no element is targeted, and onContactPicked then ignores a picked contact.
     */
    var elementId = ""
    /**
     * May hold the literal text "null" when the element had no value; onResult treats that as
     * empty.
     */
    var elementValue = ""

    /** True while the navigation bar shows (AppUtils.listenSystemUiVisibility). */
    var navigationBarShown = false

    // Last state the main page's load events reported through setSplashState
    private var splashState = 0

    // Set by ActMain (the init block at its end) to its own listeners and callbacks
    protected var purchaseProgressTimer: (() -> Unit)? = null
    protected var purchaseResultListener: ((Boolean) -> Unit)? = null
    /**
     * Receives the purchase token and the URL-encoded form body and returns the server's code; it
     * is called on a worker thread, so it may block.
     */
    protected var purchaseVerifier: ((Pair<String, String>) -> String)? = null
    protected var updateConfirmAction: (() -> Unit)? = null
    protected var updateCancelAction: (() -> Unit)? = null
    protected var forceUpdateConfirmAction: (() -> Unit)? = null
    protected var forceUpdateCancelAction: (() -> Unit)? = null
    protected var deviceRegisterListener: NetworkUtility.ObjectListener? = null
    protected var pushCheckListener: NetworkUtility.ObjectListener? = null
    protected var advertisePushListener: NetworkUtility.ObjectListener? = null
    protected var pushSwitchListener: NetworkUtility.ObjectListener? = null
    /**
     * A null hook switches its feature off; without billingListener, startBilling builds no
     * client.
     */
    protected var billingListener: BillingClientStateListener? = null
    protected var voiceTokenListener: VoiceRecognizer.TokenListener? = null

    private var launchIntent: Intent? = null
    private var downloadUrl = ""
    private var downloadUserAgent = ""
    private var downloadContentDisposition: String? = null
    private var downloadMimeType = ""
    /**
     * Null or empty sends a scan to ActSearchResult; otherwise it names the page function that
     * receives the code.
     */
    private var scanFunction: String? = null
    /**
     * Set by handleWingUri from the wing page's path; false makes openWingMenu load the page
     * again.
     */
    private var wingLoaded = false
    /**
     * Voice stays allowed until the site control answers, and only the value N turns it off.
     */
    private var voiceEnabled = true
    private lateinit var exitDialog: ExitDialog
    private var introBannerManager: IntroBannerManager? = null
    private var keyboardPopup: KeyboardPopup? = null
    private var voiceRecognizer: VoiceRecognizer? = null
    private var billingClient: BillingClient? = null
    /**
     * Lazy so one client is built once the activity exists, shared by the wing WebView and the
     * scheme runs in handleIntent.
     */
    private val wingClient by lazy { MainWebViewClient(this) }

    // Runs the scripts JsBridge and ActMainSubWeb broadcast in the main WebView, and keeps a voice add's cart
    private val scriptReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.getStringExtra(AppConfig.getBroadcastParentKey())?.let { runScript(it) }
            // The cart number is kept only while login properties exist; with loginProperties null
            // it is dropped.
            intent.getStringExtra(AppConfig.getBroadcastAddCartKey())?.let { LoginManager.loginProperties?.setProperty("CART_NO", it) }
        }
    }

    /**
     * Registered as a field initialiser, because result launchers must be registered before the
     * activity is started.
     */
    private val scanLauncher = registerForActivityResult(ScanContract()) { onScanned(it.contents) }
    private val contactLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onContactPicked(it.data?.data) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpWebViews()
        setUpVoiceWidget()
        // Only this app sends these broadcasts (the flag exists from API 33)
        val scriptFilter = IntentFilter(AppConfig.getFilterCallOuterKey())
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(scriptReceiver, scriptFilter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(scriptReceiver, scriptFilter)
        exitDialog = ExitDialog(this).apply { showExitView(); loadExitPage() }
        introBannerManager = IntroBannerManager(this, this)
        binding.flIntroboard.setOnClickListener { introBannerManager?.hideBanner() }
        binding.ivIntroboard.setOnClickListener { openIntroLink() }
        keyboardPopup = KeyboardPopup(this).also { it.setKeyboardListener(this) }
        // Posted so the popup opens once the root is attached; a PopupWindow needs the window
        // token.
        binding.root.post { keyboardPopup?.showPopup() }
        AppUtils.listenSystemUiVisibility(this)
        // Back goes through onBack, which closes the top-most layer first.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onBack()
        })
        // Start-up calls run before the first page load; their answers arrive later through
        // callbacks.
        runStartUpCalls()
        loadMainUrl(AppConfig.getBaseUrlWithAppName())
        // The first page is still loading, so handed-over scripts wait a little
        handleIntent(intent, AppConfig.getLongDelayMs())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the new Intent for later reads.
        setIntent(intent)
        // The activity is already running, so handed-over scripts run with no delay.
        handleIntent(intent, 0L)
    }

    override fun onDestroy() {
        // Paired with the registration in onCreate, so no script reaches this WebView after
        // destroy.
        unregisterReceiver(scriptReceiver)
        keyboardPopup?.dismissPopup()
        voiceRecognizer?.release()
        billingClient?.endConnection()
        // A dialog still showing when the activity is destroyed would leak its window.
        if (exitDialog.isShowing) exitDialog.dismiss()
        super.onDestroy()
    }

    private fun setUpWebViews() {
        chromeClient = CustomChromeClient(this)
        binding.webView.apply {
            applyWebSettings(this)
            // With multiple windows on, window.open goes to the chrome client's onCreateWindow
            // instead of replacing the page.
            settings.setSupportMultipleWindows(true)
            settings.javaScriptCanOpenWindowsAutomatically = true
            webViewClient = PopupWebViewClient(this@ActMainBase, false)
            webChromeClient = chromeClient
            // The pages send their analytics events as one message string to window.WebEventBridge
            addJavascriptInterface(web.bridge.WebEventInterface(), "WebEventBridge")
            // The details are kept so the download can start after the storage permission is
            // granted; the getters below hand them over.
            setDownloadListener { url, userAgent, contentDisposition, mimeType, _ ->
                downloadUrl = url
                downloadUserAgent = userAgent
                downloadContentDisposition = contentDisposition
                downloadMimeType = mimeType
                // Without the storage permission the download starts from PermissionManager once granted
                if (PermissionManager.getInstance(this@ActMainBase).checkPermission(AppConfig.getPermWriteStorageKey(), true)) {
                    startDownload(this@ActMainBase, url, userAgent, contentDisposition, mimeType)
                }
            }
        }
        binding.wingWebView.apply {
            applyWebSettings(this)
            webViewClient = wingClient
            webChromeClient = MainChromeClient(this@ActMainBase)
        }
    }

    private fun applyWebSettings(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.textZoom = 100
        // https pages may not load http resources.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // Third-party cookies are a per-WebView setting, so each view passed here gets it.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
    }

    /** Site control (voice switch), update check, push registration and billing. */
    private fun runStartUpCalls() {
        // The answer may arrive off the main thread, so views are only touched inside
        // runOnUiThread.
        SiteControlLoader().loadVoiceInterfaceSetting { _, control ->
            runOnUiThread {
                // Any value but N, null included, keeps voice on.
                voiceEnabled = control != "N"
                if (!voiceEnabled) hideVoiceWidget()
            }
        }
        checkForUpdate()
        // Registers the push device right away when the permissions are granted, else after the request
        PermissionManager.getInstance(this).checkPermission(AppConfig.getPermStartFingerPushKey(), true)
        startBilling()
    }

    /** The version info is the site settings entry under the aosVersionInfo key (AppUtils.checkForceUpdate). */
    private fun checkForUpdate() {
        IrequestDataApiInterface.create().requestSiteSettingControl(System.currentTimeMillis())
            .enqueue(object : Callback<Map<String, DataSiteControl>> {
                override fun onResponse(call: Call<Map<String, DataSiteControl>>, response: Response<Map<String, DataSiteControl>>) {
                    val versionInfo = response.body()?.get(AppConfig.getAosVersionInfoKey())?.Control
                    // A reply that arrives once the screen is finishing shows no dialog.
                    if (versionInfo.isNullOrBlank() || isFinishing) return
                    // Any exception from reading the version info is logged and no dialog shows.
                    try {
                        showUpdateDialog(AppUtils.checkForceUpdate(versionInfo, AppUtils.getAppVersionName(this@ActMainBase)))
                    } catch (e: Exception) {
                        AppLog.INSTANCE.logError("version info : $e")
                    }
                }

                override fun onFailure(call: Call<Map<String, DataSiteControl>>, t: Throwable) {
                    AppLog.INSTANCE.logError("site settings : $t")
                }
            })
    }

    // Status 1 is a forced update, 2 an optional one, 3 none
    private fun showUpdateDialog(result: AppUtils.ForceUpdateCheckResult) {
        val forced = result.isForceUpdateCheck == 1
        if (!forced && result.isForceUpdateCheck != 2) return
        // A forced update cannot be closed by Back or an outside tap; each button runs its hook,
        // and a null hook does nothing.
        AlertDialog.Builder(this)
            .setTitle(R.string.update_title)
            .setMessage(result.msg)
            .setPositiveButton(R.string.update_confirm) { _, _ -> (if (forced) forceUpdateConfirmAction else updateConfirmAction)?.invoke() }
            .setNegativeButton(R.string.update_cancel) { _, _ -> (if (forced) forceUpdateCancelAction else updateCancelAction)?.invoke() }
            .setCancelable(!forced)
            .show()
    }

    /** Registers this device with FingerPush (called by PermissionManager once push may run). */
    fun initPushDevice() {
        val push = FingerPushManager.getInstance(this)
        push.setDevice(deviceRegisterListener)
        // Push is switched on until the user has answered the marketing consent (Y/N)
        val consent = LoginManager(this).getPref(AppConfig.getMarketingNotiKey())
        if (consent.isNullOrEmpty()) push.setPushEnable(true, pushSwitchListener)
        else push.setAdvertisePushEnable(consent == "Y", advertisePushListener)
    }

    private fun startBilling() {
        // Billing starts only when ActMain has set billingListener.
        val stateListener = billingListener ?: return
        billingClient = BillingClient.newBuilder(this)
            .setListener { result, purchases ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) purchases?.forEach { verifyPurchase(it) }
            }
            .enablePendingPurchases()
            .build()
        billingClient?.startConnection(stateListener)
    }

    // The server check runs off the main thread; "0" (verified) is consumed, "3" was consumed before
    private fun verifyPurchase(purchase: Purchase) {
        // Without a verifier the purchase is neither verified nor consumed.
        val verifier = purchaseVerifier ?: return
        runOnUiThread {
            binding.purchaseProgress.visibility = View.VISIBLE
            purchaseProgressTimer?.invoke()
        }
        Thread {
            // Both values are URL-encoded as a form body; e.g. + and / in a signature become %2B
            // and %2F.
            val postData = "purchaseData=" + URLEncoder.encode(purchase.originalJson, "UTF-8") +
                    "&signature=" + URLEncoder.encode(purchase.signature, "UTF-8")
            val verified = try {
                val code = verifier(Pair(purchase.purchaseToken, postData))
                // Only code 0 is consumed; any other returned code, 3 included, still reports
                // success.
                if (code == "0") {
                    val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    billingClient?.consumeAsync(params) { _, _ -> }
                }
                true
            } catch (e: Exception) {
                AppLog.INSTANCE.logError("purchase : ${e.message}")
                false
            }
            runOnUiThread { purchaseResultListener?.invoke(verified) }
        }.start()
    }

    private fun handleIntent(intent: Intent?, scriptDelay: Long) {
        if (intent == null) return
        // AdBrix push opened
        val deepLink = try { AppUtils.getDeepLinkUrl(intent) } catch (e: Exception) { "" }
        // A parse error counts as no deep link.
        if (deepLink.isNotEmpty()) loadMainUrl(deepLink)
        // FingerPush notification opened (IntentService)
        intent.getStringExtra("msgTag")?.let { msgTag ->
            FingerPushManager.getInstance(this).checkPush(msgTag, intent.getStringExtra("mode"),
                    intent.getStringExtra("label"), pushCheckListener)
            val webLink = intent.getStringExtra("weblink")
            // The extra can hold the literal text "null"; that, and a blank link, are skipped.
            if (!webLink.isNullOrBlank() && webLink != "null") loadMainUrl(webLink)
        }
        intent.getStringExtra("ExternWeb")?.let { showExternWebFragment(it) }
        // VoiceNavigator: an encoded page, a voice search result's link, or a scheme to run
        when (intent.getStringExtra(AppConfig.getSearchTypeKey())) {
            // Returns at once, so the generic URL handling below does not load the same extra
            // again without decoding.
            AppConfig.getActionOpenUrl() -> {
                intent.getStringExtra(AppConfig.getWebviewUrlKey())?.let { loadMainUrl(URLDecoder.decode(it, "UTF-8")) }
                return
            }
            AppConfig.getSearchTypeResultDirectKey() -> intent.getStringExtra(AppConfig.getSearchLinkKey())?.let { loadMainUrl(it) }
            // Only the wing menu's client knows the wing schemes (movelinkurl, wingMenuSync)
            AppConfig.getActionSchemeExecute() -> intent.getStringExtra(AppConfig.getWingMenuFunExecuteKey())?.let {
                // Delayed like the scripts, since the wing client may act on a page still loading.
                handler.postDelayed({ wingClient.handleUrl(it) }, scriptDelay)
            }
        }
        // Other screens hand over a page (or a javascript: URL), a script for the page, or both.
        // A call type alone asks for the login page (choice 1, ActSetting) or the home page
        // (choice 4, ActInsert).
        val url = intent.getStringExtra(AppConfig.getWebviewUrlKey())
        val script = intent.getStringExtra(AppConfig.getWebviewScriptKey())
        if (url != null) {
            // A javascript: URL runs in the current page after the delay; any other URL loads at
            // once.
            if (url.startsWith("javascript:")) handler.postDelayed({ runScript(url) }, scriptDelay) else loadMainUrl(url)
        } else if (script == null) {
            // Reached only with neither a URL nor a script; other call types, and the default 0,
            // do nothing.
            when (intent.getIntExtra(AppConfig.getCallTypeKey(), 0)) {
                AppConfig.getChoice1() -> loadMainUrl(AppConfig.getLoginUrl())
                AppConfig.getChoice4() -> loadMainUrl(AppConfig.getBaseUrlWithAppName())
            }
        }
        // A script sent along with a url runs after the same delay.
        if (script != null) handler.postDelayed({ runScript(script) }, scriptDelay)
        // speak does nothing while the TTS switch is off.
        intent.getStringExtra(AppConfig.getTtsKey())?.let { TtsEngine.getInstance(this).speak(it) }
    }

    private fun onBack() {
        // Popup, extern page, wing menu, voice widget, then page history; only when none is left
        // does the exit dialog show.
        when {
            binding.popupLayout.visibility == View.VISIBLE -> chromeClient.closeWebView()
            binding.externContainer.visibility == View.VISIBLE -> closeExternFragment()
            binding.wingLayout.visibility == View.VISIBLE -> setWingVisible(false)
            voiceWidget.visibility == View.VISIBLE -> hideVoiceWidget()
            binding.webView.canGoBack() -> binding.webView.goBack()
            else -> exitDialog.showDialog()
        }
    }

    /** Runs a script in the main page; the "javascript:" prefix is optional. */
    private fun runScript(script: String) {
        binding.webView.loadUrl(if (script.startsWith("javascript:")) script else "javascript:$script")
    }

    fun loadMainUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    /** Opens the share sheet for url (the page's intent://SHARE scheme). */
    fun openUrl(url: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        startActivity(Intent.createChooser(send, getString(R.string.share_title)))
    }

    // ---- wing menu ----

    /** Shows the wing menu, loading its page the first time. */
    fun openWingMenu() {
        if (wingLoaded) setWingVisible(true) else loadWingMenu()
    }

    /** Loads the wing menu page afresh and shows it. */
    fun loadWingMenu() {
        binding.wingWebView.loadUrl(AppConfig.getBaseUrl() + AppConfig.getWingHomePath())
        setWingVisible(true)
    }

    fun setWingVisible(visible: Boolean) {
        binding.wingLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Runs script in the wing menu (inWing) or in the main page; blank scripts are skipped. */
    fun callWebViewScript(inWing: Boolean, script: String?) {
        if (script.isNullOrBlank()) return
        val js = if (script.startsWith("javascript:")) script else "javascript:$script"
        if (inWing) binding.wingWebView.loadUrl(js) else binding.webView.loadUrl(js)
    }

    /** Moves the wing menu's history back or forward by the given page counts. */
    fun navigateByNumber(back: String?, forward: String?) {
        // A missing or non-numeric count is 0, and back wins when both are set; e.g. back "2" and
        // forward "1" go two pages back.
        val backSteps = back?.toIntOrNull() ?: 0
        val forwardSteps = forward?.toIntOrNull() ?: 0
        if (backSteps > 0) binding.wingWebView.goBackOrForward(-backSteps)
        else if (forwardSteps > 0) binding.wingWebView.goBackOrForward(forwardSteps)
    }

    // ---- page-load hooks of the web clients ----

    /** Reads the shop's cookies into the login state: ServiceCookies logs in, its absence logs out. */
    fun parseCookies(cookies: String) {
        val properties = Properties()
        // Splits "a=1; b=2" into a and b; a pair without = or with an empty name is skipped, and a
        // value keeps any further = signs.
        for (pair in cookies.split(";")) {
            val index = pair.indexOf('=')
            if (index > 0) properties.setProperty(pair.substring(0, index).trim(), pair.substring(index + 1).trim())
        }
        val loggedIn = !properties.getProperty("ServiceCookies").isNullOrEmpty()
        // Replaced on every logged-in page, even when already logged in.
        if (loggedIn) LoginManager.loginProperties = properties
        // Login and logout run only when the state changes, so repeated page loads do not repeat
        // them.
        if (loggedIn && !LoginManager.isLoggedIn) LoginManager(this).login(properties, binding.mainContent)
        else if (!loggedIn && LoginManager.isLoggedIn) LoginManager(this).logout { }
    }

    /** At the shop's home page (or the wing menu's) the page history is cleared. */
    fun clearHistoryIfHome(uri: URI, url: String) {
        // Slashes are trimmed, so "/", an empty path and a null path all count as home.
        val path = uri.path.orEmpty().trim('/')
        if (path.isEmpty() && url.startsWith(AppConfig.getBaseUrl())) binding.webView.clearHistory()
        else if (path == AppConfig.getWingHomePath()) binding.wingWebView.clearHistory()
    }

    /** Notes whether the wing WebView holds the wing menu page. */
    fun handleWingUri(uri: URI) {
        wingLoaded = uri.path.orEmpty().trim('/') == AppConfig.getWingHomePath()
    }

    /** Pages off the shop's own host close the voice widget, which only fills the shop's pages. */
    fun handleMainSchemeUri(uri: URI) {
        // A URL without a host, such as about:blank, leaves the widget open.
        if (uri.host != null && uri.host != URI(AppConfig.getBaseUrl()).host) hideVoiceWidget()
    }

    fun setSplashState(state: Int) {
        splashState = state
    }

    // ---- extern web fragment, launch intent, downloads ----

    fun showExternWebFragment(url: String) {
        val fragment = ExternWebFragment()
        fragment.arguments = Bundle().apply { putString("ExternWebOpenKey", url) }
        // The container shows before the fragment is attached into it.
        binding.externContainer.visibility = View.VISIBLE
        replaceFragment(R.id.externContainer, "ExternWeb", fragment)
    }

    fun closeExternFragment() {
        // Pops the top back-stack entry, then hides the container.
        supportFragmentManager.popBackStack()
        binding.externContainer.visibility = View.GONE
    }

    /** The screen to open once a pending permission (GPS for cupost) is settled. */
    fun setLaunchIntent(intent: Intent?) {
        launchIntent = intent
    }

    fun getLaunchIntent(): Intent? = launchIntent

    fun startDownload(activity: Activity, url: String, userAgent: String, contentDisposition: String?, mimeType: String) {
        AppUtils.handleDownload(activity, url, userAgent, contentDisposition, mimeType)
    }

    fun getDownloadUrl(): String = downloadUrl

    fun getDownloadUserAgent(): String = downloadUserAgent

    fun getDownloadContentDisposition(): String? = downloadContentDisposition

    fun getDownloadMimeType(): String = downloadMimeType

    // ---- scanner, preview, contacts ----

    /** Scans a book's barcode and shows its result screen (ActSearchResult). */
    fun startDefaultScan() {
        // Clearing the function sends the result to ActSearchResult.
        scanFunction = null
        scanLauncher.launch(ScanOptions().setPrompt(getString(R.string.scan_prompt)))
    }

    /** Scans a code and hands it to the page's JavaScript function functionName. */
    fun startScanner(functionName: String, type: String, extra: String) {
        AppLog.INSTANCE.logInfo("scan $type $extra -> $functionName")
        scanFunction = functionName
        scanLauncher.launch(ScanOptions().setPrompt(getString(R.string.scan_prompt)))
    }

    private fun onScanned(contents: String?) {
        // Null when the scan was cancelled.
        if (contents == null) return
        val function = scanFunction
        if (function.isNullOrEmpty()) {
            startActivity(Intent(this, ActSearchResult::class.java).putExtra(AppConfig.getKeywordKey(), contents))
        } else {
            // JSONObject.quote turns the code into a JavaScript string literal; e.g. ab"c becomes
            // "ab\"c", so quotes keep the call well-formed.
            runScript("$function(${JSONObject.quote(contents)})")
        }
    }

    /** Opens the book preview on the second display (debug builds in display mode 3). */
    fun openPreview(goodsNo: String?) {
        // Display id 1 is the second display; the new-task flags start the preview as its own task
        // there.
        val options = ActivityOptions.makeBasic().setLaunchDisplayId(1)
        val intent = Intent(this, ActPreview::class.java).putExtra(AppConfig.getGoodsNoKey(), goodsNo)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        startActivity(intent, options.toBundle())
    }

    /** Picks a phone number from the contacts for the page element elementId. */
    fun openContactPicker() {
        contactLauncher.launch(Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI))
    }

    private fun onContactPicked(contact: Uri?) {
        // Nothing is set without a target element; a contact with no number row leaves the element
        // unchanged.
        if (contact == null || elementId.isEmpty()) return
        contentResolver.query(contact, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER), null, null, null)?.use {
            if (it.moveToFirst()) AppUtils.setElementText(this, binding.webView, elementId, it.getString(0), false)
        }
    }

    // ---- intro board ----

    override fun onIntroBoardChanged(state: Int) {
        AppLog.INSTANCE.logInfo("intro board state : $state")
    }

    private fun openIntroLink() {
        val link = introBannerManager?.linkUrl.orEmpty()
        introBannerManager?.sendClickEvent()
        introBannerManager?.hideBanner()
        // An empty link only closes the banner.
        if (link.isNotEmpty()) loadMainUrl(link)
    }

    // ---- voice widget ----

    private fun setUpVoiceWidget() {
        voiceRecognizer = VoiceRecognizer(this, voiceWidget, this)
        voiceWidget.btnMicVoiceWidget.setOnClickListener { onMicClicked() }
        voiceWidget.btnCloseVoiceRecog.setOnClickListener { hideVoiceWidget() }
    }

    // Speech into a page element (states 2-4, set by intent://STT) needs a token first; the token
    // listener reads the element's value and calls onElementValueLoaded. State 1 opens voice search.
    private fun onMicClicked() {
        isElementRequest = VoiceRecognizer.state in 2..4
        if (!isElementRequest) {
            startVoiceRecognition()
            return
        }
        // Stops here while the voice permission is not granted.
        if (!PermissionManager.getInstance(this).checkPermission(AppConfig.getPermVoiceRecognitionKey(), true)) return
        // The token listener comes from ActMain; without it the mic does nothing for element
        // requests.
        voiceTokenListener?.let { voiceRecognizer?.obtainToken(it) }
    }

    /** The element's current value is known: recognition starts, and its text is appended to it. */
    open fun onElementValueLoaded() {
        voiceWidget.showEqualizer()
        voiceRecognizer?.startRecognition()
    }

    /** Opens the voice search screen (unless the site control switched voice off). */
    fun startVoiceRecognition() {
        if (voiceEnabled) VoiceNavigator.startVoiceRecognition(this)
    }

    fun hideVoiceWidget() {
        voiceRecognizer?.stopRecording()
        voiceWidget.hideEqualizer()
        voiceWidget.visibility = View.GONE
        // Cleared so a final result arriving late is not written into the element.
        isElementRequest = false
    }

    /** Keeps the voice widget above the soft keyboard. */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // A negative translation lifts the widget, and height 0 puts it back.
        voiceWidget.translationY = -height.toFloat()
    }

    override fun onResult(text: String?, result: DataVoiceRecogResult?, isFinal: Boolean) {
        // Only final results of an element request are used; partial ones are ignored.
        if (!isFinal || !isElementRequest) return
        val spoken = voiceRecognizer?.resolveDisplayText(text, result, 1) ?: text.orEmpty()
        // The literal "null" counts as empty; e.g. "null" plus "hello" gives "hello".
        val current = if (elementValue == "null") "" else elementValue
        // Results may come from another thread, so the page and views are only touched inside
        // runOnUiThread.
        runOnUiThread {
            AppUtils.setElementText(this, binding.webView, elementId, current + spoken, false)
            hideVoiceWidget()
        }
    }

    override fun onError(e: Exception, code: Int) {
        AppLog.INSTANCE.logError("voice error $code : $e")
        runOnUiThread { hideVoiceWidget() }
    }

    override fun onClose(code: Int, reason: String, remote: Boolean) {
        AppLog.INSTANCE.logInfo("voice closed $code : $reason")
    }

    // ---- results handed back to this screen ----

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so PermissionManager can go on with the work waiting for the grant, such as
        // the download or the push registration.
        PermissionManager.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // A sub-web page closing with a parent script (CALL_PARENT_SCRIPT_CLOSE), or the file chooser
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A parent script means a sub-web page closed; that result is not for the file chooser.
        data?.getStringExtra(AppConfig.getKeyCallParentCloseKey())?.let { runScript(it); return }
        // Without a pending chooser callback nothing is waiting for a file.
        val callback = chromeClient.filePathCallback ?: return
        var uris = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
        val photo = chromeClient.cameraPhotoPath
        // A camera shot returns no data, so the photo path the chrome client saved is passed as
        // the result.
        if (uris == null && resultCode == RESULT_OK && photo != null) uris = arrayOf(Uri.parse(photo))
        // Null tells the page the choice was cancelled; the callback is answered every time so the
        // page can open the chooser again.
        callback.onReceiveValue(uris)
        // Cleared so the next chooser starts with no stale callback.
        chromeClient.filePathCallback = null
    }
}
