/*
 * Dialog button handler that ends the current game through the event dispatcher and ignores the
 * button index it receives.
 */
package app.home.menu;

import android.content.DialogInterface;

import com.calranix.tictactoe.activity.HomeActivity;

import game.EventDispatcher;

public class ResetDialogClickListener implements DialogInterface.OnClickListener {

    public ResetDialogClickListener(HomeActivity mActivity) { }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        EventDispatcher.getInstance().onGameOver();
    }
}
