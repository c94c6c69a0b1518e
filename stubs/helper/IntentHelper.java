/* Stand-in for the support library's intent helper: an explicit intent for a class. */
package helper;

import android.content.Context;
import android.content.Intent;

public final class IntentHelper {

    private IntentHelper() {
    }

    public static Intent create(Context context, Class<?> clazz) {
        return new Intent(context, clazz);
    }
}
