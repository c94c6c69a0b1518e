/* Stand-in for the support library's bitmap helper: capture a view, copy a preview bitmap and
   add padding. */
package helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class BitmapHelper {

    private BitmapHelper() {}

    /**
     * Draws the view into a bitmap of the given size (its own size when 0); a view not laid out
     * yet is measured and laid out to that size first. Null without a view or a size.
     */
    public static Bitmap capture(View view, int width, int height) {
        if (view == null) {
            return null;
        }
        int w = width > 0 ? width : view.getWidth();
        int h = height > 0 ? height : view.getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale((float) w / Math.max(1, view.getWidth()), (float) h / Math.max(1, view.getHeight()));
        view.draw(canvas);
        return bitmap;
    }

    /** An ARGB_8888 copy of the preview bitmap, null without one. */
    public static Bitmap createBitmap(Context context, Bitmap bitmap) {
        return bitmap != null ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
    }

    /** The bitmap on a transparent canvas larger by the given padding, null without one. */
    public static Bitmap addPadding(Bitmap bitmap, int left, int top, int right, int bottom) {
        if (bitmap == null) {
            return null;
        }
        Bitmap padded = Bitmap.createBitmap(bitmap.getWidth() + left + right,
                bitmap.getHeight() + top + bottom, Bitmap.Config.ARGB_8888);
        new Canvas(padded).drawBitmap(bitmap, left, top, null);
        return padded;
    }
}
