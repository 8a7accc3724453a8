/*
 * Delegates to each child's findViewById in index order and returns the first non-null result, or
 * null when no child's subtree holds the id.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a view by id below a binding's root: the first child, in order, that holds the id itself
 * or in its subtree. The root is not matched, and a root that is no ViewGroup finds nothing.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static View find(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        final ViewGroup rootViewGroup = (ViewGroup) rootView;
        for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
            // If two children hold the id, the one with the lower index wins.
            final View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
