/* Stand-in for the support library's boot helper: it records the app's base context when the
 * app attaches it, so the preferences (and the locale they hold) can be read before the
 * application is set up. */
package boot;

import android.content.Context;

public final class BaseContextHelper {

    private static Context baseContext;

    private BaseContextHelper() {
    }

    /**
     * Records the base context of the application.
     */
    public static void install(Context base) {
        baseContext = base;
    }

    /**
     * Returns the recorded base context, null before {@link #install(Context)}.
     */
    public static Context getBaseContext() {
        return baseContext;
    }
}
