/* Stand-in for the rating library's data: the app's store page and whether the user said never. */
package data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import prefs.PrefManager;

public class RatingData {

    public static final String KEY_NEVER = "ads_rating_never";

    public final Context context;

    public RatingData(Context context) {
        this.context = context;
    }

    /** The store page of the app. */
    public Intent getStoreIntent() {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
    }

    /** The same page on the web, for a device without a store app. */
    public Intent getWebIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/apps/details?id=" + context.getPackageName()));
    }

    public boolean isNever() {
        return PrefManager.getInstance().getBoolean(KEY_NEVER, false);
    }

    public void setNever(boolean never) {
        PrefManager.getInstance().putBoolean(KEY_NEVER, never);
    }
}
