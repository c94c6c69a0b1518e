package com.calranix.android.dynamic.theme;

import theme.DynamicTheme;

import android.annotation.TargetApi;
import android.app.WallpaperColors;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Dynamic colors to manage colors using {@code default}, {@code light} and {@code dark}
 * integer maps.
 */
public class DynamicColors implements Parcelable  {

    /**
     * Map containing the {@code default} state colors.
     */
    public final Map<Integer, Integer> defaultColors;

    /**
     * Map containing the {@code light} state colors.
     */
    public final Map<Integer, Integer> lightColors;

    /**
     * Map containing the {@code dark} state colors.
     */
    public final Map<Integer, Integer> darkColors;

    /**
     * Constructor to initialize an object of {@code DynamicColors}.
     */
    public DynamicColors() {
        // Each state gets its own HashMap, so writing to one map never shows in the others.
        Map<Integer, Integer> colors = new HashMap<>();
        defaultColors = new HashMap<>(colors);
        lightColors = new HashMap<>(colors);
        darkColors = new HashMap<>(colors);
    }

    /**
     * Get a color from the available dynamic theme colors using any color key and
     * a dynamic theme.
     *
     * @param dynamicColor The key of the color.
     * @param defaultColor The default color if the color is not found.
     * @param dynamicTheme The required dynamic theme information.
     *
     * @return The required color from the available dynamic theme colors.
     */
    public @ColorInt int getThemeColor(int dynamicColor,
            @ColorInt int defaultColor, @NonNull DynamicTheme dynamicTheme) {
        // The state map is chosen by darkTheme XOR inverseTheme, and true reads lightColors. Dark
        // and not inverse reads lightColors, light and inverse reads lightColors, and dark and
        // inverse reads darkColors.
        boolean darkTheme = dynamicTheme.isDarkTheme();
        boolean inverseTheme = dynamicTheme.isInverseTheme();
        return getColor((darkTheme ? !inverseTheme : inverseTheme)
                ? lightColors : darkColors, dynamicColor, defaultColor);
    }

    /**
     * Get a color from the available default colors using any color key.
     *
     * @param dynamicColor The key of the color.
     * @param defaultColor The default color if the color is not found.
     *
     * @return The required color from the available default colors.
     */
    public @ColorInt int getDefaultColor(int dynamicColor,
            @ColorInt int defaultColor) {
        return getColor(defaultColors, dynamicColor, defaultColor);
    }

    @Override
    public boolean equals(Object obj) {
        // Any other type, or null, falls back to Object.equals, which matches only the same
        // reference.
        if (!(obj instanceof DynamicColors)) {
            return super.equals(obj);
        }

        DynamicColors dynamicColors = (DynamicColors) obj;
        // Equal only when all three state maps hold the same entries.
        return Objects.equals(
                defaultColors, dynamicColors.defaultColors)
                && Objects.equals(
                lightColors, dynamicColors.lightColors)
                && Objects.equals(
                darkColors, dynamicColors.darkColors);
    }

    @Override
    public int hashCode() {
        // Built from the same three maps as equals, so equal colors hash alike.
        return Objects.hash(defaultColors, lightColors, darkColors);
    }

    /**
     * Generate all the colors using the default colors.
     *
     * @param dynamicTheme The required dynamic theme information.
     */
    public void generateColors(@NonNull DynamicTheme dynamicTheme) {
        Map<Integer, Integer> lightColors = this.lightColors;
        Map<Integer, Integer> darkColors = this.darkColors;

        // Only light and dark are rebuilt; defaultColors is the source and stays as it is.
        lightColors.clear();
        darkColors.clear();

        int backgroundColor = getDefaultColor(DynamicTheme.BACKGROUND,
                dynamicTheme.getBackgroundColor());
        int primaryColor = getDefaultColor(DynamicTheme.PRIMARY,
                dynamicTheme.getPrimaryColor());
        int accentColor = getDefaultColor(DynamicTheme.ACCENT,
                dynamicTheme.getAccentColor());

        // Only key presence is checked. With no PRIMARY key, the theme primary is replaced by
        // backgroundColor. A stored -3 keeps the key present, so the theme primary from
        // getDefaultColor stays.
        if (!defaultColors.containsKey(DynamicTheme.PRIMARY)) {
            primaryColor = backgroundColor;
        }

        if (!defaultColors.containsKey(DynamicTheme.ACCENT)) {
            accentColor = backgroundColor;
        }

        // A value of -3 makes the color fall back to its default.
        putColor(lightColors, DynamicTheme.BACKGROUND,
                ColorUtils.shiftLight(backgroundColor, 0.8F));
        putColor(lightColors, DynamicTheme.SURFACE, -3);
        putColor(lightColors, DynamicTheme.PRIMARY,
                ColorUtils.shiftLight(primaryColor, 0.8F));
        putColor(lightColors, DynamicTheme.TINT_PRIMARY, -3);
        putColor(lightColors, DynamicTheme.ACCENT, accentColor);
        putColor(lightColors, DynamicTheme.TINT_ACCENT, -3);
        putColor(lightColors, DynamicTheme.TEXT, -3);

        // The dark map mirrors the light one with shiftDark in place of shiftLight; the accent is
        // copied unshifted into both.
        putColor(darkColors, DynamicTheme.BACKGROUND,
                ColorUtils.shiftDark(backgroundColor, 0.8F));
        putColor(darkColors, DynamicTheme.SURFACE, -3);
        putColor(darkColors, DynamicTheme.PRIMARY,
                ColorUtils.shiftDark(primaryColor, 0.8F));
        putColor(darkColors, DynamicTheme.TINT_PRIMARY, -3);
        putColor(darkColors, DynamicTheme.ACCENT, accentColor);
        putColor(darkColors, DynamicTheme.TINT_ACCENT, -3);
        putColor(darkColors, DynamicTheme.TEXT, -3);
    }

    /**
     * Clear all the colors for a fresh generation.
     */
    public void clearColors() {
        // After this, getColor returns the caller's fallback for every key until colors are set
        // again.
        defaultColors.clear();
        lightColors.clear();
        darkColors.clear();
    }

    /**
     * Set a new default color using any color key.
     *
     * @param dynamicColor The key of the color.
     * @param defaultColor The new default color to set.
     */
    public void setDefaultColor(int dynamicColor,
            @ColorInt int defaultColor) {
        defaultColors.put(dynamicColor, defaultColor);
    }

    /**
     * Set {@code WallpaperColors}. It will first clear all the colors and
     * then set new default colors using these wallpaper colors.
     *
     * @param wallpaperColors The {@code WallpaperColors} from the wallpaper manager.
     */
    @TargetApi(Build.VERSION_CODES.O_MR1)
    public void setWallpaperColors(@Nullable WallpaperColors wallpaperColors) {
        // colors aliases defaultColors, so it still refers to the live map after clearColors
        // empties it.
        Map<Integer, Integer> colors = defaultColors;

        // A null argument leaves every map untouched. Otherwise light and dark are emptied too and
        // stay empty until generateColors runs again.
        if (wallpaperColors != null) {
            clearColors();
            colors.put(DynamicTheme.ACCENT,
                    wallpaperColors.getPrimaryColor().toArgb());
            // Secondary and tertiary may be null, so both fall back to the primary wallpaper
            // color; ACCENT always takes the primary.
            colors.put(DynamicTheme.PRIMARY,
                    wallpaperColors.getSecondaryColor() != null
                            ? wallpaperColors.getSecondaryColor().toArgb()
                            : wallpaperColors.getPrimaryColor().toArgb());
            colors.put(DynamicTheme.BACKGROUND,
                    wallpaperColors.getTertiaryColor() != null
                            ? wallpaperColors.getTertiaryColor().toArgb()
                            : wallpaperColors.getPrimaryColor().toArgb());
        }
    }

    @Override
    @NonNull
    public String toString() {
        // The three maps are joined without a separator, e.g. "{1=5}{}{}".
        return defaultColors.toString() + lightColors.toString() + darkColors.toString();
    }

    /**
     * Get the list of uniquely available colors.
     *
     * @return The list of uniquely available colors.
     */
    public @NonNull ArrayList<Integer> getColors() {
        // Collects from default, then light, then dark, keeping the first occurrence and skipping
        // -3. A color held by several maps appears once.
        ArrayList<Integer> uniqueColors = new ArrayList<>();

        for (@ColorInt int color : defaultColors.values()) {
            if (color != -3 && !uniqueColors.contains(color)) {
                uniqueColors.add(color);
            }
        }

        for (@ColorInt int color : lightColors.values()) {
            if (color != -3 && !uniqueColors.contains(color)) {
                uniqueColors.add(color);
            }
        }

        for (@ColorInt int color : darkColors.values()) {
            if (color != -3 && !uniqueColors.contains(color)) {
                uniqueColors.add(color);
            }
        }

        return uniqueColors;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Put a color in the {@code Map}.
     *
     * @param colors The colors {@code Map} to put the color in this map.
     * @param dynamicColor The key of the color.
     * @param color The color to be added.
     */
    public void putColor(@NonNull Map<Integer, Integer> colors, int dynamicColor,
            @ColorInt int color) {
        colors.put(dynamicColor, color);
    }

    /**
     * Get a color value from the available colors {@code Map}.
     *
     * @param colors The {@code Map} to get the color from.
     * @param dynamicColor The key of the color.
     * @param defaultColor The default color if the color is not found.
     *
     * @return The required color value.
     */
    public @ColorInt int getColor(@NonNull Map<Integer, Integer> colors,
            int dynamicColor, @ColorInt int defaultColor) {
        // A missing key, a null value and -3 all return defaultColor.
        return colors.containsKey(dynamicColor)
                && colors.get(dynamicColor) != null && colors.get(dynamicColor) != -3
                ? colors.get(dynamicColor) : defaultColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order default, light, dark must match the read order in createFromParcel.
        dest.writeMap(defaultColors);
        dest.writeMap(lightColors);
        dest.writeMap(darkColors);
    }

    public static final Creator<DynamicColors> CREATOR =
            new Creator<DynamicColors>() {
                public DynamicColors createFromParcel(Parcel src) {
                    // The constructor's empty maps are filled in place because the fields are
                    // final.
                    DynamicColors dynamicColors = new DynamicColors();
                    src.readMap(dynamicColors.defaultColors,
                            dynamicColors.defaultColors.getClass().getClassLoader());
                    src.readMap(dynamicColors.lightColors,
                            dynamicColors.lightColors.getClass().getClassLoader());
                    src.readMap(dynamicColors.darkColors,
                            dynamicColors.lightColors.getClass().getClassLoader());
                    return dynamicColors;
                }

                public DynamicColors[] newArray(int size) {
                    return new DynamicColors[size];
                }
            };
}
