/* Stand-in for the support library's paint: a Paint with anti-aliasing on. */
package graphics;

import android.graphics.Paint;

/**
 * A {@link Paint} that draws with anti-aliasing.
 */
public class AntiAliasPaint extends Paint {

    public AntiAliasPaint() {
        super(Paint.ANTI_ALIAS_FLAG);
    }
}
