/*
 * Supplies ActMainBase with the concrete callbacks it needs for purchases, app updates, push
 * registration, billing setup and voice tokens. Every callback is a private lambda or anonymous
 * object held in a property, and the init block hands each one to a base-class property. The
 * purchase verifier sends the purchase payload to a server and turns the returned result code into
 * either a return value or an exception. The token listener works with base-class state
 * (isElementRequest, elementId, elementValue, handler, binding) to read a value from the page
 * shown in the WebView.
 */
package com.quavolio.commerce

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.voice.VoiceRecognizer
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.fingerpush.android.NetworkUtility
import com.quavolio.commerce.data.DataProductType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.AppLog
import api.client.WebFetcher
import org.json.JSONObject

class ActMain : ActMainBase() {
    // Hides the purchase progress view seven seconds after being started
    private fun purchaseProgressVisible() {
        // The coroutine runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // during the delay and the view is then never touched. Each call starts its own coroutine,
        // so two calls give two separate hide timers.
        runOnUiThread {
            lifecycleScope.launch {
                delay(7000L)
                binding.purchaseProgress.visibility = View.GONE
            }
        }
    }

    /**
     * Only logs the boolean; purchase results cause no other action here.
     */
    private val onResult: (Boolean) -> Unit = { result ->
        AppLog.INSTANCE.logDebug("result : $result")
    }

    // Verifies a Google Play purchase with the server and returns the accepted result code
    private val verifyGooglePurchase: (Pair<String, String>) -> String = {
        val purchase = WebFetcher.fetchObject(
            "https://ssl.shop.example/Interface/GooglePurchase",
            null,
            it.second,
            DataProductType.ResGooglePurchase::class
        )
        when (purchase.resultCd) {
            "0" -> {
                // The lambda returns the server's code as a string. Only "0" and "3" return
                // normally; every other code, including codes not listed, throws an Exception
                // whose message ends with the code.
                AppLog.INSTANCE.logDebug("\uc815\uc0c1(\uc601\uc218\uc99d\uac80\uc99d,\uc18c\ubaa8\ucc98\ub9ac,\ub514\uc9c0\ud138\uba38\ub2c8 \ucda9\uc804 \uc815\uc0c1 \uc644\ub8cc)")
                "0"
            }
            "1" -> {
                AppLog.INSTANCE.logDebug("\uac80\uc99d\uc2e4\ud328(\ucda9\uc804\uae08\uc561 \uc624\ub958, \ub514\uc9c0\ud138\uba38\ub2c8 \ucda9\uc804\uc624\ub958, \uc601\uc218\uc99d\uac80\uc99d\uc624\ub958 \uc778 \uacbd\uc6b0)")
                // A code of "1" therefore reaches the caller as an exception, not as a return
                // value.
                throw Exception("\uacb0\uc81c \uc2e4\ud328 - (${purchase.resultCd})")
            }
            "2" -> {
                AppLog.INSTANCE.logDebug("\uc911\ubcf5\uc694\uccad(\ub514\uc9c0\ud138\uba38\ub2c8 \ucda9\uc804 \uc911\ubcf5\uc694\uccad\uc77c \uacbd\uc6b0)")
                throw Exception("\uacb0\uc81c \uc2e4\ud328 - (${purchase.resultCd})")
            }
            "3" -> {
                // A code of "3" is also accepted and is returned as "3", so a caller has to treat
                // both "0" and "3" as success.
                AppLog.INSTANCE.logDebug("\uae30 \uc18c\ubaa8\ucc98\ub9ac \u2013 \ub0b4\uc6a9\uc218\uc815")
                "3"
            }
            "4" -> {
                AppLog.INSTANCE.logDebug("\uc18c\ubaa8\ucc98\ub9ac \ub3c4\uc911 \uc624\ub958 \ubc1c\uc0dd \u2013 \ucd94\uac00")
                // Codes "2", "4", "-1" and "-2" all log their own message and then throw the same
                // kind of exception that "1" throws.
                throw Exception("\uacb0\uc81c \uc2e4\ud328 - (${purchase.resultCd})")
            }
            "-1" -> {
                AppLog.INSTANCE.logDebug("API\ud638\ucd9c \ud30c\ub77c\ubbf8\ud130 \uccb4\ud06c\uc624\ub958(API \ud30c\ub77c\ubbf8\ud130 null\uac12 \uc874\uc7ac)")
                throw Exception("\uacb0\uc81c \uc2e4\ud328 - (${purchase.resultCd})")
            }
            "-2" -> {
                AppLog.INSTANCE.logDebug("\ucde8\uc18c\ub41c \uc601\uc218\uc99d(\uc774\ubbf8 \ucde8\uc18c\ub41c \uc601\uc218\uc99d\uc77c \uacbd\uc6b0)")
                throw Exception("\uacb0\uc81c \uc2e4\ud328 - (${purchase.resultCd})")
            }
            else -> throw Exception("\uacb0\uc81c \uc2e4\ud328 - (${purchase.resultCd})")
        }
    }

    /**
     * The optional update and the forced update confirm in the same way, by calling openStore with
     * the same arguments.
     */
    private val onUpdateConfirm: () -> Unit = {
        AppUtils.openStore(this, true)
    }

    private val onForceUpdateConfirm: () -> Unit = {
        AppUtils.openStore(this, true)
    }

    /**
     * Cancelling the forced-update alert only writes a log line; nothing here closes the screen or
     * blocks use.
     */
    private val onForceUpdateCancel: () -> Unit = {
        AppLog.INSTANCE.logDebug("[\uac15\uc81c update] \uc120\ud0dd Alert \ucde8\uc18c \ub204\ub984.")
    }

    private val onCancelClick: () -> Unit = {
        AppLog.INSTANCE.logInfo("\ud074\ub9ad : \ucde8\uc18c")
    }

    /**
     * Each push listener passes a fixed name to the shared AppUtils handlers so their logs and
     * results can be traced to the call that produced them.
     */
    private val setDeviceListener = object : NetworkUtility.ObjectListener {
        // Successful replies are logged with their JSON data. Errors carry no data, so onError
        // uses the shorter logging call.
        override fun onComplete(code: String, message: String, data: JSONObject) {
            AppUtils.logApiCallWithData("setDevice", code, message, data)
        }

        override fun onError(code: String, message: String) {
            AppUtils.logApiCall("setDevice", code, message)
        }
    }

    private val checkPushListener = object : NetworkUtility.ObjectListener {
        override fun onComplete(code: String, message: String, data: JSONObject) {
            AppUtils.logApiCallWithData("checkPush", code, message, data)
        }

        override fun onError(code: String, message: String) {
            AppUtils.logApiCall("checkPush", code, message)
        }
    }

    private val advertisePushEnableListener = object : NetworkUtility.ObjectListener {
        override fun onComplete(code: String, message: String, data: JSONObject) {
            AppUtils.logApiCallWithData("setAdvertisePushEnable", code, message, data)
        }

        override fun onError(code: String, message: String) {
            AppUtils.logApiCall("setAdvertisePushEnable", code, message)
        }
    }

    private val pushEnableListener = object : NetworkUtility.ObjectListener {
        override fun onComplete(code: String, message: String, data: JSONObject) {
            AppUtils.logApiCallWithData("setPushEnable", code, message, data)
        }

        override fun onError(code: String, message: String) {
            AppUtils.logApiCall("setPushEnable", code, message)
        }
    }

    private val billingStateListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            // A response code of 0 is the Play Billing OK code. Any other setup result is dropped
            // without a log entry.
            if (billingResult.responseCode == 0) {
                AppLog.INSTANCE.logInfo("[BillingClient] \uc900\ube44 \uc644\ub8cc")
            }
        }

        // Disconnection is only logged; this listener makes no attempt to reconnect.
        override fun onBillingServiceDisconnected() {
            AppLog.INSTANCE.logError("[BillingClient] onBillingServiceDisconnected().....\uc11c\ube44\uc2a4 \uc5f0\uacb0 \ub04a\uae40")
        }
    }

    private val tokenResultListener = object : VoiceRecognizer.TokenListener {
        override fun onToken(token: String?, result: Int, resCode: Int, message: String?) {
            if (result == 0) {
                // A successful token is ignored unless the base class has marked an element
                // request as pending.
                if (!isElementRequest) {
                    return
                }
                // An empty element id stops the request and shows a toast on the handler's thread.
                if (elementId.length == 0) {
                    handler.post {
                        Toast.makeText(this@ActMain, "elementID error :$elementId", Toast.LENGTH_SHORT).show()
                    }
                    return
                }
                // evaluateJavascript returns the result as a JSON literal. For example, a field
                // holding abc comes back as "abc" with quotes, and the replace below turns it back
                // into abc. The replace removes every double quote in the string, not only the
                // outer pair.
                handler.post {
                    // Reads the value of the page element and strips its JSON quotes
                    binding.webView.evaluateJavascript(
                        "javascript:document.getElementById('$elementId').value;"
                    ) { value ->
                        elementValue = value
                        elementValue = elementValue.replace("\"", "")
                        // Called only after elementValue has been replaced by the unquoted value,
                        // so this callback always reads the stripped value.
                        onElementValueLoaded()
                    }
                }
            } else {
                // A non-zero result shows resCode and message in a toast, and no element is read.
                handler.post {
                    Toast.makeText(this@ActMain, "token request fail main res:$resCode except:$message", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in the order they appear in the source.
     * This block must therefore stay below every listener declaration; placed above them, it would
     * pass the base class null references.
     */
    init {
        // Hands the private listeners and callbacks above to ActMainBase, which registers them
        purchaseProgressTimer = ::purchaseProgressVisible
        purchaseResultListener = onResult
        // The base class receives a function that either returns "0" or "3" or throws, so its
        // caller must catch the exception to detect a failed purchase.
        purchaseVerifier = verifyGooglePurchase
        updateConfirmAction = onUpdateConfirm
        forceUpdateConfirmAction = onForceUpdateConfirm
        forceUpdateCancelAction = onForceUpdateCancel
        updateCancelAction = onCancelClick
        deviceRegisterListener = setDeviceListener
        pushCheckListener = checkPushListener
        advertisePushListener = advertisePushEnableListener
        pushSwitchListener = pushEnableListener
        billingListener = billingStateListener
        voiceTokenListener = tokenResultListener
    }
}
