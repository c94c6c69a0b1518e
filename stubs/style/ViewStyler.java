/* Stand-in for the support library's button styler: fill tint, icon tint and the description
   (content description and tooltip) of a button. */
package style;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.view.View;

import androidx.core.view.ViewCompat;

import util.ViewColorUtils;

public final class ViewStyler {

    private ViewStyler() {}

    /**
     * Fills the view with {@code color}, tints its icon with {@code contrastColor} and sets the
     * description. The fourth argument (a style option) is unused.
     */
    public static void setStyle(View view, int color, int contrastColor, Object options,
            CharSequence description) {
        if (view == null) {
            return;
        }
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
        if (view instanceof ImageView) {
            ViewColorUtils.setImageTint(view, contrastColor);
        }
        ViewColorUtils.setDescription(view, description != null ? description.toString() : null);
    }

    /**
     * The same styling with the roles given tint first: {@code color} fills, {@code tint} tints
     * the icon.
     */
    public static void style(View view, int tint, int color, Object options,
            CharSequence description) {
        setStyle(view, color, tint, options, description);
    }
}
