/* Stand-in for the support library's contrast helpers, read from the app theme. */
package graphics;

import theme.AppManager;
import theme.DynamicTheme;
import util.ColorUtils;

public final class ContrastUtils {

    private ContrastUtils() {}

    /** Colours are kept readable against their background when the theme is background aware. */
    public static boolean isEnabled() {
        DynamicTheme<?> theme = AppManager.getInstance().getTheme();
        return theme != null && theme.isBackgroundAware();
    }

    /** The app theme is light when its background is not dark. */
    public static boolean isLight() {
        DynamicTheme<?> theme = AppManager.getInstance().getTheme();
        return theme != null && !ColorUtils.isColorDark(theme.getBackgroundColor());
    }
}
