/* Stand-in for the support library's motion manager: whether animations run and how long they
   take. */
package animation;

import android.view.animation.Animation;

import androidx.transition.Transition;

/**
 * Keeps the motion setting of the app: animations and transitions run for {@link #duration}
 * while enabled, and end at once while disabled.
 */
public class AnimationManager {

    /**
     * The instance of this class.
     */
    public static AnimationManager instance;

    /**
     * Duration of the animations in milliseconds.
     */
    public long duration = 300;

    /**
     * {@code true} if animations are enabled.
     */
    public boolean enabled = true;

    /**
     * @return The instance of this class.
     */
    public static synchronized AnimationManager getInstance() {
        if (instance == null) {
            instance = new AnimationManager();
        }
        return instance;
    }

    /**
     * @return The instance of this class.
     */
    public static AnimationManager get() {
        return getInstance();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Gives an animation the duration of the motion setting.
     *
     * @param animation The animation.
     *
     * @return The animation.
     */
    public Animation applyAnimation(Animation animation) {
        if (animation != null) {
            animation.setDuration(enabled ? duration : 0);
        }
        return animation;
    }

    /**
     * Gives a transition the duration of the motion setting.
     *
     * @param transition The transition.
     *
     * @return The transition.
     */
    public Transition setTransition(Transition transition) {
        if (transition != null) {
            transition.setDuration(enabled ? duration : 0);
        }
        return transition;
    }
}
