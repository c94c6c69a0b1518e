/*
 * Saves a picked grid value to the grid preference, skipping the write when it equals the current
 * grid.
 */
package app.home.menu;

import android.view.View;
import android.widget.AdapterView;

import com.calranix.tictactoe.activity.HomeActivity;

import game.GameSettings;
import prefs.PrefManager;

public class GridItemClickListener implements AdapterView.OnItemClickListener {

    public final String[] mValues;

    public GridItemClickListener(HomeActivity activity, String[] values) {
        this.mValues = values;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null current grid never equals the picked value, so it is always overwritten.
        if (!mValues[position].equals(GameSettings
                .getInstance().getGrid())) {
            PrefManager.getInstance().save("pref_settings_grid", mValues[position]);
        }
    }
}
