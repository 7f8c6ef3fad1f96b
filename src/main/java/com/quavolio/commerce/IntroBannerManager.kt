/*
 * Fetches intro banner data in the background on construction, picks one banner at random, then
 * shows a cached image, downloads a new one or hides the banner area. Data flows from
 * requestIntroData through IntroDataCallback into applyIntroData, then to checkCachedVersion. That
 * step compares the server version with the one stored under INTRO_WEBVIEW_VERSION and checks the
 * display period against the current time. Downloads run on their own thread and end in
 * showBanner, which decodes the file and posts the display to ActMain's UI thread. Every path that
 * gives up hides the banner and clears the base directory.
 */
package com.quavolio.commerce

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import web.bridge.WebEventBridge
import com.igaworks.v2.core.AdBrixRm
import com.quavolio.commerce.data.IntroDataRepo
import com.quavolio.commerce.data.IntroDataRepoNew
import com.quavolio.commerce.data.IrequestDataApiInterface
import app.analytics.event.IntroBannerClickPayload
import app.analytics.event.IntroBannerImpressionPayload
import app.analytics.event.WebToAppMessage
import com.google.gson.GsonBuilder
import retrofit2.Call
import app.ui.SafeHandler
import app.util.AppLog
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random

class IntroBannerManager(private val context: Context, private val mNotifyIntroBoardListener: IntroBoardListener) {

    private val prefs: LoginManager = LoginManager(context)
    /**
     * Set only from a banner with a non-blank link; otherwise it keeps its last value, which
     * starts empty.
     */
    var linkUrl = ""
        private set
    /**
     * Set to true by a failed download; once true, showBanner hides the banner instead of decoding
     * the image.
     */
    private var downloadFailed = false
    /**
     * Assigned in applyIntroData before any download or event reads it.
     */
    private lateinit var downloadUrl: String
    /**
     * Slot of the chosen banner; it names the cached image file and goes into the analytics
     * payloads.
     */
    var slotNo = "0"
        private set

    private val networkHelper: SafeHandler

    private val bannerView: ImageView
    private val bannerLayout: RelativeLayout

    interface IntroBoardListener {
        fun onIntroBoardChanged(state: Int)
    }

    init {
        // bannerShown lives in the companion, so all instances share it, and each new instance
        // resets it.
        bannerShown = false
        networkHelper = SafeHandler()
        downloadFailed = false

        // Throws ClassCastException if the context is not ActMain.
        val main = context as ActMain
        bannerView = main.binding.ivIntroboard
        bannerLayout = main.binding.flIntroboard

        val fileDir = main.filesDir
        AppConfig.makeDirectory(fileDir.absolutePath.toString())
        AppConfig.makeDirectory(AppConfig.getBaseDir() + "/Intro")
        // requestIntroData only enqueues a Retrofit call, so the response arrives later through
        // IntroDataCallback.
        Thread(Runnable { requestIntroData(this) }).start()
    }

    /**
     * 응답 중 배너 하나를 무작위로 골라 표시 여부를 판단
     */
    internal fun applyIntroData(idrn: IntroDataRepoNew?) {
        // A null response body throws NullPointerException at this point.
        val length = idrn!!.imageDataList.size
        if (length > 0) {
            // One banner is chosen uniformly at random; with three entries the index is 0, 1 or 2.
            val i = Random.nextInt(length)
            val repo = idrn.imageDataList[i] as IntroDataRepo
            downloadUrl = repo.url
            // A blank period bound, display flag or version makes the banner count as not
            // displayable.
            var bFalseParam = repo.from.isBlank() || repo.to.isBlank() ||
                    repo.display.isBlank() || idrn.version.isBlank()

            // Only the exact string "true" enables display; any other value hides the banner and
            // clears the cache.
            if (repo.display == "true" && !bFalseParam) {
                if (!repo.linkUrl.isBlank()) linkUrl = repo.linkUrl
                slotNo = repo.slotNo

                checkCachedVersion(idrn.version, repo.from, repo.to)
            } else {
                hideBanner()
                deleteRecursive(AppConfig.getBaseDir())
            }
        } else {
            hideBanner()
            deleteRecursive(AppConfig.getBaseDir())
        }
    }

    /**
     * The new version is stored before the comparison, so the next launch compares against it even
     * if this download fails. For example, with "3" stored and "4" from the server inside the
     * period, the cache is cleared and the image downloaded. With "4" stored and "4" from the
     * server, the cached file is reused, or downloaded if it is missing.
     */
    private fun checkCachedVersion(
        serverVersion: String,
        startTime: String,
        endTime: String
    ): Int {
        val dir = File(AppConfig.getBaseDir())
        ensureDirectory()


        val previousVersion: String? = prefs.getPref("INTRO_WEBVIEW_VERSION")
        prefs.putPref("INTRO_WEBVIEW_VERSION", serverVersion)

        val inPeriod = isWithinPeriod(startTime, endTime)
        if (inPeriod && (previousVersion == null || previousVersion == "")) {
            downloadBanner(true)
            return loadedState

        } else if (inPeriod && previousVersion != serverVersion) {
            downloadBanner(true)
            return loadedState
        } else {    // 해당버전과 다운로드 버전이 같은 경우 처리
            // A banner outside its period, of a new version or not, ends here; a new version is
            // downloaded only within its period.
            if (!inPeriod) {
                hideBanner()
                deleteRecursive(AppConfig.getBaseDir())
                return failedState
            }

            val bExist = hasBannerFile(dir)
            if (bExist) {
                showBanner()
            } else {
                downloadBanner(false)
            }

            return loadedState

        }
    }

    private fun downloadBanner(clearDir: Boolean) {
        if (clearDir) deleteRecursive(AppConfig.getBaseDir())
        // The name joins the AppConfig prefix, slotNo and extension, so each slot has its own
        // cached file.
        val fileName =
                AppConfig.getBaseDir() + "/" + AppConfig.getImagePrefix() + slotNo + AppConfig.getImageExtension()
        startDownload(fileName, downloadUrl)
    }

    private fun startDownload(fileName: String, downloadUrl: String) {
        // downloadFile runs on a new thread, and its call to showBanner decodes the image on that
        // thread.
        Thread(Runnable { downloadFile(downloadUrl, fileName, this) }).start()
    }

    private fun hasBannerFile(dir: File): Boolean {
        val files = dir.listFiles()
        if (files == null) return false

        var bExist = false
        for (file in files) {
            val fileName = file.name
            // Matches by substring, so any file whose name contains the slot's file name counts as
            // present.
            if (fileName.contains(AppConfig.getImagePrefix() + slotNo + AppConfig.getImageExtension()))
                bExist = true
        }
        return bExist
    }

    /**
     * 표시가능 날짜 체크
     */
    private fun isWithinPeriod(rentStartDate: String, rentEndDate: String): Boolean {
        val startDate = parseDate(rentStartDate)
        val endDate = parseDate(rentEndDate)
        val serverTime = System.currentTimeMillis()

        // Both bounds are inclusive. A bound that cannot be parsed gives null, which makes the
        // banner count as out of period.
        return (startDate != null && endDate != null && startDate.time <= serverTime &&
                endDate.time >= serverTime)
    }

    private fun showBanner() {
        var bitmap: Bitmap? = null
        // Decoding runs on the caller's thread; only the view update is posted to the UI thread.
        if (!downloadFailed) {
            val path = AppConfig.getBaseDir() + "/" + AppConfig.getImagePrefix() + slotNo + AppConfig.getImageExtension()
            val imgFile = File(path)
            if (imgFile.exists()) {
                bitmap = BitmapFactory.decodeFile(imgFile.absolutePath)
                AppLog.INSTANCE.logInfo("banner image path : ${imgFile.absolutePath}")
                (context as ActMain).runOnUiThread { displayBanner(this, bitmap) }
            } else {
                hideBanner()
            }
        } else {
            hideBanner()
        }
    }

    /**
     * mkdir creates only the last level of the path, so parent directories must already exist.
     */
    private fun ensureDirectory() {
        var dir = File(AppConfig.getBaseDir())
        if (!dir.exists()) {
            dir.mkdir()
        }
    }

    /**
     * Reports state 0 to the listener on every call, even when the banner is already hidden.
     */
    fun hideBanner() {
        bannerView.visibility = View.GONE
        bannerLayout.visibility = View.GONE

        bannerShown = false
        mNotifyIntroBoardListener.onIntroBoardChanged(0)
    }

    private fun reportedUserId(): String {
        var userId = AdBrixRm.getUserId()
        // An empty AdBrix user id is reported as "0".
        if (userId == "") userId = "0"
        return userId
    }

    private fun sendImpressionEvent() {
        val userId = reportedUserId()
        // The same user id fills both of the payload's first two fields.
        val `object` = IntroBannerImpressionPayload(userId, userId, slotNo, downloadUrl)
        dispatchEvent("app_intro_banner_impression", `object`)
    }

    /** The banner's image was tapped: the click goes to WebEventBridge with its slot and link. */
    fun sendClickEvent() {
        val userId = reportedUserId()
        dispatchEvent("app_intro_banner_click", IntroBannerClickPayload(userId, userId, slotNo, linkUrl))
    }

    /**
     * The payload is turned into JSON with HTML escaping off and Base64-encoded by AppUtils. It is
     * then wrapped with the event name in a second JSON object, and that string is what
     * WebEventBridge receives.
     */
    private fun dispatchEvent(eventName: String, `object`: Any) {
        val gson = GsonBuilder().disableHtmlEscaping().create()
        val map = gson.toJson(`object`)
        val encodedPayload = AppUtils.base64Encode(map)
        val encodedMessage = gson.toJson(WebToAppMessage(eventName, encodedPayload))

        WebEventBridge.instance.dispatch(encodedMessage)
    }

    companion object {

        /**
         * Return codes of checkCachedVersion; idleState is exposed only through getIdleState.
         */
        private var loadedState = 1
        private var idleState = 2
        private var failedState = 0
        private var bannerShown = false

        fun getIdleState(): Int {
            return idleState
        }

        fun isBannerShown(): Boolean {
            return bannerShown
        }

        private fun requestIntroData(manager: IntroBannerManager) {
            val apiInterface = IrequestDataApiInterface.create()
            // The request carries the current local time to the minute, formatted as yyyyMMddHHmm.
            val today = SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())
            val date = today.format(Date())
            val call: Call<IntroDataRepoNew>
            call = apiInterface.requestIntroData(date)

            call.enqueue(IntroDataCallback(manager))
        }

        /**
         * The whole response is read into memory in 50-byte chunks and written to the file in one
         * step, so the file is written only after the full body has arrived.
         */
        private fun downloadFile(downloadUrl: String, fileName: String, manager: IntroBannerManager) {
            try {
                val url = URL(downloadUrl)
                val file = File(fileName)

                val startTime = System.currentTimeMillis()
                AppLog.INSTANCE.logInfo("DownloadFromUrl fileName    : $fileName")
                AppLog.INSTANCE.logInfo("DownloadFromUrl downloadUrl : $downloadUrl")

                //create the new connection
                val ucon = url.openConnection()

                val bufferSize = 50

                //and connect!
                val inStream = ucon.inputStream
                val bis = BufferedInputStream(inStream)

                val baf = ByteArrayOutputStream()
                val data = ByteArray(bufferSize)

                while (true) {
                    val bytesRead = bis.read(data, 0, bufferSize)
                    if (bytesRead == -1) break

                    baf.write(data, 0, bytesRead)
                }

                val fos = FileOutputStream(file)
                fos.write(baf.toByteArray())
                fos.close()

                val endTime = System.currentTimeMillis()
                AppLog.INSTANCE.logInfo("downLoad 몇 초 : " + (endTime - startTime) / 1000 + " sec" + ", 밀리 세컨드 : " + (endTime - startTime))

                manager.showBanner()

            } catch (e: IOException) {
                // An IOException marks the download as failed and hides the banner on the UI
                // thread; an ArrayIndexOutOfBoundsException is only logged and leaves the banner
                // as it was.
                AppLog.INSTANCE.logDebug("download Error: $e")
                manager.downloadFailed = true
                (manager.context as ActMain).runOnUiThread { manager.hideBanner() }
            } catch (ex: ArrayIndexOutOfBoundsException) {
                AppLog.INSTANCE.logDebug("download Error: $ex")
            }

        }

        /**
         * Runs on the UI thread and marks the banner as shown before sending the impression event,
         * so one impression goes out per display.
         */
        private fun displayBanner(manager: IntroBannerManager, bitmap: Bitmap?) {
            manager.bannerView.setImageBitmap(bitmap)
            bannerShown = true
            manager.sendImpressionEvent()
        }

        /**
         * Input is read with the 24-hour HH pattern and then reformatted with HH; for example
         * "2024-01-01 12:00:00" is midday.
         */
        fun parseDate(rentEndDate: String): Date? {
            try {
                val fSource = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val tmpDate = fSource.parse(rentEndDate)
                if (tmpDate != null) {
                    val fTemp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val tmp = fTemp.format(tmpDate)
                    val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    return f.parse(tmp)
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return null
        }
    }

    /**
     * Deletes children depth first, then the directory itself. A path that cannot be listed throws
     * on the !! operator, and the empty catch swallows that along with any other exception.
     */
    fun deleteRecursive(fileOrDirectory: String?) {
        if (fileOrDirectory == null) return

        try {
            val fileDir = File(fileOrDirectory)
            for (child in fileDir.listFiles()!!)
                if (child.isDirectory) deleteRecursive(child.absolutePath) else
                    child.delete()

            fileDir.delete()

            // ensureDirectory recreates AppConfig.getBaseDir(), not fileOrDirectory, so each
            // nested call also recreates the base directory.
            ensureDirectory()
        } catch (e: Exception) {
        }
    }
}
