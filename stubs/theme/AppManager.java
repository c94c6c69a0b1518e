/* Stand-in for the support library's theme manager: the app theme
   (DynamicApplication.getDynamicTheme()), the current theme, theme parsing, colours by type, and the
   re-apply hooks that hand over to DynamicApplication.reApply(true). */
package theme;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.DynamicApplication;
import com.calranix.android.dynamic.support.model.DynamicAppTheme;

import util.ColorUtils;

public class AppManager {

    /** Message that re-applies the theme (also sent for the navigation bar theme). */
    public static final int MSG_REFRESH = 6;

    private static AppManager instance;

    /** Handler on the main looper; message 6 re-applies the theme. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_REFRESH) {
                refresh(true, false);
            }
        }
    };

    /** The theme last applied with {@link #setAppTheme}; null: the app theme. */
    private DynamicAppTheme currentTheme;

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    @Nullable
    private DynamicApplication application() {
        return DynamicApplication.getInstance();
    }

    /** The app's theme as the application gives it, or the default theme. */
    @NonNull
    public DynamicAppTheme getAppTheme() {
        DynamicApplication application = application();
        DynamicTheme<?> theme = application != null ? application.getDynamicTheme() : null;
        return theme instanceof DynamicAppTheme ? (DynamicAppTheme) theme : new DynamicAppTheme();
    }

    /** The theme last applied with {@link #setAppTheme}, else the app theme. */
    @NonNull
    public DynamicAppTheme getCurrentTheme() {
        return currentTheme != null ? currentTheme : getAppTheme();
    }

    /** The theme the screens paint with: always the app theme of the moment. */
    @NonNull
    public DynamicAppTheme getTheme() {
        return getAppTheme();
    }

    /** Records the theme as applied; screens made after this take the app theme. */
    public void setAppTheme(@Nullable DynamicAppTheme theme) {
        currentTheme = theme;
    }

    /** Nothing here reads the restarting state. */
    public void setRestarting(boolean restarting) {
    }

    public Context getContext() {
        DynamicApplication application = application();
        return application != null ? application.getContext() : null;
    }

    public int getColorByType(int colorType) {
        return getTheme().getColorByType(colorType);
    }

    /** A surface for the colour: a little lighter on dark colours, a little darker on light. */
    public int getSurfaceColor(int color) {
        return ColorUtils.isColorDark(color) ? ColorUtils.shiftLight(color, 0.9f)
                : ColorUtils.shiftDark(color, 0.95f);
    }

    /** Theme handling is on while an application runs it. */
    public boolean isEnabled() {
        return application() != null;
    }

    /** Drops the set theme and has the application re-apply theme and locale. */
    public void refresh(boolean recreate, boolean locale) {
        currentTheme = null;
        DynamicApplication application = application();
        if (application != null) {
            application.reApply(true);
        }
    }

    public void onDynamicColorsChanged(boolean dynamic, boolean recreate) {
        refresh(true, false);
    }

    public void onThemeAltChanged(boolean alt) {
        refresh(true, false);
    }

    /** The theme of the JSON text, or null when it does not parse. */
    @Nullable
    public DynamicAppTheme parseTheme(@Nullable String theme) {
        try {
            return new DynamicAppTheme(theme);
        } catch (Exception e) {
            return null;
        }
    }
}
