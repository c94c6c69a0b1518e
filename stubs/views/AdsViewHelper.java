/* Stand-in for the support library's view naming helper: tags a view with a name. */
package views;

import android.view.View;

public final class AdsViewHelper {

    private AdsViewHelper() {
    }

    public static void setAdsName(View view, String name) {
        if (view != null) {
            view.setTag(name);
        }
    }
}
