/*
 * Customizes the game's application: it picks a light or dark base style from the dynamic theme's
 * background, turns preference strings into wallpaper, system and alternate theme modes, and
 * supplies default theme colors and supported locales. It also reacts to preference changes by
 * sending game events, refreshing the theme or reapplying it. Shortcuts are rebuilt through
 * shortcutsRunnable, which is posted on the AppManager handler with a 150 ms delay after
 * initialization and on each theme re-apply. onInitialize creates the GameSettings instance if
 * none exists, and later methods read it through GameSettings.getInstance().
 */
package com.calranix.tictactoe;

import theme.DynamicTheme;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.media.SoundPool;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calranix.android.dynamic.support.DynamicApplication;
import com.calranix.android.dynamic.support.model.DynamicAppTheme;

import theme.ThemeHelper;

import util.ColorUtils;
import util.SdkVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import intents.AppIntents;

import game.EventDispatcher;
import game.ToastHelper;
import game.GameSettings;
import game.ThemeConstants;

import util.ViewColorUtils;

import prefs.PrefManager;

import key.DynamicKeyState;

import theme.AppManager;

import animation.AnimationManager;

import boot.BaseContextHelper;

/**
 * Custom {@link android.app.Application} of the game.
 */
@TargetApi(Build.VERSION_CODES.N_MR1)
public class App extends DynamicApplication {

    /**
     * Runnable to update shortcuts.
     */
    public final Runnable shortcutsRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 150 ms after a theme re-apply in onConfigure and after onInitialized().
            updateShortcuts(getContext());
        }
    };

    /**
     * Returns the light style only when the theme has a background color and ColorUtils judges it
     * not dark. A null theme, a null background or a dark background all give R.style.App.
     */
    @Override
    public int getThemeRes(@Nullable DynamicTheme<?> dynamicTheme) {
        if (dynamicTheme != null) {
            Integer backgroundColor = dynamicTheme.getBackgroundColor(false, false);
            if (backgroundColor != null && !ColorUtils.isColorDark(backgroundColor)) {
                return R.style.App_Light;
            }
        }

        return R.style.App;
    }

    @Override
    public void onConfigure(boolean init, boolean reApply) {
        super.onConfigure(init, reApply);

        if (init) {
            // Update the context for further usages.
            GameSettings.getInstance().context = getContext();

            // Initialize the toast helper.
            ToastHelper.initializeInstance(getContext());
        }

        // Update the shortcuts after the theme.
        if (reApply) {
            // Posting the same runnable again within 150 ms queues a second run instead of
            // replacing the first.
            AppManager.getInstance().handler.postDelayed(
                    shortcutsRunnable, 150L);
        }
    }

    @Override
    public boolean isWallpaperColor() {
        // The preference defaults to "-4", so with nothing stored neither wallpaper color nor
        // system color is on.
        return "-2".equals(PrefManager.getInstance().getString(
                "pref_settings_dynamic_color", "-4"));
    }

    @Override
    public boolean isSystemColor() {
        // Matches "-3" on the same preference isWallpaperColor() reads, so isWallpaperColor() and
        // isSystemColor() are never both true.
        return "-3".equals(PrefManager.getInstance().getString(
                "pref_settings_dynamic_color", "-4"));
    }

    @Override
    public boolean isThemeAlt() {
        String themeAlt = PrefManager.getInstance()
                .getString("pref_settings_app_theme_alt", "-2");
        // A null value falls back to "-2", so the alternate theme is on only when the stored value
        // is exactly "-3".
        return "-3".equals(themeAlt != null ? themeAlt : "-2");
    }

    @Override
    public int getDefaultColor(int dynamicColor) {
        // Only BACKGROUND, PRIMARY and ACCENT are overridden; every other key goes to the
        // superclass.
        if (dynamicColor != DynamicTheme.BACKGROUND
                && dynamicColor != DynamicTheme.PRIMARY
                && dynamicColor != DynamicTheme.ACCENT) {
            return super.getDefaultColor(dynamicColor);
        }

        // PRIMARY maps to primaryColor, ACCENT to secondaryColor and BACKGROUND to accentColor.
        return dynamicColor == DynamicTheme.PRIMARY
                ? ThemeConstants.primaryColor
                : dynamicColor == DynamicTheme.ACCENT
                ? ThemeConstants.secondaryColor
                : ThemeConstants.accentColor;
    }

    @Override
    public boolean isNavigationBarTheme() {
        GameSettings.getInstance();
        // This is false when the preference has never been set.
        return PrefManager.getInstance().getBoolean("pref_settings_navigation_bar_theme", false);
    }

    @NonNull
    @Override
    public String[] getSupportedLocales() {
        // Languages without a Locale constant are built from a bare language code with an empty
        // country, so toString yields only the code, for example "ru", while the Chinese constants
        // give forms such as "zh_CN".
        return new String[] {
                Locale.ENGLISH.toString(),
                Locale.GERMAN.toString(),
                new Locale("in", "").toString(),
                new Locale("ru", "").toString(),
                new Locale("tr", "").toString(),
                Locale.SIMPLIFIED_CHINESE.toString(),
                Locale.TRADITIONAL_CHINESE.toString()
        };
    }

    @Override
    public void onInitialized() {
        // Schedules the same delayed shortcut update as a theme re-apply, then pushes the dynamic
        // motion preference into AnimationManager.
        AppManager.getInstance().handler.postDelayed(
                shortcutsRunnable, 150L);

        // Update the dynamic motion.
        applyDynamicMotion();
    }

    @Nullable
    @Override
    public DynamicTheme<?> getDynamicTheme() {
        AppManager appManager = AppManager.getInstance();
        String appTheme = ThemeHelper.getAppTheme();
        // Parses the stored app theme JSON, or ThemeConstants.appThemeJson when nothing is stored.
        // If parsing yields null, null is returned; otherwise the theme's type is set to -2 first.
        DynamicAppTheme dynamicAppTheme = appManager.parseTheme(
                appTheme == null ? ThemeConstants.appThemeJson : appTheme);
        if (dynamicAppTheme != null) {
            dynamicAppTheme.setType(-2);
        }

        return dynamicAppTheme;
    }

    @Override
    public void onInitialize() {
        // Initialize the event dispatcher.
        EventDispatcher.initialize();

        // Initialize the game settings.
        Context context = getContext();
        // Locking on GameSettings.class makes the check and the creation one atomic step, so only
        // one instance is made. A null context throws before any instance exists.
        synchronized (GameSettings.class) {
            if (context == null) {
                throw new NullPointerException("Context should not be null.");
            }
            if (GameSettings.instance == null) {
                GameSettings.instance = new GameSettings(context);
            }
        }

        // Initialize the toast helper.
        ToastHelper.initializeInstance(getContext());
    }

    @Override
    public @Nullable Locale getLocale() {
        @Nullable String locale = DynamicKeyState.getLocale();
        if (locale == null || locale.equals("ads_locale_system")) {
            return null;
        }

        // A stored value such as "en,US" splits into language "en" and country "US", and a value
        // with no comma, such as "de", gives a language-only Locale. Parts after the second are
        // ignored.
        String[] parts = locale.split(",");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    @Override
    public void attachBaseContext(Context base) {
        // BaseContextHelper receives the raw base context before the superclass attaches it.
        BaseContextHelper.install(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onTerminate() {
        // Releases the shared SoundPool only if one was created, and the superclass call comes
        // last.
        SoundPool soundPool = GameSettings.getInstance().soundPool;
        if (soundPool != null) {
            soundPool.release();
        }

        super.onTerminate();
    }

    @Override
    public boolean isDynamicThemeEnabled(boolean renamed) {
        // The renamed argument is ignored; the result comes only from AppManager's enabled flag.
        return AppManager.getInstance().isEnabled();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Cases that return handle the change themselves. Only the two theme keys that break reach
        // reApply(false).
        if (!PrefManager.isIgnoredKey(key)) {
            switch (key) {
                case "pref_settings_locale":
                    // A locale change is handled by AppManager.refresh, so it never reaches
                    // reApply.
                    AppManager.getInstance().refresh(true, true);
                    return;
                case "pref_settings_grid":
                    EventDispatcher.getInstance().onCountChanged(
                            GameSettings.getInstance().getGridSize());
                    return;
                case "pref_settings_players":
                    EventDispatcher.getInstance().onGameOver();
                    return;
                case "pref_settings_difficulty":
                    EventDispatcher.getInstance().onLevelChanged(GameSettings
                            .getInstance().getDifficultyLevel());
                    return;
                case "pref_app_key_status":
                case "pref_settings_players_style":
                    EventDispatcher.getInstance().onReset();
                    return;
                case "pref_settings_app_theme": {
                    String themeAlt = PrefManager.getInstance()
                            .getString("pref_settings_app_theme_alt", "-2");
                    // A change to the main theme falls through to reApply only while the alternate
                    // theme preference is "-2" or unset. Any other value returns without
                    // reapplying.
                    if (!"-2".equals(themeAlt == null ? "-2" : themeAlt)) {
                        return;
                    }
                    break;
                }
                case "pref_settings_dynamic_color":
                    AppManager.getInstance().onDynamicColorsChanged(isWallpaperColor(), false);
                    return;
                case "pref_settings_app_theme_alt":
                    // AppManager is told the new alternate flag first, and then the break leads to
                    // reApply(false).
                    AppManager.getInstance().onThemeAltChanged(isThemeAlt());
                    break;
                case "pref_settings_dynamic_motion":
                    applyDynamicMotion();
                    return;
                case "pref_settings_navigation_bar_theme":
                    // The refresh goes through the handler's message queue instead of running
                    // inline.
                    AppManager.getInstance().handler.obtainMessage(AppManager.MSG_REFRESH)
                            .sendToTarget();
                    return;
                case "pref_settings_app_shortcuts_theme":
                    updateShortcuts(getContext());
                    return;
                default:
                    // Unknown keys are dropped without reapplying the theme.
                    return;
            }

            reApply(false);
        }
    }

    /**
     * Apply the dynamic motion setting to the {@code AnimationManager}.
     */
    public final void applyDynamicMotion() {
        AnimationManager animationManager = AnimationManager.getInstance();
        GameSettings.getInstance();
        // Motion stays enabled when the preference has never been set.
        animationManager.setEnabled(PrefManager.getInstance()
                .getBoolean("pref_settings_dynamic_motion", true));
    }

    /**
     * Update the app shortcuts.
     *
     * @param context The context to be used.
     */
    public void updateShortcuts(@NonNull Context context) {
        // When SdkVersion.isNougatMr1() is false the method does nothing, which keeps
        // ShortcutManager, an API 25 class, out of reach.
        if (!SdkVersion.isNougatMr1()) {
            return;
        }

        ShortcutManager shortcutManager = ContextCompat.getSystemService(
                context, ShortcutManager.class);

        // The whole update is skipped when the service is missing or rate limiting is active, so a
        // throttled call never reaches the shortcut APIs.
        if (shortcutManager != null && !shortcutManager.isRateLimitingActive()) {
            List<ShortcutInfo> shortcutInfoList = new ArrayList<>();
            GameSettings.getInstance();
            boolean isTheme = PrefManager.getInstance()
                    .getBoolean("pref_settings_app_shortcuts_theme", true);

            // The list holds one play shortcut. isTheme, which defaults to true, is passed to
            // createIcon and decides whether the icon is themed.
            shortcutInfoList.add(new ShortcutInfo.Builder(context,
                    "app_shortcut_play")
                    .setShortLabel(context.getString(R.string.label_game_play))
                    .setLongLabel(context.getString(R.string.label_game_start))
                    .setIcon(ViewColorUtils.createIcon(context,
                            R.drawable.ic_app_shortcut_play,
                            R.id.background, R.id.foreground, isTheme))
                    .setIntent(AppIntents.getPlayIntent(context)).build());

            // All dynamic shortcuts are removed and the new list added, then updateShortcuts
            // refreshes any pinned copy with the same id. Exceptions are swallowed, so a failure
            // leaves the shortcuts as the failing call left them.
            try {
                shortcutManager.removeAllDynamicShortcuts();
                shortcutManager.addDynamicShortcuts(shortcutInfoList);
                shortcutManager.updateShortcuts(shortcutInfoList);
            } catch (Exception ignored) {
                // Ignore the exception.
            }
        }
    }
}
