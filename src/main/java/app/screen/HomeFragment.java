/*
 * Shows the home screen: a title, a demo board on a clickable card, and two action buttons, all
 * tinted with the accent color. The board view gets its own new GameBoard, and count changes
 * update and redraw that board. Tapping the card dispatches a busy change with false and
 * long-pressing it shows a message. The start button runs onStartAction, and the end button shows
 * a tooltip or opens the theme screen depending on key availability. The tutorial comes from the
 * arguments and then from saved state, and index 0 of the tutorial targets the end button.
 */
package app.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calranix.tictactoe.R;
import com.calranix.tictactoe.activity.HomeActivity;
import com.calranix.tictactoe.model.GameBoard;
import com.calranix.tictactoe.tutorial.AppTutorial;
import com.calranix.tictactoe.view.BoardView;

import util.ViewColorUtils;
import theme.ThemeHelper;
import key.DynamicKeyState;
import game.EventDispatcher;
import tooltip.ViewTooltip;
import widget.ColoredView;
import style.ViewStyler;

/**
 * A home {@link Fragment}.
 */
public class HomeFragment extends BaseGameFragment {

    public static final int START_INDEX = 0;

    /**
     * Tutorial passed in the arguments or restored from the saved state.
     */
    public AppTutorial appTutorial;

    /**
     * TextViews to display the app title and subtitle.
     */
    public TextView titleView;
    public TextView subtitleView;

    /**
     * The tic-tac-toe board card and board view.
     */
    public ViewGroup boardCard;
    public ViewGroup boardCardLayout;
    public BoardView boardView;
    public ImageView playView;

    /**
     * Floating action buttons for the home actions.
     */
    public FloatingActionButton startFab;
    public FloatingActionButton endFab;

    @Override
    public View getRootView() {
        // Null until the fragment view exists; otherwise findViewById returns the home_root view,
        // or null if the layout has none.
        return fragmentView == null ? null : fragmentView.findViewById(R.id.home_root);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("ads_state_tutorial", super.appTutorial);
        // Both puts use the same key, so the second replaces the first and only this class's
        // appTutorial field is saved.
        outState.putParcelable("ads_state_tutorial", appTutorial);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        // Kept in savedState, which onCreate reads to restore the tutorial.
        savedState = savedInstanceState;
        initViews();

        titleView = v.findViewById(R.id.home_title);
        subtitleView = v.findViewById(R.id.home_subtitle);
        boardCard = v.findViewById(R.id.board_view_card);
        boardCardLayout = v.findViewById(R.id.board_view_card_layout);
        boardView = v.findViewById(R.id.board_view);
        playView = v.findViewById(R.id.play_view);
        startFab = v.findViewById(R.id.home_fab_start);
        endFab = v.findViewById(R.id.home_fab_end);

        // The home board is a new GameBoard built with true, separate from the board in the game
        // screen's view model.
        boardView.setBoard(new GameBoard(true));

        ViewColorUtils.setOnClickListener(boardCardLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches false, the same value that GameFragment.onBusyChanged treats as
                // clearing and redrawing its board.
                EventDispatcher.getInstance().onBusyChanged(false);
            }
        });
        ViewColorUtils.setOnLongClickListener(boardCardLayout, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ViewColorUtils.showMessage(getActivity(), R.string.ads_play);
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });

        startFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartAction();
            }
        });

        endFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The theme key is read before the checks so it can be handed to openTheme along
                // with the clicked view.
                String themeKey = ThemeHelper.getThemeKey();

                if (v != null) {
                    // When DynamicKeyState.isAvailable(false) is false, only the tooltip is shown.
                    // The theme opens only when getActivity() is a HomeActivity.
                    if (!DynamicKeyState.isAvailable(false)) {
                        new ViewTooltip(v).show();
                    } else if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) requireActivity()).openTheme(themeKey, v);
                    }
                }
            }
        });

        applyHomeColor(getColor());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (arguments != null) {
            if (requireArguments().containsKey("ads_args_tutorial")) {
                appTutorial = requireArguments().getParcelable("ads_args_tutorial");
            }
        }

        // Saved state is read last, so when present its tutorial replaces the one from the
        // arguments.
        if (savedState != null) {
            appTutorial = savedState.getParcelable("ads_state_tutorial");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onCountChanged(int count) {
        // The count is applied only when both the view and its board exist; the board's state is
        // set first and the view is then redrawn.
        if (boardView != null && boardView.getBoard() != null) {
            boardView.getBoard().setState(count);
            boardView.refresh();
        }
    }

    @Override
    public void setColors(int color, int position) {
        applyHomeColor(color);
    }

    @Override
    public View getTargetView(int index, int span, String text, int color) {
        // Tutorial index 0 targets the end button; every other index returns null.
        switch (index) {
            case 0:
                return endFab;
        }

        return null;
    }

    /**
     * Apply the color to the views.
     *
     * @param accent Color to apply.
     */
    public final void applyHomeColor(@ColorInt int accent) {
        ViewColorUtils.setColor(titleView, accent);
        ViewColorUtils.setColor(subtitleView, accent);
        ViewColorUtils.setColor(startFab, accent);
        ViewColorUtils.setColor(endFab, accent);

        // The card layout and play view take the card's own color rather than the accent, and only
        // when both the card and the play view are ColoredView; in that case the play view is also
        // made visible.
        if (fragmentView != null && boardCard instanceof ColoredView
                && playView instanceof ColoredView) {
            ViewColorUtils.setColor(boardCardLayout,
                    ((ColoredView) boardCard).getColor());
            ViewColorUtils.setColor(playView,
                    ((ColoredView) boardCard).getColor());

            if (playView != null) {
                playView.setVisibility(View.VISIBLE);
            }
        }

        // Each button is restyled with its own color and contrast color, with its content
        // description as the last argument.
        if (startFab instanceof ColoredView) {
            ViewStyler.setStyle(startFab, ((ColoredView) startFab).getColor(),
                    ((ColoredView) startFab).getContrastWithColor(), null,
                    startFab.getContentDescription());
        }
        if (endFab instanceof ColoredView) {
            ViewStyler.setStyle(endFab, ((ColoredView) endFab).getColor(),
                    ((ColoredView) endFab).getContrastWithColor(), null,
                    endFab.getContentDescription());
        }
    }
}
