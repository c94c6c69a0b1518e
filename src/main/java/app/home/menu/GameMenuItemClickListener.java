/*
 * Acts on a pick in the game menu by its position. Position 3 opens a difficulty popup, 2 shows
 * the grid picker and 1 resets through the event dispatcher. Any other position asks the player to
 * confirm a reset, by dialog or by popup. A confirmation ends the game through
 * ResetDialogClickListener or ResetPopupItemClickListener.
 */
package app.home.menu;

import android.view.View;
import android.widget.AdapterView;

import com.calranix.android.dynamic.support.dialog.AlertDialogBuilder;
import com.calranix.tictactoe.R;
import com.calranix.tictactoe.activity.HomeActivity;

import java.util.Arrays;

import dialog.AlertDialogFragment;
import game.EventDispatcher;
import game.GameSettings;
import popup.MenuPopup;
import resource.ResourceUtils;

public class GameMenuItemClickListener implements AdapterView.OnItemClickListener {

    public final HomeActivity mActivity;
    /**
     * Anchor for the follow-up popups. The onItemClick parameter of the same name is the clicked
     * row and is not used, so this.view is used throughout.
     */
    public final View view;

    public GameMenuItemClickListener(HomeActivity activity, View view) {
        this.mActivity = activity;
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 3:
                final String[] difficultiesValues = mActivity.getResources().
                        getStringArray(R.array.pref_difficulty_values);
                final String[] difficultiesEntries = mActivity.getResources().
                        getStringArray(R.array.pref_difficulty_entries);

                MenuPopup difficultyPopup = new MenuPopup(this.view, difficultiesEntries,
                        new DifficultyClickListener(mActivity, difficultiesValues));
                difficultyPopup.title = mActivity.getString(R.string.pref_difficulty);
                // Marks the current difficulty as selected; if it is not among the values, indexOf
                // gives -1.
                difficultyPopup.selectedPosition = Arrays.asList(difficultiesValues)
                        .indexOf(GameSettings.getInstance().getDifficulty());
                difficultyPopup.mode = 0;
                difficultyPopup.build();
                difficultyPopup.show();
                break;
            case 2:
                HomeActivity.showGridPicker(mActivity, this.view);
                break;
            case 1:
                // Position 1 calls onReset directly, while the confirmed reset below calls
                // onGameOver.
                EventDispatcher.getInstance().onReset();
                break;
            // Reached for position 0 and for any position outside 1 to 3.
            default:
                // Without an anchor view the reset is confirmed in a dialog.
                if (this.view == null) {
                    AlertDialogFragment dialogFragment = new AlertDialogFragment();
                    AlertDialogBuilder builder = new AlertDialogBuilder(mActivity.getContext());
                    builder.params.title = mActivity.getString(R.string.game_reset);
                    builder.params.message = mActivity.getString(R.string.game_reset_desc);
                    builder.setPositiveButton(mActivity.getString(R.string.ads_reset),
                            new ResetDialogClickListener(mActivity));
                    builder.setNegativeButton(mActivity.getString(R.string.ads_cancel), null);
                    dialogFragment.builder = builder;
                    dialogFragment.showDialog(mActivity, AlertDialogFragment.class.getName());
                } else {
                    // The confirmation popup passes null for the flags, and its listener acts only
                    // on position 1.
                    MenuPopup resetPopup = new MenuPopup(this.view, ResourceUtils.getResourceIds(mActivity.getContext(),
                            R.array.ads_confirm_icons), mActivity.getResources()
                            .getStringArray(R.array.ads_popup_reset), null,
                            new ResetPopupItemClickListener(mActivity));
                    resetPopup.title = mActivity.getString(R.string.game_reset_desc);
                    resetPopup.mode = 0;
                    resetPopup.build();
                    resetPopup.show();
                }
                break;
        }
    }
}
