/* Stand-in for the support library's share helper: ACTION_SEND choosers for a text, an image Uri
   or a Uri given as text. */
package helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.calranix.tictactoe.R;

import util.ViewColorUtils;

public final class ShareHelper {

    private ShareHelper() {}

    /** Shares the text and/or the image Uri, with the title as subject and chooser title. */
    public static void share(Activity activity, String title, String text, Uri uri) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        start(activity, Intent.createChooser(intent, title));
    }

    /** Shares a Uri given as text. */
    public static void shareUri(Activity activity, String uri) {
        if (activity == null || uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, uri);
        if (uri.startsWith("content:")) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        start(activity, Intent.createChooser(intent, activity.getTitle()));
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ViewColorUtils.showMessage(activity, R.string.ads_error);
        }
    }
}
