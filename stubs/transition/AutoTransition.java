/* Stand-in for the support library's auto transition: the platform AutoTransition. */
package transition;

/**
 * Fades out, moves and resizes, then fades in views.
 */
public class AutoTransition extends Transition {

    public AutoTransition() {
        super(new android.transition.AutoTransition());
    }
}
