package intents;

import android.content.Context;
import android.content.Intent;

import com.calranix.tictactoe.activity.SplashActivity;

/**
 * Intents to start the app.
 */
public final class AppIntents {

    /**
     * Action to open the game page with a new game.
     */
    public static final String ACTION_PLAY = "com.calranix.tictactoe.intent.action.PLAY";

    private AppIntents() {
    }

    /**
     * Returns the intent that starts the app on a new game (the Play shortcut).
     *
     * @param context The context to be used.
     * @return The play intent.
     */
    public static Intent getPlayIntent(Context context) {
        return new Intent(context, SplashActivity.class)
                .setAction(ACTION_PLAY)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
