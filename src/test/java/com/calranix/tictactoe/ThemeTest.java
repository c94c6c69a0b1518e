/*
 * Robolectric tests of the theme entry points: home's end FAB, key intents, the ThemeActivity
 * editor started through ThemeLauncher, themes sent with ACTION_SEND, the preview's share, open
 * and export, and ToastHelper. A package named DynamicKeyState.KEY_PACKAGE, installed into the
 * shadow package manager, switches home between a tooltip and the key dialog. It also decides
 * whether the ACTIVATE broadcast is sent. The editor's request is kept in a field so its result
 * can be handed back to home.
 */
package com.calranix.tictactoe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;

import com.calranix.android.dynamic.support.preview.activity.DynamicPreviewActivity;
import com.calranix.tictactoe.activity.HomeActivity;
import com.calranix.tictactoe.activity.ThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import dialog.DynamicKeyDialog;
import dialog.ThemePickerDialog;
import game.ThemeConstants;
import game.ToastHelper;
import key.DynamicKeyState;
import launcher.ThemeLauncher;
import prefs.PrefManager;
import task.AdTask;
import theme.AppManager;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    /**
     * Prefix of the key actions; "THEME" and "ACTIVATE" complete it.
     */
    static final String KEY = "com.example.games.android.dynamic.key.intent.action.";
    /**
     * A valid theme with two colours; after saving, home applies 0xFF112233 as primary colour.
     */
    static final String THEME = "{\"primaryColor\":\"#FF112233\",\"accentColor\":\"#FF445566\"}";

    /**
     * Runs only tasks already due, without advancing the clock as the other test classes do.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static String s(int res) { return RuntimeEnvironment.getApplication().getString(res); }

    /**
     * Installing a package with the key package name is what the tests treat as the key app being
     * present.
     */
    static void installKeyApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = DynamicKeyState.KEY_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Idles first so a pending dialog transaction is committed; the dialog is found by its class
     * name tag, null when not shown.
     */
    static DynamicKeyDialog keyDialog(FragmentActivity a) {
        idle();
        return (DynamicKeyDialog) a.getSupportFragmentManager()
                .findFragmentByTag(DynamicKeyDialog.class.getName());
    }

    static HomeActivity home(Intent intent) {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle();
        return a;
    }

    static void click(Activity a, int id) { a.findViewById(id).performClick(); idle(); }

    /** Home's end FAB: a tooltip without the key app; the key dialog with it, never activated. */
    @Test
    public void themeEntryShowsTooltipOrKeyDialog() {
        HomeActivity home = Start.launch(null);
        click(home, R.id.home_fab_end);
        // Without the key app the FAB shows a tooltip popup and no dialog.
        android.widget.PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals(s(R.string.ads_theme_key_tooltip), ((TextView) tip.getContentView()).getText().toString());
        assertNull(keyDialog(home));

        installKeyApp();
        click(home, R.id.home_fab_end);
        // With the key app the dialog reports the key as not activated, and the state stays
        // unactivated.
        TextView message = keyDialog(home).getDialog().findViewById(android.R.id.message);
        assertEquals(s(R.string.ads_key_not_activated), message.getText().toString());
        assertFalse(DynamicKeyState.isActivated(true));
    }

    /** THEME action and extra_dynamic_key 1/4 show the key dialog; ACTIVATE only with the key app. */
    @Test
    public void keyIntentsShowDialogAndActivateOnlyWithKeyApp() {
        // A receiver for ACTIVATE in the key package lets the broadcast resolve to an explicit
        // component.
        ResolveInfo receiver = new ResolveInfo();
        receiver.activityInfo = new ActivityInfo();
        receiver.activityInfo.packageName = DynamicKeyState.KEY_PACKAGE;
        receiver.activityInfo.name = "Receiver";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(KEY + "ACTIVATE"), receiver);
        // Without the key package the THEME action still shows the dialog but sends no broadcast.
        assertNotNull(keyDialog(home(new Intent(KEY + "THEME"))));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());

        installKeyApp();
        home(new Intent(KEY + "THEME"));
        // With the package installed, the THEME action broadcasts ACTIVATE to the registered
        // receiver.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(KEY + "ACTIVATE", sent.getAction());
        assertEquals("Receiver", sent.getComponent().getClassName());

        // Key types 1 and 4 show the dialog carrying that type; type 2 shows none.
        for (int type : new int[] {1, 4, 2}) {
            DynamicKeyDialog dialog = keyDialog(home(
                    new Intent(Intent.ACTION_MAIN).putExtra("extra_dynamic_key", type)));
            assertEquals(type != 2, dialog != null);
            if (dialog != null) {
                assertEquals(type, dialog.keyType);
            }
        }
    }

    /**
     * Request captured by editor(); its intent is reused to return the editor's result to home.
     */
    IntentForResult started;

    /**
     * Launches the editor with REQUEST_THEME and THEME as the theme to edit, then builds
     * ThemeActivity from the captured intent.
     */
    ActivityController<ThemeActivity> editor(HomeActivity home) {
        ThemeLauncher.launch(home, null, ThemeActivity.class,
                "com.example.games.android.dynamic.support.intent.action.THEME",
                HomeActivity.REQUEST_THEME, THEME, ThemeConstants.appThemeJson,
                home.getString(R.string.ads_theme_entry_game), null);
        started = shadowOf(home).getNextStartedActivityForResult();
        ActivityController<ThemeActivity> c =
                Robolectric.buildActivity(ThemeActivity.class, started.intent).setup();
        idle();
        return c;
    }

    /** The editor shows its header, the theme and presets; save returns it and home applies it. */
    @Test
    public void editorSavesThemeThatHomeStoresAndApplies() {
        HomeActivity home = Start.launch(null);
        ActivityController<ThemeActivity> c = editor(home);
        ThemeActivity theme = c.get();
        assertEquals(s(R.string.ads_theme_customise_desc), ((TextView) theme.findViewById(
                R.id.ads_header_appbar_subtitle)).getText().toString());
        assertEquals(s(R.string.ads_theme), ((TextView) theme.findViewById(
                R.id.ads_header_appbar_title)).getText().toString());
        assertNotNull(((ImageView) theme.findViewById(R.id.ads_header_appbar_icon)).getDrawable());
        EditText edit = theme.findViewById(R.id.ads_theme_edit);
        assertEquals(THEME, edit.getText().toString());
        // The preset picker opens with the editor; after a dismissal a pause and resume show it
        // again.
        ThemePickerDialog picker = (ThemePickerDialog) theme.getSupportFragmentManager()
                .findFragmentByTag(ThemePickerDialog.TAG);
        picker.dismiss();
        c.pause().resume();
        idle();
        assertNotNull(theme.getSupportFragmentManager().findFragmentByTag(ThemePickerDialog.TAG));

        // Malformed JSON is refused with a toast and the editor stays open.
        edit.setText("{bad");
        click(theme, R.id.ads_theme_save);
        assertEquals(s(R.string.ads_theme_invalid_desc), ShadowToast.getTextOfLatestToast());
        assertFalse(theme.isFinishing());

        edit.setText(THEME);
        click(theme, R.id.ads_theme_save);
        assertTrue(theme.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(theme).getResultCode());
        // Hands the editor's result to home as an answer to the same request, so home stores the
        // theme, toasts and applies it.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(theme).getResultIntent());
        idle();
        assertEquals(THEME, PrefManager.getInstance().getString("pref_settings_app_theme", null));
        assertEquals(s(R.string.ads_theme_save_done), ShadowToast.getTextOfLatestToast());
        assertEquals(0xFF112233, AppManager.getInstance().getTheme().getPrimaryColor());
    }

    /** A theme sent to home: an invalid one shows the invalid message, a valid one the key dialog. */
    @Test
    public void themeSentToHomeIsCheckedAndNeedsTheKey() {
        // Text that is not a theme gets the invalid toast and no dialog; a valid theme leads to
        // the key dialog.
        HomeActivity home = home(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "nope"));
        assertEquals(s(R.string.ads_theme_invalid_desc), ShadowToast.getTextOfLatestToast());
        assertNull(keyDialog(home));
        assertNotNull(keyDialog(home(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, THEME))));
    }

    /** The editor's share opens the preview: share, open, export; a failed export shows the error. */
    @Test
    public void previewSharesOpensAndExports() throws Exception {
        ThemeActivity theme = editor(Start.launch(null)).get();
        // The editor's share starts the preview activity, which carries THEME as its text.
        click(theme, R.id.ads_theme_share);
        Intent intent = shadowOf(theme).getNextStartedActivity();
        DynamicPreviewActivity preview = Robolectric.buildActivity(DynamicPreviewActivity.class,
                intent).setup().get();
        assertEquals(THEME, preview.getPreview().text);

        click(preview, R.id.ads_preview_share);
        // Share wraps the theme text in a chooser; open starts a chooser too.
        Intent share = shadowOf(preview).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(THEME, share.getStringExtra(Intent.EXTRA_TEXT));
        click(preview, R.id.ads_preview_open);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(preview).getNextStartedActivity().getAction());

        java.util.concurrent.Executor old = AdTask.executor;
        // Export work runs on the calling thread, and finally restores the executor for other
        // tests.
        AdTask.executor = Runnable::run;
        try {
            preview.findViewById(R.id.ads_preview_export).performClick();
            // Progress shows right after the click and hides only after idling, so the finish is
            // posted back to the main looper.
            assertEquals(View.VISIBLE, preview.findViewById(R.id.ads_preview_progress).getVisibility());
            idle();
            assertEquals(View.GONE, preview.findViewById(R.id.ads_preview_progress).getVisibility());
            // The PNG goes to cache/images and is shared through the app's file provider; that uri
            // is also the result data.
            File images = new File(preview.getCacheDir(), "images");
            assertTrue(new File(images, "theme.png").length() > 0);
            Uri uri = preview.getPreview().getUri();
            assertEquals("com.calranix.tictactoe.fileprovider", uri.getAuthority());
            assertEquals(uri, shadowOf(preview).getResultIntent().getData());

            preview.getPreview().uri = null;
            for (File f : images.listFiles()) {
                f.delete();
            }
            // The images folder is replaced by a plain file of the same name, so writing theme.png
            // inside it fails.
            assertTrue(images.delete() && images.createNewFile());
            click(preview, R.id.ads_preview_export);
            // A failed export shows the error toast and leaves the preview uri null.
            assertEquals(s(R.string.ads_theme_export_error), ShadowToast.getTextOfLatestToast());
            assertNull(preview.getPreview().getUri());
        } finally {
            AdTask.executor = old;
        }
    }

    /** ToastHelper shows the message, themed or not (the platform toast on this SDK). */
    @Test
    public void toastShowsMessage() {
        for (boolean themed : new boolean[] {true, false}) {
            // Both with and without theming, the toast shown carries the message.
            PrefManager.getInstance().putBoolean("pref_settings_toast_theme", themed);
            ToastHelper.getInstance().showToast("hello " + themed, new ColorDrawable(0));
            assertEquals("hello " + themed, ShadowToast.getTextOfLatestToast());
        }
    }
}
