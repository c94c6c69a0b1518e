/*
 * Robolectric tests that drive HomeActivity's three pager pages (0 reaches About and settings, 1
 * is home, 2 is the game) through its start, end and action buttons, popup menus and cell taps.
 * Each test then checks the page, the background colour, stored preferences, toasts and the game
 * board. Most tests launch through Start.launch, so the splash hands over to home as it would on a
 * device. Popup helpers always read the latest popup window and its trailing list. Every click
 * idles the main looper, so posted work and recreations finish before the next assertion.
 */
package com.calranix.tictactoe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calranix.tictactoe.activity.AboutActivity;
import com.calranix.tictactoe.activity.HomeActivity;
import com.calranix.tictactoe.activity.SplashActivity;
import com.calranix.tictactoe.model.GameBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

import app.screen.GameFragment;
import app.screen.HomeFragment;
import prefs.PrefManager;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Prefix of the app's own intent actions; appending "PLAY", "RESET_TO_DEFAULT" or
     * "BACKUP_RESTORED" gives the full action.
     */
    private static final String A = "com.calranix.tictactoe.intent.action.";
    private static final String PREFS = Intent.ACTION_APPLICATION_PREFERENCES;
    /**
     * Activity under test, set by start() or, in language(), taken from the controller after
     * recreation.
     */
    private HomeActivity h;

    /**
     * Advances virtual time by three seconds, so delayed posts run too, not only those already
     * due.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); }
    private static void click(View v) { v.performClick(); idle(); }
    private static String s(int id) { return RuntimeEnvironment.getApplication().getString(id); }
    /**
     * Formats a one-argument string resource, e.g. the grid toast filled with the "four" entry
     * name.
     */
    private static String fmt(int f, String arg) { return String.format(s(f), arg); }
    private static String toast() { return ShadowToast.getTextOfLatestToast(); }
    private static SharedPreferences prefs() {
        return PrefManager.getInstance().getSharedPreferences(null);
    }
    /**
     * The menu popup keeps its list as the last child of its content view, so count minus one
     * finds it after any header views.
     */
    private static ListView list() {
        return (ListView) popup().getChildAt(popup().getChildCount() - 1);
    }
    /**
     * Only the position carries meaning here: the row view is passed as null and the id as 0.
     */
    private static void pick(int position) { list().performItemClick(null, position, 0); idle(); }
    private void action() { click(h.tutorialActionButton); }
    /**
     * Pager page 1 holds the HomeFragment; page 2 holds the GameFragment used by tap().
     */
    private HomeFragment home() { return (HomeFragment) h.tutorialPager.pages.get(1).getItem(); }
    private GameBoard board() { return h.viewModel.board; }
    /**
     * Top-left cell of the shared board; null means empty, which is how the tests detect a new or
     * reset game.
     */
    private CharSequence cell() { return board().cells[0][0]; }

    private void tap(int r, int c) {
        click(((GameFragment) h.tutorialPager.pages.get(2).getItem()).boardView.getCell(r, c));
    }

    private static ViewGroup popup() {
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView();
    }

    /**
     * The player count is stored before launching so the screens read it on start; null keeps the
     * default.
     */
    private void start(String players, String action) {
        if (players != null) {
            PrefManager.getInstance().putString("pref_settings_players", players);
        }
        h = Start.launch(action);
    }

    /**
     * Checks the current page, that the root background takes that page's colour, and the start
     * and end buttons' content descriptions, e.g. page 1 gives settings and resume.
     */
    private void page(int page, int start, int end) {
        assertEquals(page, h.getCurrentPage());
        assertEquals(h.tutorialPager.pages.get(page).getColor(),
                ((ColorDrawable) h.rootView.getBackground()).getColor());
        assertEquals(s(start), h.startButton.getContentDescription());
        assertEquals(s(end), h.endButton.getContentDescription());
    }

    /** Pages, colours, buttons (about, settings, game, reset, feedback); back only off a game. */
    @Test
    public void pagesAndButtons() {
        start("2", null);
        assertEquals(s(R.string.app_name), home().titleView.getText().toString());
        // A 3 x 3 grid gives five children here; gameplayMenu shows a 4 x 4 grid giving seven.
        assertEquals(5, home().boardView.getChildCount());
        page(1, R.string.ads_nav_settings, R.string.ads_resume);
        click(h.startButton);
        page(0, R.string.ads_about, R.string.ads_nav_home);
        // On page 0 the start button leaves the pager and starts AboutActivity.
        click(h.startButton);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(h).getNextStartedActivity().getComponent().getClassName());
        // Two end clicks move from page 0 through page 1 to page 2.
        click(h.endButton);
        click(h.endButton);
        page(2, R.string.ads_pause, R.string.label_game_feedback);
        // One move puts a game in progress, so the back press below stays on the game page and
        // does not finish.
        tap(0, 0);
        h.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(h.isFinishing());
        // On the game page the start button, described as pause, leaves the board empty.
        click(h.startButton);
        assertNull(cell());
        // The feedback popup's children at index 1 and 2 switch sound and vibration; both read as
        // off afterwards.
        click(h.endButton);
        click(popup().getChildAt(1));
        click(popup().getChildAt(2));
        assertFalse(prefs().getBoolean("pref_settings_sound", true));
        assertFalse(prefs().getBoolean("pref_settings_vibration", true));
        // With the board empty, back now finishes the activity.
        h.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(h.isFinishing());
    }

    /** Home board and start FAB open a new game; a long press hints. */
    @Test
    public void startGameFromHome() {
        start("2", null);
        // Tapping the home board card moves to the game page.
        click(home().boardCardLayout);
        assertEquals(2, h.getCurrentPage());
        tap(0, 0);
        // Paging back to home directly leaves the started game in place, so the FAB check below
        // shows it starts a fresh one.
        h.viewPager.setCurrentItem(1);
        idle();
        click(home().startFab);
        assertEquals(2, h.getCurrentPage());
        assertNull(cell());
        assertFalse(board().busy);
        // A long press does not start a game; it only shows the play hint as a toast.
        home().boardCardLayout.performLongClick();
        assertEquals(s(R.string.ads_play), toast());
    }

    /** Grid and players pickers mark the value; the same value saves nothing. */
    @Test
    public void gameplayMenu() {
        start(null, null);
        // On the home page the action button opens a two-row menu: row 0 picks the grid, row 1 the
        // players.
        action();
        assertEquals(2, list().getCount());
        pick(0);
        assertEquals(0, list().getCheckedItemPosition());
        // Picking the already checked grid stores nothing, so the key stays absent.
        pick(0);
        assertFalse(prefs().contains("pref_settings_grid"));
        action();
        pick(0);
        // Row 1 of the grid picker stores "4", toasts the entry name and resizes both boards.
        pick(1);
        assertEquals("4", prefs().getString("pref_settings_grid", null));
        assertEquals(fmt(R.string.label_game_grid_selected, s(R.string.pref_grid_entry_four)),
                toast());
        assertEquals(7, home().boardView.getChildCount());
        assertEquals(4, board().size);
        assertTrue(board().playerTwo.isActive());
        action();
        pick(1);
        assertEquals(0, list().getCheckedItemPosition());
        // Row 1 of the players picker stores "2" and toasts entry 1 of the players array.
        pick(1);
        assertEquals("2", prefs().getString("pref_settings_players", null));
        assertEquals(fmt(R.string.label_game_players_selected,
                h.getResources().getStringArray(R.array.pref_players_entries)[1]), toast());
        assertFalse(board().playerTwo.isActive());
    }

    /** Game menu per mode: difficulty, grid, confirmed and direct reset. */
    @Test
    public void gameMenu() {
        start(null, null);
        click(h.endButton);
        action();
        // In the default players mode the game menu has four rows; row 3 opens difficulty with row
        // 1 checked.
        assertEquals(4, list().getCount());
        pick(3);
        assertEquals(1, list().getCheckedItemPosition());
        // Row 2 of the difficulty picker sets level 2 and toasts the hard entry.
        pick(2);
        assertEquals(2, board().level);
        assertEquals(fmt(R.string.label_game_difficulty_selected,
                s(R.string.pref_difficulty_entry_hard)), toast());
        action();
        pick(2);
        assertEquals(3, list().getCount());
        // Storing two players straight through PrefManager changes the menu to three rows, without
        // a picker.
        PrefManager.getInstance().putString("pref_settings_players", "2");
        idle();
        action();
        assertEquals(3, list().getCount());
        tap(0, 0);
        action();
        // Row 0 asks for confirmation; its row 0 keeps the board and its row 1 clears it.
        pick(0);
        pick(0);
        assertNotNull(cell());
        action();
        pick(0);
        pick(1);
        assertNull(cell());
        tap(0, 0);
        action();
        // Row 1 of the menu clears the board at once, with no confirmation.
        pick(1);
        assertNull(cell());
    }

    /** The picked locale is saved and the recreated screen takes it; system follows. */
    @Test
    public void language() {
        // Built directly, not via Start, so the controller follows the activity across its
        // recreation.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        h = c.get();
        click(h.startButton);
        action();
        assertEquals(0, list().getCheckedItemPosition());
        // Row 2 of the language picker stores "de", sets the App locale and recreates the screen,
        // so the controller now holds a new activity.
        pick(2);
        assertEquals("de", prefs().getString("pref_settings_locale", null));
        assertEquals(new Locale("de"), ((App) RuntimeEnvironment.getApplication()).getLocale());
        assertNotSame(h, c.get());
        h = c.get();
        assertEquals("de", h.getResources().getConfiguration().getLocales().get(0).getLanguage());
        action();
        assertEquals(2, list().getCheckedItemPosition());
        // Row 0 follows the system: the screen's locale returns to the system configuration's
        // first locale.
        pick(0);
        assertEquals(Resources.getSystem().getConfiguration().getLocales().get(0),
                c.get().getResources().getConfiguration().getLocales().get(0));
    }

    /** After a human win the action button shares the board image. */
    @Test
    public void shareWin() {
        start("2", null);
        click(h.endButton);
        // The first player's three taps all fall in row 0 and the second player's two in row 2, so
        // the first player completes a line on the fifth tap.
        for (int[] m : new int[][] {{0, 0}, {2, 0}, {0, 2}, {2, 2}, {0, 4}}) {
            tap(m[0], m[1]);
        }
        assertEquals(s(R.string.ads_nav_share), h.tutorialActionButton.getText().toString());
        action();
        // The started activity is a chooser whose EXTRA_INTENT is the ACTION_SEND carrying the
        // board preview's uri and the app name as subject.
        Intent chooser = shadowOf(h).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(board().preview.getUri(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(s(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** PLAY and APPLICATION_PREFERENCES open their pages, but not away from a game. */
    @Test
    public void actionsFromOutside() {
        // ACTION_APPLICATION_PREFERENCES opens page 0; PLAY with two players opens page 2 with an
        // empty board.
        start(null, PREFS);
        assertEquals(0, h.getCurrentPage());
        start("2", A + "PLAY");
        assertEquals(2, h.getCurrentPage());
        assertNull(cell());
        tap(0, 0);
        // Once a move is made, neither action moves away from the game page or clears the board.
        h.onNewIntent(new Intent(PREFS));
        h.onNewIntent(new Intent(A + "PLAY"));
        idle();
        assertEquals(2, h.getCurrentPage());
        assertNotNull(cell());
    }

    /** The splash subtitle of each action; the action and data go on. */
    @Test
    public void splashSubtitles() throws Exception {
        // An empty JSON theme file gives the ACTION_VIEW case a file uri as data.
        File theme = new File(RuntimeEnvironment.getApplication().getCacheDir(), "t.json");
        Files.writeString(theme.toPath(), "{}");
        // Each row pairs a launch action with the splash subtitle it selects; a null action shows
        // the default subtitle.
        Object[][] cases = {{null, R.string.app_subtitle}, {A + "PLAY", R.string.label_game_play},
                {PREFS, R.string.ads_nav_settings}, {A + "RESET_TO_DEFAULT", R.string.ads_reset},
                {"android.service.quicksettings.action.QS_TILE_PREFERENCES", R.string.ads_widgets},
                {A + "BACKUP_RESTORED", R.string.ads_backup_restore},
                {Intent.ACTION_VIEW, R.string.ads_theme}};
        for (Object[] k : cases) {
            Intent intent = new Intent((String) k[0]);
            if (Intent.ACTION_VIEW.equals(k[0])) {
                intent.setData(Uri.fromFile(theme));
            }
            SplashActivity sp =
                    Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
            assertEquals(s((Integer) k[1]),
                    ((TextView) sp.subtitleSwitcher.getCurrentView()).getText().toString());
            // The splash keeps the action and data for the screen it hands over to; data is null
            // in every case but ACTION_VIEW.
            assertEquals(k[0], sp.launchIntent.getAction());
            assertEquals(intent.getData(), sp.launchIntent.getData());
        }
    }
}
