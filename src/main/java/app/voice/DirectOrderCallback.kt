/*
 * Handles the reply to the direct-order request from SearchResultAdapter. On IsSuccess it opens
 * ActMain with three extras: the item's DirectOrderFunc as a javascript: web view URL, a call
 * type, and a login prompt text when one is needed. On a reported failure it passes the error
 * message to the voice guide. Unlike AddCartCallback, it shows no dialog and holds no click lock,
 * and its onFailure body is empty.
 */
package app.voice

import android.content.Intent

import com.quavolio.commerce.ActMain
import com.quavolio.commerce.AppConfig
import com.quavolio.commerce.LoginManager
import com.quavolio.commerce.VoiceNavigator
import com.quavolio.commerce.data.DataDirectOrder
import com.quavolio.commerce.data.DataSearchList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import app.ui.VoiceGuideManager

class DirectOrderCallback(
    private val dataSearch: DataSearchList,
    private val adapter: SearchResultAdapter,
    private val goodsNo: String
) : Callback<DataDirectOrder> {

    override fun onResponse(
        call: Call<DataDirectOrder>,
        response: Response<DataDirectOrder>
    ) {
        if (!response.isSuccessful()) return

        val data = response.body() ?: return

        if (data.IsSuccess) {
            val isLogin = data.IsLogin

            // Spoken message only when login is required but user is not logged in
            val ttsMessage =
                if (isLogin &&
                    !LoginManager.isLoggedIn
                ) {
                    VoiceNavigator.getTtsMessage("TTS_TEXT_LOGIN_NEED")
                } else {
                    null
                }

            // The function text from the search item is prefixed unchanged, so a DirectOrderFunc
            // of "go()" yields "javascript:go()".
            val decodeLink = "javascript:${dataSearch.DirectOrderFunc}"

            val intent =
                Intent(adapter.context, ActMain::class.java)

            // With CLEAR_TOP, if an ActMain instance is already in the task, the activities above
            // it are finished and that instance receives this intent.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            )

            // When no login prompt applies, the extra is still stored, with a null value.
            intent.putExtra(
                AppConfig.getTtsKey(),
                ttsMessage
            )

            intent.putExtra(
                AppConfig.getCallTypeKey(),
                AppConfig.getChoice3()
            )

            intent.putExtra(
                AppConfig.getWebviewUrlKey(),
                decodeLink
            )

            adapter.context.startActivity(intent)

        } else {
            val errorCode = data.ErrorCode
            val errorMsg = data.ErrorMsg

            // As in AddCartCallback, a failure without ErrorMsg gives no feedback at all.
            if (errorMsg != null) {
                VoiceGuideManager.Companion
                    .getInstance(adapter.context)
                    .handleVoiceError(
                        errorCode,
                        goodsNo,
                        null,
                        errorMsg,
                        true
                    )
            }
        }
    }

    override fun onFailure(
        call: Call<DataDirectOrder>,
        t: Throwable
    ) {
    }
}
