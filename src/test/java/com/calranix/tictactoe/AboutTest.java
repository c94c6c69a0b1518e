/*
 * Drives the about screen under Robolectric. Each test reaches it from the home screen's first
 * page, then checks its toolbar, its three pages and the rate dialog by clicking views and reading
 * the intents the app starts. Started intents are taken one at a time from the shadow application,
 * so a test expecting no launch asserts that the next one is null. The main looper is idled after
 * each step because dialogs, pages and pager changes only appear after posted work runs.
 */
package com.calranix.tictactoe;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calranix.android.dynamic.support.setting.base.DynamicSimplePreference;
import com.calranix.tictactoe.activity.AboutActivity;
import com.calranix.tictactoe.activity.HomeActivity;
import com.calranix.tictactoe.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.fragments.*;
import prefs.PrefManager;
import widget.BaseRecyclerView;

/**
 * The 2000dp-high screen lets each RecyclerView lay out all of its rows at once, which the
 * child-count checks below depend on, since they count only laid-out children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AboutTest {

    /**
     * The shadow of this application records every started activity, which next() reads back.
     */
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<AboutActivity> c;
    AboutActivity a;
    AboutFragment f;

    /**
     * Runs posted work on the main looper, including work delayed by up to two seconds of looper
     * time.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); }

    /**
     * Removes and returns the oldest started intent, or null once the queue is empty.
     */
    Intent next() { return shadowOf(app).getNextStartedActivity(); }

    /**
     * Clicks the first home page's start button, then builds the about activity from the very
     * intent that was started, so it gets the same extras; the trailing loop drains any leftover
     * intents so that each test starts from an empty queue.
     */
    void open() {
        HomeActivity home = Start.launch(null);
        home.navigate(0); idle();
        home.startButton.performClick(); idle();
        Intent i = next();
        assertEquals(AboutActivity.class.getName(), i.getComponent().getClassName());
        c = Robolectric.buildActivity(AboutActivity.class, i).setup(); idle();
        a = c.get();
        f = (AboutFragment) a.currentFragment;
        while (next() != null);
    }

    /**
     * The page fragment must already have a view; a page the pager has not created yet would give
     * null here.
     */
    View find(int page, int id) { return f.pages.get(page).getView().findViewById(id); }

    /**
     * Unwraps the BaseRecyclerView to its inner RecyclerView.
     */
    RecyclerView list(int page, int id) { return ((BaseRecyclerView) find(page, id)).recyclerView; }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    /**
     * Always the newest dialog, so message() and press() act on whichever dialog was opened last.
     */
    static AlertDialog dialog() { return (AlertDialog) ShadowDialog.getLatestDialog(); }

    static String message() { return text(dialog().getWindow().getDecorView(), android.R.id.message); }

    /**
     * Takes a DialogInterface button constant; the idle lets the dismissal and any launch it
     * causes run.
     */
    static void press(int which) { dialog().getButton(which).performClick(); idle(); }

    void click(int page, int id) { find(page, id).performClick(); idle(); }

    /** Page 0's start opens it: title, icon, three pages from the first, rate button; menu info, share. */
    @Test
    public void aboutScreenShowsPagesMenuAndRateButton() {
        open();
        assertEquals("About", text(a.getWindow().getDecorView(), R.id.ads_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ads_title_icon).getVisibility());
        assertEquals("Zerocros", f.toolbar.getTitle().toString());
        assertEquals("About", f.toolbar.getSubtitle().toString());
        assertEquals(0, f.viewPager.getCurrentItem());
        assertTrue(f.pages.get(0) instanceof AppInfoFragment && f.pages.get(1) instanceof NoticeFragment
                && f.pages.get(2) instanceof SupportFragment);
        assertEquals("Rate", a.actionButton.getContentDescription());

        // Runs the menu item's handler as if it were picked; the info item should open this
        // package's app details settings.
        f.toolbar.getMenu().performIdentifierAction(R.id.ads_menu_info, 0);
        Intent info = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:" + app.getPackageName(), info.getDataString());
        f.toolbar.getMenu().performIdentifierAction(R.id.ads_menu_share, 0);
        // Share wraps its send intent in a chooser, so the real intent is read from EXTRA_INTENT
        // and its text must hold this package's store id.
        Intent share = next();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + app.getPackageName()));
    }

    /** Icon, name, version, key row opening the key dialog; resume re-reads the key state. */
    @Test
    public void appInfoListsDetailsAndKeyRowOpensKeyDialog() throws Exception {
        open();
        RecyclerView rows = list(0, R.id.app_info_view);
        // Children follow adapter order: name, version, key.
        View name = rows.getChildAt(0), version = rows.getChildAt(1), key = rows.getChildAt(2);
        assertEquals(3, rows.getChildCount());
        assertNotNull(((ImageView) name.findViewById(R.id.ads_info_app_icon)).getDrawable());
        assertEquals("Zerocros", text(name, R.id.ads_info_app_title));
        assertEquals(app.getString(R.string.app_subtitle), text(name, R.id.ads_info_app_summary));
        PackageInfo p = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // The expected version is versionName, or the long version code when no name is set.
        assertEquals(String.valueOf(p.versionName != null ? p.versionName : p.getLongVersionCode()),
                text(version, R.id.ads_info_app_summary));
        // With no key package installed, the row reads "Not installed" and its dialog shows the
        // absent message.
        assertEquals("Not installed", text(key, R.id.ads_info_app_summary));
        key.performClick(); idle();
        assertEquals(app.getString(R.string.ads_key_absent), message());
        press(BUTTON_POSITIVE);

        // Reuses the fetched PackageInfo under the key's package name and installs it through the
        // shadow package manager, so the app now finds the key.
        p.packageName = "com.example.games.theme.key";
        shadowOf(app.getPackageManager()).installPackage(p);
        // No new activity is built: pause and resume make the page re-read the key state, and the
        // same row view is checked again.
        c.pause().resume(); idle();
        assertEquals("Installed, not activated", text(key, R.id.ads_info_app_summary));
        key.performClick(); idle();
        assertEquals(app.getString(R.string.ads_key_not_activated), message());
    }

    /** Four licence cards with their links; a link opens its URL. */
    @Test
    public void noticesListFourLicencesWithLinks() {
        open();
        RecyclerView cards = list(1, R.id.license_view);
        // Parallel arrays: index i holds card i's title and the array of its link URLs.
        int[] titles = {R.string.ads_license_android, R.string.ads_license_google, R.string.ads_license_icons,
                R.string.ads_license_ads_dynamic};
        int[] links = {R.array.ads_license_links_urls_apache_only, R.array.ads_license_links_urls_google,
                R.array.ads_license_links_urls_icons, R.array.ads_license_links_urls_ads_dynamic};
        assertEquals(4, cards.getChildCount());
        for (int i = 0; i < 4; i++) {
            View card = cards.getChildAt(i);
            assertEquals(app.getString(titles[i]), text(card, R.id.ads_info_title));
            String[] urls = app.getResources().getStringArray(links[i]);
            ViewGroup row = card.findViewById(R.id.ads_info_links);
            // Each card shows one link view per URL; only the last link is clicked, and its VIEW
            // intent must carry the last URL.
            assertEquals(urls.length, row.getChildCount());
            row.getChildAt(urls.length - 1).performClick();
            Intent view = next();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[urls.length - 1], view.getDataString());
        }
    }

    /** Reset asks: cancel keeps the prefs, reset clears them and restarts into reset; restart has no action. */
    @Test
    public void supportResetAsksThenRestartsAndRestartHasNoAction() {
        open();
        // A non-default grid is stored first so that the reset can be seen to clear it; "3" is the
        // fallback for the reads below.
        PrefManager.getInstance().putString("pref_settings_grid", "4");
        click(2, R.id.troubleshoot_reset);
        assertEquals(app.getString(R.string.ads_support_reset_to_default_alert), message());
        // Cancel leaves the stored "4" in place and starts nothing.
        press(BUTTON_NEGATIVE);
        assertEquals("4", PrefManager.getInstance().getString("pref_settings_grid", "3"));
        assertNull(next());

        click(2, R.id.troubleshoot_reset);
        // Confirming makes the read return "3", and a reset intent is started.
        press(BUTTON_POSITIVE);
        assertEquals("3", PrefManager.getInstance().getString("pref_settings_grid", "3"));
        Intent reset = next();
        assertEquals("com.calranix.tictactoe.intent.action.RESET_TO_DEFAULT", reset.getAction());
        // The splash built from that intent shows "Reset"; idling and draining then drops whatever
        // the splash starts next.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, reset).setup().get();
        assertEquals("Reset", ((TextView) splash.subtitleSwitcher.getCurrentView()).getText().toString());
        idle();
        while (next() != null);

        // Restart starts the splash with the plain main action, not the reset action.
        click(2, R.id.troubleshoot_restart);
        Intent restart = next();
        assertEquals(Intent.ACTION_MAIN, restart.getAction());
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
    }

    /** Translate mails and opens the site; the report row shows only with a mail app. */
    @Test
    public void supportTranslateAndReportNeedAMailApp() {
        open();
        click(2, R.id.contact_translate);
        Intent mail = next();
        // Action and data are joined into one string so that a single assertEquals checks both.
        assertEquals(Intent.ACTION_SENDTO + " mailto:support@mail.example", mail.getAction() + " " + mail.getDataString());
        assertEquals("Zerocros (Translate)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        ((DynamicSimplePreference) find(2, R.id.contact_translate)).actionView.performClick();
        assertEquals("https://translate.app.example", next().getDataString());

        View report = find(2, R.id.troubleshoot_report);
        // With nothing resolving a mailto SENDTO intent, the report row is hidden; clicking it
        // anyway shows an error toast and starts nothing.
        assertEquals(View.GONE, report.getVisibility());
        report.performClick(); idle();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // Registers a mail app for mailto SENDTO so that the resolution check succeeds.
        ResolveInfo r = new ResolveInfo();
        r.activityInfo = new ActivityInfo();
        r.activityInfo.packageName = r.activityInfo.name = "mail.app";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), r);
        // Moving the pager to the support page makes it check again and show the report row.
        f.viewPager.setCurrentItem(2); idle();
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick(); idle();
        Intent bug = next();
        assertEquals(mail.getDataString(), bug.getDataString());
        assertEquals("Zerocros (Bug report)", bug.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(util.DeviceInfo.getDeviceInfo(false), bug.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Rate dialog: rate opens the store page; later and never only close it. */
    @Test
    public void rateOpensStorePageLaterAndNeverClose() {
        open();
        // Neutral, negative and positive, in that order; each round reopens the dialog with the
        // action button, and only the positive button starts the store intent.
        for (int b : new int[] {BUTTON_NEUTRAL, BUTTON_NEGATIVE, BUTTON_POSITIVE}) {
            a.actionButton.performClick(); idle();
            assertNotNull(a.getSupportFragmentManager().findFragmentByTag("DynamicRatingDialog"));
            assertEquals("Rate Zerocros", text(dialog().getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
            press(b);
            assertFalse(dialog().isShowing());
            Intent store = next();
            // For neutral and negative no intent was started, so the expected data is null.
            assertEquals(b == BUTTON_POSITIVE ? "market://details?id=" + app.getPackageName() : null,
                    store == null ? null : store.getDataString());
        }
    }
}
