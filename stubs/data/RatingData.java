/* Stand-in for the rating library's data: the app's store page. */
package data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RatingData {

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
}
