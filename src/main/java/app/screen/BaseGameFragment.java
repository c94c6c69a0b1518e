/*
 * Gives pager-hosted game screens a common base: it holds an optional tutorial that supplies page
 * colors, falling back to the app theme, and forwards page selection to setColors. Between onStart
 * and onStop the fragment is registered with the shared EventDispatcher. On each resume it replays
 * the current grid size and difficulty into onCountChanged and onLevelChanged. Every game callback
 * here is empty, so subclasses override only the ones they need.
 */
package app.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calranix.tictactoe.R;
import com.calranix.tictactoe.model.base.Board;
import com.calranix.tictactoe.model.base.Player;
import com.calranix.tictactoe.tutorial.AppTutorial;

import game.GameSettings;

import game.EventDispatcher;

import theme.AppManager;

import base.BaseFragment;

import pager.PagerListener;

import listener.GameListener;

/**
 * Base fragment that listens to the game events and applies the tutorial colors.
 */
public class BaseGameFragment extends BaseFragment
        implements PagerListener, GameListener {

    /**
     * App tutorial used to get the colors.
     */
    public AppTutorial appTutorial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tutorial is read from the arguments first and from saved state second, so a restored
        // fragment keeps the tutorial it saved.
        if (arguments != null && requireArguments().containsKey("ads_args_tutorial")) {
            appTutorial = requireArguments().getParcelable("ads_args_tutorial");
        }

        if (savedState != null) {
            appTutorial = savedState.getParcelable("ads_state_tutorial");
        }
    }

    /**
     * Returning null here makes setPadding do nothing until a subclass supplies its root view.
     */
    public View getRootView() {
        return null;
    }

    /**
     * Starts a game the way the home board does: the game page opens with a new game.
     */
    public void onStartAction() {
        // Only reports a not-busy state through the shared dispatcher; no board or game state is
        // touched here.
        EventDispatcher.getInstance().onBusyChanged(false);
    }

    /**
     * Returns the view a hint of this page points at, or null when the page has none.
     */
    public View getTargetView(int index, int span, String text, int color) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Replaying the current settings on every resume lets an override pick up values changed
        // while this page was not visible.
        onCountChanged(GameSettings.getInstance().getGridSize());
        onLevelChanged(GameSettings.getInstance().getDifficultyLevel());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("ads_state_tutorial", appTutorial);
    }

    @Override
    public void onStart() {
        super.onStart();

        updateOnStart(false);
        // The listener stays registered from here until onStop, which removes it before its own
        // update.
        EventDispatcher.getInstance().addListener(this);
    }

    @Override
    public void onStop() {
        EventDispatcher.getInstance().removeListener(this);

        updateOnStop(true);
        super.onStop();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        View rootView = getRootView();

        if (rootView != null) {
            // Insets are added to the existing padding only when a positive bottom inset exceeds
            // the current bottom padding. With bottom padding 16 and bottom 48 the result is 64; a
            // repeated call with 48 then fails 64 < 48 and changes nothing, so the insets are not
            // stacked twice.
            if (bottom > 0 && rootView.getPaddingBottom() < bottom) {
                rootView.setPadding(rootView.getPaddingLeft() + left,
                        rootView.getPaddingTop() + top,
                        rootView.getPaddingRight() + right,
                        rootView.getPaddingBottom() + bottom);
            }
        }
    }

    @Override
    public int getPageCount() {
        // Reads the tutorial without a fallback, so appTutorial must be set before the pager asks
        // for the count.
        return appTutorial.pageCount;
    }

    @Override
    public int getPosition() {
        // Returns a color, not an index: the tutorial tint color, or the theme tint primary color
        // when no tutorial is attached.
        return appTutorial != null
                ? appTutorial.tintColor : AppManager.getInstance().getTheme().getTintPrimaryColor();
    }

    @Override
    public int getColor() {
        return appTutorial != null
                ? appTutorial.color : AppManager.getInstance().getTheme().getPrimaryColor();
    }

    @Override
    public Object getReturnData() {
        return null;
    }


    @Override
    public Object getItem() {
        return this;
    }

    @Override
    public Object getEnterData() {
        return null;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Do nothing.
    }

    @Override
    public void onPageScrolled(int position,
                               float positionOffset, int positionOffsetPixels) {
        // Do nothing.
    }

    @Override
    public void onPageSelected(int position) {
        // Passes the page color and the tint from getPosition, so subclasses can recolor when
        // their page becomes visible.
        setColors(getColor(), getPosition());
    }

    @Override
    public void setColors(int color, int position) {
        // Do nothing.
    }

    @Override
    public void onGameOver() {
        // Do nothing.
    }

    @Override
    public void onUndo() {
        // Do nothing.
    }

    @Override
    public void onReset() {
        // Do nothing.
    }

    @Override
    public void onPlayerResult(Player player, boolean success) {
        // Do nothing.
    }

    @Override
    public void onBoardUpdated(Board board, Player player) {
        // Do nothing.
    }

    @Override
    public void onPlayerTurn(Player player) {
        // Do nothing.
    }

    @Override
    public void onBusyChanged(boolean busy) {
        // Do nothing.
    }

    @Override
    public void onCountChanged(int count) {
        // Do nothing.
    }

    @Override
    public void onLevelChanged(int level) {
        // Do nothing.
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }
}
