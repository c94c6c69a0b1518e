/* Stand-in for the support library's coloured-widget interface: a view with a colour of its own
   and the colour it is drawn against. */
package widget;

public interface ColoredView {

    /** The colour of the view itself. */
    int getColor();

    /** The colour the view is drawn against (its background). */
    int getContrastWithColor();
}
