package com.calranix.tictactoe.model;

import android.graphics.Point;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calranix.android.dynamic.support.preview.factory.ImagePreview;
import com.calranix.tictactoe.R;
import com.calranix.tictactoe.model.base.Board;
import com.calranix.tictactoe.model.base.Player;
import com.calranix.tictactoe.view.BoardView;
import com.calranix.tictactoe.view.OverlayView;

import prefs.PrefManager;
import theme.DynamicTheme;

import key.DynamicKeyState;

import game.EventDispatcher;
import game.GameSettings;

import helper.BitmapHelper;
import helper.ImageExporter;
import helper.TaskHelper;

import task.AdTask;

import java.util.Random;

import tasks.MoveTask;

import board.PlayerAnimation;

/**
 * Board stored as a (2 * size - 1) square array where even indices are playing cells and odd ones
 * are dividers. For size 3 that is 5 x 5, with cells at 0, 2 and 4.
 */
public class GameBoard implements Board<String, Uri> {

    /**
     * Singleton instance of {@link Random}.
     */
    public static final Random random = new Random();

    /**
     * Size of the game board.
     */
    public int size;

    /**
     * Level of the game computer.
     */
    public int level;

    /**
     * Computer mode for player two.
     */
    public boolean twoComputer;

    /**
     * Preview of this game board.
     */
    public ImagePreview preview;

    /**
     * Track the preview mode.
     */
    public boolean previewMode;

    /**
     * Stores all the board cells.
     */
    public CharSequence[][] cells;

    /**
     * Current active player.
     */
    public Player currentPlayer;

    /**
     * Player one details.
     */
    public Player playerOne;

    /**
     * Player two details.
     */
    public Player playerTwo;

    /**
     * Winner player for this board.
     */
    public Player winner;

    /**
     * Layout resource of the player cells.
     */
    public int layoutId;

    /**
     * A boolean to indicate that the board should not accept any more interactions.
     */
    public boolean ended;

    /**
     * A boolean flag to indicate interaction is suspended.
     */
    public boolean suspended;

    /**
     * A boolean flag to indicate that a game is in progress: set when a cell is marked, cleared
     * by a result or a new board.
     */
    public boolean busy;

    /**
     * Start of the winner line.
     */
    public Point start;

    /**
     * End of the winner line.
     */
    public Point end;

    /**
     * Task to play the computer's move.
     */
    public AdTask<Void, Void, Point> moveTask;

    /**
     * Used to provide the board view.
     */
    public BoardHolder boardHolder;

    /**
     * Used to draw the winner line.
     */
    public BoardListener boardListener;

    /**
     * Creates a {@link Board} using the game settings for the board states.
     *
     * @param previewMode {@code true} to create a preview board.
     */
    public GameBoard(boolean previewMode) {
        // Settings are read once here. isOnePlayer becomes twoComputer, so player two is the
        // computer in one-player mode.
        int size = GameSettings.getInstance().getGridSize();
        boolean computer = GameSettings.getInstance().isOnePlayer();
        int level = GameSettings.getInstance().getDifficultyLevel();

        this.previewMode = previewMode;

        this.size = size;
        this.twoComputer = computer;
        this.level = level;

        initBoard(true);
    }

    /**
     * Only the preview is read back. Size, cells and players keep their defaults, with cells null
     * until initBoard runs.
     */
    public GameBoard(Parcel in) {
        preview = in.readParcelable(ImagePreview.class.getClassLoader());
    }

    /**
     * Update the board for last move and watches out for a winner or a draw.
     *
     * @param summonPlayerOne Value passed on with the move result event.
     */
    @Override
    public void setAnimating(boolean summonPlayerOne) {
        // Input is locked while the move result is dispatched and the board checked, then left
        // suspended until the outcome below decides.
        setInteractive(false, false);

        EventDispatcher.getInstance().onPlayerResult(getCurrentPlayer(), summonPlayerOne);
        setInteractive(ended, true);

        start = new Point();
        end = new Point();

        // matchResult states: null means no symbol seen yet, "" means the current line is broken,
        // a symbol means every cell so far holds it, and "|" marks a draw.
        CharSequence matchResult = null;
        for (int row = 0; row < cells.length; row++) {
            if (!isCell(row)) {
                continue;
            }

            start.y = row;

            // A broken previous row must not fail this one, so "" resets to null; a complete row
            // has already ended the loop.
            matchResult = "".equals(matchResult) ? null : matchResult;
            for (int col = 0; col < cells[row].length; col++) {
                if (!isCell(col)) {
                    continue;
                }

                if (col == 0) {
                    start.x = col;
                }

                // A null cell or a different symbol breaks the run.
                if (cells[row][col] != null
                        && (matchResult == null || cells[row][col].equals(matchResult))) {
                    matchResult = cells[row][col];
                } else {
                    matchResult = "";
                }

                // A win needs the run to survive to the last column, which is always a cell since
                // 2 * size - 2 is even.
                if (col == cells[row].length - 1
                        && matchResult != null && !"".equals(matchResult)) {
                    end.y = row;
                    end.x = col;

                    break;
                }
            }
            if (matchResult != null && !"".equals(matchResult)) {
                break;
            }
        }

        if (matchResult == null || "".equals(matchResult)) {
            // The array is square, so cells.length also counts columns.
            for (int col = 0; col < cells.length; col++) {
                if (!isCell(col)) {
                    continue;
                }

                start.x = col;

                matchResult = "".equals(matchResult) ? null : matchResult;
                for (int row = 0; row < cells[col].length; row++) {
                    if (!isCell(row)) {
                        continue;
                    }

                    if (row == 0) {
                        start.y = row;
                    }

                    if (cells[row][col] != null
                            && (matchResult == null || cells[row][col].equals(matchResult))) {
                        matchResult = cells[row][col];
                    } else {
                        matchResult = "";
                    }

                    if (row == cells[col].length - 1
                            && matchResult != null && !"".equals(matchResult)) {
                        end.x = col;
                        end.y = row;

                        break;
                    }
                }
                if (matchResult != null && !"".equals(matchResult)) {
                    break;
                }
            }
        }

        // Main diagonal: matchResult resets once for the whole diagonal, and end moves to each
        // matching cell, ending at the bottom-right. For size 3 the cells checked are (0,0), (2,2)
        // and (4,4).
        if (matchResult == null || "".equals(matchResult)) {
            matchResult = null;
            for (int col = 0; col < cells.length; col++) {
                if (!isCell(col)) {
                    continue;
                }

                if (col == 0) {
                    start.x = col;
                }

                for (int row = 0; row < cells[col].length; row++) {
                    if (!isCell(row)) {
                        continue;
                    }

                    if (col == row) {
                        if (row == 0) {
                            start.y = row;
                        }

                        if (cells[col][row] != null
                                && (matchResult == null || cells[col][row].equals(matchResult))) {
                            matchResult = cells[col][row];
                            end.x = col;
                            end.y = row;
                        } else {
                            matchResult = "";
                        }
                    }
                }
            }
        }

        // Anti-diagonal: cells where row + col == 2 * size - 2, e.g. (0,4), (2,2), (4,0) for size
        // 3. Here x holds the row and y the column. Because this line maps onto itself when the
        // two swap, the same line results, drawn from its other end.
        if (matchResult == null || "".equals(matchResult)) {
            matchResult = null;
            for (int row = 0; row < cells.length; row++) {
                if (!isCell(row)) {
                    continue;
                }

                if (row == 0) {
                    start.x = row;
                }

                for (int col = 0; col < cells[row].length; col++) {
                    if (!isCell(col)) {
                        continue;
                    }

                    if (row + col == cells.length - 1) {
                        if (col == cells[row].length - 1) {
                            start.y = col;
                        }

                        if (cells[row][col] != null
                                && (matchResult == null || cells[row][col].equals(matchResult))) {
                            matchResult = cells[row][col];
                            end.x = row;
                            end.y = col;
                        } else {
                            matchResult = "";
                        }
                    }
                }
            }
        }

        // Check for a draw.
        if (matchResult == null || "".equals(matchResult)) {
            // Reached only when no line was found. Any empty cell means play goes on, and a full
            // board becomes "|".
            matchResult = null;
            for (int row = 0; row < cells.length; row++) {
                if (!isCell(row)) {
                    continue;
                }

                for (int col = 0; col < cells[row].length; col++) {
                    if (!isCell(col)) {
                        continue;
                    }

                    if (isEmpty(row, col)) {
                        matchResult = "";
                    }
                }
            }

            if (matchResult == null) {
                matchResult = "|";
            }
        }

        if ("".equals(matchResult)) {
            // There is no winner with this move, so continue the game; busy stays set while the
            // game is in progress.
            winner = null;

            // Turns alternate by reference, so currentPlayer must be playerOne or playerTwo.
            currentPlayer = (currentPlayer == playerOne ? playerTwo : playerOne);
            EventDispatcher.getInstance().onPlayerTurn(getCurrentPlayer());

            // If the next player is the computer, let it play its move.
            if (getCurrentPlayer().isActive()) {
                // A computer player moves through MoveTask while the board stays suspended.
                moveTask = new MoveTask(this);
                moveTask.execute();
            }
            // Otherwise, wait for the player's move.
            else {
                // A human is next, so input is unlocked again.
                setInteractive(ended, false);
            }
        } else if ("|".equals(matchResult)) {
            // It's a draw!
            setWinner(new PlayerDraw(), true);
            EventDispatcher.getInstance().onPlayerResult(winner, true);
        } else {
            // The winner is the player with the current turn.
            getCurrentPlayer().reset();

            // The win is counted by reset() before this check. The winner is recorded and the line
            // drawn only with a listener, which must be an OverlayView.
            if (boardListener != null) {
                setWinner(getCurrentPlayer(), false);

                // Draw the win line.
                ((OverlayView) boardListener).drawLine(winner, start, end);
            }
        }
    }

    /**
     * Cancels the move task and resets the board with new players.
     */
    @Override
    public void refresh() {
        // Cancelling first keeps a pending computer move from marking the rebuilt board.
        TaskHelper.cancel(moveTask, true);

        initBoard(true);
    }

    /**
     * Cancels the move task and clears the board.
     */
    @Override
    public void clear() {
        TaskHelper.cancel(moveTask, true);

        initBoard(false);
    }

    /**
     * Starts a game, or goes on with the one in progress: the player to move is told, and the
     * computer moves.
     */
    public void start() {
        makeMove(null, getCurrentPlayer(), true);
    }

    /**
     * Lets a player move: the computer picks its cell through {@link MoveTask}, a human taps one.
     *
     * @param view Cell view a human player taps, or {@code null} to wait for the tap.
     * @param player The player to move.
     * @param notify {@code true} to tell the listeners whose turn it is.
     */
    public void makeMove(View view, Player player, boolean notify) {
        TaskHelper.cancel(moveTask, true);
        currentPlayer = player;

        if (notify) {
            EventDispatcher.getInstance().onPlayerTurn(player);
        }

        if (player.isActive()) {
            // Input stays suspended until the computer's cell is marked.
            setInteractive(ended, true);
            moveTask = new MoveTask(this);
            moveTask.execute();
        } else {
            setInteractive(ended, false);

            if (view != null) {
                view.performClick();
            }
        }
    }

    /**
     * Set the board state.
     *
     * @param size Size of the board.
     */
    @Override
    public void setState(int size) {
        // Cells are rebuilt only when the dimensions change: size 3 to 4 turns 5 x 5 into 7 x 7,
        // while the same size keeps the game.
        this.size = size;

        if (getRowCount() != cells.length || getColumnCount() != cells[0].length) {
            clear();

            EventDispatcher.getInstance().onReset();
        }
    }

    /**
     * Return the row count for the board.
     *
     * @return The row count.
     */
    @Override
    public int getRowCount() {
        // size cells plus size - 1 dividers; size 3 gives 5.
        return (size * 2) - 1;
    }

    /**
     * Return the column count for the board.
     *
     * @return The column count.
     */
    @Override
    public int getColumnCount() {
        return (size * 2) - 1;
    }

    /**
     * Get the width value of the board in number of cells.
     *
     * @return The width of the board in number of cells.
     */
    @Override
    public int getWidthCells() {
        return size;
    }

    /**
     * Get the height value of the board in number of cells.
     *
     * @return The height of the board in number of cells.
     */
    @Override
    public int getHeightCells() {
        return size;
    }

    /**
     * Inflates the view for a row or a horizontal divider.
     *
     * @param viewRoot The root {@link View}.
     * @param row The row value.
     *
     * @return The inflated {@link View}.
     */
    @Override
    public View getRowView(View viewRoot, int row) {
        return isCell(row)
                ? LayoutInflater.from(viewRoot.getContext()).inflate(
                R.layout.layout_board_row, (ViewGroup) viewRoot, false)
                : LayoutInflater.from(viewRoot.getContext()).inflate(
                R.layout.layout_board_divider_horizontal, (ViewGroup) viewRoot, false);
    }

    /**
     * Inflates the view for a cell or a vertical divider.
     *
     * @param viewRoot The root {@link View}.
     * @param row The row value.
     * @param column The column value.
     *
     * @return The inflated {@link View}.
     */
    @Override
    public View getCellView(View viewRoot, int row, int column) {
        if (!isCell(column)) {
            return LayoutInflater.from(viewRoot.getContext()).inflate(
                    R.layout.layout_board_divider_vertical, (ViewGroup) viewRoot, false);
        }

        if (previewMode) {
            return LayoutInflater.from(viewRoot.getContext()).inflate(
                    R.layout.layout_board_player_preview, (ViewGroup) viewRoot, false);
        }

        final View cellView = LayoutInflater.from(viewRoot.getContext()).inflate(
                layoutId, (ViewGroup) viewRoot, false);

        // The click listener checks the state at tap time, not at inflation. Occupied cells are
        // drawn at once without animation.
        if (isEmpty(row, column)) {
            cellView.setOnClickListener(v -> {
                if (!(ended || suspended) && winner == null) {
                    markCell(v, row, column);
                }
            });
        } else {
            markCell(cellView, row, column);
        }

        return cellView;
    }

    /**
     * Update the cell at {@code row} and {@code column} on the board with its player symbol.
     */
    public void markCell(View view, int row, int column) {
        // An occupied cell is only redrawn, never overwritten. A symbol belonging to neither
        // player leaves the view as it is.
        if (cells[row][column] != null) {
            Player player;

            if (playerOne.getSymbol().equals(cells[row][column])) {
                player = playerOne;
            } else if (playerTwo.getSymbol().equals(cells[row][column])) {
                player = playerTwo;
            } else {
                return;
            }

            updateCellView(view, player, false);

            return;
        }

        cells[row][column] = getCurrentPlayer().getSymbol();
        // Input stays suspended until the move is checked, so the same player cannot mark
        // another cell while this one animates.
        setInteractive(ended, true);

        // Without a view there is nothing to animate, so the result is evaluated at once.
        if (view != null) {
            updateCellView(view, getCurrentPlayer(), true);
        } else {
            setAnimating(true);
        }
    }

    /**
     * Sets the current player as the winner and notifies the listeners.
     */
    @Override
    public void resetLine() {
        setWinner(getCurrentPlayer(), true);
    }

    /**
     * Get board filter color type.
     *
     * @return The board filter color type.
     */
    @Override
    public int getColorType() {
        return DynamicTheme.SURFACE;
    }

    /**
     * Check whether the board interaction is blocked.
     *
     * @return {@code true} if the game ended or interaction is suspended.
     */
    @Override
    public boolean isInteractive() {
        return ended || suspended;
    }

    /**
     * Set the user interaction limit to end the game.
     *
     * @param matchEnded {@code true} if the game ended in a draw or won.
     * @param suspend {@code true} to suspend the interaction.
     */
    @Override
    public void setInteractive(boolean matchEnded, boolean suspend) {
        ended = matchEnded;
        suspended = suspend;

        if (boardHolder != null) {
            ((BoardView) boardHolder).touchLocked = ended || suspended;
        }
    }

    /**
     * Check whether the interaction is suspended.
     *
     * @return {@code true} if the interaction is suspended.
     */
    @Override
    public boolean isFinished() {
        return suspended;
    }

    /**
     * Captures a preview of the board if the current player is not the computer.
     */
    @Override
    public void finishAnimation() {
        // A preview is captured only from a holder while a human has the turn; otherwise any
        // earlier preview is dropped.
        preview = boardHolder != null && !getCurrentPlayer().isActive()
                ? new ImagePreview(null, ImageExporter.export(
                        GameSettings.getInstance().context,
                        BitmapHelper.capture(boardHolder.getBoardView(), 0, 0),
                        "zerocros", ".png"))
                : null;
    }

    /**
     * Override view alpha here.
     *
     * @return The overridden alpha.
     */
    @Override
    public float getAlpha() {
        return previewMode ? 0.2f : 0.4f;
    }

    /**
     * Set {@link BoardListener}.
     *
     * @param boardListener {@link BoardListener} to draw the winner line.
     */
    @Override
    public void setListener(BoardListener boardListener) {
        this.boardListener = boardListener;
    }

    /**
     * Set {@link BoardHolder}.
     *
     * @param boardHolder {@link BoardHolder} to provide the board.
     */
    @Override
    public void setHolder(BoardHolder boardHolder) {
        this.boardHolder = boardHolder;
    }

    /**
     * @return {@code true} if the cell is empty for the given location.
     */
    public final boolean isEmpty(int row, int column) {
        // Only upper bounds are checked, both against row 0's length. Out of range counts as not
        // empty, while a negative index throws.
        return row < cells.length && column < cells[0].length
                && (cells[row][column] == null || "".equals(cells[row][column]));
    }

    /**
     * Checks whether the position is a cell and not a divider.
     *
     * @param position Position to be tested.
     */
    public final boolean isCell(int position) {
        // Even positions are cells and odd ones dividers, e.g. 0, 2, 4 versus 1, 3.
        return (position % 2) == 0;
    }

    /**
     * Update the cell {@link View} to mark the tapped cell.
     *
     * @param view {@link View} to be updated.
     * @param player Winner or current player.
     */
    public void updateCellView(View view, Player player, boolean animate) {
        // busy stays true until setWinner clears it.
        busy = true;

        if (view instanceof PlayerAnimation && boardHolder != null) {
            ((PlayerAnimation) view).animatePlayer(boardHolder.getBoard(), player, animate);
        }
    }

    /**
     * Sets the winner and optionally notifies the listeners.
     */
    public void setWinner(Player winner,
            boolean notify) {
        this.winner = winner;
        busy = false;

        if (notify) {
            EventDispatcher.getInstance().onBoardUpdated(this, this.winner);
        }
    }

    /**
     * Returns the current player, starting with the player who is not the computer.
     *
     * @return The current player object.
     */
    public Player getCurrentPlayer() {
        // Chosen lazily after each initBoard: player one starts unless it is the computer.
        if (currentPlayer == null) {
            currentPlayer = playerOne.isActive() ? playerTwo : playerOne;
        }

        return currentPlayer;
    }

    /**
     * Initializes the cells for the size provided.
     *
     * @param startTurn {@code true} to create new players.
     */
    public void initBoard(boolean startTurn) {
        // clear() keeps the players and their win counts. refresh() makes new players, so wins
        // restart at zero; here winner is reset only together with the players.
        cells = new CharSequence[getRowCount()][getColumnCount()];

        currentPlayer = null;

        layoutId = R.layout.layout_board_player;

        busy = false;
        ended = false;
        suspended = false;

        start = null;
        end = null;

        // The dynamic cell layout needs both a dynamic key and the players style "-2"; the default
        // "-3" keeps the standard layout.
        if (DynamicKeyState.isDynamic() && "-2".equals(
                PrefManager.getInstance().getString("pref_settings_players_style", "-3"))) {
            layoutId = R.layout.layout_board_player_dynamic;
        }

        if (startTurn) {
            playerOne = new PlayerOne();
            playerTwo = new PlayerTwo(twoComputer);
            winner = null;
        }

        // Pushes the cleared flags to the view's touch lock.
        setInteractive(ended, suspended);
    }

    /**
     * The board holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor, which reads only the preview.
        dest.writeParcelable(preview, flags);
    }

    /**
     * Creator to restore the board from a parcel.
     */
    public static final Parcelable.Creator<GameBoard> CREATOR = new Parcelable.Creator<GameBoard>() {
        @Override
        public GameBoard createFromParcel(Parcel in) {
            return new GameBoard(in);
        }

        @Override
        public GameBoard[] newArray(int size) {
            return new GameBoard[size];
        }
    };
}
