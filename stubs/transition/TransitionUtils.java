/* Stand-in for the support library's transition helper: the platform TransitionManager. */
package transition;

import android.transition.TransitionManager;
import android.view.ViewGroup;

/**
 * Helper to run a {@link Transition}.
 */
public final class TransitionUtils {

    private TransitionUtils() { }

    /**
     * Animates the changes made to the views of the root in the next frame.
     *
     * @param root The root of the views to animate.
     * @param transition The transition, or {@code null} for the default one.
     */
    public static void beginDelayedTransition(ViewGroup root, Transition transition) {
        if (root == null) {
            return;
        }
        TransitionManager.beginDelayedTransition(root,
                transition != null ? transition.transition : null);
    }
}
