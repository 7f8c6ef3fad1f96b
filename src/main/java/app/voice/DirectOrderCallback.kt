package app.voice

import android.content.Intent

import com.quavolio.commerce.ActMain
import com.quavolio.commerce.AppConfig
import com.quavolio.commerce.LoginManager
import com.quavolio.commerce.VoiceNavigator
import com.quavolio.commerce.data.DataDirectOrder
import com.quavolio.commerce.data.DataSearchList

import S5.b_2
import S5.d_2
import S5.t_2

import app.ui.VoiceRecognitionManager

/**
 * Handles the direct-order reply. Unlike the cart path, nothing here shows a progress dialog or
 * takes the click lock.
 */
class DirectOrderCallback(
    private val dataSearch: DataSearchList,
    private val adapter: SearchResultAdapter,
    private val goodsNo: String
) : d_2<DataDirectOrder> {

    override fun c(
        call: b_2<DataDirectOrder>,
        response: t_2<DataDirectOrder>
    ) {
        if (!response.d()) return

        // A missing body ends handling without any user feedback.
        val data = response.a() ?: return

        if (data.isSuccess) {
            val isLogin = data.isLogin

            // Spoken message only when login is required but user is not logged in
            val ttsMessage =
                if (isLogin &&
                    !LoginManager.isLoggedIn()
                ) {
                    VoiceNavigator.getTtsMessage("TTS_TEXT_LOGIN_NEED")
                } else {
                    null
                }

            // directOrderFunc is prefixed with "javascript:" and passed to ActMain under the web
            // view URL key.
            val decodeLink = "javascript:${dataSearch.directOrderFunc}"

            val intent =
                Intent(adapter.context, ActMain::class.java)

            // CLEAR_TOP reuses an ActMain already in the task and closes the activities above it.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            )

            // Null when no login prompt is needed.
            intent.putExtra(
                AppConfig.getTTS_KEY(),
                ttsMessage
            )

            intent.putExtra(
                AppConfig.getCALL_TYPE_KEY(),
                AppConfig.getCHOICE3()
            )

            intent.putExtra(
                AppConfig.getWEBVIEW_URL_KEY(),
                decodeLink
            )

            adapter.context.startActivity(intent)

        } else {
            val errorCode = data.errorCode
            val errorMsg = data.errorMsg

            // Errors without a message are dropped without notice.
            if (errorMsg != null) {
                VoiceRecognitionManager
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

    /**
     * Network failures are ignored.
     */
    override fun b(
        call: b_2<DataDirectOrder>,
        t: Throwable
    ) {
    }
}
