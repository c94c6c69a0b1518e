/*
 * Shows the tic-tac-toe game screen and keeps it in step with a GameBoard held in an
 * activity-scoped GameViewModel. Lifecycle callbacks find the views and bind the shared board to
 * the board and overlay views. On resume, the game restarts if the one-player setting changed;
 * otherwise the pending turn, the winner or a new start is picked up. Game event callbacks refresh
 * the player buttons, stats and hint text and animate the board card with a Fade. The player
 * buttons reset the game and choose the starting side, but only while the board is not busy.
 */
package app.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.AutoTransition;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.calranix.tictactoe.R;
import com.calranix.tictactoe.model.GameBoard;
import com.calranix.tictactoe.model.PlayerTwo;
import com.calranix.tictactoe.model.base.Board;
import com.calranix.tictactoe.model.base.Player;
import com.calranix.tictactoe.tutorial.AppTutorial;
import com.calranix.tictactoe.view.BoardView;
import com.calranix.tictactoe.view.OverlayView;
import com.calranix.tictactoe.view.ResultView;

import game.EventDispatcher;
import game.GameSettings;

import util.ViewColorUtils;
import animation.AnimationManager;
import helper.TaskHelper;
import viewmodel.GameViewModel;
import widget.ColoredView;
import style.ViewStyler;

/**
 * A game {@link Fragment}.
 */
public class GameFragment extends BaseGameFragment {

    /**
     * Tutorial passed in the arguments or restored from the saved state.
     */
    public AppTutorial appTutorial;

    /**
     * Object used to share data between the application components.
     */
    public GameViewModel viewModel;

    /**
     * Transition used to animate the board changes.
     */
    public Transition transition;

    /**
     * Buttons to select the players.
     */
    public ImageButton playerOneButton;
    public ImageButton playerTwoButton;

    /**
     * TextViews to display the players stats.
     */
    public TextView playerOneStats;
    public TextView playerTwoStats;

    /**
     * TextView to display the appropriate hints to the user.
     */
    public TextView hintView;

    /**
     * The tic-tac-toe board view.
     */
    public BoardView boardView;

    /**
     * To display the line over the board view.
     */
    public OverlayView overlayView;

    /**
     * To display the result over the board view.
     */
    public ResultView resultView;

    /**
     * Resets by setting the board's winner to null with the flag true; the player buttons and the
     * result view call this before anything else.
     */
    @Override
    public void onReset() {
        viewModel.board.setWinner(null, true);
    }

    @Override
    public View getRootView() {
        // Null until the fragment view exists; after that, findViewById returns the game_root
        // view, or null if the layout has none.
        return fragmentView == null ? null : fragmentView.findViewById(R.id.game_root);
    }

    @Override
    public void onResume() {
        super.onResume();

        GameBoard board = viewModel.board;
        // The one-player setting is stored in the twoComputer field, so comparing it with the
        // board's value detects a change made elsewhere: a stored false against a setting now true
        // gives modeChanged true.
        boolean twoComputer = GameSettings.getInstance().isOnePlayer();
        boolean modeChanged = board.twoComputer != twoComputer;
        board.twoComputer = twoComputer;

        if (modeChanged) {
            // The mode has changed, start over with a cleared board and new players.
            Board current = boardView.board;
            if (current != null) {
                current.refresh();
            }
            boardView.refresh();
            onBusyChanged(false);
        } else {
            // Cancel any pending task and continue the current game.
            GameBoard gameBoard = viewModel.board;
            // A move task left over from before the pause is cancelled before the turn is
            // dispatched again.
            TaskHelper.cancel(gameBoard.moveTask, true);
            // If this dispatch reaches this class's onBusyChanged, the true value is its clear
            // flag, which skips clearing and redrawing the board.
            EventDispatcher.getInstance().onBusyChanged(true);

            // A busy board was mid-game. An active current player is asked to move again;
            // otherwise the turn is announced so the user can play.
            if (gameBoard.busy) {
                if (gameBoard.currentPlayer.isActive()) {
                    gameBoard.makeMove(null, gameBoard.currentPlayer, false);
                } else {
                    EventDispatcher.getInstance().onPlayerTurn(gameBoard.currentPlayer);
                }
            } else {
                // An idle board either announces its recorded winner again or starts a new game.
                Player winner = gameBoard.winner;
                if (winner != null) {
                    gameBoard.setWinner(winner, true);
                } else {
                    gameBoard.start();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("ads_state_tutorial", super.appTutorial);
        // Both puts use the same key, so the second replaces the first. The saved value is
        // therefore this class's appTutorial field, which hides the parent's field of the same
        // name.
        outState.putParcelable("ads_state_tutorial", appTutorial);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        // onCreate reads savedState to restore the tutorial.
        savedState = savedInstanceState;
        initViews();

        // The listeners, onActivityCreated and applyColor all use these fields, so the lookups
        // must come first.
        playerOneButton = v.findViewById(R.id.game_player_one);
        playerTwoButton = v.findViewById(R.id.game_player_two);
        playerOneStats = v.findViewById(R.id.game_player_one_stats);
        playerTwoStats = v.findViewById(R.id.game_player_two_stats);
        hintView = v.findViewById(R.id.game_player_hint);
        boardView = v.findViewById(R.id.board_view);
        overlayView = v.findViewById(R.id.overlay_view);
        resultView = v.findViewById(R.id.result_view);

        playerOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the board is busy, so the starting side cannot change in
                // the middle of a move.
                if (viewModel.board.busy) {
                    return;
                }

                onReset();

                // In one-player mode, choosing player one makes player two the active side and
                // player one inactive. In two-player mode it simply makes player one the current
                // player.
                if (viewModel.board.twoComputer) {
                    viewModel.board.playerOne.setActive(false);
                    viewModel.board.playerTwo.setActive(true);
                } else {
                    viewModel.board.currentPlayer = viewModel.board.playerOne;
                }

                // The selection message is formatted with player one's name; requireActivity and
                // requireContext throw if the fragment is detached.
                ViewColorUtils.showMessage(requireActivity(), String.format(
                        getString(R.string.label_game_players_selected),
                        viewModel.board.playerOne.getName(requireContext())));
            }
        });

        playerTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel.board.busy) {
                    return;
                }

                onReset();

                // Mirror of the player one button: in one-player mode the chosen side becomes
                // inactive and the other side active.
                if (viewModel.board.twoComputer) {
                    viewModel.board.playerOne.setActive(true);
                    viewModel.board.playerTwo.setActive(false);
                } else {
                    viewModel.board.currentPlayer = viewModel.board.playerTwo;
                }

                ViewColorUtils.showMessage(requireActivity(), String.format(
                        getString(R.string.label_game_players_selected),
                        viewModel.board.playerTwo.getName(requireContext())));
            }
        });

        resultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the result transition runs; the listener added in
                // onBusyChanged calls setAnimating when the transition starts and when it ends or
                // is cancelled.
                if (!resultView.animating) {
                    onReset();
                }
            }
        });

        // Colors are applied only once all views are found, because applyColor touches every
        // button and text view.
        applyColor(getColor());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (arguments != null) {
            if (requireArguments().containsKey("ads_args_tutorial")) {
                appTutorial = requireArguments().getParcelable("ads_args_tutorial");
            }
        }

        // Saved state is read after the arguments, so when present its tutorial replaces the one
        // from the arguments.
        if (savedState != null) {
            appTutorial = savedState.getParcelable("ads_state_tutorial");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to the owner returned by requireActivity(), so every request with that owner gets
        // the same GameViewModel and board.
        viewModel = new ViewModelProvider(requireActivity()).get(GameViewModel.class);

        // boardView and overlayView must already be assigned by onViewCreated, or these calls throw.
        boardView.setBoard(viewModel.board);
        overlayView.setBoard(viewModel.board);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game, container, false);
    }

    @Override
    public void onPlayerTurn(Player player) {
        if (player == null) {
            return;
        }

        // Both buttons follow player one's clickable state.
        ViewColorUtils.setEnabled(playerOneButton, playerOneButton.isClickable());
        ViewColorUtils.setEnabled(playerTwoButton, playerOneButton.isClickable());
        playerOneButton.setLongClickable(playerOneButton.isClickable());
        boolean longClickable = playerOneButton.isLongClickable();
        if (playerTwoButton != null) {
            playerTwoButton.setLongClickable(longClickable);
        }

        // A PlayerTwo instance gets the second turn label and any other player gets the first,
        // each formatted with that player's name.
        ViewColorUtils.setHintText(hintView, String.format(getString(player instanceof PlayerTwo
                ? R.string.label_game_turn_two : R.string.label_game_turn_one),
                player.getName(requireContext())));
    }

    @Override
    public void onBoardUpdated(Board board, Player player) {
        onBusyChanged(false);
    }

    @Override
    public void onBusyChanged(boolean clear) {
        updateButtonColors();

        // The buttons are clickable only in one-player mode, and then only while the board is idle
        // or has a winner. For example, twoComputer true, busy true and winner null gives false.
        playerOneButton.setClickable(viewModel.board.twoComputer
                && (!viewModel.board.busy || viewModel.board.winner != null));
        // Player two's clickable, enabled and long-click states are all copied from player one, so
        // the two buttons always match.
        playerTwoButton.setClickable(playerOneButton.isClickable());
        ViewColorUtils.setEnabled(playerOneButton, playerOneButton.isClickable());
        ViewColorUtils.setEnabled(playerTwoButton, playerOneButton.isClickable());
        playerOneButton.setLongClickable(playerOneButton.isClickable());
        playerTwoButton.setLongClickable(playerOneButton.isLongClickable());

        ViewColorUtils.setText(playerOneStats, viewModel.board.playerOne.getStatus());
        ViewColorUtils.setText(playerTwoStats, viewModel.board.playerTwo.getStatus());

        // The hint shows the winner's name if there is a winner. Otherwise it shows the select
        // prompt in one-player mode or the plain start prompt in two-player mode.
        ViewColorUtils.setText(hintView,
                viewModel.board.winner != null
                        ? viewModel.board.winner.getName(requireContext())
                        : getString(viewModel.board.twoComputer
                        ? R.string.label_game_start_select : R.string.label_game_start));

        // A new Fade is made on every call and kept in the field so the listener below
        // can remove itself from it.
        Transition transition = new Fade();
        AnimationManager.getInstance().setTransition(transition);
        this.transition = transition;

        if (resultView != null) {
            // The listener marks the result view as animating while the transition runs, which
            // blocks its reset click, and detaches itself when the transition ends or is
            // cancelled.
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                    resultView.setAnimating(true);
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    resultView.setAnimating(false);
                    GameFragment.this.transition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    resultView.setAnimating(false);
                    GameFragment.this.transition.removeListener(this);
                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
        }

        if (fragmentView != null) {
            AnimationManager animationManager = AnimationManager.getInstance();
            ViewGroup boardCard = fragmentView.findViewById(R.id.board_view_card);
            Transition boardTransition = this.transition;
            if (boardCard != null) {
                if (boardTransition == null) {
                    boardTransition = new AutoTransition();
                }
                animationManager.setTransition(boardTransition);
                // beginDelayedTransition animates the visibility and content changes made just
                // below inside boardCard when the next layout happens.
                TransitionManager.beginDelayedTransition(boardCard, boardTransition);
            }

            // With a winner, the board is hidden and resultView gets that winner; with none, the
            // board is shown and resultView gets null.
            boardView.setVisibility(viewModel.board.winner != null ? View.GONE : View.VISIBLE);
            overlayView.drawLine(null, null, null);
            resultView.setPlayer(viewModel.board.winner);

            // With clear set to true, the board is neither cleared nor redrawn.
            if (!clear) {
                Board board = boardView.board;
                if (board != null) {
                    board.clear();
                }
                boardView.refresh();
            }
        }
    }

    @Override
    public void onPlayerResult(Player player, boolean draw) {
        if (player == null) {
            return;
        }

        // Feedback is chosen by the player's type id and by whether the game ended in a draw.
        GameSettings.getInstance().playFeedback(player.getTypeId(), draw);
    }

    @Override
    public void onGameOver() {
        // A change of players takes effect here: new players in the new mode.
        boolean twoComputer = GameSettings.getInstance().isOnePlayer();
        // The shared board is refreshed with new players only when the mode changed; otherwise the
        // same players carry on.
        if (viewModel.board.twoComputer != twoComputer) {
            viewModel.board.twoComputer = twoComputer;
            viewModel.board.refresh();
        }

        // The view's board is cleared and redrawn here, and onBusyChanged(false) then does the
        // same again before updating the buttons, stats and hint.
        Board board = boardView.board;
        if (board != null) {
            board.clear();
        }
        boardView.refresh();
        onBusyChanged(false);
    }

    @Override
    public void onLevelChanged(int level) {
        viewModel.board.level = level;
    }

    @Override
    public void onCountChanged(int count) {
        // The count is passed to the shared board as its state.
        viewModel.board.setState(count);
    }

    @Override
    public void setColors(int color, int position) {
        applyColor(color);
    }

    /**
     * Update the players button color.
     */
    public final void updateButtonColors() {
        // Skipped when detached, because requireContext below would throw. The viewModel check
        // also skips the styling until onActivityCreated has set it.
        if (getContext() == null) {
            return;
        }
        if (viewModel != null) {
            // Only buttons that implement ColoredView are restyled, using their own color and
            // contrast color, with the player's name as the last argument.
            if (playerOneButton instanceof ColoredView) {
                ViewStyler.setStyle(playerOneButton,
                    ((ColoredView) playerOneButton).getColor(),
                    ((ColoredView) playerOneButton).getContrastWithColor(),
                    null, viewModel.board.playerOne.getName(requireContext()));
            }
            if (playerTwoButton instanceof ColoredView) {
                ViewStyler.setStyle(playerTwoButton,
                    ((ColoredView) playerTwoButton).getColor(),
                    ((ColoredView) playerTwoButton).getContrastWithColor(),
                    null, viewModel.board.playerTwo.getName(requireContext()));
            }
        }
    }

    /**
     * Apply the color to the views.
     *
     * @param accent Color to apply.
     */
    public final void applyColor(@ColorInt int accent) {
        // The accent color goes to both buttons, both stats and the hint; the buttons are then
        // restyled so their names follow any new color.
        ViewColorUtils.setColor(playerOneButton, accent);
        ViewColorUtils.setColor(playerTwoButton, accent);
        ViewColorUtils.setColor(playerOneStats, accent);
        ViewColorUtils.setColor(playerTwoStats, accent);
        ViewColorUtils.setColor(hintView, accent);

        updateButtonColors();
    }
}
