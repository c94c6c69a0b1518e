/* Stand-in for the support library's SDK version checks: static tests of Build.VERSION.SDK_INT. */
package util;

import android.os.Build;

public final class SdkVersion {

    private SdkVersion() {}

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= 23;
    }

    /** Quick settings tiles exist from API 24. */
    public static boolean isTileSupported() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public static boolean isNougatMr1() {
        return Build.VERSION.SDK_INT >= 25;
    }

    public static boolean isOreo() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isAndroid11() {
        return Build.VERSION.SDK_INT >= 30;
    }
}
