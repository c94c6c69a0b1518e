package com.calranix.tictactoe.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.calranix.tictactoe.model.GameBoard;
import com.calranix.tictactoe.model.base.Board;
import com.calranix.tictactoe.model.base.Player;

import animation.AnimationManager;
import game.EventDispatcher;
import theme.AppManager;

/**
 * A square view over the board that draws the line across the winning cells. When the line is
 * drawn, the board captures its preview and announces the winner.
 */
public class OverlayView extends View implements Board.BoardListener {

    /**
     * The board the line is drawn for.
     */
    public Board board;

    /**
     * The winner whose line is drawn, {@code null} for no line.
     */
    public Player winner;

    /**
     * First and last cells of the line in the board array (x column, y row).
     */
    public Point start;
    public Point end;

    /**
     * Progress of the line, from 0 to 1.
     */
    public float fraction;

    /**
     * Animates the line.
     */
    public ValueAnimator animator;

    /**
     * Paint of the line.
     */
    public final Paint paint;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Draws the lines of a board: this view becomes its listener.
     *
     * @param board The board.
     */
    public void setBoard(GameBoard board) {
        this.board = board;

        if (board != null) {
            board.setListener(this);
        }
    }

    @Override
    public void drawLine(Player winner, Point start, Point end) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }

        this.winner = winner;
        this.start = start == null ? null : new Point(start);
        this.end = end == null ? null : new Point(end);
        fraction = 0;

        if (winner == null || start == null || end == null) {
            this.winner = null;
            invalidate();
            return;
        }

        paint.setColor(AppManager.getInstance().getColorByType(winner.getColorType()));

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(AnimationManager.getInstance().isEnabled()
                ? AnimationManager.getInstance().duration : 0);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The result's feedback plays as the line is drawn.
                EventDispatcher.getInstance().onPlayerResult(OverlayView.this.winner, true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                fraction = 1;
                invalidate();

                if (board != null) {
                    board.finishAnimation();
                    board.resetLine();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = BoardView.squareSize(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (winner == null || start == null || end == null || board == null) {
            return;
        }

        PointF from = getCellCenter(start);
        PointF to = getCellCenter(end);
        paint.setStrokeWidth(Math.min(getWidth(), getHeight()) * 0.04f);
        canvas.drawLine(from.x, from.y, from.x + (to.x - from.x) * fraction,
                from.y + (to.y - from.y) * fraction, paint);
    }

    /**
     * Returns the centre of a cell in this view, which lies over the board view.
     *
     * @param cell The cell in the board array (x column, y row).
     *
     * @return The centre of the cell.
     */
    public PointF getCellCenter(Point cell) {
        int cells = Math.max(1, board.getWidthCells());
        float width = (float) getWidth() / cells;
        float height = (float) getHeight() / cells;

        return new PointF(width * (cell.x / 2 + 0.5f), height * (cell.y / 2 + 0.5f));
    }
}
