/* Stand-in for the support library's contact helper: mail the developer (ACTION_SENDTO), send a bug
   report with the device information, share the app and open a web page. */
package helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calranix.tictactoe.R;

import util.ViewColorUtils;

public class ContactHelper {

    /** The mail intent to the address, with the subject and text when given. */
    public static Intent mail(String email, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        return intent;
    }

    /** Writes a mail to the address. */
    public static void email(Activity activity, String email, String subject, String text) {
        start(activity, mail(email, subject, text));
    }

    /** Whether a mail app can take a mail. */
    public static boolean canEmail(Context context) {
        return mail("", null, null).resolveActivity(context.getPackageManager()) != null;
    }

    /** Sends a bug report for the app to the address, with the device information. */
    public static void reportBug(Activity activity, String appName, String email,
            String deviceInfo) {
        email(activity, email, String.format(activity.getString(R.string.ads_format_braces),
                appName, activity.getString(R.string.about_report_bug)), deviceInfo);
    }

    /** Shares the app: its name and its store page (the caller passes null for the rest). */
    public static void shareApp(Activity activity, String title, String text, Uri uri) {
        String name = activity.getString(R.string.app_name);
        ShareHelper.share(activity, name, String.format(activity.getString(
                R.string.about_share_text), name, "https://play.google.com/store/apps/details?id="
                + activity.getPackageName()), null);
    }

    /** Opens the URL. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start(context, intent);
    }

    /** Starts the intent; where no app can take it, shows the error message. */
    public static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (context instanceof Activity) {
                ViewColorUtils.showMessage((Activity) context, R.string.ads_error);
            }
        }
    }
}
