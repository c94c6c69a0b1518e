package com.calranix.tictactoe;

import java.lang.reflect.Field;

/**
 * The app as a fresh process starts it. Robolectric makes a new App for each test in one JVM, so the
 * process-wide singletons of the last test are cleared first, and FileProvider's cache of the last
 * test's folders.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        for (String name : new String[] {"game.GameSettings", "game.ToastHelper", "game.EventDispatcher",
                "animation.AnimationManager", "theme.AppManager", "rating.RatingManager",
                "billing.BillingHelper", "com.google.ads.consent.ConsentInformation",
                "permission.PermissionHelper"}) {
            try {
                Field field = Class.forName(name).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        try {
            Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
