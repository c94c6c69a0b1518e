/* Stand-in for the support library's resource helper: the resource ids held by an array
 * resource. */
package resource;

import android.content.Context;
import android.content.res.TypedArray;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int[] getResourceIds(Context context, int arrayRes) {
        TypedArray array = context.getResources().obtainTypedArray(arrayRes);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }
}
