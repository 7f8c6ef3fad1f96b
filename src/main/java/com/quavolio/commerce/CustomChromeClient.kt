/*
 * Runs the browser-side callbacks for a WebView hosted by either ActMain or ActMainSubWeb. It
 * opens pages' new-window requests as a second WebView in the host's popup container, and answers
 * JavaScript alert, confirm and prompt calls and geolocation requests with native dialogs. It also
 * mirrors load progress in ActMain's progress bar, lays full-screen video over the decor view, and
 * launches a camera-or-gallery chooser for file inputs. onCreateWindow and closeWebView share the
 * webView field. The full-screen methods share the customView fields, and a chooser launch leaves
 * filePathCallback and cameraPhotoPath set.
 */
package com.quavolio.commerce

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Message
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import permission.PermissionManager

/**
 * Behaviour branches on the runtime type of the activity: ActMain and ActMainSubWeb each get their
 * own view updates, while any other Activity gets the dialogs and the chooser but no popup or
 * progress-bar changes.
 */
class CustomChromeClient(private val activity: Activity) : WebChromeClient() {

    /**
     * Callback of the latest file chooser; startFileChooser answers an older pending one with null
     * before replacing it, so that earlier input is not left waiting.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    lateinit var mUploadMessage: ValueCallback<Uri>
    /**
     * A "file:" prefix plus the absolute path of the temp JPEG the camera was told to write; it is
     * only updated when that file could be created, otherwise it keeps its previous value.
     */
    var cameraPhotoPath: String? = null
        private set
    /**
     * The customView field is non-null only between onShowCustomView and onHideCustomView and
     * serves as the flag that a full-screen view is up.
     */
    private var customView: View? = null
    private var customViewContainer: CustomViewContainer? = null
    private var customViewCallback: CustomViewCallback? = null
    /**
     * Orientation read when a full-screen view starts, written back when it ends.
     */
    private var originalOrientation: Int = 0
    private var helper: AppUtils? = null
    /**
     * The popup WebView currently shown, or null; only onCreateWindow and closeWebView assign it.
     */
    var webView: WebView? = null
        private set
    /**
     * When true, onProgressChanged keeps ActMain's bar GONE at every progress value.
     */
    var progressHidden: Boolean = false

    /**
     * Wires the sub screen's close button to closeWebView, or gives ActMain's bar its drawable and
     * resets it to 0.
     */
    init {
        if (this.activity is ActMainSubWeb) {
            val activ = activity as ActMainSubWeb

            activ.exBinding.popupTitleBar.btnClose.setOnClickListener { closeWebView() }
        } else if (this.activity is ActMain) {
            val activ = activity as ActMain
            activ.binding.progressBar.progressDrawable = ContextCompat.getDrawable(activity, R.drawable.progressbar2)
            activ.binding.progressBar.progress = 0
        }

        helper = AppUtils()
    }

    /**
     * The name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp plus "_"; createTempFile adds a
     * generated part before ".jpg", so two calls in the same second still get distinct files. It
     * throws IOException if the directory cannot be written.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {

        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        // Shared public Pictures directory, not app-private storage.
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
                imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir      /* directory */
        )
    }

    /**
     * Undoes onCreateWindow by playing the slide-out animation, hiding the popup layout, detaching
     * and pausing the popup WebView, dropping the reference and moving focus back. With no popup
     * open, the null checks skip the WebView steps, but the layout is still hidden and focus still
     * moved.
     */
    fun closeWebView() {
        val anim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right)

        if (this.activity is ActMainSubWeb) {
            val activ = activity as ActMainSubWeb

            activ.exBinding.popupContainer.visibility = View.VISIBLE
            // The animation is started and the layout is set GONE right after it in the same pass.
            activ.exBinding.popupLayout.startAnimation(anim)
            // Hides the popup window again, as on the main screen
            activ.exBinding.popupLayout.visibility = View.GONE
            if (webView != null) {
                activ.exBinding.popupContainer.removeView(webView)
            }
        } else if (this.activity is ActMain) {
            val activ = activity as ActMain

            activ.binding.mainContent.visibility = View.VISIBLE
            activ.binding.popupLayout.startAnimation(anim)
            activ.binding.popupLayout.visibility = View.GONE
            if (webView != null){
                activ.binding.popupContainer.removeView(webView)
            }
        }

        // Only paused before the reference is dropped; nothing here destroys it.
        if (webView != null) webView!!.onPause()
        webView = null

        if (this.activity is ActMainSubWeb) {
            val activ = activity as ActMainSubWeb

            activ.exBinding.popupContainer.requestFocus()
        } else if (this.activity is ActMain) {
            val activ = activity as ActMain

            activ.binding.mainContent.requestFocus()
        }
    }

    /**
     * Reached when a page calls window.close(); whichever window asks, the current popup is the
     * one closed.
     */
    override fun onCloseWindow(window: WebView) {
        closeWebView()

        super.onCloseWindow(window)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        if (consoleMessage != null) {
            val flag = consoleMessage.message().contains("Uncaught TypeError")
        }
        return super.onConsoleMessage(consoleMessage)
    }

    /**
     * Handles a page's request for a new window. Any earlier popup is removed, a fresh WebView is
     * configured and added to popupContainer, then handed to WebView through the transport
     * message. Returning true tells WebView the window was created, so only one popup exists at a
     * time.
     */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        var anim: Animation
            if (this.activity is ActMainSubWeb) {
                val activ = activity as ActMainSubWeb

                // 자식 View가 있을 경우 삭제
                activ.exBinding.popupContainer.removeAllViews()
            } else if (this.activity is ActMain) {
                val activ = activity as ActMain

                // 자식 View가 있을 경우 삭제
                activ.binding.popupContainer.removeAllViews()
            }
            // 새로운 웹뷰 생성
            webView = WebView(view.context)

            //새로 생성한 웹뷰의 위치와 크기 설정
            webView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            //새로 생성한 웹뷰의 설정 지정
            webView!!.settings.javaScriptEnabled = true
            webView!!.settings.domStorageEnabled = true
            webView!!.settings.setSupportZoom(true)
            webView!!.settings.builtInZoomControls = true
            // Together with multiple-window support, this lets the popup open windows itself,
            // which re-enters this method and replaces it.
            webView!!.settings.javaScriptCanOpenWindowsAutomatically = true
            webView!!.settings.useWideViewPort = true
            webView!!.settings.cacheMode = WebSettings.LOAD_DEFAULT
            webView!!.settings.setPluginState(WebSettings.PluginState.ON_DEMAND)
            webView!!.settings.setSupportMultipleWindows(true)
            webView!!.settings.setTextZoom(100)
            // An https page in the popup will not load http subresources.
            webView!!.settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)

            // Cookies Setting
            val cookieManager = CookieManager.getInstance()
            // Third-party cookies are enabled per WebView, so the new popup needs its own call.
            cookieManager.setAcceptThirdPartyCookies(webView, true)

            // 새로 생성한 웹뷰에 WebChromeClient 등록
            webView!!.webChromeClient = this

            // 새로 생성한 웹뷰에 WebViewClient 등록
            if (this.activity is ActMainSubWeb) {
                // Every activity that is not ActMainSubWeb takes the else branch with
                // PopupWebViewClient at 100% initial scale, though only ActMain gets the view
                // updates below.
                webView!!.webViewClient = ExternWebViewClient(this.activity, null, true)
            } else {
                webView!!.setInitialScale(100)
                webView!!.webViewClient = PopupWebViewClient(this.activity, true)
            }

            if (helper == null) helper = AppUtils()

            // 애니매이션 지정
            anim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right)

            // View 갱신
            if (this.activity is ActMainSubWeb) {
                val activ = activity as ActMainSubWeb

                activ.exBinding.popupLayout.startAnimation(anim)
                activ.exBinding.popupContainer.addView(webView)
                // Shows the popup window over the page, as on the main screen
                activ.exBinding.popupLayout.visibility = View.VISIBLE
                activ.exBinding.popupContainer.requestFocus()
            } else if (this.activity is ActMain) {
                val activ = activity as ActMain

                activ.binding.popupLayout.startAnimation(anim)
                activ.binding.popupContainer.addView(webView)
                activ.binding.popupLayout.visibility = View.VISIBLE
                activ.binding.popupContainer.requestFocus()
            }

        (resultMsg.obj as WebView.WebViewTransport).webView = webView
        resultMsg.sendToTarget()

        return true
    }

    /**
     * A finishing activity cannot show a dialog, so the request is denied at once. Otherwise the
     * dialog shows the origin, and the last false means the answer is not retained.
     */
    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback)
        if (activity.isFinishing) {
            callback.invoke(origin, false, false)
            return
        }

        // The dialog cannot be cancelled, so the callback is always answered through one of its
        // two buttons.
        AlertDialog.Builder(activity)
                .setTitle(R.string.alertdialog_title)
                .setMessage(origin)
                .setPositiveButton(R.string.ok) { dialog, which -> callback.invoke(origin, true, false) }
                .setNegativeButton(R.string.cancel) { dialog, which -> callback.invoke(origin, false, false) }
                .setCancelable(false)
                .create()
                .show()
    }

    /**
     * Returns the view onShowCustomView placed full screen, or null when none is shown.
     */
    @SuppressLint("WrongConstant")
    /** The page's full-screen view (onShowCustomView), or null when none is shown. */
    fun getCustomView(): View? = customView

    /**
     * Returns early when nothing is shown, so repeated calls do nothing. The container is removed
     * and the fields cleared before the callback is told, then the saved orientation is applied.
     */
    override fun onHideCustomView() {
        if (customView == null) return
        val rootView = activity.window.decorView as FrameLayout
        rootView.removeView(customViewContainer)
        customViewContainer = null
        customView = null
        customViewCallback!!.onCustomViewHidden()
        activity.requestedOrientation = originalOrientation
    }

    /**
     * Returning true means the app shows the dialog itself. The JsResult must be confirmed or
     * cancelled, or the page's script stays blocked, which is why a finishing activity cancels at
     * once and the dialog cannot be dismissed without its button.
     */
    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        if (activity != null && !activity.isFinishing) {
            AlertDialog.Builder(activity)
                    .setTitle(R.string.alertdialog_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok) { dialog, which -> result.confirm() }
                    .setCancelable(false)
                    .create()
                    .show()
        } else {
            result.cancel()
        }

        return true
    }

    /**
     * OK confirms, making window.confirm return true, and Cancel makes it return false.
     */
    override fun onJsConfirm(view: WebView, url: String, message: String, result: android.webkit.JsResult): Boolean {
        if (activity != null && !activity.isFinishing) {
            AlertDialog.Builder(activity)
                    .setTitle(R.string.alertdialog_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok) { dialog, which -> result.confirm() }
                    .setNegativeButton(R.string.cancel) { dialog, which -> result.cancel() }
                    .setCancelable(false)
                    .create()
                    .show()
        } else {
            result.cancel()
        }

        return true
    }

    /**
     * OK confirms with the edited text as the prompt's return value, and Cancel makes
     * window.prompt return null.
     */
    override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        if (activity != null && !activity.isFinishing) {
            val layout = View.inflate(activity, R.layout.alertdialog, null)
            // The alertdialog layout must contain tv_message2 and et_data, or these lookups throw.
            val textView = layout.findViewById<TextView>(R.id.tv_message2)!!
            val editText = layout.findViewById<EditText>(R.id.et_data)!!
            textView.text = message                     // 웹 페이지에서 전달받은 프롬프트 메시지 설정
            editText.setText(defaultValue)              // 웹 페이지에서 전달받은 기본값 설정

            AlertDialog.Builder(activity)
                    .setTitle(R.string.alertdialog_title)
                    .setView(layout)
                    .setPositiveButton(R.string.ok) { dialog, which -> result.confirm(editText.text.toString()) }
                    .setNegativeButton(R.string.cancel) { dialog, which -> result.cancel() }
                    .setCancelable(false)
                    .create()
                    .show()
        } else {
            result.cancel()
        }

        return true
    }

    /**
     * Only ActMain has a bar. For example, with progressHidden false, 40 shows the bar at 40,
     * while 100 sets 100 and then hides it.
     */
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        if (activity is ActMain) {
            if (progressHidden) activity.binding.progressBar.setVisibility(View.GONE)
            else activity.binding.progressBar.setVisibility(View.VISIBLE)

            activity.binding.progressBar.progress = newProgress
            if (newProgress >= 100) activity.binding.progressBar.setVisibility(View.GONE)
        }
    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap) {
        super.onReceivedIcon(view, icon)
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
    }

    /**********************************************************
     * 전체 화면 커스텀 뷰 표시
     */
    @SuppressLint("WrongConstant")
    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // A second full-screen request while one is up is refused by telling its callback it
            // is already hidden.
            callback.onCustomViewHidden()
            return
        }

        // Saved so onHideCustomView can restore it.
        originalOrientation = activity.requestedOrientation
        val rootView = activity.window.decorView as FrameLayout
        // The container fills the decor view above all other content and swallows touches the
        // video does not use.
        customViewContainer = CustomViewContainer(activity)
        customViewContainer!!.addView(view, ViewGroup.LayoutParams.MATCH_PARENT)
        rootView.addView(customViewContainer, ViewGroup.LayoutParams.MATCH_PARENT)
        customView = view
        customViewCallback = callback
        activity.requestedOrientation = originalOrientation
    }

    /**
     * The page's chooser params are not read; false from startFileChooser means the request was
     * not taken and its callback is not kept.
     */
    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        return startFileChooser(filePathCallback, "")
    }

    /**
     * Checks the chooser permission, stores the callback, builds a camera intent aimed at a fresh
     * temp file and a gallery intent for images, then launches both in one chooser. It returns
     * true once launched and false when the permission check fails.
     */
    fun startFileChooser(filePathCallback: ValueCallback<Array<Uri>>, acceptType: String): Boolean {
        var isPermission = false

        val permissionManager = PermissionManager.getInstance(activity)
        isPermission = permissionManager.checkPermission(AppConfig.getPermFileChooserKey(), false)

        if (!isPermission) return false

        if (this.filePathCallback != null) {
            this.filePathCallback!!.onReceiveValue(null)
        }
        this.filePathCallback = filePathCallback

        // create camera Intent
        var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity finds a camera app; only then is an output file prepared.
        if (takePictureIntent!!.resolveActivity(activity.packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
                takePictureIntent.putExtra("PhotoPath", cameraPhotoPath)
            } catch (ex: IOException) {
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // getUriForFile throws if this authority or the file's path is not set up for the
                // provider; the camera gets the content URI, not the raw path.
                val fileUri = FileProvider.getUriForFile(activity.applicationContext,
                        "com.quavolio.commerce.fileprovider", photoFile)
                cameraPhotoPath = "file:" + photoFile.absolutePath
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            } else {
                // Without an output file the camera option is dropped and only gallery pickers
                // remain.
                takePictureIntent = null
            }
        }

        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.type = "image/*"

        var intentArray: Array<Intent>? = null
        if (takePictureIntent != null) {
            intentArray = arrayOf<Intent>(takePictureIntent)
        } else {
            intentArray = null as Array<Intent>?
        }

        // The gallery intent is the chooser's main intent and the camera is added as an extra
        // entry; a null EXTRA_INITIAL_INTENTS leaves just the gallery choices.
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

        // The pick comes back to the activity's result handling under this request code, not to
        // this class.
        activity.startActivityForResult(chooserIntent, AppConfig.getRequestCodeC())

        return true
    }

    /**
     * Black backdrop for full-screen video; returning true from onTouchEvent consumes every touch
     * the child leaves, so none fall through to the page beneath.
     */
    class CustomViewContainer(context: Context) : FrameLayout(context) {
        init {
            setBackgroundColor(context.resources.getColor(R.color.border_black_90))
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            return true
        }
    }
}
