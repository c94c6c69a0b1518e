/* Stand-in for the support library's text helper: builder(..) starts a StringBuilder. */
package strings;

public class Text {

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
