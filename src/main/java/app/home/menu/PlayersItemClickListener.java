/*
 * Saves a picked player count value to the players preference, skipping the write when it already
 * matches the setting in GameSettings.
 */
package app.home.menu;

import android.view.View;
import android.widget.AdapterView;

import com.calranix.tictactoe.activity.HomeActivity;

import game.GameSettings;
import prefs.PrefManager;

public class PlayersItemClickListener implements AdapterView.OnItemClickListener {

    public final String[] mValues;

    public PlayersItemClickListener(HomeActivity mActivity, String[] mValues) {
        this.mValues = mValues;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mValues directly, so it must be below the array's length.
        if (!mValues[position].equals(GameSettings
                .getInstance().getPlayers())) {
            PrefManager.getInstance().save("pref_settings_players", mValues[position]);
        }
    }
}
