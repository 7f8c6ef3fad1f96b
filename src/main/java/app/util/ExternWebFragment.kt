/*
 * Hosts a WebView for an external page whose URL arrives in the fragment arguments, and ends by
 * calling ActMain.closeExternFragment on the host activity. onCreateView inflates the binding,
 * onViewCreated reads the URL, sets up the WebView, its cookies and clients and starts the load,
 * onDestroyView destroys the WebView, and onDestroy drops the binding. Every close path leads into
 * closeWebView: the header back button, the page calling the JavaScript bridge, a console message
 * saying a script may not close its window, or navigation to a dialog-return close URL.
 */
package app.util

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.databinding.WebSectionBinding
import com.quavolio.commerce.ActMain
import java.util.Locale

class ExternWebFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroy; other methods dereference it with !!, so they
     * may only run while it is set.
     */
    private var binding: WebSectionBinding? = null

    /**
     * Stops any load in progress, then calls closeExternFragment on the host, cast to ActMain;
     * that call is skipped when the fragment has no activity.
     */
    fun closeWebView(returnUrl: String?) {
        if (binding!!.webView != null) {
            binding!!.webView!!.stopLoading()
        }
        if (activity != null) (activity as ActMain).closeExternFragment()
    }

    fun onCloseClick(v: View?) {
        closeWebView(null)
    }

    private fun onBackButtonClick(v: View) {
        onCloseClick(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The WebView is destroyed with the view hierarchy, while the binding itself stays set
        // until onDestroy.
        binding!!.webView!!.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = this.arguments

        var url: String? = null
        if (arguments != null) {
            url = arguments.getString("ExternWebOpenKey")
            // Removing the key after reading it means a later onViewCreated on this same fragment
            // finds no URL and loads nothing.
            arguments.remove("ExternWebOpenKey")
        }

        val intent = activity!!.intent
        // Clears the extra from the activity's intent, so later reads of that intent no longer see
        // it.
        intent.removeExtra("ExternWeb")

        binding!!.headerPanel.titleText.text = "YES24"
        binding!!.headerPanel.backButton.setOnClickListener { v -> onBackButtonClick(v) }

        // Pages reach the bridge as JSInterface, so they can call JSInterface.closeExternWeb(path)
        // to close this fragment.
        val objJS = JsBridge()
        binding!!.webView!!.addJavascriptInterface(objJS, "JSInterface")

        binding!!.webView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are accepted for this WebView, and ExternWebViewClient flushes the
        // cookie store each time a page finishes.
        cookieManager.setAcceptThirdPartyCookies(binding!!.webView, true)

        val settings = binding!!.webView!!.settings
        settings.savePassword = false
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.useWideViewPort = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.pluginState = WebSettings.PluginState.ON_DEMAND
        settings.domStorageEnabled = true

        binding!!.webView!!.webViewClient = ExternWebViewClient()
        binding!!.webView!!.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                // Shows the page's alert as a non-cancelable dialog, so OK, which confirms the
                // result, is the only way out; true is returned even if building the dialog
                // throws, and the exception is ignored.
                try {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle("YES24도서")
                    builder.setMessage(message)
                    builder.setPositiveButton(android.R.string.ok) { dialogInterface, i ->
                        result.confirm()
                    }
                    builder.setCancelable(false)
                    builder.create().show()
                } catch (ex: Exception) {
                }

                return true
            }

            override fun onJsConfirm(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                // Same pattern as the alert, with a Cancel button that cancels the result, so the
                // script's confirm() receives true or false.
                try {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle("YES24도서")
                    builder.setMessage(message)
                    builder.setPositiveButton(android.R.string.ok) { dialogInterface, i ->
                        result.confirm()
                    }
                    builder.setNegativeButton(android.R.string.cancel) { dialogInterface, i ->
                        result.cancel()
                    }
                    builder.setCancelable(false)
                    builder.create().show()
                } catch (ex: Exception) {
                }

                return true
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                val message = consoleMessage.message()

                AppLog.INSTANCE.logInfo("message = $message")

                // The cheap substring test runs first; matchesWildcard then requires the whole
                // message to equal that sentence, ignoring case, because the sentence holds no
                // wildcard and its final dot is escaped.
                if (message.contains("close only the windows")) {
                    if (matchesWildcard(
                            message,
                            "Scripts may close only the windows that were opened by it."
                        )
                    ) {
                        // 팝업 닫음
                        AppLog.INSTANCE.logInfo("close webView")
                        onCloseClick(binding!!.webView)
                    }
                }

                return super.onConsoleMessage(consoleMessage)
            }
        }

        // The load starts only after the bridge, the settings and both clients are in place.
        if (url != null) binding!!.webView!!.loadUrl(url)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = WebSectionBinding.inflate(layoutInflater, container, false)
        return binding!!.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.INSTANCE.logInfo("onDestroy")

        binding = null
    }

    private inner class ExternWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            CookieManager.getInstance().flush()
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            AppLog.INSTANCE.logVerbose("ExternSimpleWebFragment shouldOverrideUrlLoading ExternWeb url:$url")
            // A substring test: any URL containing this text closes the fragment instead of
            // loading. Every other URL is loaded into this same view, and returning true stops the
            // WebView's own handling.
            if (url.contains("https://www.facebook.com/dialog/return/close?"))
                closeWebView(null)
            else
                view.loadUrl(url)

            return true
        }
    }

    inner class JsBridge {
        private fun postCloseWebView(url: String?) {
            closeWebView(url)
        }

        @JavascriptInterface
        fun closeExternWeb(path: String) {
            // JavaScript interface methods run on a WebView background thread, so the close is
            // posted to the view's UI thread before it touches the fragment.
            binding!!.webView!!.post { this.postCloseWebView(path) }
        }
    }

    companion object {
        // Wildcard match: '?' stands for one character, '%' for any sequence
        fun matchesWildcard(str: String, expr: String): Boolean {
            // Lowercases the pattern, escapes dots and turns the wildcards into regex tokens; the
            // result must match the whole lowercased input. For example "a?c%" becomes "a.c.*" and
            // matches "ABCdef".
            val regexPattern = expr.lowercase(Locale.getDefault())
                .replace(".", "\\.")
                .replace("?", ".")
                .replace("%", ".*")
            return Regex(regexPattern).matches(str.lowercase(Locale.getDefault()))
        }
    }
}
