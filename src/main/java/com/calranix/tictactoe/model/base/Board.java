package com.calranix.tictactoe.model.base;

import android.graphics.Point;
import android.os.Parcelable;
import android.view.View;

/**
 * A game board: a grid of cells and dividers that a view lays out, and the state of a game on it.
 *
 * @param <T> Type of the cell values.
 * @param <U> Type of the board preview.
 */
public interface Board<T, U> extends Parcelable {

    /**
     * Called when the last move's cell animation ends: checks for a winner or a draw.
     *
     * @param animating Value passed on with the move result event.
     */
    void setAnimating(boolean animating);

    /**
     * Resets the board with new players.
     */
    void refresh();

    /**
     * Clears the board, keeping the players.
     */
    void clear();

    /**
     * Sets the size of the board.
     *
     * @param size Number of cells in a row.
     */
    void setState(int size);

    /**
     * @return Number of rows, cells and dividers.
     */
    int getRowCount();

    /**
     * @return Number of columns, cells and dividers.
     */
    int getColumnCount();

    /**
     * @return Width of the board in cells.
     */
    int getWidthCells();

    /**
     * @return Height of the board in cells.
     */
    int getHeightCells();

    /**
     * Inflates the view for a row or a horizontal divider.
     *
     * @param viewRoot The parent view.
     * @param row The row.
     *
     * @return The row view.
     */
    View getRowView(View viewRoot, int row);

    /**
     * Inflates the view for a cell or a vertical divider.
     *
     * @param viewRoot The row view.
     * @param row The row.
     * @param column The column.
     *
     * @return The cell view.
     */
    View getCellView(View viewRoot, int row, int column);

    /**
     * Records and announces the winner once its line is drawn.
     */
    void resetLine();

    /**
     * @return The colour type of the board.
     */
    int getColorType();

    /**
     * @return {@code true} if the interaction is blocked.
     */
    boolean isInteractive();

    /**
     * Sets the interaction state.
     *
     * @param ended {@code true} if the game ended.
     * @param suspend {@code true} to suspend the interaction.
     */
    void setInteractive(boolean ended, boolean suspend);

    /**
     * @return {@code true} if the interaction is suspended.
     */
    boolean isFinished();

    /**
     * Called when the winner line is drawn.
     */
    void finishAnimation();

    /**
     * @return Alpha of the board dividers.
     */
    float getAlpha();

    /**
     * @param boardListener Listener to draw the winner line.
     */
    void setListener(BoardListener boardListener);

    /**
     * @param boardHolder Holder providing the board view.
     */
    void setHolder(BoardHolder boardHolder);

    /**
     * A view that holds and shows a board.
     */
    interface BoardHolder {

        /**
         * @return The view showing the board.
         */
        View getBoardView();

        /**
         * @return The board shown.
         */
        Board getBoard();
    }

    /**
     * Draws the winner line over a board.
     */
    interface BoardListener {

        /**
         * Draws the line of the winner between two cells, or clears it.
         *
         * @param winner The winner, or {@code null} to clear the line.
         * @param start First cell of the line (x column, y row).
         * @param end Last cell of the line (x column, y row).
         */
        void drawLine(Player winner, Point start, Point end);
    }
}
