/*
 * Closes an activity's soft keyboard by handing its decor view's window token to the input method
 * manager.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

fun hideSoftKeyboard(activity: Activity) {
    AppLog.INSTANCE.logVerbose("slide Up Anim check hideSoftKeyBoard")
    val view = activity.window.decorView
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
