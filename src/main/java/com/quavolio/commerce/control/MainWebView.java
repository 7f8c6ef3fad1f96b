/*
 * A WebView that reports each scroll change to one optional listener and exposes its vertical
 * scroll range and offset to outside callers. Both callback getter and setter pairs read and write
 * the same field, so setting either one replaces the listener for both.
 */
package com.quavolio.commerce.control;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

public final class MainWebView extends WebView {
    
    private ScrollChangedListener scrollChangedCallback;
    /**
     * Changed only through its setter; no scroll method here updates it.
     */
    private int verticalRange;
    
    public MainWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Overridden to widen access from protected to public; the value comes straight from WebView.
     */
    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }
    
    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }
    
    /**
     * super runs first. l and t are the new horizontal and vertical positions, oldl and oldt the
     * previous ones. With no listener set, nothing is forwarded.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollChangedCallback != null) {
            ScrollChangedListener callback = this.scrollChangedCallback;
            Intrinsics.checkNotNull(callback);
            callback.onScrollChanged(l, t, oldl, oldt);
        }
        
    }
    
    public final ScrollChangedListener getMOnScrollChangedCallback() {
        return this.scrollChangedCallback;
    }
    
    public final void setMOnScrollChangedCallback(ScrollChangedListener value) {
        this.scrollChangedCallback = value;
    }
    
    public final ScrollChangedListener getOnScrollChangedCallback() {
        return this.scrollChangedCallback;
    }
    
    public final void setOnScrollChangedCallback(ScrollChangedListener value) {
        this.scrollChangedCallback = value;
    }
    
    public final int getVerticalRange() {
      return this.verticalRange;
    }
    
    public final void setVerticalRange(int value) {
        this.verticalRange = value;
    }
    
    public interface ScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
