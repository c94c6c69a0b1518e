/* Stand-in for the support library's drawable loader: a drawable resource, or null. */
package graphics;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class Drawables {

    private Drawables() {}

    public static Drawable getDrawable(Context context, int drawableRes) {
        if (context == null || drawableRes == 0) {
            return null;
        }
        try {
            return AppCompatResources.getDrawable(context, drawableRes);
        } catch (Exception e) {
            return null;
        }
    }
}
