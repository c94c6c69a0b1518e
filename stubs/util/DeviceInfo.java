/* Stand-in for the support library's device-information helper: the text a bug report carries. */
package util;

import android.os.Build;

import java.util.Locale;

public class DeviceInfo {

    /**
     * The device information, one item a line.
     *
     * @param detailed also give the build's board, hardware and fingerprint
     */
    public static String getDeviceInfo(boolean detailed) {
        StringBuilder info = new StringBuilder();
        info.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n')
                .append("Android: ").append(Build.VERSION.RELEASE)
                .append(" (API ").append(Build.VERSION.SDK_INT).append(")\n")
                .append("Locale: ").append(Locale.getDefault()).append('\n');
        if (detailed) {
            info.append("Board: ").append(Build.BOARD).append('\n')
                    .append("Hardware: ").append(Build.HARDWARE).append('\n')
                    .append("Build: ").append(Build.FINGERPRINT).append('\n');
        }
        return info.toString();
    }
}
