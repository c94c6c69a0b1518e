/*
 * Holds two constant attribute id arrays; the second starts with the platform layout_gravity
 * attribute, and the rest are numeric ids.
 */
package styleables;

public final class StyleableArrays {

    public static final int[] customAttrs = new int[]{
            2130969207,
            2130969553};
    public static final int[] layoutAttrs = new int[]{
            android.R.attr.layout_gravity,
            2130969219,
            2130969220,
            2130969221,
            2130969266,
            2130969278,
            2130969279};

}
