/* Stand-in for the support library's intent helper: opens the app's details in the system settings. */
package helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import util.ViewColorUtils;

public class SettingsHelper {

    public static void openAppDetails(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (context instanceof Activity) {
                ViewColorUtils.showMessage((Activity) context, com.calranix.tictactoe.R.string.ads_error);
            }
        }
    }
}
