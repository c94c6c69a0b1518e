/* Stand-in for the support library's theme editor launcher: starts the editor activity for a
   result with the theme, the default theme and the title as extras. */
package launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

public final class ThemeLauncher {

    public static final String EXTRA_THEME =
            "com.calranix.android.dynamic.support.intent.extra.THEME";
    public static final String EXTRA_THEME_DEFAULT =
            "com.calranix.android.dynamic.support.intent.extra.THEME_DEFAULT";
    public static final String EXTRA_TEXT =
            "com.calranix.android.dynamic.support.intent.extra.TEXT";

    private ThemeLauncher() {}

    /**
     * @param options  unused launch options
     * @param anchor   view the editor opens from (a scale-up animation), may be null
     */
    public static void launch(Activity activity, Object options, Class<?> editor, String action,
            int requestCode, String theme, String defaultTheme, String title, View anchor) {
        Intent intent = new Intent(activity, editor)
                .setAction(action)
                .putExtra(EXTRA_THEME, theme)
                .putExtra(EXTRA_THEME_DEFAULT, defaultTheme)
                .putExtra(EXTRA_TEXT, title);
        Bundle bundle = anchor != null && anchor.getWidth() > 0
                ? ActivityOptionsCompat.makeScaleUpAnimation(anchor, 0, 0,
                        anchor.getWidth(), anchor.getHeight()).toBundle()
                : null;
        activity.startActivityForResult(intent, requestCode, bundle);
    }
}
