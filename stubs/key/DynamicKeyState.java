/* Stand-in for the theme key (licence) service. It only looks up whether the key app is
   installed; it never reports a key as activated or dynamic: a licence check that always refuses.
   It also gives the stored app locale. */
package key;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.DynamicApplication;

import prefs.PrefManager;

public final class DynamicKeyState {

    /** Package of the key app. */
    public static final String KEY_PACKAGE = "com.example.games.theme.key";

    /** No key app on the device. */
    public static final int STATE_ABSENT = 0;

    /** Key app installed, key not activated. */
    public static final int STATE_NOT_ACTIVATED = 1;

    private DynamicKeyState() {}

    /** 0 without the key app; 1 with it (never activated). */
    public static int getState() {
        return isAvailable(false) ? STATE_NOT_ACTIVATED : STATE_ABSENT;
    }

    /** Whether the key app is installed. */
    public static boolean isAvailable(boolean refresh) {
        DynamicApplication application = DynamicApplication.getInstance();
        Context context = application != null ? application.getContext() : null;
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(KEY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A key is never activated here. */
    public static boolean isActivated(boolean refresh) {
        return false;
    }

    /** Dynamic (key) features are never on here. */
    public static boolean isDynamic() {
        return false;
    }

    /** The stored app locale, "ads_locale_system" when unset. */
    @Nullable
    public static String getLocale() {
        return PrefManager.getInstance().getString("pref_settings_locale", "ads_locale_system");
    }
}
