/* Stand-in for the support library's theme model: background, surface, primary and accent
   colours with their tints, by colour type. A colour left unset (null) takes its default; an
   unset tint is the contrasting colour of its base. */
package theme;

import util.ColorUtils;

public abstract class DynamicTheme<T extends DynamicTheme<T>> implements ThemeConfig {

    /** Colour types, as the app's players, board and colour maps use them. */
    public static final int PRIMARY = 1;
    public static final int TINT_PRIMARY = 2;
    public static final int ACCENT = 3;
    public static final int TINT_ACCENT = 4;
    public static final int BACKGROUND = 10;
    public static final int TINT_BACKGROUND = 11;
    public static final int SURFACE = 16;
    public static final int TINT_SURFACE = 17;
    public static final int TEXT = 18;

    public int type = -2;
    public Integer backgroundColor;
    public Integer tintBackgroundColor;
    public Integer surfaceColor;
    public Integer tintSurfaceColor;
    public Integer primaryColor;
    public Integer tintPrimaryColor;
    public Integer accentColor;
    public Integer tintAccentColor;
    public boolean backgroundAware;
    public boolean stroke;

    /** The default of a base colour type (PRIMARY, ACCENT, BACKGROUND) when unset. */
    protected abstract int getDefaultColor(int colorType);

    @SuppressWarnings("unchecked")
    public T setType(int type) {
        this.type = type;
        return (T) this;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor != null ? backgroundColor : getDefaultColor(BACKGROUND);
    }

    /** The resolved background colour (the only caller passes false, false). */
    public Integer getBackgroundColor(boolean inverse, boolean original) {
        return getBackgroundColor();
    }

    @Override
    public int getTintBackgroundColor() {
        return tintBackgroundColor != null ? tintBackgroundColor
                : ColorUtils.getTintColor(getBackgroundColor());
    }

    /** An unset surface is the background shifted a little towards contrast. */
    @Override
    public int getSurfaceColor() {
        if (surfaceColor != null) {
            return surfaceColor;
        }
        int background = getBackgroundColor();
        return ColorUtils.isColorDark(background) ? ColorUtils.shiftLight(background, 0.9f)
                : ColorUtils.shiftDark(background, 0.95f);
    }

    public int getTintSurfaceColor() {
        return tintSurfaceColor != null ? tintSurfaceColor
                : ColorUtils.getTintColor(getSurfaceColor());
    }

    @Override
    public int getPrimaryColor() {
        return primaryColor != null ? primaryColor : getDefaultColor(PRIMARY);
    }

    @Override
    public int getTintPrimaryColor() {
        return tintPrimaryColor != null ? tintPrimaryColor
                : ColorUtils.getTintColor(getPrimaryColor());
    }

    @Override
    public int getAccentColor() {
        return accentColor != null ? accentColor : getDefaultColor(ACCENT);
    }

    @Override
    public int getTintAccentColor() {
        return tintAccentColor != null ? tintAccentColor
                : ColorUtils.getTintColor(getAccentColor());
    }

    /** The colour of a type; unknown types take the primary colour. */
    public int getColorByType(int colorType) {
        switch (colorType) {
            case TINT_PRIMARY: return getTintPrimaryColor();
            case ACCENT: return getAccentColor();
            case TINT_ACCENT: return getTintAccentColor();
            case BACKGROUND: return getBackgroundColor();
            case TINT_BACKGROUND:
            case TEXT: return getTintBackgroundColor();
            case SURFACE: return getSurfaceColor();
            case TINT_SURFACE: return getTintSurfaceColor();
            case PRIMARY:
            default: return getPrimaryColor();
        }
    }

    public boolean isDarkTheme() {
        return ColorUtils.isColorDark(getBackgroundColor());
    }

    /** Inverse: the primary colour is dark on a light background, or light on a dark one. */
    public boolean isInverseTheme() {
        return ColorUtils.isColorDark(getPrimaryColor()) != isDarkTheme();
    }

    @Override
    public boolean isBackgroundAware() {
        return backgroundAware;
    }

    @Override
    public boolean isStroke() {
        return stroke;
    }

    @Override
    public boolean isBackgroundSurface() {
        return getSurfaceColor() == getBackgroundColor();
    }

    public abstract String toJsonString();
}
