/*
 * Handles the browser-side callbacks for an activity's WebView. Script alerts, confirms and
 * prompts become non-cancelable app dialogs, and geolocation requests ask the user. New-window
 * requests get a popup WebView placed in ActMain's popup container, and fullscreen content is
 * shown in a touch-swallowing container over the decor view. Popup WebViews are given this same
 * client, so their dialogs and nested windows come back here. customView doubles as the fullscreen
 * flag: onShowCustomView sets it and onHideCustomView clears it and restores the saved
 * orientation.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.quavolio.commerce.ActMain
import com.quavolio.commerce.AppUtils
import com.quavolio.commerce.MainWebViewClient
import com.quavolio.commerce.R
import app.databinding.WebViewBinding

class MainChromeClient(private val activity : Activity) : WebChromeClient() {
    private var helper : AppUtils? = null
    private var binding : WebViewBinding? = null
    private var popupWebView : WebView? = null
    private var customView : View? = null
    private var customViewCallback : CustomViewCallback? = null
    private var customViewContainer : CustomViewContainer? = null
    /**
     * The orientation requested before fullscreen began, restored in onHideCustomView.
     */
    private var originalOrientation : Int = 0

    init {
        helper = AppUtils()
        binding = WebViewBinding.inflate(activity.layoutInflater)
    }

    private fun onAlertConfirm(result: JsResult, di: DialogInterface, i: Int) {
        result.confirm()
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean  {
        if (consoleMessage != null) {
            val strMessage = consoleMessage.message()

            strMessage.contains("Uncaught TypeError", false)
        }

        return super.onConsoleMessage(consoleMessage)
    }

    private fun onConfirmOk(result: JsResult, di: DialogInterface, i: Int) {
        result.confirm()
    }

    private fun onConfirmCancel(result: JsResult, di: DialogInterface, i: Int) {
        result.cancel()
    }

    private fun onPromptConfirm(result: JsPromptResult, di: DialogInterface, i: Int) {
        // Reads the typed text back by looking up the EditText inside the shown dialog, which
        // holds the body view that onJsPrompt set.
        result.confirm((di as AlertDialog).findViewById<EditText>(R.id.alertBodyEditMessage)!!.text.toString())
    }

    private fun onPromptCancel(result: JsPromptResult, di: DialogInterface, i: Int) {
        result.cancel()
    }

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        AppLog.INSTANCE.logVerbose("Yes24CromeClient onCreateWindow view.getUrl():" + view.url)

        val homeView = activity as ActMain
        // Emptying the container first means only one popup is shown, and each new window request
        // replaces the previous one.
        homeView.binding.popupContainer.removeAllViews()

        popupWebView = WebView(view.context)
        popupWebView!!.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        popupWebView!!.settings.javaScriptEnabled = true
        popupWebView!!.settings.domStorageEnabled = true
        popupWebView!!.settings.setSupportZoom(true)
        popupWebView!!.settings.builtInZoomControls = true
        popupWebView!!.settings.javaScriptCanOpenWindowsAutomatically = true
        popupWebView!!.settings.useWideViewPort = true
        popupWebView!!.settings.cacheMode = WebSettings.LOAD_DEFAULT
        popupWebView!!.settings.pluginState = WebSettings.PluginState.ON_DEMAND
        popupWebView!!.settings.setSupportMultipleWindows(true)
        popupWebView!!.settings.setTextZoom(100)
        popupWebView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        CookieManager.getInstance().setAcceptThirdPartyCookies(popupWebView, true)
        // Reusing this client sends the popup's own dialogs and window requests through the same
        // handlers, so a popup opened from a popup replaces it in the container.
        popupWebView!!.webChromeClient = this
        popupWebView!!.webViewClient = MainWebViewClient(activity)
        homeView.binding.popupContainer.addView(popupWebView)
        homeView.binding.popupLayout.visibility = View.VISIBLE

        if (helper == null)
            helper = AppUtils()

        // Hands the new WebView to the requesting WebView through the transport carried by
        // resultMsg; sending the message completes the window creation, and returning true reports
        // that a window was made.
        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = popupWebView
        resultMsg.sendToTarget()
        return true
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback)

        // When the activity is finishing the request is denied at once, and retain false means the
        // answer is not remembered.
        if (activity.isFinishing) {
            callback.invoke(origin, false, false)
            return
        }

        val builder = AlertDialog.Builder(activity)
        // The user must pick OK or Cancel; both answers pass retain false, so the same origin is
        // asked again on its next request.
        builder.setTitle(R.string.app_name).setMessage("$origin 에서 위치 정보를 사용하려고 합니다.")
            .setPositiveButton(R.string.ok) { _, _ -> callback.invoke(origin, true, false) }
            .setNegativeButton(R.string.cancel) { _, _ -> callback.invoke(origin, false, false) }
            .setCancelable(false)
        builder.create().show()
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        // A dialog is built only while the activity isn't finishing; true is returned either way,
        // telling the WebView this client handles the alert.
        if (!activity.isFinishing) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.app_name).setMessage(message)
                .setPositiveButton(R.string.ok) { dialogInterface, i -> onAlertConfirm(result, dialogInterface, i) }
                .setCancelable(false)
            builder.create().show()
        }

        return true
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        // OK confirms and Cancel cancels, which the page sees as confirm() returning true or
        // false.
        if (!activity.isFinishing) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.app_name).setMessage(message)
                .setPositiveButton(R.string.ok) { dialogInterface, i -> onConfirmOk(result, dialogInterface, i) }
                .setNegativeButton(R.string.cancel) { dialogInterface, i -> onConfirmCancel(result, dialogInterface, i) }
                .setCancelable(false)
            builder.create().show()
        }

        return true
    }

    override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        if (!activity.isFinishing) {
            // The body holds a message text and an edit field prefilled with the page's default
            // value; OK returns the edited text through onPromptConfirm.
            val promptView = View.inflate(activity, R.layout.alert_dialog_body, null)
            val tvMsg = promptView.findViewById<TextView>(R.id.alertBodyTextMessage)!!
            val editText = promptView.findViewById<EditText>(R.id.alertBodyEditMessage)!!

            tvMsg.text = message
            editText.setText(defaultValue)

            val builder = android.app.AlertDialog.Builder(activity)
            builder.setTitle(R.string.app_name)
                .setView(promptView)
                .setPositiveButton(R.string.ok) { dialogInterface, i -> onPromptConfirm(result, dialogInterface, i) }
                .setNegativeButton(R.string.cancel) { dialogInterface, i -> onPromptCancel(result, dialogInterface, i) }
                .setCancelable(false)
            builder.create().show()
        }

        return true
    }

    @SuppressLint("WrongConstant")
    override fun onShowCustomView(view: View, callback: CustomViewCallback) { // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }

        // Saves the current orientation, then wraps the fullscreen view in a new container added
        // to the decor view so it covers the window.
        originalOrientation = activity.requestedOrientation
        val decor = activity.window.decorView as FrameLayout
        customViewContainer = CustomViewContainer(activity)

        customViewContainer!!.addView(view, FrameLayout.LayoutParams.MATCH_PARENT)
        decor.addView(customViewContainer, FrameLayout.LayoutParams.MATCH_PARENT)

        // Storing the view and callback marks fullscreen as active, and onHideCustomView needs the
        // callback to notify the WebView.
        customView = view
        customViewCallback = callback
        activity.requestedOrientation = originalOrientation
    }

    @SuppressLint("WrongConstant")
    override fun onHideCustomView() {
        // With no fullscreen view showing there is nothing to undo, so a repeated call returns
        // here.
        if (customView == null) return

        // Remove the custom view from its container
        val decor = activity.window.decorView as FrameLayout
        decor.removeView(customViewContainer)
        customViewContainer = null
        customView = null
        // After the state is cleared, the WebView is told the custom view was hidden, then the
        // orientation saved in onShowCustomView is restored.
        customViewCallback!!.onCustomViewHidden()

        activity.requestedOrientation = originalOrientation
    }

    // We need to catch the touches from the user whilst in fullscreen so we'll create our own
    // container class for the webview
    class CustomViewContainer(context: Context) : FrameLayout(context) {
        init {
            // Painted with the primarytext color resource as the backdrop behind the fullscreen
            // view.
            setBackgroundColor(context.resources.getColor(R.color.primarytext))
        }

        /**
         * Touches that reach the container itself are consumed, so they never fall through to the
         * views beneath it in the decor view.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean {
            return true // eat everything
        }
    }
}
