/*
 * Handles the reply to the add-to-cart request that SearchResultAdapter enqueues and turns it into
 * effects on the adapter's context. Every outcome first closes the progress dialog and clears the
 * adapter's click lock, so the lock set in addToCart lasts until the server answers or the call
 * fails. A success with error code 0 opens CartAddEffectActivity and broadcasts the new cart
 * number. A reported failure that carries a message goes to the voice guide.
 */
package app.voice

import android.content.Intent

import com.quavolio.commerce.AppConfig
import com.quavolio.commerce.BaseActivity
import com.quavolio.commerce.control.CartAddEffectActivity
import com.quavolio.commerce.data.DataAddCart

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import app.ui.VoiceGuideManager

/**
 * goodsNo is read from the item's AddCart link and passed on so that a voice error can refer to
 * the product.
 */
class AddCartCallback(
    private val adapter: SearchResultAdapter,
    private val goodsNo: String
) : Callback<DataAddCart> {

    override fun onResponse(
        call: Call<DataAddCart>,
        response: Response<DataAddCart>
    ) {
        val context = adapter.context

        if (context is BaseActivity) {
            context.dismissProgressDialog()
        }

        // Released as soon as the response arrives, even when it is unsuccessful or its body is null.
        adapter.setClickLocked(false)

        // An HTTP error status or a null body ends the call silently, after the dialog and the
        // lock have already been released.
        if (!response.isSuccessful()) return

        val data = response.body()

        if (data == null) return

        // IsSuccess with a nonzero ErrorCode falls through and does nothing.
        if (data.IsSuccess) {
            if (data.ErrorCode == 0) {
                adapter.setClickLocked(true)

                val intent =
                    Intent(context, CartAddEffectActivity::class.java)
                context.startActivity(intent)

                adapter.setClickLocked(false)

                // The broadcast action and the extra key both come from AppConfig, and the extra
                // carries CartNo.
                val intentAdd =
                    Intent(AppConfig.getFilterCallOuterKey())
                intentAdd.putExtra(
                    AppConfig.getBroadcastAddCartKey(),
                    data.CartNo
                )
                context.sendBroadcast(intentAdd)
            }
        } else {
            val errorCode = data.ErrorCode
            val errorMsg = data.ErrorMsg

            // A failure without ErrorMsg is dropped.
            if (errorMsg != null) {
                VoiceGuideManager.Companion
                    .getInstance(context)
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
     * A transport failure closes the dialog from startAddCart and releases the click lock.
     */
    override fun onFailure(
        call: Call<DataAddCart>,
        t: Throwable
    ) {
        val context = adapter.context
        if (context is BaseActivity) {
            context.dismissProgressDialog()
        }

        adapter.setClickLocked(false)
    }
}
