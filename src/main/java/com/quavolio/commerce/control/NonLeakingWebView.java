package com.quavolio.commerce.control;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView built on the application context instead of the activity that inflates it, so the
 * WebView (which the system may keep alive after the screen closes) does not hold on to the
 * activity. Dialogs for the page (alert, confirm, file chooser) are shown by the chrome clients,
 * which use the activity themselves.
 */
public class NonLeakingWebView extends WebView {

    /**
     * getContext() on this view returns the application context, never the activity, so it cannot
     * be cast to Activity.
     */
    public NonLeakingWebView(Context context) {
        super(context.getApplicationContext());
    }

    public NonLeakingWebView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
    }

    public NonLeakingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context.getApplicationContext(), attrs, defStyleAttr);
    }
}
