/*
 * Saves a picked locale value to the locale preference, unless it matches the locale
 * DynamicKeyState reports.
 */
package app.home.menu;

import android.view.View;
import android.widget.AdapterView;

import com.calranix.tictactoe.activity.HomeActivity;

import key.DynamicKeyState;
import prefs.PrefManager;

public class LocaleItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Values in the same order as the entries the language popup shows, indexed by the clicked
     * position.
     */
    public final String[] mValues;

    public LocaleItemClickListener(HomeActivity mActivity, String[] mValues) {
        this.mValues = mValues;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!mValues[position].equals(DynamicKeyState.getLocale())) {
            PrefManager.getInstance()
                    .save("pref_settings_locale", mValues[position]);
        }
    }
}
