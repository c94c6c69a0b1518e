/* Stand-in for the support library's preference manager: reads and writes the app's default
 * SharedPreferences. */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import boot.BaseContextHelper;
import com.calranix.android.dynamic.support.DynamicApplication;

public class PrefManager {

    private static final PrefManager INSTANCE = new PrefManager();

    public static PrefManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the default preferences (every caller passes null). They are looked up from the
     * running app each time (the app's base context while it is being attached).
     */
    public SharedPreferences getSharedPreferences(@Nullable String name) {
        DynamicApplication application = DynamicApplication.getInstance();
        Context context = application != null && application.getBaseContext() != null
                ? application : BaseContextHelper.getBaseContext();
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void save(String key, String value) {
        putString(key, value);
    }

    public void putString(String key, String value) {
        getSharedPreferences(null).edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        getSharedPreferences(null).edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        getSharedPreferences(null).edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return getSharedPreferences(null).getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences(null).getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return getSharedPreferences(null).getInt(key, defValue);
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /**
     * Keys that carry no preference change (a null key is sent when the preferences are cleared).
     */
    public static boolean isIgnoredKey(String key) {
        return key == null;
    }
}
