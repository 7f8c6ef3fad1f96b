/*
 * Checks and requests Android runtime permissions for a set of app features and reacts to the
 * user's answers. One shared PermissionManager keeps the last Context passed to getInstance.
 * checkPermission matches a feature key against AppConfig keys to pick the permissions, a request
 * code and the action to take when something is missing; most checking branches return true only
 * when everything is already held. The hosting Activity must forward the system's answer to
 * onRequestPermissionsResult, which routes on the request code to a denial alert or to the next
 * step on ActMain. phoneStateDenied and the pending intent string carry state from the check to
 * the result, so mCon must still be the requesting Activity when the result arrives.
 */
package permission

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.ui.LocationHelper

import com.quavolio.commerce.ActMain
import com.quavolio.commerce.ActNoti
import com.quavolio.commerce.AppConfig
import com.quavolio.commerce.LoginManager
import com.quavolio.commerce.R

import java.net.URISyntaxException

import app.util.AppLog

/**
 * Holds per-process permission state; only the companion's instance is handed out, so every caller
 * shares these fields.
 */
class PermissionManager {
    /**
     * Created lazily from mCon by checkPermission or onRequestPermissionsResult, then kept: a
     * later getInstance with another Context does not replace it.
     */
    private var pushHelper: LoginManager? = null
    /**
     * Intent URI string kept by setIntentValue until a camera grant for barcode scanning consumes
     * it; it is reset to "" after each barcode result.
     */
    private var pendingIntentValue: String? = null

    /**
     * Set when shouldShowRequestPermissionRationale returns false for a missing storage, camera or
     * location permission, which covers both a first request and a permanent denial.
     */
    private var storageDenied: Boolean = false
    /**
     * Set when a missing voice or push-start permission was denied before but the rationale can
     * still be shown. The push-start result handler reads it to decide whether to show the denial
     * alert, then clears it.
     */
    private var phoneStateDenied: Boolean = false
    private var logTag: String = "PERMISSION_LOG : "

    /**
     * The singleton is created eagerly, and mCon is overwritten on every getInstance call, so all
     * methods act on whichever Context asked last.
     */
    companion object {
        private val instance = PermissionManager()
        /**
         * Reading this before the first getInstance throws UninitializedPropertyAccessException.
         * Branches that cast it to Activity, ActMain or ActNoti throw ClassCastException if a
         * different Context was stored.
         */
        lateinit var mCon: Context

        @Synchronized
        fun getInstance(context: Context): PermissionManager {
            mCon = context
            return instance
        }

        /**
         * Opens the system app-details screen for this package through a "package:" URI, so the
         * user can grant a permission the dialog can no longer ask for.
         */
        private fun openAppSettings(pContext: Context, di: DialogInterface, i: Int) {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", pContext.packageName, null)
            pContext.startActivity(intent)
        }

        /**
         * Same settings jump as openAppSettings, but it also closes ActNoti so the screen does not
         * stay open behind the settings page.
         */
        private fun openSettingsAndFinish(actNoti: ActNoti, di: DialogInterface, i: Int) {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", actNoti.packageName, null)
            actNoti.startActivity(intent)
            actNoti.finish()
        }

        /**
         * The cancel action for showNotiAlert: closing ActNoti is the only effect.
         */
        private fun cancelAndFinish(actNoti: ActNoti, di: DialogInterface, i: Int) {
            actNoti.finish()
        }
    }

    /**
     * Shortcut for showAlert with the default permission title.
     */
    fun showMessage(pContext: Context, i: Int) {
        showAlert(pContext, i, R.string.perm_alert_title_default)
    }

    /**
     * i is the message string resource and i1 the title resource. The positive button opens app
     * settings, and the negative button only dismisses because its listener is null.
     */
    fun showAlert(pContext: Context, i: Int, i1: Int) {
        AlertDialog.Builder(pContext)
            .setTitle(i1)
            .setMessage(i)
            .setPositiveButton(R.string.perm_alert_positive) { di, i ->
                openAppSettings(pContext, di, i)
            }
            .setNegativeButton(R.string.tv_cancel, null)
            .show()
    }

    /**
     * ActNoti variant of the alert: both buttons finish the activity, so the notification screen
     * never stays open after the user answers.
     */
    fun showNotiAlert(actNoti: ActNoti, i: Int) {
        AlertDialog.Builder(actNoti)
            .setTitle(R.string.perm_alert_title_default)
            .setMessage(i)
            .setPositiveButton(R.string.perm_alert_positive) { di, i ->
                openSettingsAndFinish(actNoti, di, i)
            }
            .setNegativeButton(R.string.tv_cancel) { di, i ->
                cancelAndFinish(actNoti, di, i)
            }
            .show()
    }

    /**
     * Stores the intent URI that the barcode result branch opens once camera access is granted.
     */
    fun setIntentValue(intentValue: String) {
        this.pendingIntentValue = intentValue
    }

    /**
     * Returns true when the feature's permissions are already held. It returns false when a
     * request was sent, an alert was shown, the key is unknown, or the branch is push-start or
     * GPS, which never return true.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun checkPermission(gubun: String, isNeedRequestPermission: Boolean): Boolean {
        var permissions: Array<String>
        // Must run after getInstance, because every branch reads mCon.
        AppLog.INSTANCE.logInfo(logTag + " checkPermission gubun :" + gubun + " / isNeedRequestPermission :" + isNeedRequestPermission)
        // The meaning differs by branch. The voice and push-start branches reset it to false and
        // treat true as missing. The storage, file-chooser and location branches keep the true
        // start value and set it to false when something is missing.
        var needPermission = true

        if (pushHelper == null) {
            pushHelper = LoginManager(mCon)
        }
        // Voice: one RECORD_AUDIO check, requested with code 116 only if the caller allows it, and
        // the method returns !needPermission.
        if (gubun == AppConfig.getPermVoiceRecognitionKey()) {
            permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
            needPermission = false

            for (permission in permissions) {
                // checkSelfPermission returns PERMISSION_GRANTED (0) when held, so any other value
                // means the permission is missing.
                if (ContextCompat.checkSelfPermission(mCon, permission) != 0) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mCon as Activity, permission)) {
                        this.phoneStateDenied = true
                        AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_VOICE_RECOGNITION permission2 need2 권한없음  permission:" + permission)
                    } else {
                        AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_VOICE_RECOGNITION permission2 need2-1 권한없음 permission:" + permission)
                    }
                    needPermission = true
                } else {
                    AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_VOICE_RECOGNITION permission2 need3 이 권한이 이미 되어있음 >> permission:" + permission)
                }
            }
            if (needPermission) {
                AppLog.INSTANCE.logInfo(logTag + " permission CHECK_PERMISSION_VOICE_RECOGNITION permission false > request permission  isNeedRequestPermission:" + isNeedRequestPermission)
                if (isNeedRequestPermission) {
                    // The outcome arrives in onRequestPermissionsResult under code 116, which
                    // shows the voice denial alert on refusal.
                    ActivityCompat.requestPermissions(mCon as Activity, permissions, AppConfig.getPermRequestCode116())
                }
            } else {
                AppLog.INSTANCE.logInfo(logTag + " permission CHECK_PERMISSION_VOICE_RECOGNITION permission true !!!!")
            }
            return !needPermission
        }
        // Push start: on Android 13 (TIRAMISU) and later, notifications and phone state are both
        // checked; earlier versions check only phone state. The branch falls through to the final
        // return false either way.
        if (gubun == AppConfig.getPermStartFingerPushKey()) {
            permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE)
            } else {
                arrayOf(Manifest.permission.READ_PHONE_STATE)
            }
            needPermission = false

            for (permission in permissions) {
                // One missing entry is enough. For example, if notifications are granted but phone
                // state is not, needPermission becomes true and both are requested.
                if (ContextCompat.checkSelfPermission(mCon, permission) != 0) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mCon as Activity, permission)) {
                        this.phoneStateDenied = true
                        AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_START_FOR permission2 need2 권한없음  permission:" + permission)
                    } else {
                        AppLog.INSTANCE.logInfo(logTag + " CHECK_PERMISSION_START_FOR permission2 need2-1 권한없음 permission:" + permission)
                    }
                    needPermission = true
                } else {
                    AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_START_FOR permission2 need3 이 권한이 이미 되어있음 >> permission:" + permission)
                }
            }
            if (needPermission) {
                AppLog.INSTANCE.logInfo(logTag + " permission checkFor permission false > request permission  isNeedRequestPermission:" + isNeedRequestPermission)
                if (isNeedRequestPermission) {
                    // Both permissions go into one request, including any already granted; the
                    // result comes back under the push request code.
                    ActivityCompat.requestPermissions(mCon as Activity, permissions, AppConfig.getFingerPushRequestCode())
                }
            } else {
                // When everything is already held, ActMain's initPushDevice runs at once, so mCon
                // must be ActMain here.
                AppLog.INSTANCE.logInfo(logTag + " permission checkFor permission true / call setDeviceByFingerPush()!!!!")
                AppLog.INSTANCE.logWarning("setDeviceByFingerPush().....호출.")
                (mCon as ActMain).initPushDevice()
            }
        } else if (gubun == AppConfig.getPermWriteStorageKey()) {
            // From Android 13, WRITE_EXTERNAL_STORAGE is not checked and storage access counts as
            // available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return true
            }
            permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

            val permission = permissions[0]

            AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_WRITE_STORAGE 0 permission:" + permission)
            val permissionCheck = ContextCompat.checkSelfPermission(mCon, permission)

            // When storage is missing, needPermission drops to false. The request below is sent
            // and the method returns false; when it is granted, the method returns true with no
            // request.
            if (permissionCheck != 0) {
                AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_WRITE_STORAGE 0_1 permission:" + permission)
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(mCon as Activity, permission)) {
                    AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_WRITE_STORAGE 1")
                } else {
                    this.storageDenied = true
                    AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_WRITE_STORAGE 2")
                }

                AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_WRITE_STORAGE 3 requestPermissions permission:" + permission)
                needPermission = false
            } else {
                AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_WRITE_STORAGE 4 GRANTED permission:" + permission)
            }

            if (!needPermission) {
                AppLog.INSTANCE.logInfo(logTag + " CHECK_PERMISSION_WRITE_STORAGE 5 permission false > request permission")
                // Storage and the file chooser share this request code, so both results go to the
                // same denial handling.
                ActivityCompat.requestPermissions(mCon as Activity, permissions, AppConfig.getStorageRequestCode())
            }
            return needPermission
        } else if (gubun == AppConfig.getPermFileChooserKey()) {
            // File chooser: camera alone on Android 13 and later, otherwise storage plus camera.
            permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.CAMERA)
            } else {
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            }

            // Each entry is checked. One missing entry makes the method request the whole array
            // and return false; for example, storage granted with camera missing still requests
            // both.
            for (permission in permissions) {
                AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_FILECHOOSER_CAMERA_STORAGE checkPermissionForCamera0 permission:" + permission)
                val permissionCheck = ContextCompat.checkSelfPermission(mCon, permission)
                if (permissionCheck != 0) {
                    AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_FILECHOOSER_CAMERA_STORAGE checkPermissionForCamera0_1 permission:" + permission)
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mCon as Activity, permission)) {
                        AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_FILECHOOSER_CAMERA_STORAGE checkPermissionForCamera1")
                    } else {
                        this.storageDenied = true
                        AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_FILECHOOSER_CAMERA_STORAGE checkPermissionForCamera2")
                    }

                    AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_FILECHOOSER_CAMERA_STORAGE checkPermissionForCamera3 requestPermissions permission:" + permission)
                    needPermission = false
                } else {
                    AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_FILECHOOSER_CAMERA_STORAGE checkPermissionForCamera4 GRANTED permission:" + permission)
                }
            }

            if (!needPermission) {
                AppLog.INSTANCE.logInfo(logTag + " CHECK_PERMISSION_FILECHOOSER_CAMERA_STORAGE checkPermissionForCamera5 permission false > request permission")
                ActivityCompat.requestPermissions(mCon as Activity, permissions, AppConfig.getStorageRequestCode())
            }
            return needPermission
        } else if (gubun == AppConfig.getPermPushSettingKey() || gubun == AppConfig.getPermPushOnOffKey()) {
            permissions = arrayOf(Manifest.permission.READ_PHONE_STATE)

            if (ContextCompat.checkSelfPermission(mCon, permissions[0]) != 0) {
                AppLog.INSTANCE.logDebug(logTag + " checkPermissionFor permission need1")
                if (ActivityCompat.shouldShowRequestPermissionRationale(mCon as Activity, permissions[0])) {
                    AppLog.INSTANCE.logDebug(logTag + " checkPermissionFor permission need2")
                } else {
                    AppLog.INSTANCE.logDebug(logTag + " checkPermissionFor permission need3 다시는 보지않기 체크한 상태에서 거부누름")
                }

                // With requests allowed, the code is 103 for settings and 104 for on/off. The
                // starting 0 is replaced, because gubun matches one of the two keys to reach this
                // branch.
                if (isNeedRequestPermission) {
                    var requestCode = 0
                    if (gubun == AppConfig.getPermPushSettingKey()) {
                        requestCode = AppConfig.getPermRequestCode103()
                    }
                    if (gubun == AppConfig.getPermPushOnOffKey()) {
                        requestCode = AppConfig.getPermRequestCode104()
                    }

                    ActivityCompat.requestPermissions(mCon as Activity, permissions, requestCode)
                } else {
                    if (gubun == AppConfig.getPermPushSettingKey()) {
                        getInstance(mCon).showMessage(mCon, R.string.perm_phone_state_denied_msg)
                    }
                    if (gubun == AppConfig.getPermPushOnOffKey()) {
                        getInstance(mCon).showNotiAlert(mCon as ActNoti, R.string.perm_phone_state_denied_msg)
                    }
                }
                return false
            } else {
                AppLog.INSTANCE.logDebug(logTag + " checkPermissionFor permission deny")
                return true
            }
        } else if (gubun == AppConfig.getPermCameraBarcodeKey()) {
            permissions = arrayOf(Manifest.permission.CAMERA)
            if (ContextCompat.checkSelfPermission(mCon, permissions[0]) != 0) {
                AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_CAMERA_BARCODE checkPermission permission need1")
                if (ActivityCompat.shouldShowRequestPermissionRationale(mCon as Activity, permissions[0])) {
                    AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_CAMERA_BARCODE checkPermission permission need2")
                } else {
                    AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_CAMERA_BARCODE checkPermission permission need3 다시는 보지않기 체크한 상태에서 거부누름")
                }

                ActivityCompat.requestPermissions(mCon as Activity, permissions, AppConfig.getBarcodeRequestCode())
                return false
            } else {
                return true
            }
        } else if (gubun == AppConfig.getPermPushMessageListKey()) {
            // Only shows a message here; the permission is not requested again.
            permissions = arrayOf(Manifest.permission.READ_PHONE_STATE)
            // needPermission ends false when phone state is missing, which shows the settings
            // alert and returns false; it ends true when granted.
            if (ContextCompat.checkSelfPermission(mCon, permissions[0]) != 0) {
                AppLog.INSTANCE.logDebug(logTag + " checkPermissionFor permission need1")
                needPermission = false
            } else {
                AppLog.INSTANCE.logDebug(logTag + " checkPermissionFor permission deny")
                needPermission = true
            }
            if (!needPermission) {
                getInstance(mCon).showMessage(mCon, R.string.perm_phone_state_denied_msg)
            }
            return needPermission
        } else if (gubun == AppConfig.getPermLocationKey()) {
            // Location asks for fine and coarse together. If either is missing, both are requested
            // with code 114, and a full grant there goes on to the GPS check.
            permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

            for (permission in permissions) {
                AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_LOCATION chkPermissionLocation permission:" + permission)
                val permissionCheck = ContextCompat.checkSelfPermission(mCon, permission)
                if (permissionCheck != 0) {
                    AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_LOCATION chkPermissionLocation1 permission:" + permission)
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mCon as Activity, permission)) {
                        AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_LOCATION chkPermissionLocation2")
                    } else {
                        this.storageDenied = true
                        AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_LOCATION chkPermissionLocation2-1")
                    }

                    AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_LOCATION chkPermissionLocation3 requestPermissions permission:" + permission)
                    needPermission = false
                } else {
                    AppLog.INSTANCE.logDebug(logTag + " CHECK_PERMISSION_LOCATION chkPermissionLocation4 GRANTED permission:" + permission)
                }
            }

            if (!needPermission) {
                AppLog.INSTANCE.logInfo(logTag + " CHECK_PERMISSION_LOCATION chkPermissionLocation5  permission false > request permission")
                ActivityCompat.requestPermissions(mCon as Activity, permissions, AppConfig.getPermRequestCode114())
            }
            return needPermission
        } else if (gubun == AppConfig.getPermGpsKey()) {
            // GPS: the location-setting check is asynchronous through LocationHelper's callback.
            // The method itself falls through to return false before or regardless of the result.
            val locationHelper = LocationHelper(mCon)
            locationHelper.checkLocationEnabled(object: LocationHelper.LocationCallback {
                override fun onResult(isEnabled: Boolean) {
                    if (isEnabled) {
                        // The consent dialog is shown only when location is on, the host is
                        // ActMain, and pushHelper exists; the top of checkPermission creates it
                        // earlier in this call.
                        if (mCon is ActMain && this@PermissionManager.getPushHelper() != null) {
                            this@PermissionManager.getPushHelper()!!.showLocationConsentDialog(mCon as ActMain, (mCon as ActMain).getLaunchIntent())
                        }
                    }
                }
            })
        } else if (gubun == AppConfig.getPermReadContactsKey()) {
            // Contacts: a missing READ_CONTACTS is requested and the method returns false. A grant
            // later opens the contact picker from the result handler.
            permissions = arrayOf(Manifest.permission.READ_CONTACTS)

            if (ContextCompat.checkSelfPermission(mCon, permissions[0]) != 0) {
                // 권한이 없을 때 요청
                ActivityCompat.shouldShowRequestPermissionRationale(mCon as Activity, permissions[0])
                ActivityCompat.requestPermissions(mCon as Activity, permissions, AppConfig.getContactsRequestCode())
                return false
            } else {
                return true
            }
        }
        // Reached by the push-start and GPS branches and by any key that matches no AppConfig key.
        return false
    }

    /**
     * Exposes the lazily created LoginManager; it is null until checkPermission or
     * onRequestPermissionsResult has run once.
     */
    fun getPushHelper(): LoginManager? {
        return pushHelper
    }

    /**
     * The hosting Activity's permission result is routed here by request code. mCon must still be
     * that Activity, because branches cast it to ActMain or use it for alerts; a code matching no
     * branch is ignored.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        AppLog.INSTANCE.logInfo(logTag + " onRequestPermissionsResult requestCode :" + requestCode)
        if (pushHelper == null) {
            pushHelper = LoginManager(mCon)
        }
        // Each multi-permission branch flips this to false on the first denied entry and stops
        // scanning.
        var isAllGranted = true

        // Covers both the storage request and the file-chooser request, because they share this
        // code; an empty result counts as not granted, with no alert.
        if (requestCode == AppConfig.getStorageRequestCode()) {
            if (grantResults.size > 0) {
                for (grantResult in grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        AppLog.INSTANCE.logInfo(logTag + " MY_PERMISSION_REQUEST_CAMERA_ChromeClient onRequestPermissionsResult 1")
                        // A single alert for the first refused entry; for example, with storage
                        // granted and camera denied, the loop shows it once at the camera entry
                        // and stops.
                        getInstance(mCon).showMessage(mCon, R.string.perm_camera_storage_denied_msg)
                        isAllGranted = false
                        break
                    } else {
                        AppLog.INSTANCE.logInfo(logTag + " MY_PERMISSION_REQUEST_CAMERA_ChromeClient onRequestPermissionsResult 0")
                    }
                }
            } else {
                AppLog.INSTANCE.logInfo(logTag + " MY_PERMISSION_REQUEST_CAMERA_ChromeClient onRequestPermissionsResult 2")
                isAllGranted = false
            }
        } else if (requestCode == AppConfig.getFingerPushRequestCode()) {
            // Push start result; an empty result array only logs.
            if (grantResults.size > 0) {
                for (grantResult in grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        AppLog.INSTANCE.logInfo(logTag + " MY_PERMISSION_REQUEST_FINGERPUSH_ACTMAIN onRequestPermissionsResult permission 2")
                        isAllGranted = false
                        break
                    } else {
                        AppLog.INSTANCE.logInfo(logTag + " MY_PERMISSION_REQUEST_FINGERPUSH_ACTMAIN onRequestPermissionsResult permission 1")
                    }
                }
                AppLog.INSTANCE.logInfo(logTag + " onRequestPermissionsResult permission qq qq bbbbb333")
                // A refusal is treated specially only if phoneStateDenied was set during the
                // check. The alert is shown once, and the "Y" pref written here suppresses it on
                // later refusals.
                if (!isAllGranted && phoneStateDenied) {
                    AppLog.INSTANCE.logInfo(logTag + " onRequestPermissionsResult permission qq qq bbbbb444")
                    val pref = pushHelper!!.getPref(AppConfig.getPermissionReqShow())
                    // A missing or whitespace-only pref means the alert has not been shown yet.
                    if (pref == null || pref.replace(" ", "") == "") {
                        getInstance(mCon).showMessage(mCon, R.string.perm_phone_state_denied_msg)
                        pushHelper!!.putPref(AppConfig.getPermissionReqShow(), "Y")
                    }
                    // The flag is cleared so the next request starts fresh, and returning here
                    // skips push setup.
                    phoneStateDenied = false
                    return
                }

                // Reached when every entry was granted, or when one was refused without
                // phoneStateDenied set. Both cases continue with push device setup on ActMain.
                AppLog.INSTANCE.logInfo("setDeviceByFingerPush().....호출.")
                (mCon as ActMain).initPushDevice()
            } else {
                AppLog.INSTANCE.logInfo(logTag + " onRequestPermissionsResult permission qq qq bbbbb 555")
            }
        } else if (requestCode == AppConfig.getPermRequestCode104()) {
            // Empty arrays (an interrupted request) count as a cancellation. The branch expects a request
            // for READ_PHONE_STATE.
            if (permissions.isEmpty() || grantResults.isEmpty()) return
            // Only a READ_PHONE_STATE grant returns quietly. A refusal, or a first entry for
            // another permission, falls through to the settings alert.
            if (permissions[0] == Manifest.permission.READ_PHONE_STATE) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return
                }
                AppLog.INSTANCE.logWarning(logTag + " MY_PERMISSION_REQUEST_STORAGE_ACTNOTI always deny")
            }
            getInstance(mCon).showMessage(mCon, R.string.perm_phone_state_denied_msg)
        } else if (requestCode == AppConfig.getBarcodeRequestCode()) {
            // grantResults[0] is read whenever permissions has a first CAMERA entry.
            if (permissions.isNotEmpty() && permissions[0] == Manifest.permission.CAMERA) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The host is matched by simple class name, so a subclass of ActMain or
                    // another activity gets no scan or URL follow-up here.
                    if (mCon.javaClass.simpleName == "ActMain") {
                        val intent: Intent?
                        if (pendingIntentValue != null && pendingIntentValue!!.isNotEmpty()) {
                            try {
                                // The stored string is parsed as an intent: URI. Only its data
                                // string is kept and reopened as a plain ACTION_VIEW intent, and
                                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the
                                // target activity. Parse or launch failures are only printed.
                                intent = Intent.parseUri(pendingIntentValue, Intent.URI_INTENT_SCHEME)
                                val uri = Uri.parse(intent!!.dataString)
                                mCon.startActivity(Intent(Intent.ACTION_VIEW, uri)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                            } catch (e: URISyntaxException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        } else {
                            (mCon as ActMain).startDefaultScan()
                        }
                    }
                } else {
                    getInstance(mCon).showMessage(mCon, R.string.perm_barcode_denied_msg)
                    AppLog.INSTANCE.logWarning(logTag + " MY_PERMISSION_REQUEST_CAMERA_BARCODE onRequestPermissionsResult Permission  deny")
                }
                // Clears the pending value after either answer, so a later scan does not reuse an
                // old URL.
                setIntentValue("")
            }
        } else if (requestCode == AppConfig.getPermRequestCode114()) {
            // Location result: an empty array only logs. If every entry was granted, the GPS
            // branch of checkPermission runs next to check whether location services are on.
            if (grantResults.size > 0) {
                for (grantResult in grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        AppLog.INSTANCE.logInfo(logTag + " MY_PERMISSION_REQUEST_LOCATION onRequestPermissionsResult permission 2")
                        isAllGranted = false
                        break
                    } else {
                        AppLog.INSTANCE.logInfo(logTag + " MY_PERMISSION_REQUEST_LOCATION onRequestPermissionsResult permission 1")
                    }
                }
                AppLog.INSTANCE.logInfo(logTag + " onRequestPermissionsResult permission qq qq bbbbb333")
                if (!isAllGranted) {
                    AppLog.INSTANCE.logInfo(logTag + " onRequestPermissionsResult permission qq qq bbbbb444")
                    // The location denial alert links to app settings; phoneStateDenied is also
                    // reset here.
                    getInstance(mCon).showMessage(mCon, R.string.perm_location_denied_msg)
                    phoneStateDenied = false
                } else getInstance(mCon).checkPermission(AppConfig.getPermGpsKey(), true)
            } else {
                AppLog.INSTANCE.logInfo(logTag + " onRequestPermissionsResult permission qq qq bbbbb 555")
            }
        } else if (requestCode == AppConfig.getPermRequestCode115()) {
            // Code 115 has no follow-up beyond logging.
            AppLog.INSTANCE.logInfo("MY_PERMISSION_REQUEST_GPS")
        } else if (requestCode == AppConfig.getPermRequestCode116()) {
            // Voice result: a refusal shows the voice denial alert and resets phoneStateDenied,
            // which the voice check may have set; a grant does nothing further.
            if (grantResults.size > 0) {
                for (grantResult in grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        AppLog.INSTANCE.logInfo(logTag + " MY_PERMISSION_REQUEST_VOICE_RECOGNITION onRequestPermissionsResult permission 2")
                        isAllGranted = false
                        break
                    } else {
                        AppLog.INSTANCE.logInfo(logTag + " MY_PERMISSION_REQUEST_VOICE_RECOGNITION onRequestPermissionsResult permission 1")
                    }
                }
                AppLog.INSTANCE.logInfo(logTag + " onRequestPermissionsResult permission bbbbb333")
                if (!isAllGranted) {
                    AppLog.INSTANCE.logInfo(logTag + " onRequestPermissionsResult permission bbbbb444")
                    getInstance(mCon).showMessage(mCon, R.string.perm_voice_recognition_denied_msg)
                    phoneStateDenied = false
                }
            } else {
                AppLog.INSTANCE.logInfo(logTag + " onRequestPermissionsResult permission bbbbb 555")
            }
        } else if (requestCode == AppConfig.getContactsRequestCode()) {
            // As with the barcode branch, grantResults[0] is read whenever the first permission
            // entry is READ_CONTACTS.
            if (permissions.isNotEmpty() && permissions[0] == Manifest.permission.READ_CONTACTS) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The contact picker opens only when the host's simple class name is exactly
                    // ActMain.
                    if (mCon.javaClass.simpleName == "ActMain") {
                        (mCon as ActMain).openContactPicker()
                    }
                } else {
                    getInstance(mCon).showMessage(mCon, R.string.perm_contacts_denied_msg)
                }
            }
        } else if (requestCode == AppConfig.getDownloadRequestCode()) {
            // Download result: an empty array counts as a refusal and shows the download denial
            // alert.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppLog.INSTANCE.logError("권한이 승인됨")
                // The download parameters are read back from ActMain, so they must be stored there
                // before the request is made; any other host only logs.
                if (mCon.javaClass.simpleName == "ActMain") {
                    AppLog.INSTANCE.logWarning("ActMain... if... setupDownloadListener")
                    (mCon as ActMain).startDownload(mCon as ActMain, (mCon as ActMain).getDownloadUrl(), (mCon as ActMain).getDownloadUserAgent(), (mCon as ActMain).getDownloadContentDisposition(), (mCon as ActMain).getDownloadMimeType())
                } else {
                    AppLog.INSTANCE.logWarning("ActMain... else... setupDownloadListener")
                }
            } else {
                AppLog.INSTANCE.logError("권한이 거부됨")
                getInstance(mCon).showMessage(mCon, R.string.perm_download_denied_msg)
            }
        }
    }

}
