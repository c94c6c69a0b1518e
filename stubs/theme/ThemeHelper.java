/* Stand-in for the support library's theme preference helper: the stored app theme JSON. */
package theme;

import androidx.annotation.Nullable;

import game.ThemeConstants;
import prefs.PrefManager;

public final class ThemeHelper {

    public static final String PREF_APP_THEME = "pref_settings_app_theme";

    private ThemeHelper() {}

    /** The stored app theme, or the app's default theme JSON. */
    public static String getThemeKey() {
        String theme = getAppTheme();
        return theme != null ? theme : ThemeConstants.appThemeJson;
    }

    /** The stored app theme, null when unset. */
    @Nullable
    public static String getAppTheme() {
        return PrefManager.getInstance().getString(PREF_APP_THEME, null);
    }
}
