package game;

import android.graphics.Color;

import com.calranix.android.dynamic.support.model.DynamicAppTheme;

/**
 * Class containing the theme related information for this application.
 */
public class ThemeConstants {

    /**
     * Primary color for this application.
     */
    public static final int primaryColor = Color.parseColor("#5D4037");

    /**
     * Accent color for this application.
     */
    public static final int accentColor = Color.parseColor("#00E676");

    /**
     * Secondary color for this application.
     */
    public static final int secondaryColor = Color.parseColor("#4DD0E1");

    /**
     * Default application theme for this application.
     */
    public static final String appThemeJson = new DynamicAppTheme()
            .setType(-4)
            .toJsonString();

    /**
     * Default theme for this application.
     */
    public static final String defaultThemeJson = appThemeJson;
}
