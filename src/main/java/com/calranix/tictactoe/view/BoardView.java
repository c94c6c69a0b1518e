package com.calranix.tictactoe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calranix.tictactoe.model.GameBoard;
import com.calranix.tictactoe.model.base.Board;

/**
 * A square view that lays out the grid a {@link Board} describes: its rows, each holding its
 * cells and vertical dividers, with horizontal dividers between the rows.
 */
public class BoardView extends LinearLayout implements Board.BoardHolder {

    /**
     * The board shown.
     */
    public Board board;

    /**
     * {@code true} to block the touches on the board.
     */
    public boolean touchLocked;

    public BoardView(Context context) {
        this(context, null);
    }

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
    }

    /**
     * Shows a board: this view becomes its holder.
     *
     * @param board The board to show.
     */
    public void setBoard(GameBoard board) {
        this.board = board;

        if (board != null) {
            board.setHolder(this);
        }
        refresh();
    }

    @Override
    public Board getBoard() {
        return board;
    }

    @Override
    public View getBoardView() {
        return this;
    }

    /**
     * Rebuilds the rows and cells from the board.
     */
    public void refresh() {
        removeAllViews();

        if (board == null) {
            return;
        }

        for (int row = 0; row < board.getRowCount(); row++) {
            View rowView = board.getRowView(this, row);

            if (row % 2 == 0 && rowView instanceof ViewGroup) {
                for (int column = 0; column < board.getColumnCount(); column++) {
                    View cellView = board.getCellView(rowView, row, column);
                    if (column % 2 != 0) {
                        cellView.setAlpha(board.getAlpha());
                    }
                    ((ViewGroup) rowView).addView(cellView);
                }
            } else {
                rowView.setAlpha(board.getAlpha());
            }

            addView(rowView);
        }
    }

    /**
     * Returns the view of a cell.
     *
     * @param row The row in the board array.
     * @param column The column in the board array.
     *
     * @return The cell view, or {@code null} if there is none.
     */
    public View getCell(int row, int column) {
        View rowView = getChildAt(row);

        return rowView instanceof ViewGroup ? ((ViewGroup) rowView).getChildAt(column) : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A locked board takes the touches without passing them to its cells.
        return touchLocked || super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = squareSize(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    /**
     * @return The side of the largest square the measure specs allow.
     */
    public static int squareSize(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return height;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return width;
        }
        return Math.min(width, height);
    }
}
