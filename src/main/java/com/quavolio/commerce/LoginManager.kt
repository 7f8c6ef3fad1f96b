/*
 * Manages the app's sign-in session. Login decodes a Base64, EUC-KR member cookie from the login
 * properties into the member number, id and grade held in the companion object. A background
 * thread then registers the member's identity and tags with FingerPush and reports the installed
 * version to the install API. Logout resets those companion fields and removes the push identity
 * and tags. The class also shows location, permission and no-network dialogs, builds a marketing
 * notice, posts text to a Handler, and reads and writes strings in one private preferences file.
 */
package com.quavolio.commerce

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import android.webkit.WebView
import android.widget.FrameLayout
import com.fingerpush.android.FingerPushManager
import com.fingerpush.android.NetworkUtility
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.util.Calendar
import java.util.Properties
import app.util.AppLog
import app.util.DialogUtils
import org.json.JSONObject
import api.client.AppInstallApi
import permission.PermissionManager

/**
 * Login state lives in the companion object, so every instance reads and writes the same member
 * fields. Each instance keeps only its own preferences handle and network dialog.
 */
class LoginManager(private val context: Context) {

    /**
     * Opened once per instance under the AppConfig name; getPref, putPref, login and the
     * post-login marketing check all use this same file.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(AppConfig.getPrefsName(), Context.MODE_PRIVATE)

    /**
     * The builder and dialog are kept between showNetworkErrorDialog calls, so a call made while
     * the dialog is up reuses it instead of stacking a second one.
     */
    private var alertBuilder: AlertDialog.Builder? = null
    private var alertDialog: AlertDialog? = null

    /**
     * Allowing starts the given intent for a result with request code 0. Declining opens
     * showPermissionDialog with the same intent, so a refusal leads to a second prompt. With a
     * null intent, allowing only closes the dialog. The dialog cannot be cancelled, so the user
     * must pick a button.
     */
    fun showLocationConsentDialog(activity: Activity, intent: Intent?) {
        AlertDialog.Builder(activity)
            .setTitle("위치 서비스 동의")
            .setMessage("'https://wwww.cupost.co.kr'에서 현재 위치 정보를 사용하고자 합니다.")
            .setPositiveButton("허용") { dialog, which ->
                if (intent != null)
                    activity.startActivityForResult(intent, 0)
            }
            .setNegativeButton("허용 안함") { dialog, which ->
                showPermissionDialog(activity, intent)
            }
            .setCancelable(false)
            .show()

    }

    /**
     * Has only a positive button and keeps the default cancelable setting, so dismissing it starts
     * nothing.
     */
    fun showPermissionDialog(activity: Activity, intent: Intent?) {

        AlertDialog.Builder(activity)
            .setTitle("권한설정알림")
            .setMessage(R.string.postLocation)
            .setPositiveButton(R.string.set_well) { dialog, which ->
                if (intent != null)
                    activity.startActivityForResult(intent, 0)
            }
            .show()


    }

    /**
     * Returns true when connected. When offline it shows the network dialog and returns false, so
     * callers can gate a page load on the result.
     */
    fun ensureNetwork(context: Context, url: String?, view: WebView?): Boolean {
        return showNetworkErrorDialog(context, url, view, false)
    }

    /**
     * Returns true at once when DialogUtils reports a connection. Otherwise it shows or keeps the
     * dialog and returns false.
     */
    fun showNetworkErrorDialog(context: Context, url: String?, view: WebView?, bflag: Boolean): Boolean {
        // 네트워크에 연결되지 않은 경우
        if (!DialogUtils.isConnected(context)) {
            // A new builder and dialog are made for each call while none is showing, so the dialog
            // has this call's context and listeners; a showing one is kept.
            if (alertDialog?.isShowing != true)
                alertBuilder = AlertDialog.Builder(context)

            alertBuilder?.setTitle(context.getString(R.string.net_confirm_network_title))
            alertBuilder?.setMessage(context.getString(R.string.yes_no_confirm_network_body))

            // The retry button is added only when both url and view are given. On tap it waits 500
            // ms and checks again through ensureNetwork. If still offline, the dialog is shown
            // again; once connected, the url is loaded.
            if (url != null && view != null) {
                alertBuilder?.setPositiveButton(context.getString(R.string.label_retry)) { dialog, id ->
                    Handler().postDelayed({
                        if (ensureNetwork(context, url, view)) {
                            view.loadUrl(url)
                        }
                    }, 500)
                }
            }
            alertBuilder?.setNegativeButton(context.getString(R.string.label_settings)) { dialog, id ->
                dialog.dismiss()
                context.startActivity(Intent(Settings.ACTION_SETTINGS))
            }
            alertBuilder?.setOnCancelListener {
            }

            // A new dialog is created only when none is showing, so the builder changes above do
            // not reach a dialog already on screen.
            if (alertDialog?.isShowing != true) {
                alertDialog = alertBuilder?.create()
            }
            val d1 = alertDialog
            val showing = d1!!.isShowing
            AppLog.INSTANCE.logInfo("qq qq qq dialog $d1  $showing")
            if (alertDialog?.isShowing != true)
                alertDialog?.show()
            return false
        } else {
            return true
        }
    }


    /**
     * Joins five lines with newlines. The third line ends with today's date, and the fourth
     * depends on whether marketing was accepted.
     */
    fun buildMarketingMessage(cContext: Context, isMarketingAccepted: Boolean): String {
        val msg1 = cContext.getString(R.string.msg_marketing_alert1)
        val msg2 = cContext.getString(R.string.msg_marketing_alert2)
        val msg3 = "${cContext.getString(R.string.msg_marketing_alert3)} ${currentDateText()}"
        val msg4 = if (isMarketingAccepted) cContext.getString(R.string.msg_marketing_alert4_1) else cContext.getString(R.string.msg_marketing_alert4_2)
        val msg5 = cContext.getString(R.string.msg_marketing_alert5)

        return "$msg1\n$msg2\n$msg3\n$msg4\n$msg5"
    }

    fun currentDateText(): String {
        val cal = Calendar.getInstance()
        // Calendar.MONTH counts from zero, so a March date reads 2 from Calendar and is shown as
        // 3.
        return "${cal.get(Calendar.YEAR)}년 ${cal.get(Calendar.MONTH) + 1}월 ${cal.get(Calendar.DAY_OF_MONTH)}일"
    }

    fun getPref(pKey: String): String? {

        // A missing key returns AppConfig's empty-string default rather than null.
        return prefs.getString(pKey, AppConfig.getEmptyString())
    }

    fun login(properties: Properties, flMainContainer: FrameLayout) {
        AppLog.INSTANCE.logInfo("Login START!!!!!!")
        // The logged-in flag is set before the cookie is parsed, so it stays true even if parsing
        // below throws.
        Companion.isLoggedIn = true

        // ServiceCookies를 디코딩해 회원 정보를 읽는다
        var sCookieDec: String? = null
        try {
            val serviceCookies = properties.getProperty("ServiceCookies")
            val sCookies = Base64.decode(serviceCookies, Base64.DEFAULT)
            // The decoded text is split on backticks, with trailing empty fields dropped. Field 0
            // is the member number, field 1 the member id, and field 8 the grade as an integer.
            // Fewer than nine remaining fields throws an index error, and a non-numeric ninth
            // field throws NumberFormatException; this catch handles neither.
            sCookieDec = String(sCookies, Charset.forName("EUC-KR"))
        } catch (e1: UnsupportedEncodingException) {
            AppLog.INSTANCE.logError(e1.toString())
            e1.printStackTrace()
        }

        val sArray = sCookieDec!!.split("`".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        memberNo = sArray[0]

        // The member number is written with apply, so the write finishes asynchronously.
        prefs.edit().run {
            putString(AppConfig.getMemberNoKey(), memberNo)
            apply()
        }

        val memCookieDec = sCookieDec.split("`".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val memCookieDec8 = if (memCookieDec[8] == null) 0 else Integer.parseInt(memCookieDec[8])
        gradeValue = memCookieDec8
        memberId = memCookieDec[1]


        var appPushInfo: CharBuffer? = null

        // AppPushInfoV2 is optional. When it is absent, appPushInfo stays null and no tags are
        // set.
        if (properties.containsKey("AppPushInfoV2")) {
            // 푸시 태그로 설정할 정보
            appPushInfo = Charset.forName("euc-kr").decode(
                ByteBuffer.wrap(
                    Base64.decode(
                        properties.getProperty("AppPushInfoV2"), Base64.DEFAULT
                    )
                )
            )
        }

        try {
            // The push, package and install-API calls run on a new thread. Failures inside are
            // logged by the inner catch, so the outer catch sees only failures in starting the
            // thread.
            Thread {
                try {
                    //Member_id 설정
                    if (memberId != null && memberId != "") {
                        AppUtils.login();
                        FingerPushManager.getInstance(context).setIdentity(
                            memberId,
                            IdentityListener()
                        );
                    }
                    val pushInfo = appPushInfo
                    if (pushInfo != null) {
                        // Split on a literal pipe, escaped because split takes a regex. Only the
                        // first four fields are used, and values that are empty or "99" are
                        // skipped. For example, "A|99||B" gives the tag string "A,B". Fewer than
                        // four fields sets no tags.
                        val appPushInfos: Array<String> =
                            pushInfo.split("\\|".toRegex())
                                .toTypedArray()

                        if (appPushInfos.size >= 4) {
                            var strsend = ""

                            if ("" != appPushInfos[0] && "99" != appPushInfos[0]) strsend += appPushInfos[0]
                            if ("" != appPushInfos[1] && "99" != appPushInfos[1]) {
                                if ("" != strsend) strsend += "," + appPushInfos[1] else strsend += appPushInfos[1]
                            }
                            if ("" != appPushInfos[2] && "99" != appPushInfos[2]) {
                                if ("" != strsend) strsend += "," + appPushInfos[2] else strsend += appPushInfos[2]
                            }
                            if ("" != appPushInfos[3] && "99" != appPushInfos[3]) {
                                if ("" != strsend) strsend += "," + appPushInfos[3] else strsend += appPushInfos[3]
                            }

                            if ("" != strsend) FingerPushManager.getInstance(context).setTag(strsend, TagListener())
                        }
                    }

                    //푸시설정은 활성화
                    Handler(Looper.getMainLooper()).postDelayed({
                        val marketingConsent = prefs.getString(AppConfig.getMarketingNotiKey(), "")

                        if (marketingConsent == null || "" == marketingConsent) {

                            FingerPushManager.getInstance(context).setPushEnable(true, PushEnableListener())

                            val marketingAgreeDialog = MarketingAgreeDialog(context)
                            marketingAgreeDialog.showWithContainer(flMainContainer)

                        }
                    }, 500)

                    val manager: PackageManager = context.packageManager
                    val foInfo: PackageInfo = manager.getPackageInfo(context.packageName, 0)
                    // Sends the member number and app version name. A null result or a non-"0"
                    // error code is only logged and not retried.
                    val vo = AppInstallApi.instance.requestAppInstallation(memberNo as String, foInfo.versionName)

                    if (vo == null || vo.errorCode != "0") {
                        AppLog.INSTANCE.logDebug("신규 설치 로그 오류")
                    }
                } catch (e1: Exception) {
                    AppLog.INSTANCE.logError(e1.message.toString())
                    AppLog.INSTANCE.logInfo("Login appPushInfo e.getMessage():" + e1.message)
                }
            }.start()

        } catch (e: Exception) {
            AppLog.INSTANCE.logError(e.message.toString())
            AppLog.INSTANCE.logInfo("Login End e.getMessage():" + e.message)
        }

    }

    /**
     * Resets the companion fields to the same defaults memberNoOrDefault and grade report: member
     * number "0", grade 0, empty id. It also calls checkPermission with false and removes the
     * FingerPush identity and all tags. Those results reach only the logging listeners.
     */
    fun logout(callback: (Boolean) -> Unit) {

        Companion.loginProperties = null
        Companion.isLoggedIn = false
        Companion.memberNo = "0"
        Companion.gradeValue = 0
        val permissionManager = PermissionManager.getInstance(context)
        permissionManager.checkPermission(AppConfig.getPermStartFingerPushKey(), false)

        AppUtils.logout()
        Companion.memberId = ""
        FingerPushManager.getInstance(context).removeIdentity(RemoveIdentityListener())
        FingerPushManager.getInstance(context).removeAllTag(RemoveAllTagListener())

        AppLog.INSTANCE.logDebug("Login out")
    }

    /**
     * This listener and the four below it only log the FingerPush result or error under the name
     * of the call that produced it.
     */
    class IdentityListener : NetworkUtility.ObjectListener {
        override fun onComplete(result: String?, errCode: String?, stJson: JSONObject?) {
            AppUtils.logApiCallWithData("setIdentity", result, errCode, stJson)
        }

        override fun onError(errCode: String?, stJson: String?) {
            AppUtils.logApiCall("setIdentity", errCode, stJson)
        }
    }

    class TagListener : NetworkUtility.ObjectListener {
        override fun onComplete(result: String?, errCode: String?, stJson: JSONObject?) {
            AppUtils.logApiCallWithData("setTag", result, errCode, stJson)
        }

        override fun onError(errCode: String?, stJson: String?) {
            AppUtils.logApiCall("setTag", errCode, stJson)
        }
    }

    class PushEnableListener : NetworkUtility.ObjectListener {
        override fun onComplete(result: String?, errCode: String?, stJson: JSONObject?) {
            AppUtils.logApiCallWithData("setPushEnable", result, errCode, stJson)
        }

        override fun onError(errCode: String?, stJson: String?) {
            AppUtils.logApiCall("setPushEnable", errCode, stJson)
        }
    }

    class RemoveIdentityListener : NetworkUtility.ObjectListener {
        override fun onComplete(result: String?, errCode: String?, stJson: JSONObject?) {
            AppUtils.logApiCallWithData("removeIdentity", result, errCode, stJson)
        }

        override fun onError(errCode: String?, stJson: String?) {
            AppUtils.logApiCall("removeIdentity", errCode, stJson)
        }
    }

    class RemoveAllTagListener : NetworkUtility.ObjectListener {
        override fun onComplete(result: String?, errCode: String?, stJson: JSONObject?) {
            AppUtils.logApiCallWithData("removeAllTag", result, errCode, stJson)
        }

        override fun onError(errCode: String?, stJson: String?) {
            AppUtils.logApiCall("removeAllTag", errCode, stJson)
        }
    }

    /**
     * Resolves the string resource and sends it as obj with what set to AppConfig.getStep9(). The
     * message is handled on the Handler's own thread.
     */
    fun sendResourceMessage(handler: Handler, resId: Int) {
        handler.obtainMessage().apply {
            what = AppConfig.getStep9()
            obj = context.getString(resId)
            sendToTarget()
        }
    }

    /**
     * Same message code as sendResourceMessage, so the receiver handles both alike.
     */
    fun sendTextMessage(handler: Handler, text: String) {
        handler.obtainMessage().apply {
            what = AppConfig.getStep9()
            obj = text
            sendToTarget()
        }
    }


    fun putPref(pKey: String, pValue: String) {
        // Uses commit, which writes synchronously, unlike the apply in login. The returned success
        // flag is ignored.
        prefs.edit().putString(pKey, pValue).commit()
    }

    /**
     * These fields live for the whole process, not per instance. memberId can be set only inside
     * this class, and gradeValue is read from outside only through grade.
     */
    companion object {
        var loginProperties: Properties? = null
        var isLoggedIn = false
        var memberId: String? = ""
            private set
        var memberNo: String? = null
        private var gradeValue = 0
    }

    val grade: Int
        get() = gradeValue

    /**
     * Returns "0" when memberNo is null, the same value logout stores.
     */
    val memberNoOrDefault: String
        get() = if (memberNo != null) {
            memberNo!!
        } else {
            "0"
        }


    /**
     * Sets the Crashlytics user id and memID key only when memberId is non-empty, and memNo only
     * when memberNo is non-empty. An empty message is not logged. Every call then records a
     * RuntimeException, so each call yields a non-fatal report carrying the keys and log set
     * before it.
     */
    fun logToFirebase(firebaseLogMsg: String) {
        AppLog.INSTANCE.logDebug("firebaseAddLog() : $firebaseLogMsg")

        val crashlytics = ShopApplication.crashlytics
            // Crashlytics에 userId 설정
            .apply {
                memberId?.let { memberId ->
                    if (memberId.isNotEmpty()) {
                        setUserId(memberId)
                        setCustomKey("memID", memberId)
                    }
                }
            }
        // Crashlytics에 멤버번호 설정
        memberNo?.takeIf { it.isNotEmpty() }?.let {
            crashlytics.setCustomKey("memNo", it)
        }

        // 로그 메시지 전송
        if (firebaseLogMsg.isNotEmpty()) {
            ShopApplication.crashlytics.log(firebaseLogMsg)
        }

        // 강제 오류 발생
        ShopApplication.crashlytics.recordException(RuntimeException("Yes24LogException"))
    }

}
