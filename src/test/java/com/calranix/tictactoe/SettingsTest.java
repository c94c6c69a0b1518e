/*
 * Robolectric tests of the settings page, reached by building HomeActivity and navigating to page
 * 0. Each test clicks rows or moves the seek bar, then checks the value stored through
 * PrefManager. It also checks what follows that value: the game and home boards, the vibrator,
 * dynamic shortcuts, AnimationManager and the App theme flags. The controller field lets tests
 * pause, resume and see recreation. frag() finds the live fragment of a class in the activity's
 * fragment manager.
 */
package com.calranix.tictactoe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.calranix.tictactoe.activity.HomeActivity;
import com.calranix.tictactoe.model.GameBoard;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import java.time.Duration;
import animation.AnimationManager;
import app.screen.GameFragment;
import app.screen.HomeFragment;
import app.screen.SettingsFragment;
import prefs.PrefManager;
import theme.AppManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Controller of the current HomeActivity; after a recreation get() returns the new instance.
     */
    ActivityController<HomeActivity> c;

    static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); }
    static PrefManager p() { return PrefManager.getInstance(); }

    <F> F frag(Class<F> k) {
        // Returns the first fragment of the given class, or null when none is attached.
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) if (k.isInstance(f)) return k.cast(f);
        return null;
    }

    /**
     * Idles after setup and after navigate so the pager and fragments have settled before rows are
     * read.
     */
    SettingsFragment open() {
        c = Robolectric.buildActivity(HomeActivity.class).setup(); idle();
        c.get().navigate(0); idle();
        return frag(SettingsFragment.class);
    }

    static void click(View v) { v.performClick(); idle(); }

    /** Gameplay rows store grid, players, style and difficulty; the boards follow. */
    @Test
    public void gameplayCard() {
        SettingsFragment s = open();
        GameBoard game = frag(GameFragment.class).viewModel.board;
        assertEquals("Grid", s.gridPref.titleView.getText().toString());
        assertEquals("3 x 3", s.gridPref.valueView.getText().toString());
        // One click moves the grid from 3 to 4, stores "4" and resizes both the game board and the
        // home board.
        click(s.gridPref);
        assertEquals("4", p().getString("pref_settings_grid", null));
        assertEquals("4 x 4", s.gridPref.valueView.getText().toString());
        assertEquals(4, game.size);
        assertEquals(4, ((GameBoard) frag(HomeFragment.class).boardView.getBoard()).size);

        // Difficulty stores "2" and the game board's level follows.
        click(s.difficultyPref);
        assertEquals("2", p().getString("pref_settings_difficulty", null));
        assertEquals(2, game.level);

        // The board plays against the computer in the default mode; storing two players turns that
        // off.
        assertTrue(game.twoComputer);
        click(s.playersPref);
        assertEquals("2", p().getString("pref_settings_players", null));
        assertFalse(game.twoComputer);

        click(s.playersStylePref);
        // The stored style "-2" switches the game board to the layout_board_player layout.
        assertEquals("-2", p().getString("pref_settings_players_style", null));
        assertEquals(R.layout.layout_board_player, game.layoutId);
    }

    /** Feedback rows store sound, vibration and intensity; a new intensity vibrates once while vibration is on. */
    @Test
    public void feedbackCard() {
        SettingsFragment s = open();
        // The shadowed vibrator records the duration of its last vibration.
        Vibrator v = c.get().getSystemService(Vibrator.class);
        assertEquals("25", s.vibrationIntensityPref.valueView.getText().toString());
        // The seek bar counts from the row's minimum, so the progress is the wanted value minus
        // min; 50 - min lands on 50.
        s.vibrationIntensityPref.seekBar.setProgress(50 - s.vibrationIntensityPref.min); idle();
        assertEquals(50, p().getInt("pref_settings_vibration_intensity", 0));
        assertEquals("50", s.vibrationIntensityPref.valueView.getText().toString());
        // A new intensity vibrates once for that many milliseconds.
        assertEquals(50, shadowOf(v).getMilliseconds());

        click(s.soundPref);
        assertFalse(s.soundPref.switchView.isChecked());
        assertFalse(p().getBoolean("pref_settings_sound", true));
        click(s.vibrationPref);
        assertFalse(p().getBoolean("pref_settings_vibration", true));
        s.vibrationIntensityPref.seekBar.setProgress(60 - s.vibrationIntensityPref.min); idle();
        assertEquals(60, p().getInt("pref_settings_vibration_intensity", 0));
        // With vibration off, 60 is still stored, but the last vibration stays at 50 ms, so no new
        // one ran.
        assertEquals(50, shadowOf(v).getMilliseconds());
    }

    /** Display rows: motion, shortcuts republished, and the theme keys re-apply the theme (the screen is recreated). */
    @Test
    public void displayCard() {
        SettingsFragment s = open();
        click(s.dynamicMotionPref);
        assertFalse(p().getBoolean("pref_settings_dynamic_motion", true));
        assertFalse(AnimationManager.getInstance().isEnabled());

        ShortcutManager sm = c.get().getSystemService(ShortcutManager.class);
        // Clearing the shortcuts first means the one found after the click proves the toggle
        // republished it.
        sm.removeAllDynamicShortcuts();
        click(s.appShortcutsThemePref);
        assertFalse(p().getBoolean("pref_settings_app_shortcuts_theme", true));
        assertEquals("app_shortcut_play", sm.getDynamicShortcuts().get(0).getId());

        // Each row pairs a key with its expected stored value as text; String.valueOf lets boolean
        // and string values compare alike.
        String[][] rows = {{"pref_settings_navigation_bar_theme", "true"},
                {"pref_settings_app_theme_alt", "-3"}, {"pref_settings_dynamic_color", "-2"}};
        for (String[] r : rows) {
            HomeActivity before = c.get();
            // Fetched again on each pass because the recreation replaced the previous fragment.
            s = frag(SettingsFragment.class);
            View row = r[0].endsWith("bar_theme") ? s.navigationBarThemePref
                    : r[0].endsWith("alt") ? s.dynamicThemePref : s.dynamicColorPref;
            click(row);
            assertEquals(r[1], String.valueOf(p().getSharedPreferences(null).getAll().get(r[0])));
            // Each theme key recreates the screen: the controller holds a new activity and the old
            // one is destroyed.
            assertNotSame(before, c.get());
            assertTrue(before.isDestroyed());
        }
        App app = (App) App.getInstance();
        assertTrue(app.isThemeAlt());
        assertTrue(app.isWallpaperColor());
    }

    /** The close-drawer row stores its key; the card takes the page's surface colour, its header reads on it. */
    @Test
    public void tileCard() {
        SettingsFragment s = open();
        // The test SDK supports tiles, so the card shows; tileCardHidesWithoutTiles covers the
        // other case.
        assertEquals(View.VISIBLE, s.tileCard.getVisibility());
        click(s.closeDrawerPref);
        assertFalse(p().getBoolean("pref_settings_close_drawer", true));
        assertFalse(s.closeDrawerPref.switchView.isChecked());
        // The card's colour is the surface colour derived from the page colour, and the header
        // contrasts with that card colour.
        assertEquals(AppManager.getInstance().getSurfaceColor(s.getColor()), s.tileCard.getColor());
        assertEquals(s.tileCard.getColor(), s.tileHeader.getContrastWithColor());
    }

    /** Rows changed while the page was hidden show their stored value again on resume. */
    @Test
    public void resumeRereadsRows() {
        SettingsFragment s = open();
        // Values written while paused must appear on the rows after resume, not only values
        // changed through the rows.
        c.pause();
        p().putInt("pref_settings_vibration_intensity", 40);
        p().putBoolean("pref_settings_close_drawer", false);
        p().putBoolean("pref_settings_dynamic_motion", false);
        c.resume(); idle();
        assertEquals("40", s.vibrationIntensityPref.valueView.getText().toString());
        assertFalse(s.closeDrawerPref.switchView.isChecked());
        assertFalse(s.dynamicMotionPref.switchView.isChecked());
    }

    /** Difficulty is enabled only with one player and follows a players change. */
    @Test
    public void difficultyOnlyWithOnePlayer() {
        // Two players stored before opening leave difficulty disabled, and clicking it stores
        // nothing.
        p().putString("pref_settings_players", "2");
        SettingsFragment s = open();
        assertFalse(s.difficultyPref.isEnabled());
        click(s.difficultyPref);
        assertNull(p().getString("pref_settings_difficulty", null));
        // Each players click toggles the mode, so difficulty turns enabled, then disabled again.
        click(s.playersPref);
        assertTrue(s.difficultyPref.isEnabled());
        click(s.playersPref);
        assertFalse(s.difficultyPref.isEnabled());
    }

    /** The tile card hides where tiles are not supported (before API 24). */
    @Test
    public void tileCardHidesWithoutTiles() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is faked through reflection and restored in finally, so later tests in the same
        // JVM see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            assertEquals(View.GONE, open().tileCard.getVisibility());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
