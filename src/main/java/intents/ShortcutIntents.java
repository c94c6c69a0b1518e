package intents;

import android.content.Context;
import android.content.Intent;

/**
 * Intents for the launcher shortcuts.
 */
public final class ShortcutIntents {

    private ShortcutIntents() {
    }

    /**
     * Returns the intent of the Play shortcut made by the create-shortcut action.
     *
     * @param context The context to be used.
     * @return The play intent.
     */
    public static Intent create(Context context) {
        return AppIntents.getPlayIntent(context);
    }
}
