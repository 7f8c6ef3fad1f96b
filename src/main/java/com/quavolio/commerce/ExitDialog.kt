/*
 * Builds an exit popup whose body is a WebView, with two text buttons that lead either to an exit
 * web page or to closing the host activity. showExitView must run before showDialog or
 * loadExitPage, because it inflates the binding that both of them read. With no network it returns
 * early and leaves the dialog without content. Cancelling the dialog finishes the host activity,
 * and URL loads inside the WebView are sent to ActMain.loadMainUrl when the context is that
 * activity.
 */
package com.quavolio.commerce

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.databinding.TextWebBinding
import app.util.AppLog
import app.util.DialogUtils

class ExitDialog : Dialog {
    val mContext: Context
    private lateinit var viewExitBinding: TextWebBinding
    private var prefs: LoginManager? = null

    constructor(mContext: Context) : super(mContext) {
        this.mContext = mContext
        if (prefs == null)
            prefs = LoginManager(mContext)
    }

    /**
     * 종료 팝업 띄우기
     */
    fun showExitView() {
        // When this returns, the binding is still uninitialized, so loadExitPage must not be
        // called afterwards.
        if (!DialogUtils.isConnected(mContext)) {
           return
        }
        viewExitBinding = TextWebBinding.inflate(layoutInflater)
        val webSettings = viewExitBinding.webView.settings
        // Scripts, DOM storage and the wide viewport are enabled and caching is off, so each load
        // fetches the exit page fresh.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        viewExitBinding.webView.webViewClient = object : WebViewClient() {
           // The request-based overload defers to the default WebViewClient behaviour.
           override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
              return super.shouldOverrideUrlLoading(view, request)
           }

           // The string overload hands the URL to ActMain.loadMainUrl, closes the dialog and
           // returns false. With any other context it returns true, which stops the WebView from
           // loading the URL.
           override fun shouldOverrideUrlLoading(view: WebView, Url: String): Boolean {
              AppLog.INSTANCE.logWarning("000 : $Url")
              val context = mContext
              if (context is ActMain) {
                 AppLog.INSTANCE.logWarning("111 : $Url")
                 context.loadMainUrl(Url)
                 dismiss()
                 return false
              }
              return true
           }
        }

        viewExitBinding.secondText.setOnClickListener(clickListener)
        viewExitBinding.firstText.setOnClickListener(clickListener)

        this.setContentView(viewExitBinding.rootView)
        // Outside touches are ignored, but a cancel such as Back finishes the host activity; the
        // context must be an Activity for the cast to succeed.
        this.setCanceledOnTouchOutside(false)
        setOnCancelListener { dialog -> (mContext as Activity).finish() }
    }

    /**
     * Dispatches on view id. A firstButton click on a showing dialog dismisses it and starts the
     * exit page load, and a secondText click finishes the host activity.
     */
    private val clickListener =
            View.OnClickListener { view ->
               val id = view.id
               if (id== R.id.firstButton) {
                    if (isShowing) {
                        dismiss()
                        loadExitPage()
                    }
                }else if( id== R.id.secondText) {
                    (mContext as Activity).finish()
                }
            }

    fun showDialog() {
        this.show()
    }

    fun loadExitPage() {
        // Loads the URL from AppConfig.getAppFinUrl into the WebView; the binding must already
        // exist from showExitView.
        viewExitBinding.webView.loadUrl(AppConfig.getAppFinUrl())
    }

   /**
    * Uses the same id dispatch as clickListener and adds press colouring. ACTION_DOWN tints
    * secondText if it was the target and firstText otherwise, and ACTION_UP resets both. Returning
    * false lets the event continue to other handlers.
    */
   private val touchListener = View.OnTouchListener { view, motionEvent ->
      var isClick = false
      val id = view.id;
      if (id== R.id.firstButton) {
                if (isShowing) {
                    dismiss()
                    loadExitPage()
                }
            }else if( id== R.id.secondText) {
                isClick = true
                (mContext as Activity).finish()
            }
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                if (isClick) viewExitBinding.secondText.setTextColor(
                        mContext.resources.getColor(R.color.dialog_press)
                ) else viewExitBinding.firstText.setTextColor(
                        mContext.resources.getColor(R.color.dialog_press)
                )
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                viewExitBinding.secondText.setTextColor(
                        mContext.resources.getColor(R.color.dialog_default)
                )
                viewExitBinding.firstText.setTextColor(
                        mContext.resources.getColor(R.color.dialog_default)
                )
            }
            false
        }
}
