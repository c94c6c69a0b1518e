/* Stand-in for the support library's context compat helpers: typed system services and
   permission checks. */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ContextServices {

    private ContextServices() {}

    /** The system service of the given class, or null when the context has none. */
    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        if (context == null) {
            return null;
        }
        return ContextCompat.getSystemService(context, serviceClass);
    }

    /** {@code PackageManager.PERMISSION_GRANTED} or {@code PERMISSION_DENIED}. */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
