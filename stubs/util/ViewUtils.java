/* Stand-in for the support library's view helper: puts a view into a container. */
package util;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Adds the view to the parent (moving it from another parent), after removing the parent's
     * views when {@code removeAll}. Nothing happens without a parent or a view.
     */
    public static void addView(ViewGroup parent, View view, boolean removeAll) {
        if (parent == null || view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup && view.getParent() != parent) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (removeAll) {
            parent.removeAllViews();
        }
        if (view.getParent() == null) {
            parent.addView(view);
        }
    }
}
