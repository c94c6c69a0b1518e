/*
 * Opens the game menu popup at the clicked view. The entry texts, icon ids and per-entry flags are
 * chosen by whether the game is single player. Picks in the popup go to a
 * GameMenuItemClickListener that holds the same anchor view.
 */
package app.home.menu;

import android.view.View;

import com.calranix.tictactoe.R;
import com.calranix.tictactoe.activity.HomeActivity;

import game.GameSettings;
import popup.MenuPopup;
import resource.ResourceUtils;

public class GameMenuClickListener implements View.OnClickListener {

    public final HomeActivity mActivity;

    public GameMenuClickListener(HomeActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(final View view) {
        String[] contentText;
        int[] iconIds;
        boolean[] disabledItems;

        // A single player game offers one more menu entry.
        if (GameSettings.getInstance().isOnePlayer()) {
            contentText = mActivity.getResources()
                    .getStringArray(R.array.popup_game_entries_single);
            iconIds = ResourceUtils.getResourceIds(mActivity.getContext(), R.array.popup_game_icons_single);
            // One flag per entry: four here against three in the two-player branch, kept in step
            // with the entry count of each branch.
            disabledItems = new boolean[]{true, false, true, true};
        } else {
            contentText = mActivity.getResources()
                    .getStringArray(R.array.popup_game_entries);
            iconIds = ResourceUtils.getResourceIds(mActivity.getContext(), R.array.popup_game_icons);
            disabledItems = new boolean[]{true, false, true};
        }

        MenuPopup popup = new MenuPopup(view, iconIds, contentText, disabledItems,
                new GameMenuItemClickListener(mActivity, view));
        popup.title = mActivity.getString(R.string.label_game);
        popup.mode = 0;
        popup.build();
        popup.show();
    }
}
