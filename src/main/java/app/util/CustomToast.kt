/*
 * Shows a toast whose body is a custom inflated layout: showMessage fills the layout's text view
 * with the message, then configureToast centers this toast vertically, sets its duration and view,
 * and shows it.
 */
package app.util

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.quavolio.commerce.R

class CustomToast(private val mContext: Context) : Toast(mContext) {
    private fun configureToast(t: Toast, v: View, delay : Int) {
        t.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        // The delay is used directly as the Toast duration, so callers should pass
        // Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        t.duration = delay
        t.view = v
        t.show()
    }

    fun showMessage(body: String, loadingDelay: Int) {
        val inf = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inf.inflate(R.layout.toast_customlayout, null)

        layout.findViewById<TextView>(R.id.txt_toast)!!.text = body

        configureToast(this, layout, loadingDelay)
    }
}
