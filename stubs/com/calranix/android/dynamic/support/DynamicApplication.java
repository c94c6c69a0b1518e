/* Stand-in for the support library's application base: it builds the app context with the chosen
 * locale, runs the app's start hooks, gives each activity the app theme before its content, hands
 * preference changes to the app and re-applies theme and locale to the open activities. */
package com.calranix.android.dynamic.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import prefs.PrefManager;
import theme.DynamicTheme;

public class DynamicApplication extends Application
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        Application.ActivityLifecycleCallbacks {

    private static DynamicApplication instance;

    /** The app context with the locale of {@link #getLocale()}. */
    private Context context;

    /** The activities created and not yet destroyed. */
    private final List<Activity> activities = new ArrayList<>();

    public DynamicApplication() {
        instance = this;
    }

    public static DynamicApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(wrap(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = wrap(getApplicationContext());
        PrefManager.getInstance().getSharedPreferences(null)
                .registerOnSharedPreferenceChangeListener(this);
        registerActivityLifecycleCallbacks(this);

        onInitialize();
        onConfigure(true, false);
        onInitialized();
    }

    /**
     * Returns the context with the locale applied.
     */
    public Context getContext() {
        if (context == null && getBaseContext() != null) {
            context = wrap(getApplicationContext());
        }
        return context;
    }

    /**
     * Returns the context with the locale of {@link #getLocale()}, or the context itself without
     * one.
     */
    public Context wrap(Context base) {
        Locale locale = base == null ? null : getLocale();
        if (locale == null) {
            return base;
        }

        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    /**
     * Re-applies the theme and the locale; with {@code recreate} the open activities are
     * recreated to show them.
     */
    public void reApply(boolean recreate) {
        context = wrap(getApplicationContext());
        onConfigure(false, true);

        if (recreate) {
            // Posted, as the system does, so the change being handled finishes first.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (Activity activity : new ArrayList<>(activities)) {
                        if (!activity.isFinishing()) {
                            activity.recreate();
                        }
                    }
                }
            });
        }
    }

    /** Style resource for the theme, 0 keeps the manifest theme. */
    public int getThemeRes(@Nullable DynamicTheme<?> dynamicTheme) {
        return 0;
    }

    /** Called on start ({@code init}) and when the theme is re-applied ({@code reApply}). */
    public void onConfigure(boolean init, boolean reApply) {
        if (reApply) {
            context = wrap(getApplicationContext());
        }
    }

    /** Whether wallpaper colours are used. */
    public boolean isWallpaperColor() {
        return false;
    }

    /** Whether system colours are used. */
    public boolean isSystemColor() {
        return false;
    }

    /** Whether the alternate (auto) theme is used. */
    public boolean isThemeAlt() {
        return false;
    }

    /** Default colour of a colour type; 0 when the app gives none. */
    public int getDefaultColor(int colorType) {
        return 0;
    }

    /** Whether the navigation bar takes the theme. */
    public boolean isNavigationBarTheme() {
        return false;
    }

    /** The locales the app offers, as {@link Locale#toString()}. */
    @NonNull
    public String[] getSupportedLocales() {
        return new String[0];
    }

    /** Called after start, once the app is set up. */
    public void onInitialized() {
    }

    /** The app theme, null for the manifest theme. */
    @Nullable
    public DynamicTheme<?> getDynamicTheme() {
        return null;
    }

    /** Called first on start to set up the app's singletons. */
    public void onInitialize() {
    }

    /** The locale chosen in the app, null to follow the system. */
    @Nullable
    public Locale getLocale() {
        return null;
    }

    /** Whether the dynamic theme is enabled. */
    public boolean isDynamicThemeEnabled(boolean flag) {
        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The app reacts to its own keys.
    }

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Runs before the activity's onCreate (API 29+), so its content takes the theme.
        int themeRes = getThemeRes(getDynamicTheme());
        if (themeRes != 0) {
            activity.setTheme(themeRes);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activities.remove(activity);
    }
}
