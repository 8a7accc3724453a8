/*
 * Holds the Toolbar of an included toolbar layout. The bind method rejects null with a
 * NullPointerException and casts the view it gets to Toolbar.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarBinding {
    private final Toolbar toolbar;

    private ToolbarBinding(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public static ToolbarBinding bind(View rootView) {
        if (rootView == null) {
            throw (new NullPointerException("rootView"));
        } else {
            return new ToolbarBinding((Toolbar)rootView);
        }
    }
}
