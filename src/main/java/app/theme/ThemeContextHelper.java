/*
 * Wraps a view's Context in a ContextThemeWrapper built from the materialThemeOverlay style, which
 * is resolved from the XML attributes and the default style. It then layers any theme attribute
 * from the same XML on top. applyThemeOverlay resolves the overlay first and returns the original
 * context when the overlay is 0 or is already the wrapper's theme. Otherwise it returns the new
 * wrapper.
 */
package app.theme;

import com.quavolio.commerce.R;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeContextHelper {

    /**
     * Index 0 holds android:theme and index 1 holds the AppCompat theme attribute, and
     * readThemeAttr reads them by those positions.
     */
    private static final int[] THEME_ATTRS = { android.R.attr.theme, androidx.appcompat.R.attr.theme };
    private static final int[] STYLE_ATTRS = { R.attr.materialThemeOverlay };

    /**
     * Read theme and style resId from XML attributes.
     * Returns a themed context, or the given context when no style applies.
     */
    public static Context applyThemeOverlay(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        int styleId = readStyleAttr(context, attrs, defStyleAttr, defStyleRes);

        // Check if style is already applied (avoid double-wrapping)
        boolean alreadyApplied = false;
        if (context instanceof ContextThemeWrapper) {
            // The comparison only covers the immediate wrapper, so an overlay applied further down
            // a chain of wrappers is wrapped again.
            alreadyApplied = ((ContextThemeWrapper) context).getThemeResId() == styleId;
        }

        // When styleId is 0, nothing is wrapped even if a theme attribute is present, so the XML
        // theme only takes effect together with an overlay.
        if (styleId != 0 && !alreadyApplied) {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, styleId);
            // Apply theme on top
            int themeId = readThemeAttr(context, attrs);
            if (themeId != 0) {
                // Passing force=true lets the XML theme's values replace those already set by the
                // overlay style.
                wrapper.getTheme().applyStyle(themeId, true);
            }
            return wrapper;
        }
        return context;
    }

    private static int readThemeAttr(Context context, AttributeSet attrs) {
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int theme = a.getResourceId(0, 0);
        int newTheme = a.getResourceId(1, 0); // android:theme takes precedence
        a.recycle();
        // Returns 0 when neither attribute is set.
        return (theme != 0) ? theme : newTheme;
    }

    private static int readStyleAttr(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs,
                STYLE_ATTRS, defStyleAttr, defStyleRes);
        int style = a.getResourceId(0, 0);
        a.recycle();
        // This is 0 when neither the XML, defStyleAttr nor defStyleRes supplies the overlay.
        return style;
    }
}
