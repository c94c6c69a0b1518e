/*
 * Acts on a pick in the gameplay popup. Position 1 opens a players popup at the stored anchor with
 * the current player count marked, and any other position shows the grid picker.
 */
package app.home.menu;

import android.view.View;
import android.widget.AdapterView;

import com.calranix.tictactoe.R;
import com.calranix.tictactoe.activity.HomeActivity;

import java.util.Arrays;

import game.GameSettings;
import popup.MenuPopup;

public class GameplayItemClickListener implements AdapterView.OnItemClickListener {

    public final HomeActivity mActivity;
    /**
     * Anchor view for the follow-up popup, kept apart from the clicked row passed to onItemClick.
     */
    public final View view;

    public GameplayItemClickListener(HomeActivity activity, View view) {
        this.mActivity = activity;
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 1:
                final String[] playersValues = mActivity.getResources().
                        getStringArray(R.array.pref_players_values);
                final String[] playersEntries = mActivity.getResources().
                        getStringArray(R.array.pref_players_entries);

                MenuPopup popup = new MenuPopup(this.view, playersEntries,
                        new PlayersItemClickListener(mActivity, playersValues));
                popup.title = mActivity.getString(R.string.pref_players);
                // Marks the current players value; indexOf gives -1 when that value is not in the
                // list.
                popup.selectedPosition = Arrays.asList(playersValues)
                        .indexOf(GameSettings.getInstance().getPlayers());
                popup.mode = 0;
                popup.build();
                popup.show();
                break;
            // Position 0 and any unlisted position fall through to the grid picker.
            default:
                HomeActivity.showGridPicker(mActivity, this.view);
                break;
        }
    }
}
