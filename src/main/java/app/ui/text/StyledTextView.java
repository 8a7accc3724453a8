/*
 * A TextView that takes its line height from its text appearance when the theme allows it.
 * Construction wraps the context in a Material theme overlay and then checks the view's own
 * attributes. If they set no line height, the line height of the android:textAppearance style is
 * applied. Later setTextAppearance calls apply that style's line height in the same way. Line
 * heights are in pixels, and -1 means none was found.
 */
package app.ui.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class StyledTextView extends AppCompatTextView {
    public StyledTextView(Context context, AttributeSet attrs) {
        // Uses textViewStyle as the default style attribute, so theme-wide TextView styling
        // applies.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * Reads android:lineHeight first and then the app lineHeight from the appearance style; if
     * neither is present, the current line height is left unchanged.
     */
    private void applyTextAppearance(Resources.Theme theme, int resId) {
        TypedArray array = theme.obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
        int lineHeight = findLineHeight(getContext(), array, R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);

        array.recycle();

        if (lineHeight >= 0) {
            this.setLineHeight(lineHeight);
        }
    }

    private static boolean isTextAppearanceEnabled(Context context) {
        // Resolves to true when the theme does not define the attribute.
        return MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true);
    }

    private static int resolveTextAppearanceResId(Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        // Returns -1 when no android:textAppearance is set, which the caller treats as "nothing to
        // apply".
        int resId = array.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);

        array.recycle();
        return resId;
    }

    private void applyFromAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = this.getContext();
        Resources.Theme theme;
        int resId;
        if (isTextAppearanceEnabled(context)) {
            theme = context.getTheme();
            // A line height set on the view or in its style takes precedence, so the appearance's
            // line height is used only when the view sets none.
            if (!hasLineHeightAttribute(context, theme, attrs, defStyleAttr, defStyleRes)) {
                resId = resolveTextAppearanceResId(theme, attrs, defStyleAttr, defStyleRes);
                if (resId != -1) {
                    this.applyTextAppearance(theme, resId);
                }
            }
        }
    }

    // Returns the first non-negative dimension found at the given indices, or -1.
    private static int findLineHeight(Context context, TypedArray array, int... indices) {
        int index = 0;

        int lineHeight;
        // Stops at the first non-negative value; for example, if android:lineHeight is missing
        // (-1) and lineHeight is 24px, the second pass returns 24.
        for(lineHeight = -1; index < indices.length && lineHeight < 0; ++index) {
            int attrIndex = indices[index];
            lineHeight = MaterialResources.getDimensionPixelSize(context, array, attrIndex, -1);
        }
        return lineHeight;
    }

    private static boolean hasLineHeightAttribute(Context context, Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        int lineHeight = findLineHeight(context, array, R.styleable.MaterialTextView_android_lineHeight, R.styleable.MaterialTextView_lineHeight);
        array.recycle();

        // The value -1 means neither index held a dimension.
        return lineHeight != -1;
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        // The base appearance is applied first, so the line height set afterwards overrides
        // anything super set.
        super.setTextAppearance(context, resId);

        // Checks the context that was passed in, not the view's own context; dimensions are still
        // resolved through getContext().
        if (isTextAppearanceEnabled(context)) {
            Resources.Theme theme = context.getTheme();
            this.applyTextAppearance(theme, resId);
        }
    }

    public StyledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The wrapping has to happen inside the super call, because super must be the first
        // statement; no default style resource is given.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        // Runs after super, so getContext() returns the wrapped, overlaid context.
        this.applyFromAttributes(attrs, defStyleAttr, 0);
    }
}
