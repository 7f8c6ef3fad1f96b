/*
 * Base screen for the app's activities. It limits orientation requests by Android release and
 * screen size, and it stores its own context in mCon during onCreate. It also offers helpers for
 * swapping fragments, showing and hiding the soft keyboard, and showing one loading dialog at a
 * time. mCon is set in the finally block of onCreate, so showKeyboard, which reads it, must run
 * only after onCreate. Keyboard tracking adds a global layout listener whose handler compares the
 * visible frame with the root view and stores the result in AppConfig.
 */
package com.quavolio.commerce

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.voice.TtsEngine
import app.ui.LoadingDialog
import app.util.AppLog
import java.io.Serializable

open class BaseActivity : FragmentActivity(), Serializable {
    /**
     * Holds at most one loading dialog. showProgressDialog reuses it while it is showing, and
     * dismissProgressDialog sets it back to null.
     */
    private var progressDialog: LoadingDialog? = null

    @Transient
    protected lateinit var mCon: Context


    /**
     * On API 26 every orientation request is dropped. On other releases a request is passed on
     * only for small or normal screen sizes, so large and xlarge screens keep their current
     * orientation.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        } else {
            val screenLayout = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            if (screenLayout == Configuration.SCREENLAYOUT_SIZE_NORMAL ||
                            screenLayout == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            super.setRequestedOrientation(requestedOrientation)
        }
    }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // An IllegalStateException from super.onCreate is logged instead of thrown, and the
        // finally block still runs, so mCon is set even then.
        try {
            super.onCreate(savedInstanceState)
        } catch (exception: IllegalStateException) {
            AppLog.INSTANCE.logWarning(exception.toString())
        } finally {
            // At or below API 26 the orientation is reset to unspecified; on API 26 itself the
            // overridden setRequestedOrientation drops this call.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)   // Activity Orientation 해제
            }
            this.mCon = this
        }
    }

    fun measureKeyboardHeight(activityRootView: View) {
        // The listener is never removed, so each call adds another one, and every one runs on each
        // layout pass of the view tree.
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener { onKeyboardLayoutChanged(activityRootView) }
    }

    fun replaceFragment(fragment_container_id: Int, tag: String, fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val tran = fragmentManager.beginTransaction()
        // Adding to the back stack before replacing lets Back restore the previous fragment.
        // commit schedules the transaction rather than running it at once.
        tran.addToBackStack(null)
        tran.replace(fragment_container_id, fragment, tag)
        tran.commit()
    }

   fun showKeyboard(editText: EditText?) {
        // Any speech playing through TtsEngine is stopped before the keyboard opens; this needs
        // mCon, which is set in onCreate.
        TtsEngine.getInstance(mCon).stop()
        if (null != editText)
            editText.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is toggled with SHOW_FORCED, so once shown it stays up until it is hidden
        // explicitly rather than closing on its own.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    fun hideKeyboard(editText: EditText?) {
        var editText = editText
        if (null == editText) {
            // With no field given, a throwaway EditText is used; its window token is null, so
            // this screen's own window token is used instead.
            editText = EditText(ShopApplication.getInstance())
        }
        editText!!.clearFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken ?: window.decorView.windowToken, 0)
    }

    fun dismissProgressDialog() {
        // Only a dialog that is showing gets dismissed, but the reference is dropped in every
        // case, so the next showProgressDialog builds a fresh one.
        if (progressDialog == null)
            return

        if (progressDialog!!.isShowing)
            progressDialog!!.dismiss()

        progressDialog = null
    }

    fun showProgressDialog() {
        // A dialog already on screen is kept and no second one opens; a dialog that exists but is
        // hidden is discarded and rebuilt.
        if (progressDialog != null && progressDialog!!.isShowing) {
            return
        } else {
            progressDialog = null
        }

        progressDialog = LoadingDialog(this)

        progressDialog?.let {
            it.setIndicatorResource(R.drawable.loading_animation_y_black)
            // Back can cancel the dialog, but touches outside it cannot.
            it.setCancelable(true)
            it.setCanceledOnTouchOutside(false)

            AppLog.INSTANCE.logDebug(" dialog show")
            it.show()
        }
    }

    companion object {

        /**
         * Runs on every global layout pass and writes its result into AppConfig instead of
         * returning it.
         */
        private fun onKeyboardLayoutChanged(mainView: View) {
            val heightView = mainView.height
            val widthView = mainView.width
            AppLog.INSTANCE.logInfo("keyboard heightView : $heightView / widthView : $widthView")

            // The keyboard is taken to be up when the window's visible frame ends more than 15 % of
            // the window's height above its bottom. The root height is then recorded as the visible
            // height.
            val visibleFrame = Rect().also { mainView.getWindowVisibleDisplayFrame(it) }

            // For example, with a 2000 px root view and a visible frame ending at 1200, the gap of
            // 800 exceeds 300, so the keyboard counts as shown; a gap of 100 does not.
            if (mainView.rootView.height - visibleFrame.bottom > mainView.rootView.height * 0.15) {
                AppLog.INSTANCE.logDebug("keyboard yes")
                AppConfig.setKeyboardShowing(true)
                // heightView is the height of the view passed to measureKeyboardHeight, not the
                // height of the root view.
                AppConfig.setScreenHeightForShowKeyboard(heightView)
                AppLog.INSTANCE.logDebug("keyboard isKeyboardShow : true / screenHeightForShowKeyboard:" + AppConfig.getScreenHeightForShowKeyboard())
            } else {
                AppLog.INSTANCE.logDebug("keyboard no")
                AppConfig.setKeyboardShowing(false)
            }
        }
    }
}
