/* Stand-in for the support library's URI helper: whether a string or an intent holds a usable
 * URI. */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class UriUtils {

    private UriUtils() {
    }

    /**
     * Whether the text is a URI with a scheme.
     */
    public static boolean isValid(String text) {
        return !TextUtils.isEmpty(text) && Uri.parse(text).getScheme() != null;
    }

    /**
     * Whether the intent carries a URI (its data, or the stream of a SEND) that can be opened.
     */
    public static boolean hasValidUri(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri uri = intent.getData() != null ? intent.getData()
                : intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (uri == null || !isValid(uri.toString())) {
            return false;
        }
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null;
        } catch (Exception e) {
            return false;
        }
    }
}
