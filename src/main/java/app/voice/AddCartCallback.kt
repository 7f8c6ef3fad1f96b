package app.voice

import android.content.Intent

import com.quavolio.commerce.AppConfig
import com.quavolio.commerce.Yes24Activity
import com.quavolio.commerce.control.CartAddEffectActivity
import com.quavolio.commerce.data.DataAddCart

import S5.b_2
import S5.d_2
import S5.t_2

import app.ui.VoiceRecognitionManager

class AddCartCallback(
    private val adapter: SearchResultAdapter,
    private val goodsNo: String
) : d_2<DataAddCart> {

    override fun c(
        call: b_2<DataAddCart>,
        response: t_2<DataAddCart>
    ) {
        val context = adapter.context

        // Dismissing first means the dialog from startAddCart closes before any early return
        // below.
        if (context is Yes24Activity) {
            context.dismissProgressDialog()
        }

        if (!response.d()) return

        val data = response.a()

        // Released as soon as a response body is read, even when it is null.
        adapter.setClickLocked(false)

        if (data == null) return

        if (data.isSuccess) {
            if (data.errorCode == 0) {
                // On success the lock is held only while the effect screen starts. The cart number
                // then goes out in a broadcast.
                adapter.setClickLocked(true)

                val intent =
                    Intent(context, CartAddEffectActivity::class.java)
                context.startActivity(intent)

                adapter.setClickLocked(false)

                val intentAdd =
                    Intent(AppConfig.getFILTER_CALL_OUTER_KEY())
                intentAdd.putExtra(
                    AppConfig.getBROADCAST_ADDCART_KEY(),
                    data.cartNo
                )
                context.sendBroadcast(intentAdd)
            }
        } else {
            val errorCode = data.errorCode
            val errorMsg = data.errorMsg

            if (errorMsg != null) {
                VoiceRecognitionManager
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
     * A transport failure only releases the click lock.
     */
    override fun b(
        call: b_2<DataAddCart>,
        t: Throwable
    ) {

        adapter.setClickLocked(false)
    }
}
