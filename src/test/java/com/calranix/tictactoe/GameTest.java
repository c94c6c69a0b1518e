/*
 * Plays games through the home activity's game page under Robolectric by tapping board cells and
 * reading the hint, overlay, result and stats views. Settings are changed through PrefManager, and
 * the page reacts once the looper idles. Computer moves go through the static AdTask.executor;
 * tests that need control swap it for a list, so queued moves run only when the test runs them,
 * and restore puts the saved executor back. Cells are board-array indices, where even rows and
 * columns are cells and odd ones are dividers. picks() calls MoveTask.pickCell directly, with no
 * activity.
 */
package com.calranix.tictactoe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calranix.tictactoe.activity.HomeActivity;
import com.calranix.tictactoe.model.GameBoard;
import com.calranix.tictactoe.model.PlayerDraw;
import com.calranix.tictactoe.view.style.PlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;
import java.util.*;
import java.util.concurrent.Executor;

import app.screen.GameFragment;
import game.GameSettings;
import prefs.PrefManager;
import task.AdTask;
import tasks.MoveTask;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Saved at class load; because the executor is static, a swapped one would otherwise carry
     * over into later tests.
     */
    static final Executor EXECUTOR = AdTask.executor;
    /**
     * Filled when the executor is tasks::add; each Runnable is one queued background step.
     */
    final List<Runnable> tasks = new ArrayList<>();
    ActivityController<HomeActivity> c;
    GameFragment g;

    @After
    public void restore() {
        AdTask.executor = EXECUTOR;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static void pref(String key, String value) {
        PrefManager.getInstance().putString(key, value);
    }

    /**
     * The players pref is stored before the activity is built, so the page opens in that mode;
     * page 2 is the game page.
     */
    void open(String players) {
        pref("pref_settings_players", players);
        c = Robolectric.buildActivity(HomeActivity.class).setup();
        c.get().navigate(2);
        find();
    }

    /**
     * Idles first so the fragment transaction commits; if several game fragments were present, the
     * last one would win.
     */
    void find() {
        idle();
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof GameFragment) g = (GameFragment) f;
        }
    }

    GameBoard b() {
        return g.viewModel.board;
    }

    /** Taps cells given as row, column pairs; the looper runs before each tap, not after the last. */
    void tap(int... rc) {
        // Reads row and column pairs; an odd count would index past the end.
        for (int i = 0; i < rc.length; i += 2) {
            idle();
            g.boardView.getCell(rc[i], rc[i + 1]).performClick();
        }
    }

    String text(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }

    /**
     * Counts every non-null entry of the board array, so a cleared board gives 0.
     */
    int marks() {
        int n = 0;
        for (CharSequence[] row : b().cells) for (CharSequence s : row) n += s == null ? 0 : 1;
        return n;
    }

    /** Two players: the grid of each size, X and O in turn with the hint, a taken cell stays. */
    @Test
    public void twoPlayersTakeTurns() {
        open("2");
        assertEquals("X: Player one to move", text(g.hintView));
        // For a size n the board view has 2n-1 children: even rows are ViewGroups whose even
        // columns are PlayerViews. For example, n=3 gives 5 rows.
        for (int n = 3; n <= 5; n++) {
            pref("pref_settings_grid", "" + n);
            idle();
            assertEquals(2 * n - 1, g.boardView.getChildCount());
            for (int r = 0; r < 2 * n - 1; r++) {
                View row = g.boardView.getChildAt(r);
                assertEquals(r % 2 == 0, row instanceof ViewGroup);
                for (int col = 0; r % 2 == 0 && col < 2 * n - 1; col++) {
                    assertEquals(col % 2 == 0, g.boardView.getCell(r, col) instanceof PlayerView);
                }
            }
        }
        // The second tap hits a taken cell: nothing is placed and it stays X's mark, with O still
        // to move.
        tap(0, 0, 0, 0);
        idle();
        assertEquals("X", b().cells[0][0]);
        assertEquals(1, marks());
        assertEquals("O: Player two to move", text(g.hintView));
        tap(2, 2);
        idle();
        assertEquals("O", b().cells[2][2]);
        assertEquals("X: Player one to move", text(g.hintView));
    }

    /** Rows, columns, both diagonals (3x3, 4x4) win: the line, then the result and stats; a full board draws. */
    @Test
    public void linesWinAndFullBoardDraws() {
        open("2");
        // Each game lists alternating X and O taps as row, column pairs, then the expected line
        // start and end as (column, row) points. In game one, X takes row 0 at columns 0, 2 and 4,
        // and the line runs from Point(0,0) to Point(4,0).
        int[][] games = {{0, 0, 2, 0, 0, 2, 2, 2, 0, 4, 0, 0, 4, 0}, {0, 0, 0, 2, 2, 0, 0, 4, 4, 0, 0, 0, 0, 4},
                {0, 0, 0, 2, 2, 2, 0, 4, 4, 4, 0, 0, 4, 4}, {0, 4, 0, 0, 2, 2, 0, 2, 4, 0, 0, 4, 4, 0},
                {0, 6, 0, 0, 2, 4, 0, 2, 4, 2, 0, 4, 6, 0, 0, 6, 6, 0}};
        for (int i = 0; i < games.length; i++) {
            int[] m = games[i];
            // The fifth game is an anti-diagonal on 4 x 4, so the grid is switched before its
            // taps.
            if (i == 4) {
                pref("pref_settings_grid", "4");
            }
            tap(Arrays.copyOf(m, m.length - 4));
            // The winner and line are read before idling, right after the winning tap.
            assertSame(b().playerOne, g.overlayView.winner);
            assertEquals(new Point(m[m.length - 4], m[m.length - 3]), g.overlayView.start);
            assertEquals(new Point(m[m.length - 2], m[m.length - 1]), g.overlayView.end);
            idle();
            assertEquals(View.GONE, g.boardView.getVisibility());
            assertEquals(View.VISIBLE, g.resultView.getVisibility());
            assertEquals("Player one", text(g.resultView.titleView));
            // Player one's stats count the wins so far, i+1; player two, with none, shows a dash.
            assertEquals(i + 1 + "", text(g.playerOneStats));
            assertEquals("—", text(g.playerTwoStats));
            // Clicking the result starts a new board: board shown, result hidden, no marks.
            g.resultView.performClick();
            idle();
            assertEquals(View.VISIBLE, g.boardView.getVisibility());
            assertEquals(View.GONE, g.resultView.getVisibility());
            assertEquals(0, marks());
        }
        pref("pref_settings_grid", "3");
        // Nine alternating taps fill the 3 x 3 board as X O X / X O O / O X X, which has no line,
        // so the game is a draw and the win count stays at 5.
        tap(0, 0, 0, 2, 0, 4, 2, 2, 2, 0, 2, 4, 4, 2, 4, 0, 4, 4);
        idle();
        assertTrue(g.resultView.player instanceof PlayerDraw);
        assertEquals("Draw", text(g.resultView.subtitleView));
        assertEquals("5", text(g.playerOneStats));
    }

    /** One player: the computer answers off the main thread; the player buttons pick sides only outside a game. */
    @Test
    public void computerAnswersOffTheMainThread() throws Exception {
        // Queues the computer's move instead of running it, so the test controls when it happens.
        AdTask.executor = tasks::add;
        open("1");
        assertTrue(g.playerOneButton.isClickable() && g.playerOneButton.isEnabled());
        // Outside a game, picking player two is accepted and confirmed by a toast.
        g.playerTwoButton.performClick();
        idle();
        assertEquals("Player two selected", ShadowToast.getTextOfLatestToast());
        tap(2, 2);
        idle();
        assertEquals("O", b().cells[2][2]);
        int toasts = ShadowToast.shownToastCount();
        // With a game in progress, the player button changes nothing: no toast and no new mark.
        g.playerOneButton.performClick();
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(1, marks());
        // Runs the queued step on its own thread; join waits for it, then idle delivers the result
        // on the main thread, where the move is played.
        Thread t = new Thread(tasks.remove(0));
        t.start();
        t.join();
        idle();
        assertEquals(2, marks());
        assertEquals("O: Player two to move", text(g.hintView));
    }

    /** The board and players that the game events hand on in bundles hold no file descriptors. */
    @Test
    public void eventDataHoldsNoFileDescriptors() {
        // Repeated over twenty fresh boards, each with its own players.
        for (int i = 0; i < 20; i++) {
            GameBoard board = new GameBoard(false);
            Bundle bundle = new Bundle();
            bundle.putParcelable("board", board);
            bundle.putParcelable("one", board.playerOne);
            bundle.putParcelable("two", board.playerTwo);
            bundle.putParcelable("draw", new PlayerDraw());
            assertFalse(bundle.hasFileDescriptors());
        }
    }

    /**
     * Builds a 3 x 3 board from nine characters read row by row, with '.' free; character i goes
     * to row i/3*2 and column i%3*2, so i=5 lands at row 2, column 4. Player two is to move, and
     * forty picks are gathered so that random choices show up as several points.
     */
    Set<Point> picks(int level, String cells) {
        GameBoard board = new GameBoard(false);
        board.level = level;
        board.currentPlayer = board.playerTwo;
        for (int i = 0; i < 9; i++) {
            if (cells.charAt(i) != '.') board.cells[i / 3 * 2][i % 3 * 2] = cells.substring(i, i + 1);
        }
        Set<Point> picks = new HashSet<>();
        for (int i = 0; i < 40; i++) picks.add(MoveTask.pickCell(board));
        return picks;
    }

    /** Easy takes any free cell; medium wins, else blocks; hard answers a corner with the centre. */
    @Test
    public void difficultiesChooseDifferently() {
        Set<Point> corner = Collections.singleton(new Point(4, 0));
        // Easy ignores O's win and picks among the three free cells.
        assertTrue(picks(0, "OO.XX.X..").size() > 1);
        // Medium takes O's own winning cell, column 4 of row 0, before blocking X's row.
        assertEquals(corner, picks(1, "OO.XX.X.."));
        // With no win for O, medium blocks X's top row at the same cell.
        assertEquals(corner, picks(1, "XX.O....."));
        assertTrue(picks(1, "X........").size() > 1);
        // Hard answers X's corner only with the centre, since the minimax search scores every
        // other reply as losing.
        assertEquals(Collections.singleton(new Point(2, 2)), picks(2, "X........"));
    }

    /** Moves and results play their sound and vibrate for the set time, unless switched off. */
    @Test
    public void movesAndResultsGiveFeedback() {
        // Both switched off before opening; the intensity of 40 is expected back as 40 ms of
        // vibration.
        PrefManager.getInstance().putBoolean("pref_settings_sound", false);
        PrefManager.getInstance().putBoolean("pref_settings_vibration", false);
        PrefManager.getInstance().putInt("pref_settings_vibration_intensity", 40);
        open("2");
        ShadowSoundPool sounds = shadowOf(GameSettings.getInstance().soundPool);
        ShadowVibrator vibrator = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class));
        tap(0, 0);
        idle();
        assertFalse(sounds.wasResourcePlayed(R.raw.sound_player_x));
        assertEquals(0, vibrator.getMilliseconds());
        PrefManager.getInstance().putBoolean("pref_settings_sound", true);
        PrefManager.getInstance().putBoolean("pref_settings_vibration", true);
        // Switched on between moves without reopening, so the settings are read at each move.
        tap(0, 2);
        idle();
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.sound_player_o).size());
        assertFalse(sounds.wasResourcePlayed(R.raw.sound_overlay_draw));
        assertEquals(40, vibrator.getMilliseconds());
        // Finishes the draw game: X's sound plays for the 4 X moves made with sound on, and the
        // draw sound plays once.
        tap(0, 4, 2, 2, 2, 0, 2, 4, 4, 2, 4, 0, 4, 4);
        idle();
        assertEquals(4, sounds.getResourcePlaybacks(R.raw.sound_player_x).size());
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.sound_overlay_draw).size());
    }

    /** Resuming: a pending computer move is asked again, a mode switch starts over, a result shows again. */
    @Test
    public void resumingGoesOnOrStartsOver() {
        AdTask.executor = tasks::add;
        open("1");
        tap(0, 0);
        // Pausing and resuming while the computer's move is queued asks for it again, giving two
        // queued tasks.
        c.pause().resume();
        idle();
        assertEquals(2, tasks.size());
        tasks.forEach(Runnable::run);
        idle();
        // Running both still gives only two marks: MoveTask plays its cell only while the board
        // still waits for that player's move.
        assertEquals(2, marks());
        // Switching to two players starts over on an empty board.
        pref("pref_settings_players", "2");
        idle();
        assertEquals(0, marks());
        assertFalse(b().playerTwo.isActive());
        // X takes the top row and wins.
        tap(0, 0, 2, 0, 0, 2, 2, 2, 0, 4);
        idle();
        // The board is kept by the view model, so after recreation the result shows again and the
        // hint names the winner.
        c.recreate();
        find();
        assertEquals(View.VISIBLE, g.resultView.getVisibility());
        assertEquals("Player one", text(g.hintView));
        g.resultView.performClick();
        tap(0, 0);
        idle();
        // The mode is switched while stopped; on returning, the page starts over with player two
        // active again and the result hidden.
        c.pause().stop();
        pref("pref_settings_players", "1");
        idle();
        c.start().resume();
        idle();
        assertEquals(0, marks());
        assertTrue(b().playerTwo.isActive() && g.playerOneButton.isEnabled());
        assertEquals(View.GONE, g.resultView.getVisibility());
    }
}
