/*
 * Collects static helpers for an Android shopping app built around a WebView, covering page
 * scripting, file downloads, update checks, screen metrics, blurring, analytics and login hooks.
 * Text set with setElementText is cut to a per-element limit, escaped, and run on the main thread;
 * the result then flows through evaluateAndReport and onElementValue to sendKeyInBackground.
 * Downloads enter through handleDownload, which sends inline data:image URLs to saveDataImage and
 * everything else to DownloadManager via downloadFile. checkForceUpdate turns a JSON payload into
 * a status code by comparing versionKey strings. The display helpers share the companion fields
 * displayHelper and displayMode, so initDisplayMode must run before registerCallbacks can do
 * anything.
 */
package com.quavolio.commerce

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.app.Instrumentation
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Typeface
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Base64
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationManagerCompat

import com.google.firebase.messaging.RemoteMessage
import com.igaworks.v2.core.AdBrixRm
import com.quavolio.commerce.data.ResForceUpdate

import io.adbrix.sdk.domain.model.SubscriptionStatus

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Properties
import java.util.regex.Pattern

import app.util.AppLog

import org.json.JSONObject

import com.google.gson.Gson

import android.hardware.display.DisplayManager
import app.widget.MessageBar


/**
 * Has no instance members; every helper lives in the companion object and is called as
 * AppUtils.name.
 */
class AppUtils {
    /**
     * Result of checkForceUpdate: isForceUpdateCheck is 1, 2 or 3, and msg is the matching server
     * message, or empty for status 3.
     */
    data class ForceUpdateCheckResult(val isForceUpdateCheck: Int, val msg: String)

    companion object {
        // Debug-only flag read by isDebugBuild; this build has no generated build settings.
        private const val IS_DEBUG = "false"

        /**
         * Lazily set by initDisplayMode and read by registerCallbacks, which does nothing while
         * this is still null.
         */
        var displayHelper: DisplayManager? = null

        /**
         * Holds the last value computed by initDisplayMode: 3 with more than one display,
         * otherwise 1.
         */
        var displayMode: Int = 1

        /**
         * An empty id does nothing; otherwise the focus script is posted to the main looper, since
         * WebView must be driven from the UI thread.
         */
        fun focusElement(wvContent: WebView, elementID: String) {
            if (elementID.isNotEmpty()) {
                val js: String = "javascript:document.getElementById('" + elementID + "').focus();"
                Handler(Looper.getMainLooper()).post {
                    evaluateJs(wvContent, js)
                }
            }
        }

        private fun evaluateJs(c: WebView, js: String) {
            c.evaluateJavascript(js) { result ->
                onJsResult(result)
            }
        }

        private fun onJsResult(result: String?) {
        }

        /**
         * Reads the platform's navigation_bar_height dimension, which exists whether or not the
         * bar is currently shown, and falls back to 0 when the resource id is not found.
         */
        fun getNavigationBarHeight(context: Context): Int {
            val resources: Resources = context.resources
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        }

        /**
         * The top of the window's visible frame is taken as the status bar height; the gap from
         * there to the content view's top is only logged. A window that is not laid out yet yields
         * a frame top of 0.
         */
        fun getStatusBarHeight(activity: Activity): Int {
            val rect1 = Rect()
            val window1 = activity.window
            window1.decorView.getWindowVisibleDisplayFrame(rect1)
            val statusBarHeight = rect1.top
            val titleBarHeight = window1.findViewById<View>(android.R.id.content)!!.top - statusBarHeight
            AppLog.INSTANCE.logInfo("StatusBar Height= $statusBarHeight TitleBar Height = $titleBarHeight")
            return statusBarHeight
        }

        /**
         * Throws NullPointerException if the package has no versionName.
         */
        fun getAppVersionName(context: Context): String {
            val pInfo = getPackageInfoCompat(
                context.packageManager, context.packageName
            )
            return pInfo.versionName!!
        }

        /**
         * API 33 and above require the PackageInfoFlags overload, so the int flags are wrapped
         * there; older releases use the deprecated int overload.
         */
        private fun getPackageInfoCompat(pm: PackageManager, packageName: String, flags: Int = 0): PackageInfo {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(packageName, flags)
            }
        }

        /**
         * Opens the system notification settings page for this app's own package.
         */
        fun openNotificationSettings(innerContext: Context) {
            val intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, innerContext.packageName)
            innerContext.startActivity(intent)
        }

        /**
         * Tries the market: scheme first, and if no app can handle it, retries with the web store
         * URL. When bool is true the context must be an Activity, because it is cast and finished
         * after either launch.
         */
        fun openStore(mContext: Context, bool: Boolean) {
            try {
                mContext.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + mContext.packageName)
                    )
                )
                if(bool){ (mContext as Activity).finish() }
            } catch (exception: ActivityNotFoundException) {
                mContext.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.packageName)
                    )
                )
                if(bool){ (mContext as Activity).finish() }
            }
        }

        /**
         * Routes on the URL prefix: inline base64 images are written straight to storage, and
         * every other URL is handed to the system download manager.
         */
        @SuppressLint("SuspiciousIndentation", "SimpleDateFormat")
        fun handleDownload(
            context: Context,
            url: String,
            userAgent: String,
            contentDisposition: String?,
            mimeType: String
        ) {
            AppLog.INSTANCE.logVerbose("url : $url")
            if (url.startsWith("data:image/")) {
                saveDataImage(context, url, contentDisposition, mimeType)
            } else {
                downloadFile(context, url, userAgent, contentDisposition, mimeType)
            }
        }

        @SuppressLint("SuspiciousIndentation", "SimpleDateFormat")
        private fun saveDataImage(context: Context, url: String, contentDisposition: String?, mimeType: String?) {
            AppLog.INSTANCE.logInfo("handleDownloadDataImage()...")
            try {
                val spr = url.split(",")
                if (spr.size != 2) { AppLog.INSTANCE.logError("split error.....") ; return }
                val imageBytes = Base64.decode(spr[1], Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                val fileNameSrc = URLDecoder.decode(URLUtil.guessFileName(url, contentDisposition, mimeType), "UTF-8")
                // The stored name is the MD5 hex of the guessed name plus its last four
                // characters, so "photo.png" becomes 32 hex digits followed by ".png".
                val fileName = "${fileNameSrc.md5()}${fileNameSrc.substring(fileNameSrc.length - 4)}"
                AppLog.INSTANCE.logVerbose("fileName : $fileName")
                // From API 29 the image goes through MediaStore into the Downloads collection.
                // Older releases write a File in the public Downloads directory and then ask the
                // media scanner to index it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppLog.INSTANCE.logInfo("파일로 저장...if..... Build.VERSION_CODES.Q 이상")
                    val contentResolver = context.contentResolver
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                    }
                    val uri: Uri? = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
                    uri?.let {
                        contentResolver.openOutputStream(it).use { outputStream ->
                            outputStream?.let { stream -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream) }
                        }
                    }
                    // Success is announced only from the scanner's callback, after the media index
                    // has been updated.
                    MediaScannerConnection.scanFile(context, arrayOf(uri.toString()), null) { path, _ ->
                        AppLog.INSTANCE.logDebug("스캔 완료 후 처리할 로직 path : $path, uri : $uri")
                        context.showSnackbar(context.getString(R.string.file_download))
                    }
                } else {
                    AppLog.INSTANCE.logVerbose("파일로 저장...else..... Build.VERSION_CODES.Q 아래")
                    val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    val file = File(directory, fileName)
                    val outputStream = FileOutputStream(file)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    outputStream.close()
                    MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null) { path, uri ->
                        AppLog.INSTANCE.logDebug("스캔 완료 후 처리할 로직 path : $path, uri : $uri")
                        context.showSnackbar(context.getString(R.string.file_download))
                    }
                }
            } catch (e : Exception) {
                context.showSnackbar(context.getString(R.string.file_download_fail))
                AppLog.INSTANCE.logError("$e")
                e.printStackTrace()
            }
        }

        @SuppressLint("SuspiciousIndentation")
        private fun downloadFile(context: Context, url: String, userAgent: String, contentDisposition: String?, mimeType: String?) {
            AppLog.INSTANCE.logDebug("mimeType : $mimeType")
            try {
                // A null header is matched as an empty string, so find() fails and fileName stays
                // null.
                val matcher = Pattern.compile("filename=\"([^\"]*)\"").matcher(contentDisposition ?: "")
                val fileName: String? = if (matcher.find()) {
                    matcher.group(1)?.let { fn ->
                        baseFileName(URLDecoder.decode(fn, "UTF-8"))
                    }
                } else { null }
                val request = DownloadManager.Request(Uri.parse(url))
                request.setMimeType(mimeType)
                request.addRequestHeader("User-Agent", userAgent)
                request.setDescription(context.getString(R.string.file_download))
                // The title falls back to the URL-decoded guessed name, while the destination
                // below uses the guessed name undecoded.
                request.setTitle(fileName?: URLDecoder.decode(URLUtil.guessFileName(url, contentDisposition, mimeType), "UTF-8"))
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    fileName?: URLUtil.guessFileName(url, contentDisposition, mimeType)
                )
                val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                downloadManager.enqueue(request)
                context.showSnackbar(context.getString(R.string.file_download))
            } catch (e : Exception) {
                context.showSnackbar(context.getString(R.string.file_download_fail))
                AppLog.INSTANCE.logError("$e")
                e.printStackTrace()
            }
        }

        /**
         * Backslashes become slashes before File.name strips directories, so "..\\..\\a.pdf" gives
         * "a.pdf". Empty, "." and ".." yield null, which sends the caller to its guessed name.
         */
        private fun baseFileName(name: String): String? {
            val base = File(name.replace('\\', '/')).name
            return if (base.isEmpty() || base == "." || base == "..") null else base
        }

        /**
         * Only Activity contexts show the message, anchored on the first child of the content
         * frame; any other context shows nothing.
         */
        private fun Context.showSnackbar(msg: String) {
            if (this is Activity) {
                val rootLayout = window.decorView.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
                MessageBar.make(rootLayout, msg, null).show()
            }
        }

        /**
         * Compares the full physical display size with the size the app gets. A gap in either
         * dimension counts as a bar, for example a real height of 2400 against an app height of
         * 2280.
         */
        fun hasNavigationBar(activity: Activity): Boolean {
            val display = activity.windowManager.defaultDisplay
            val realDisplayMetrics = DisplayMetrics()
            display.getRealMetrics(realDisplayMetrics)
            val realHeight = realDisplayMetrics.heightPixels
            val realWidth = realDisplayMetrics.widthPixels
            val displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)
            val displayHeight = displayMetrics.heightPixels
            val displayWidth = displayMetrics.widthPixels
            return realWidth - displayWidth > 0 || realHeight - displayHeight > 0
        }

        /**
         * Keeps ActMain.navigationBarShown true while the navigation bar is visible and false while it is
         * hidden.
         */
        fun listenSystemUiVisibility(activity: Activity) {
            val decorView = activity.window.decorView
            // A clear SYSTEM_UI_FLAG_HIDE_NAVIGATION bit means the bar is showing. Activities
            // other than ActMain only get the log line.
            decorView.setOnSystemUiVisibilityChangeListener(View.OnSystemUiVisibilityChangeListener { visibility: Int ->
                if ((visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                    AppLog.INSTANCE.logInfo("onSystemUiVisibilityChange onGlobalLayout hidden bootomSoftNaviShow")
                    if (activity is ActMain) {
                        activity.navigationBarShown = true
                    }
                } else {
                    AppLog.INSTANCE.logInfo("onSystemUiVisibilityChange onGlobalLayout hidden bootomSoftNaviHIDE")
                    if (activity is ActMain) {
                        activity.navigationBarShown = false
                    }
                }
            })
        }

        /**
         * Reports whether the user has allowed this app's notifications at all.
         */
        fun isNotificationEnabled(innerContext: Context): Boolean {
            return NotificationManagerCompat.from(innerContext).areNotificationsEnabled()
        }

        /**
         * The maximum length depends on the element: 1000 for "txtContent", 50 for "comment", and
         * 99000 for anything else.
         */
        fun setElementText(activity: Activity, wv_content: WebView, elementID: String, speakText: String, marketing: Boolean) {
            if (elementID.isEmpty()) return

            // Ids not listed fall into the 99000 case.
            val max = when (elementID) {
                "txtContent" -> 1000
                "comment" -> 50
                else -> 99000
            }

            // Over-long text shows a toast on the main thread and is cut to its first max
            // characters. With max 50 and 60 characters of input, 50 characters are sent.
            val s = if (speakText.length > max) {
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(activity, "입력제한 글자수에 도달하였습니다.", Toast.LENGTH_SHORT).show()
                }
                speakText.substring(0, max)
            } else {
                speakText
            }

            // Escape the text so it stays inside the single-quoted JS string literal
            val escaped = s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
            // The id is inserted without escaping, so it must not contain a single quote.
            val js = "javascript:document.getElementById('$elementID').value = '$escaped';"
            // Posted to the main looper because evaluateJavascript must be called on the UI
            // thread.
            Handler(Looper.getMainLooper()).post {
                evaluateAndReport(wv_content, js, elementID)
            }
        }

        /**
         * Passes the element id d along so the callback can tell which field was set.
         */
        private fun evaluateAndReport(c: WebView, js: String, d: String) {
            c.evaluateJavascript(js) { result ->
                onElementValue(d, c, result)
            }
        }

        /**
         * The result is the script's value, which here is the assigned string. For "txtContent"
         * the page's changeTrigger function is called as well. Every element, whatever its id,
         * then triggers sendKeyInBackground.
         */
        private fun onElementValue(d: String, c: WebView, result: String) {
            AppLog.INSTANCE.logInfo("value : $result , value.length:${result.length}")

            if (d == "txtContent") {
                val trigger = "javascript:changeTrigger('txtContent');"
                c.evaluateJavascript(trigger) { valueSub ->
                    onTriggerValue(valueSub)
                }
            }

            sendKeyInBackground()
        }

        private fun onTriggerValue(valueSub: String?) {
            AppLog.INSTANCE.logInfo("qq trigger valueSub : $valueSub")
        }

        /**
         * Versions are compared part by part (versionKey pads each part to one width), so "1.2.10"
         * sorts after "1.2.9" and before "1.3.0". Status 1 means a forced update
         * with the essential message, 2 an optional update with the optional message, and 3 no
         * update.
         */
        fun checkForceUpdate(versionInfo: String, appVersionName: String): ForceUpdateCheckResult {
            // Starts as the forced status 1, which survives whenever the version check below does
            // not pass.
            var status = 1
            var message: String
            // Gson maps the JSON onto ResForceUpdate; a malformed payload makes fromJson throw and
            // the call fails.
            val rVersionInfo = Gson().fromJson(versionInfo, ResForceUpdate::class.java)

            val currentVersion = versionKey(appVersionName)
            val minVersion = versionKey(rVersionInfo.minVersion)
            val curVersion = versionKey(rVersionInfo.curVersion)
            val minMsg = rVersionInfo.essentialMessage
            val optMsg = rVersionInfo.optionalMessage
            val notUpdateVersionList = rVersionInfo.targetVersion

            // Each entry in the target-version list is either one exact version or an inclusive
            // "low-high" range, for example "5.1.0-5.2.0" covers 5.1.0 up to 5.2.0. If the current
            // version matches any entry, the result is the forced status 1.
            var notUpdateVersion = false
            for (notUpdate in notUpdateVersionList) {
                // Each dash-separated side is padded separately and joined back with "-", so only
                // an entry that had a range still contains a dash.
                val notUpdateTmp = notUpdate.split("-").joinToString("-") { versionKey(it) }
                if (notUpdateTmp.contains("-")) {
                    val notUpdates = notUpdateTmp.split("-")
                    // Being outside either end skips the entry; both bounds are inclusive.
                    if (currentVersion.compareTo(notUpdates[0]) < 0 || currentVersion.compareTo(notUpdates[1]) > 0) {
                        continue
                    }
                } else {
                    if (notUpdateTmp != currentVersion) {
                        continue
                    }
                }
                notUpdateVersion = true
                break
            }

            // Current must be at least minVersion and must not be listed. For example, with
            // current 5.1.5, min 5.0.0, cur 5.2.0 and no listed match, the status is 2; with cur
            // 5.1.5 it would be 3.
            if (minVersion.compareTo(currentVersion) <= 0 && !notUpdateVersion) {
                if (curVersion.compareTo(currentVersion) > 0) {
                    status = 2
                    message = optMsg
                } else {
                    status = 3
                    message = ""
                }
            } else {
                message = minMsg
            }

            return ForceUpdateCheckResult(status, message)
        }

        /** The version with each dot-separated part zero-padded to ten digits, so string order is numeric order. */
        private fun versionKey(version: String): String {
            // Padding to ten digits gives "1.2.9" the parts "0000000001", "0000000002" and
            // "0000000009". Parts longer than ten digits, or versions with different part counts,
            // do not compare numerically.
            return version.trim().split(".").joinToString(".") { it.padStart(10, '0') }
        }

        /**
         * Resolves a color resource id through the deprecated Resources.getColor, which takes no
         * theme.
         */
        fun getColor(resources: Resources, resId: Int): Int {
            val color: Int
            color = resources.getColor(resId)
            return color
        }

        /**
         * Holds only when IS_DEBUG is exactly "true".
         */
        val isDebugBuild: Boolean
            get() {
                try {
                    return "true" == IS_DEBUG
                } catch (e: NoSuchFieldError) {
                    return false
                }
            }

        /**
         * Plain substring match, so the URL is excluded when any of the configured hosts or the
         * global path appears anywhere in it, query string included.
         */
        fun isExcludedUrl(url: String): Boolean {
            return (url.contains(AppConfig.getShiftBooksHost())
                    || url.contains(AppConfig.getStoriesHost())
                    || url.contains(AppConfig.getMovieHost())
                    || url.contains(AppConfig.getTicketHost())
                    || url.contains(AppConfig.getFashionHost())
                    || url.contains(AppConfig.getChHost())
                    || url.contains(AppConfig.getBlogHost())
                    || url.contains(AppConfig.getGlobalPath())
                    || url.contains(AppConfig.getDSarakHost())
                    || url.contains(AppConfig.getSarakHost()))
        }

        /**
         * Yields an empty map when no login properties exist. A missing property is stored as "",
         * and CART_NO is added only when f is 1.
         */
        fun collectCookies(f: Int): HashMap<String, String> {
            val ck: HashMap<String, String> = HashMap()
            val lp: Properties? = LoginManager.loginProperties
            if (lp != null) {
                ck["ServiceCookies"] = lp.getProperty("ServiceCookies") ?: ""
                ck["AdultAuthYN"] = lp.getProperty("AdultAuthYN") ?: ""
                if (f == 1) {
                    ck["CART_NO"] = lp.getProperty("CART_NO") ?: ""
                }
            }
            return ck
        }

        /**
         * The JSON object is appended to the message only when it is not null.
         */
        fun logApiCallWithData(apiName: String, msg1: String?, msg2: String?, obj: JSONObject?) {
            if (obj != null) {
                AppLog.INSTANCE.logEvent(AppConfig.getFingerPushTag(), apiName, "$msg1 , $msg2 , $obj")
            } else {
                AppLog.INSTANCE.logEvent(AppConfig.getFingerPushTag(), apiName, "$msg1 , $msg2")
            }
        }

        fun logApiCall(apiName: String, msg1: String?, msg2: String?) {
            AppLog.INSTANCE.logEvent(AppConfig.getFingerPushTag(), apiName, "$msg1 , $msg2")
        }

        /**
         * Getter is constant; it returns true on every call.
         */
        val isEnabled: Boolean
            get() = true

        /**
         * Instrumentation.sendKeyDownUpSync may not be called on the main thread, so it runs on a
         * new thread. Any exception it throws, such as a missing injection permission, is ignored.
         */
        fun sendKeyInBackground() {
            Thread(Runnable {
                try {
                    val inst = Instrumentation()
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_COPY)
                } catch (e: Exception) {
                }
            })
                .start()
        }

        /**
         * The DisplayManager is fetched once and cached in displayHelper; each call recounts the
         * displays and overwrites displayMode.
         */
        fun initDisplayMode(context: Context): Int {
            if (displayHelper == null) {
                displayHelper = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            }
            // Mode 3 means a second screen is on (as on a dual-screen phone), so callers may launch
            // onto display 1; with one display the mode is the default 1.
            displayMode = if ((displayHelper as DisplayManager).displays.size > 1) 3 else 1
            return displayMode
        }

        /**
         * Registers a listener with no handler passed only once initDisplayMode has set
         * displayHelper; before that it does nothing.
         */
        fun registerCallbacks() {
            if (displayHelper != null) {
                displayHelper!!.registerDisplayListener(object : DisplayManager.DisplayListener {
                    override fun onDisplayAdded(displayId: Int) {}
                    override fun onDisplayRemoved(displayId: Int) {}
                    override fun onDisplayChanged(displayId: Int) {}
                }, null)
            }
        }

        /**
         * The view must already be laid out: a width or height of 0 makes Bitmap.createBitmap
         * throw.
         */
        fun captureView(view: View): Bitmap {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            return bitmap
        }

        /**
         * Typeface.createFromAsset throws if the named asset cannot be loaded as a font.
         */
        fun applyCustomFont(context: Context, view: TextView) {
            // 한글영문 고딕 Bold
            val typeface = Typeface.createFromAsset(context.assets, "yes24gothic_b.mp3")
            view.typeface = typeface
        }

        /**
         * Copies the pixels into a fresh ARGB_8888 bitmap. The blur input then has a format that
         * matches the U8_4 element, and the caller's bitmap is never touched.
         */
        private fun copyBitmap(bitmap: Bitmap): Bitmap {
            val newBitmap = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(newBitmap, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val config = Bitmap.Config.ARGB_8888
            val newCopyBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, config)
            newCopyBitmap.setPixels(newBitmap, 0, newCopyBitmap.width, 0, 0, newCopyBitmap.width, newCopyBitmap.height)
            return newCopyBitmap
        }

        /**
         * Forwards to AppLog under the tag from AppConfig.getDfineryTag.
         */
        fun logEvent(eventName: String, params: String){
            AppLog.INSTANCE.logEvent(AppConfig.getDfineryTag(), eventName, params)
        }

        @SuppressLint("NewApi")
        fun blurBitmap(context: Context, smallBitmap: Bitmap, radius: Int): Bitmap {
            var smallBitmap = smallBitmap
            try {
                smallBitmap = copyBitmap(smallBitmap)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val outputBitmap = Bitmap.createBitmap(smallBitmap.width, smallBitmap.height, Bitmap.Config.ARGB_8888)
            val renderScript = RenderScript.create(context)
            val blurInput = Allocation.createFromBitmap(renderScript, smallBitmap)
            val blurOutput = Allocation.createFromBitmap(renderScript, outputBitmap)

            //Intrinsic Gausian blur filter
            val theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
            theIntrinsic.setInput(blurInput)
            theIntrinsic.setRadius(radius.toFloat()) // radius 설정 (0과 25사이)
            theIntrinsic.forEach(blurOutput)

            blurOutput.copyTo(outputBitmap)
            renderScript.destroy()
            return outputBitmap
        }

        fun isPaymentUrl(url: String): Boolean {
            val channelUrl = url.lowercase(Locale.ROOT)
            // Matches case-insensitively. Because && binds tighter than ||, the settle bank path
            // counts only when the URL-decoded URL also contains the management name, the common
            // pay action or the management suffix; each earlier term matches on its own.
            return channelUrl.contains("paymentgb=A".lowercase(Locale.ROOT)) ||
                    channelUrl.contains(AppConfig.getSeyPayRequestPath().lowercase(Locale.ROOT)) ||
                    channelUrl.contains(AppConfig.getSeyPayDomain().lowercase(Locale.ROOT)) ||
                    channelUrl.contains(AppConfig.getSeyPayCardRegPath().lowercase(Locale.ROOT)) ||
                    channelUrl.contains(AppConfig.getSeyPayManagementPath().lowercase(Locale.ROOT)) ||
                    channelUrl.contains(AppConfig.getSettleBankDomain().lowercase(Locale.ROOT)) ||
                    channelUrl.contains(AppConfig.getSettleBankPath().lowercase(Locale.ROOT)) &&
                    (URLDecoder.decode(channelUrl, "UTF-8").lowercase(Locale.ROOT)
                        .contains(AppConfig.getSeyPayManagementName().lowercase(Locale.ROOT)) ||
                            URLDecoder.decode(channelUrl, "UTF-8").lowercase(Locale.ROOT)
                                .contains(AppConfig.getCommonApiPayAction().lowercase(Locale.ROOT)) ||
                            URLDecoder.decode(channelUrl, "UTF-8").lowercase(Locale.ROOT)
                                .contains(AppConfig.getSeyPayManagementSuffix().lowercase(Locale.ROOT)))
        }

        /**
         * Any successful exec of "su" counts as rooted. The started process is destroyed right
         * away, which also closes its streams.
         */
        val isRooted: Boolean
            get() {
                var isRooted = false
                try {
                    Runtime.getRuntime().exec("su").destroy()
                    isRooted = true
                } catch (e: Exception) {
                }
                return isRooted
            }

        /**
         * Case-insensitive substring check against the two configured URLs.
         */
        fun isSpecialScheme(url: String): Boolean {
            val channelUrl = url.lowercase(Locale.ROOT)
            return listOf(AppConfig.getCultureLandLoginUrl(), AppConfig.getMemberAddressUrl())
                .map { s: String -> s.lowercase(Locale.ROOT) }
                .any { pattern: String -> channelUrl.contains(pattern) }
        }

        /**
         * color is a color resource id, not a color value; it is resolved through Resources before
         * being applied.
         */
        fun setStatusBarColor(activity: Activity, color: Int) {
            val window = activity.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // Call to setStatusBarColor() requires Build.VERSION_CODES.LOLLIPOP.
            window.statusBarColor = activity.resources.getColor(color)
        }

        /**
         * Returns true as soon as the FCM data payload has the key "abx:gf:fcm"; an empty payload
         * returns false.
         */
        fun isAbxMessage(remoteMessage: RemoteMessage): Boolean {
            var isAbx = false
            if (!remoteMessage.data.isEmpty()) {
                val remoteMessageData = remoteMessage.data
                for ((key) in remoteMessageData.entries) {
                    if (key == "abx:gf:fcm") {
                        isAbx = true
                        break
                    }
                }
            }
            return isAbx
        }

        /**
         * Hashes the default UTF-8 bytes and formats each byte as two lowercase hex digits, always
         * 32 characters.
         */
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun String.md5(): String {
            val md = MessageDigest.getInstance("MD5")
            return md.digest(this.toByteArray()).joinToString("") { "%02x".format(it) }
        }

        /**
         * Logs the member id, then ends the AdBrixRm user session.
         */
        fun logout() {
            AppLog.INSTANCE.logError("[${AppConfig.getDfineryTag()}] - logout id : ${LoginManager.memberId}")
            AdBrixRm.logout()
        }

        /**
         * AdBrixRm identifies the user by member number, not by member id.
         */
        fun login() {
            AppLog.INSTANCE.logInfo("[${AppConfig.getDfineryTag()}] - login id : ${LoginManager.memberId}, no : ${LoginManager.memberNo}")
            AdBrixRm.login(LoginManager.memberNo)
        }

        /**
         * Only the AdBrix push-open action carrying the "abx:gf:fcm" extra is examined. Malformed
         * JSON throws JSONException to the caller, and every other case returns "".
         */
        fun getDeepLinkUrl(intent: Intent): String {
            if (intent.action == "com.igaworks.v2.core.pushServiceImplement.REMOTE_PUSH_OPEN_CLICKED") {
                if (intent.hasExtra("abx:gf:fcm")) {
                    val jsonString = intent.getStringExtra("abx:gf:fcm")
                    jsonString?.let {
                        val jsonObject = JSONObject(it)
                        if (jsonObject.has("deep_link_url")) {
                            val deepLinkUrl = jsonObject.getString("deep_link_url")
                            AppLog.INSTANCE.logDebug("deepLinkUrl : $deepLinkUrl")
                            return deepLinkUrl
                        }
                    }
                }
            }
            return ""
        }

        /**
         * The informative and general marketing flags are always set to subscribed; only the
         * push-channel marketing flag follows allowMarketing. The completion callback is ignored.
         */
        fun updateSubscription(allowMarketing: Boolean) {
            AppLog.INSTANCE.logInfo("[${AppConfig.getDfineryTag()}] - 수신 동의 여부 (마케팅) : $allowMarketing")
            val builder = SubscriptionStatus.Builder()
            builder.setInformativeNotificationFlag(SubscriptionStatus.Type.SUBSCRIBED)
            builder.setMarketingNotificationFlag(SubscriptionStatus.Type.SUBSCRIBED)
            if (allowMarketing) builder.setMarketingNotificationFlagForPushChannel(SubscriptionStatus.Type.SUBSCRIBED)
            else builder.setMarketingNotificationFlagForPushChannel(SubscriptionStatus.Type.UNSUBSCRIBED)
            AdBrixRm.setSubscriptionStatus(builder.build()) { _ -> }
        }

        @Throws(ParseException::class)
        fun daysBetween(begin: String, end: String): Long {
            val pattern = "yyyyMMdd"
            val formatter = SimpleDateFormat(pattern)
            val date1 = formatter.parse(begin)
            val date2 = formatter.parse(end)
            val diff = date2.time - date1.time
            val diffDays = diff / (24 * 60 * 60 * 1000)
            AppLog.INSTANCE.logInfo("qq diff:$diff /diffDays:$diffDays")
            return diffDays
        }

        /**
         * Uses the application context's display metrics, so 16f at density 2.0 becomes 32f.
         */
        fun Float.dpToPx(): Float {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, this,
                ShopApplication.getAppContext().resources.displayMetrics
            )
        }

        /**
         * Base64.DEFAULT inserts line breaks and ends with a newline, so the result must be
         * trimmed before use in a single-line value.
         */
        fun base64Encode(input: String): String {
            val encode = Base64.encode(input.toByteArray(), Base64.DEFAULT)
            return String(encode)
        }
    }
}
