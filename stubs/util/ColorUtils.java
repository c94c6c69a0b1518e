/* Stand-in for the support library's colour helpers: alpha, darkness, light/dark shifts and the
   contrasting tint of a colour. */
package util;

import android.graphics.Color;

public final class ColorUtils {

    private ColorUtils() {}

    /** Returns the colour with the given alpha (0-255). */
    public static int setAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /** Returns the colour made opaque, so it reads on any surface. */
    public static int adjustColor(int color) {
        return setAlpha(color, 255);
    }

    /** A colour is dark when its perceived brightness is below half. */
    public static boolean isColorDark(int color) {
        double brightness = (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        return brightness < 0.5;
    }

    /** Blends the colour towards white: {@code amount} 1 keeps it, 0 gives white. */
    public static int shiftLight(int color, float amount) {
        return blend(color, Color.WHITE, 1f - amount);
    }

    /** Blends the colour towards black: {@code amount} 1 keeps it, 0 gives black. */
    public static int shiftDark(int color, float amount) {
        return blend(color, Color.BLACK, 1f - amount);
    }

    /** The colour that reads on top of {@code color}: near white on dark, near black on light. */
    public static int getTintColor(int color) {
        return isColorDark(color) ? 0xFFFFFFFF : 0xFF212121;
    }

    /** Mixes {@code from} with {@code to} by {@code ratio} (0..1), keeping the alpha of {@code from}. */
    public static int blend(int from, int to, float ratio) {
        ratio = Math.max(0f, Math.min(1f, ratio));
        int r = Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.argb(Color.alpha(from), r, g, b);
    }

    /** Rough contrast of two colours: the difference of their brightness, 0..1. */
    public static double getContrast(int color1, int color2) {
        double b1 = (0.299 * Color.red(color1) + 0.587 * Color.green(color1)
                + 0.114 * Color.blue(color1)) / 255;
        double b2 = (0.299 * Color.red(color2) + 0.587 * Color.green(color2)
                + 0.114 * Color.blue(color2)) / 255;
        return Math.abs(b1 - b2);
    }
}
