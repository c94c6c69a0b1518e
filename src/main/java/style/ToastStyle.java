package style;

import android.graphics.Color;

/**
 * Style of the toast.
 */
public class ToastStyle {

    /**
     * Icon size of the toast.
     */
    public static int iconSize;

    /**
     * Text size of the toast.
     */
    public static int textSize;

    static {
        // Background, tint, alert, normal and warning colors of the toast.
        Color.parseColor("#454545");
        Color.parseColor("#FFFFFF");
        Color.parseColor("#F44336");
        Color.parseColor("#4CAF50");
        Color.parseColor("#FFEB3B");
        // -1 means no override: ToastHelper then keeps the icon and text sizes from the toast
        // layout.
        iconSize = -1;
        textSize = -1;
    }
}
