/* Stand-in for the support library's fade transition: the platform Fade. */
package transition;

import android.transition.Fade;

/**
 * Fades views in and out.
 */
public class FadeTransition extends Transition {

    public FadeTransition() {
        super(new Fade());
    }
}
