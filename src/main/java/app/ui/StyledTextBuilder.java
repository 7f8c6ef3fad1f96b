/*
 * Spannable builder that appends text segments, each carrying its own size and color.
 */
package app.ui;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public final class StyledTextBuilder extends SpannableStringBuilder {

    /**
     * Spans cover just the new range, e.g. 2 to 5 when "cde" follows "ab". Sizes are in dip, and
     * null text is skipped but still returns this.
     */
    public final StyledTextBuilder appendStyled(String text, int textSize, int color) {
        if (text != null) {
            int startPos = length();
            append(text);

            setSpan(new AbsoluteSizeSpan(textSize, true), startPos, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setSpan(new ForegroundColorSpan(color), startPos, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

}
