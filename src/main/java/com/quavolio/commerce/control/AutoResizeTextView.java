package com.quavolio.commerce.control;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A TextView that shrinks its text, down to a minimum size, until it fits the view's width within
 * its maxLines (and, when the height is fixed, its height). The size given in the layout is the
 * largest it uses; a longer text is drawn smaller, a shorter one grows back up to that size.
 */
public class AutoResizeTextView extends TextView {
    /** Smallest text size, in sp, that the text is shrunk to. */
    private static final float MIN_TEXT_SIZE_SP = 8f;

    /** Step, in px, by which the size is reduced while searching for one that fits. */
    private static final float STEP_PX = 1f;

    /**
     * The size from construction (the layout's size). setTextSize below never changes it, so a
     * shorter text grows back to it.
     */
    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Layout passes that keep the same size do not search again.
        if (w != oldw || h != oldh) {
            resizeText(w, h);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView's constructor already calls this, while maxTextSize is still 0; resizeText
        // returns early then.
        resizeText(getWidth(), getHeight());
    }

    private void resizeText(int width, int height) {
        CharSequence text = getText();
        int availableWidth = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Before the first layout the width is 0; onSizeChanged resizes once it is known.
        if (text == null || text.length() == 0 || availableWidth <= 0 || maxTextSize <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // A WRAP_CONTENT height can grow, so only the width and maxLines limit the text.
        boolean fixedHeight = params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT;
        int availableHeight = fixedHeight
                ? height - getCompoundPaddingTop() - getCompoundPaddingBottom() : Integer.MAX_VALUE;
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());

        // A copy, so the trial sizes never touch the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        // Linear search in 1 px steps. For example, from 48 px down to 8 sp at density 3.0 (24 px)
        // takes at most 24 trial layouts.
        while (size > minSize && !fits(text, paint, size, availableWidth, availableHeight)) {
            size -= STEP_PX;
        }
        // The last step can pass below minSize; for example, 24.5 px minus 1 gives 23.5, which is
        // raised to 24.
        size = Math.max(size, minSize);
        // Skips the relayout when the size found is the current one.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private boolean fits(CharSequence text, TextPaint paint, float size, int width, int height) {
        paint.setTextSize(size);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        int maxLines = getMaxLines();
        // A maxLines of zero or below, or Integer.MAX_VALUE, is treated as no line limit.
        if (maxLines > 0 && maxLines != Integer.MAX_VALUE && layout.getLineCount() > maxLines) {
            return false;
        }
        return layout.getHeight() <= height;
    }
}
