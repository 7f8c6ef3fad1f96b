/*
 * Holds a view's height inside a minimum and maximum and pushes that height into the layout.
 * setHeightRange stores the bounds and a start height, then calls applyHeight. applyHeight clamps
 * the request and posts a main-thread runnable that writes the value into the layout params and
 * requests a relayout. Set the range first.
 */
package com.quavolio.commerce.cardView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class RecognitionBar extends View {
    
    /**
     * The posted runnable reads this field when it runs, not when it is posted, so a second
     * applyHeight before then wins.
     */
    private int heightVal;
    private int index;
    /**
     * Both bounds start at 0, and at 0 every requested height clamps to 0.
     */
    private float mMaxHeight;
    private float mMinHeight;
    private int barHeight;
    private final long duration = 100;
    
    /**
     * @param context the current Context object
     * @param attrs the attributes of the XML tag that is inflating the view
     */
    public RecognitionBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    private static final void requestRelayout$lambda$0(final RecognitionBar this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        
        this$0.requestLayout();
    }
    
    public final void setHeightRange(
        final float heightVal,
        final float heightMax,
        final float heightMin
    ) {
        // barHeight is truncated and stays unclamped: setHeightRange(42.7f, 40, 10) leaves
        // barHeight at 42 and heightVal at 40.
        this.barHeight = (int) heightVal;
        this.mMinHeight = heightMin;
        this.mMaxHeight = heightMax;
        applyHeight(this.barHeight, -1);
    }
    
    public final void applyHeight(
        final int heightVal,
        final int index
    ) {
        this.heightVal = heightVal;
        // Clamp the requested height between the minimum and maximum height
        if ((float) heightVal >= this.mMaxHeight) {
            this.heightVal = (int) this.mMaxHeight;
        }
        if ((float) heightVal <= this.mMinHeight) {
            this.heightVal = (int) this.mMinHeight;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        
        // Posting to the main looper lets this be called from any thread while the params change
        // and requestLayout still run on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            layoutParams.height = this.heightVal;
            requestRelayout$lambda$0(this);
        });
    }
    
    public final int getBarHeight() {
        return barHeight;
    }
    
    public final long getDURATION() {
        return duration;
    }
    
    public final int getHeightVal() {
        return this.heightVal;
    }
    
    /**
     * No clamping or layout pass happens here.
     */
    public final void setHeightVal(final int value) {
        this.heightVal = value;
    }
    
    public final int getIndex() {
        return this.index;
    }
    
    public final void setIndex(final int value) {
        this.index = value;
    }
    
    public final float getMMaxHeight() {
        return this.mMaxHeight;
    }
    
    public final void setMMaxHeight(final float value) {
        this.mMaxHeight = value;
    }
    
    public final float getMMinHeight() {
        return this.mMinHeight;
    }
    
    public final void setMMinHeight(final float value) {
        this.mMinHeight = value;
    }
    
}
