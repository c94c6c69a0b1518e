/*
 * Saves the difficulty picked in a popup list, writing the value at the clicked position to the
 * difficulty preference only when it differs from the current setting.
 */
package app.home.menu;

import android.view.View;
import android.widget.AdapterView;

import com.calranix.tictactoe.activity.HomeActivity;

import game.GameSettings;
import prefs.PrefManager;

public class DifficultyClickListener implements AdapterView.OnItemClickListener {

    /**
     * Preference values, indexed in step with the entries the popup shows.
     */
    public final String[] mValues;

    public DifficultyClickListener(HomeActivity mActivity, String[] mValues) {
        this.mValues = mValues;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!mValues[position].equals(GameSettings
                .getInstance().getDifficulty())) {
            PrefManager.getInstance().save("pref_settings_difficulty", mValues[position]);
        }
    }
}
