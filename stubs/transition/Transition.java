/* Stand-in for the support library's transition: wraps a platform android.transition.Transition
   and forwards its listener calls. */
package transition;

import java.util.HashMap;
import java.util.Map;

/**
 * A transition of a view hierarchy, backed by a platform transition.
 */
public class Transition {

    /**
     * The platform transition.
     */
    public final android.transition.Transition transition;

    /**
     * Platform listeners added for each listener.
     */
    public final Map<TransitionListener, android.transition.Transition.TransitionListener>
            listeners = new HashMap<>();

    public Transition(android.transition.Transition transition) {
        this.transition = transition;
    }

    /**
     * @param duration Duration in milliseconds.
     */
    public Transition setDuration(long duration) {
        transition.setDuration(duration);
        return this;
    }

    /**
     * @return Duration in milliseconds, -1 if not set.
     */
    public long getDuration() {
        return transition.getDuration();
    }

    /**
     * @param listener Listener to be called with this transition.
     */
    public Transition addListener(final TransitionListener listener) {
        if (listener == null || listeners.containsKey(listener)) {
            return this;
        }

        android.transition.Transition.TransitionListener platformListener =
                new android.transition.Transition.TransitionListener() {
            @Override
            public void onTransitionStart(android.transition.Transition t) {
                listener.onTransitionStart(Transition.this);
            }

            @Override
            public void onTransitionEnd(android.transition.Transition t) {
                listener.onTransitionEnd(Transition.this);
            }

            @Override
            public void onTransitionCancel(android.transition.Transition t) {
                listener.onTransitionCancel(Transition.this);
            }

            @Override
            public void onTransitionPause(android.transition.Transition t) {
                listener.onTransitionPause(Transition.this);
            }

            @Override
            public void onTransitionResume(android.transition.Transition t) {
                listener.onTransitionResume(Transition.this);
            }
        };
        listeners.put(listener, platformListener);
        transition.addListener(platformListener);
        return this;
    }

    /**
     * @param listener Listener to be removed.
     */
    public Transition removeListener(TransitionListener listener) {
        android.transition.Transition.TransitionListener platformListener =
                listeners.remove(listener);
        if (platformListener != null) {
            transition.removeListener(platformListener);
        }
        return this;
    }

    /**
     * Listener of a transition.
     */
    public interface TransitionListener {

        void onTransitionStart(Transition transition);

        void onTransitionEnd(Transition transition);

        void onTransitionCancel(Transition transition);

        void onTransitionPause(Transition transition);

        void onTransitionResume(Transition transition);
    }
}
