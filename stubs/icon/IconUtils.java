/* Stand-in for the support library's icon helper: the activity's (or app's) icon drawable. */
package icon;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public final class IconUtils {

    private IconUtils() {}

    public static Drawable getIcon(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            return activity.getPackageManager().getActivityIcon(activity.getComponentName());
        } catch (Exception e) {
            return activity.getApplicationInfo().loadIcon(activity.getPackageManager());
        }
    }
}
