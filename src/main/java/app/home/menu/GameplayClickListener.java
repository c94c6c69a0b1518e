/*
 * Opens the gameplay popup at the clicked view, with icons and texts taken from resources and both
 * entries flagged true. The anchor is passed to a GameplayItemClickListener for follow-up popups.
 */
package app.home.menu;

import android.view.View;

import com.calranix.tictactoe.R;
import com.calranix.tictactoe.activity.HomeActivity;

import popup.MenuPopup;
import resource.ResourceUtils;

public class GameplayClickListener implements View.OnClickListener {

    public final HomeActivity mActivity;

    public GameplayClickListener(HomeActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(final View view) {
        // The listener gets the same view, so its next popup opens at this anchor.
        MenuPopup popup = new MenuPopup(view, ResourceUtils.getResourceIds(mActivity.getContext(),
                R.array.popup_gameplay_icons), mActivity.getResources().getStringArray(
                R.array.popup_gameplay_entries),
                new boolean[]{true, true},
                new GameplayItemClickListener(mActivity, view));
        popup.title = mActivity.getString(R.string.label_gameplay);
        popup.mode = 0;
        popup.build();
        popup.show();
    }
}
