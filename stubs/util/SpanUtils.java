/* Stand-in for the support library's layout helper: how many columns a card grid takes. */
package util;

import android.content.Context;
import android.content.res.Configuration;

public class SpanUtils {

    /** Two columns in landscape or on a wide screen (600dp and more), one otherwise. */
    public static int getSpanCount(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                || configuration.screenWidthDp >= 600 ? 2 : 1;
    }
}
