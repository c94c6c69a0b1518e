/*
 * Handles the reset confirmation popup: only position 1 ends the game through the event
 * dispatcher, and any other pick does nothing.
 */
package app.home.menu;

import android.view.View;
import android.widget.AdapterView;

import com.calranix.tictactoe.activity.HomeActivity;

import game.EventDispatcher;

public class ResetPopupItemClickListener implements AdapterView.OnItemClickListener {

    public ResetPopupItemClickListener(HomeActivity mActivity) { }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 1:
                EventDispatcher.getInstance().onGameOver();
                break;
        }
    }
}
