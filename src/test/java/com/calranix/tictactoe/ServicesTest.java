/*
 * Robolectric tests for the parts that talk to platform services: the create-shortcut result, the
 * dynamic Play shortcut and its tinted icon, PermissionHelper with PermissionActivity, the ad
 * banner in screen footers, and billing. isPlay checks that an intent targets SplashActivity with
 * the PLAY action. published() idles, takes the single dynamic shortcut and then removes all of
 * them. Each later call therefore sees only what was published since.
 */
package com.calranix.tictactoe;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calranix.tictactoe.activity.AboutActivity;
import com.calranix.tictactoe.activity.HomeActivity;
import com.calranix.tictactoe.activity.PermissionActivity;
import com.calranix.tictactoe.activity.ShortcutsActivity;
import com.calranix.tictactoe.activity.SplashActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import base.BaseActivity;
import billing.BillingHelper;
import callback.BillingCallback;
import permission.PermissionHelper;
import prefs.PrefManager;

/** Shortcuts, permissions, ads and billing. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    static final String PLAY = "com.calranix.tictactoe.intent.action.PLAY";
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances two seconds of virtual time so delayed work, such as shortcut publishing, has run.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); }

    static void isPlay(Intent i) {
        assertEquals(PLAY, i.getAction());
        assertEquals(SplashActivity.class.getName(), i.getComponent().getClassName());
    }

    /** The create-shortcut action returns the Play shortcut with its legacy extras, toasts, finishes. */
    @Test
    public void createShortcutReturnsPlayShortcut() {
        // Started with ACTION_CREATE_SHORTCUT, the activity sets its result during setup, so it
        // can be read at once.
        ShortcutsActivity a = Robolectric.buildActivity(ShortcutsActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("Play", r.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        isPlay(r.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
        // The icon travels as a resource reference: the package name plus the full resource name
        // of ic_shortcuts.
        Intent.ShortcutIconResource icon = r.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(app.getPackageName(), icon.packageName);
        assertEquals(app.getResources().getResourceName(R.mipmap.ic_shortcuts), icon.resourceName);
        assertEquals("Play", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    static ShortcutInfo published(ShortcutManager m) {
        idle();
        List<ShortcutInfo> list = m.getDynamicShortcuts();
        // Exactly one shortcut must be present; the removal below means a following call only
        // passes if the app published again.
        assertEquals(1, list.size());
        ShortcutInfo s = list.get(0);
        m.removeAllDynamicShortcuts();
        return s;
    }

    /** The dynamic Play shortcut is published at start, tinted per its preference and after a theme change. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appPublishesPlayShortcut() {
        ShortcutManager m = app.getSystemService(ShortcutManager.class);
        ShortcutInfo s = published(m);
        assertEquals("app_shortcut_play", s.getId());
        assertEquals("Play", s.getShortLabel().toString());
        assertEquals(app.getString(R.string.label_game_start), s.getLongLabel().toString());
        isPlay(s.getIntent());
        // The themed icon is kept to compare pixels with the icon published once theming is off.
        Bitmap themed = s.getIcon().getBitmap();

        PrefManager.getInstance().putBoolean("pref_settings_app_shortcuts_theme", false);
        assertFalse(themed.sameAs(published(m).getIcon().getBitmap()));
        // Changing this key must republish the shortcut, or published() finds none and fails.
        PrefManager.getInstance().putString("pref_settings_app_theme_alt", "-3");
        published(m);
    }

    /** The helper reports whether all are granted and opens the titled permissions screen with the missing ones. */
    @Test
    public void permissionsScreenAsksForTheMissingOnes() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Only CAMERA is granted, so RECORD_AUDIO is the one missing permission.
        shadowOf(app).grantPermissions(CAMERA);
        PermissionHelper helper = new PermissionHelper(home);
        String[] both = {CAMERA, RECORD_AUDIO};
        // With false the helper only reports that not all are granted and starts nothing; with
        // true it also opens PermissionActivity.
        assertFalse(helper.requestPermissions(both, false));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(helper.requestPermissions(both, true));
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), i.getComponent().getClassName());
        // The extra lists only the missing permission, not both requested ones.
        assertArrayEquals(new String[] {RECORD_AUDIO},
                i.getStringArrayExtra("com.calranix.android.dynamic.support.intent.extra.PERMISSIONS"));

        // The screen shows one row marked not granted and asks the platform for that permission
        // itself.
        PermissionActivity p = Robolectric.buildActivity(PermissionActivity.class, i).setup().get();
        assertEquals("Zerocros", p.titleView.getText().toString());
        assertEquals(1, p.listView.getChildCount());
        assertEquals("Not granted", ((TextView) p.listView.getChildAt(0)
                .findViewById(R.id.ads_permission_state)).getText().toString());
        assertArrayEquals(new String[] {RECORD_AUDIO},
                shadowOf(p).getLastRequestedPermission().requestedPermissions);
        while (shadowOf(home).getNextStartedActivity() != null);

        shadowOf(app).grantPermissions(RECORD_AUDIO);
        // Once both are granted the helper returns true and opens no screen.
        assertTrue(helper.requestPermissions(both, true));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** With ads on, home and about show a banner in the footer that follows their lifecycle; off, none. */
    @Test
    public void bannerFollowsScreensOnlyWithAdsOn() {
        for (boolean on : new boolean[] {true, false}) {
            // Here the tutorial_interactive key turns the banner on or off.
            PrefManager.getInstance().putBoolean("tutorial_interactive", on);
            for (Class<? extends BaseActivity> k : List.of(HomeActivity.class, AboutActivity.class)) {
                ActivityController<? extends BaseActivity> c = Robolectric.buildActivity(k).setup();
                View footer = c.get().footerFrame;
                // The footer holds the banner as its only child when on and is empty when off.
                assertEquals(on ? 1 : 0, ((android.view.ViewGroup) footer).getChildCount());
                if (!on) {
                    continue;
                }
                assertTrue(footer.isShown());
                AdView ad = (AdView) ((android.view.ViewGroup) footer).getChildAt(0);
                // The banner follows its screen: a pause pauses it, a resume resumes it, and
                // destroying the screen destroys it and removes it from the footer.
                c.pause();
                assertTrue(ad.paused);
                c.resume();
                assertFalse(ad.paused);
                c.pause().stop().destroy();
                assertTrue(ad.destroyed);
                assertNull(ad.getParent());
            }
        }
    }

    /** Only a new intent with an action connects billing; it answers unpaid unless the test buys. */
    @Test
    public void newIntentWithActionConnectsBilling() {
        ActivityController<AboutActivity> c = Robolectric.buildActivity(AboutActivity.class).setup();
        // A singleton, which TestApp clears before each test so connected starts false.
        BillingHelper billing = BillingHelper.getInstance(app);
        // An intent with no action leaves billing unconnected; one with an action connects it.
        c.newIntent(new Intent());
        assertFalse(billing.connected);
        c.newIntent(new Intent(PLAY));
        assertTrue(billing.connected);
        BillingCallback answer = new BillingCallback(app);
        billing.query(answer, c.get());
        // With no purchase the callback reports unpaid; after the test adds purchase "x" the same
        // query reports paid.
        assertFalse(answer.isPaid());
        billing.addPurchase("x");
        billing.query(answer, c.get());
        assertTrue(answer.isPaid());
    }
}
