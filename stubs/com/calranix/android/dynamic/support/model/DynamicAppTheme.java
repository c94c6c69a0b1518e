/* Stand-in for the support library's app theme: a DynamicTheme read from and written to JSON
   (org.json). Colours are "#AARRGGBB" strings (numbers are accepted); an absent colour takes the
   app's default, an absent tint the contrasting colour. */
package com.calranix.android.dynamic.support.model;

import android.graphics.Color;

import com.calranix.android.dynamic.support.DynamicApplication;

import org.json.JSONException;
import org.json.JSONObject;

import theme.DynamicTheme;
import theme.ThemeConfig;

public class DynamicAppTheme extends DynamicTheme<DynamicAppTheme> implements ThemeConfig {

    public static final String TYPE = "type";
    public static final String BACKGROUND = "backgroundColor";
    public static final String TINT_BACKGROUND = "tintBackgroundColor";
    public static final String SURFACE = "surfaceColor";
    public static final String TINT_SURFACE = "tintSurfaceColor";
    public static final String PRIMARY = "primaryColor";
    public static final String TINT_PRIMARY = "tintPrimaryColor";
    public static final String ACCENT = "accentColor";
    public static final String TINT_ACCENT = "tintAccentColor";
    public static final String BACKGROUND_AWARE = "backgroundAware";
    public static final String STROKE = "stroke";

    /** A theme with every colour at its default. */
    public DynamicAppTheme() {
    }

    /**
     * Reads a theme from its JSON text.
     *
     * @throws JSONException when the text is not a JSON object or a colour does not parse
     */
    public DynamicAppTheme(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("No theme");
        }
        JSONObject object = new JSONObject(json.trim());
        type = object.optInt(TYPE, type);
        backgroundColor = readColor(object, BACKGROUND);
        tintBackgroundColor = readColor(object, TINT_BACKGROUND);
        surfaceColor = readColor(object, SURFACE);
        tintSurfaceColor = readColor(object, TINT_SURFACE);
        primaryColor = readColor(object, PRIMARY);
        tintPrimaryColor = readColor(object, TINT_PRIMARY);
        accentColor = readColor(object, ACCENT);
        tintAccentColor = readColor(object, TINT_ACCENT);
        backgroundAware = object.optBoolean(BACKGROUND_AWARE, false);
        stroke = object.optBoolean(STROKE, false);
    }

    private static Integer readColor(JSONObject object, String key) throws JSONException {
        if (!object.has(key) || object.isNull(key)) {
            return null;
        }
        Object value = object.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Color.parseColor(value.toString().trim());
        } catch (IllegalArgumentException e) {
            throw new JSONException("Invalid colour for " + key + ": " + value);
        }
    }

    /**
     * The app's colour of the type (DynamicApplication.getDefaultColor), or a fixed one when it
     * gives none.
     */
    @Override
    protected int getDefaultColor(int colorType) {
        DynamicApplication application = DynamicApplication.getInstance();
        int color = application != null ? application.getDefaultColor(colorType) : 0;
        if (color != 0) {
            return color;
        }
        return colorType == BACKGROUND_TYPE ? 0xFF00E676
                : colorType == ACCENT_TYPE ? 0xFF4DD0E1 : 0xFF5D4037;
    }

    private static final int BACKGROUND_TYPE = DynamicTheme.BACKGROUND;
    private static final int ACCENT_TYPE = DynamicTheme.ACCENT;

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(TYPE, type);
            putColor(object, BACKGROUND, backgroundColor);
            putColor(object, TINT_BACKGROUND, tintBackgroundColor);
            putColor(object, SURFACE, surfaceColor);
            putColor(object, TINT_SURFACE, tintSurfaceColor);
            putColor(object, PRIMARY, primaryColor);
            putColor(object, TINT_PRIMARY, tintPrimaryColor);
            putColor(object, ACCENT, accentColor);
            putColor(object, TINT_ACCENT, tintAccentColor);
            object.put(BACKGROUND_AWARE, backgroundAware);
            object.put(STROKE, stroke);
        } catch (JSONException ignored) {
            // Keys are fixed strings and values plain types.
        }
        return object;
    }

    private static void putColor(JSONObject object, String key, Integer color)
            throws JSONException {
        if (color != null) {
            object.put(key, String.format("#%08X", color));
        }
    }

    @Override
    public String toJsonString() {
        return toJson().toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
