package com.quavolio.commerce

import android.app.Activity

/**
 * Helper bound to the activity whose web view it serves. MainWebViewClient creates one and, so
 * far, calls nothing on it.
 */
class ActivityHelper(val activity: Activity)
