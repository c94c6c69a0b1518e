/* Stand-in for the support library's text helper: switches a TextSwitcher to a new text. */
package helper;

import android.widget.TextSwitcher;
import android.widget.TextView;

public final class TextHelper {

    private TextHelper() {
    }

    /**
     * Shows the text in the switcher: the first text at once, a new one animated; a text already
     * shown is left as it is.
     */
    public static void setText(TextSwitcher switcher, String text) {
        TextView current = (TextView) switcher.getCurrentView();
        if (current == null || current.getText().length() == 0) {
            switcher.setCurrentText(text);
        } else if (text == null || !text.contentEquals(current.getText())) {
            switcher.setText(text);
        }
    }
}
