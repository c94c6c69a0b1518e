/* Stand-in for the rating library's manager: one per app, it holds the rating data. */
package rating;

import android.content.Context;

import data.RatingData;

public class RatingManager {

    private static RatingManager instance;

    public final RatingData data;

    private RatingManager(Context context) {
        data = new RatingData(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    public static synchronized RatingManager getInstance(Context context) {
        if (instance == null) {
            instance = new RatingManager(context);
        }
        return instance;
    }
}
