/*
 * Draws a player's mark, X or O, as stroked paths inside the padded area of an image view, and
 * animates it when it is the latest move. onSizeChanged sets the padding and calls initialize,
 * which builds the bounds, both diagonals, the arc, and the shared animator and paint.
 * onTouchEvent keeps the lift point, which sets where the circle starts and which diagonal the X
 * draws first. animatePlayer rebuilds that state and colours the paint, then either redraws at
 * once or runs the animator, whose update listener rewrites the paths each frame for onDraw.
 */
package com.calranix.tictactoe.view.style;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import animation.AnimationManager;

import board.PlayerAnimation;

import com.calranix.android.dynamic.support.widget.DynamicImageView;
import com.calranix.tictactoe.model.base.Board;
import com.calranix.tictactoe.model.base.Player;

import game.EventDispatcher;


import theme.AppManager;

import util.ViewColorUtils;

public class PlayerDynamic extends DynamicImageView implements PlayerAnimation {

    public Paint paint;
    public Player player;

    public RectF bounds;
    public PointF center;
    /**
     * Position of the last finger lift in view coordinates; it stays set after the first tap and
     * is reused by each later initialize and animation.
     */
    public PointF touchPoint;

    public Path slashPath;
    public Path backslashPath;
    public Path arcPath;

    public float startAngle;
    /**
     * Arc extent in degrees; initialize sets it to 360 only when no touch has been seen, otherwise
     * it keeps the last value the animation wrote.
     */
    public float sweepAngle;

    public ValueAnimator animator;

    public PlayerDynamic(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize();
    }

    /**
     * Rebuilds the bounds, paths, animator and paint for the current size and padding.
     */
    @Override
    public void initialize() {
        // Drawable area is the view minus its padding; before layout the size is zero, so these
        // bounds can be empty or inverted until onSizeChanged calls this again.
        bounds = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

        center = new PointF(bounds.centerX(), bounds.centerY());

        if (slashPath == null) {
            slashPath = new Path();
        }
        slashPath.reset();
        slashPath.moveTo(bounds.left, bounds.top);
        slashPath.lineTo(bounds.right, bounds.bottom);

        if (backslashPath == null) {
            backslashPath = new Path();
        }
        backslashPath.reset();
        backslashPath.moveTo(bounds.right, bounds.top);
        backslashPath.lineTo(bounds.left, bounds.bottom);

        // The circle starts at the angle of the last touch around the center.
        if (touchPoint != null) {
            // atan2 gives -180 to 180 degrees with y growing downward, and adding 360 then taking
            // the remainder maps that to 0 up to 360: a lift right of the center gives 0, below it
            // 90, above it -90 + 360 = 270, the clockwise scale addArc uses.
            startAngle = ((float) Math.toDegrees(Math.atan2(touchPoint.y - center.y,
                    touchPoint.x - center.x)) + 360) % 360;
        } else {
            startAngle = 0.0f;
            sweepAngle = 360;
        }

        if (arcPath == null) {
            arcPath = new Path();
        }
        arcPath.reset();
        arcPath.addArc(bounds, startAngle, sweepAngle);

        if (animator == null) {
            animator = new ValueAnimator();
            animator.setFloatValues(0, 100);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            // Clearing the old listeners stops a second animatePlayer call from stacking update
            // listeners that would all rewrite the shared paths.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
        }

        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
        }
        // Stroke is 14 percent of the shorter side of the bounds; for 120 by 80 bounds it is 0.14
        // * 80 = 11.2 pixels.
        paint.setStrokeWidth(Math.min(bounds.width(), bounds.height()) * 0.14f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (player == null) {
            return;
        }

        if ("X".equals(player.getSymbol())) {
            if (slashPath != null && !slashPath.isEmpty()) {
                canvas.drawPath(slashPath, paint);
            }

            if (backslashPath != null && !backslashPath.isEmpty()) {
                canvas.drawPath(backslashPath, paint);
            }

        } else if ("O".equals(player.getSymbol()) && bounds != null) {
            canvas.drawPath(arcPath, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A quarter of the shorter side goes to each edge, so a 200 by 160 view gets padding 40
        // and bounds from (40, 40) to (160, 120).
        int padding = Math.min(getWidth(), getHeight()) / 4;
        setPadding(padding, padding, padding, padding);

        // This runs after setPadding because initialize() reads the padding.
        initialize();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            touchPoint = new PointF(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void animatePlayer(Board board, Player player, boolean latest) {
        if (board == null || player == null) {
            return;
        }

        // Rebuilding first also drops listeners left from an earlier move before the new ones
        // below are added.
        initialize();

        ViewColorUtils.setClickable(this, false);
        this.player = player;
        paint.setColor(AppManager.getInstance().getColorByType(player.getColorType()));

        if (AppManager.getInstance().getTheme().isBackgroundAware()) {
            paint.setColor(ViewColorUtils.getContrastColor(paint.getColor(),
                    AppManager.getInstance().getColorByType(board.getColorType())));
        }

        if (latest) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Animated value runs 0 to 100, so dividing gives a fraction from 0 to 1 that
                    // drives both the arc and the two strokes.
                    float animFraction = (float) animation.getAnimatedValue() / 100;

                    // The circle grows with the animation progress.
                    sweepAngle = 360 * animFraction;

                    if (bounds != null) {
                        slashPath.reset();
                        backslashPath.reset();
                        arcPath.reset();

                        slashPath.moveTo(bounds.left, bounds.top);
                        backslashPath.moveTo(bounds.right, bounds.top);
                        arcPath.addArc(bounds, startAngle, sweepAngle);

                        // A lift right of the center draws the top-right to bottom-left diagonal
                        // first, otherwise the other one; each stroke takes half the run, so at
                        // 0.25 the first is halfway along and at 0.75 the second is halfway.
                        if (touchPoint != null && touchPoint.x > center.x) {
                            if (animFraction <= 0.5) {
                                backslashPath.lineTo(bounds.right - ((bounds.right - bounds.left)
                                        * animFraction * 2),
                                        bounds.top + ((bounds.bottom - bounds.top)
                                                * animFraction * 2));
                            } else {
                                // In the second half the fraction from 0.5 to 1 is rescaled onto 0
                                // to 1 for the second stroke, while the first is redrawn at full
                                // length.
                                slashPath.lineTo(bounds.left + ((bounds.right - bounds.left)
                                        * (animFraction - 0.5f) * 2), bounds.top
                                        + ((bounds.bottom - bounds.top) * (animFraction - 0.5f) * 2));
                                backslashPath.lineTo(bounds.left, bounds.bottom);
                            }
                        } else {
                            if (animFraction <= 0.5) {
                                slashPath.lineTo(bounds.left + ((bounds.right - bounds.left)
                                        * animFraction * 2), bounds.top + ((bounds.bottom - bounds.top)
                                        * animFraction * 2));
                            } else {
                                slashPath.lineTo(bounds.right, bounds.bottom);
                                backslashPath.lineTo(bounds.right - ((bounds.right - bounds.left)
                                        * (animFraction - 0.5f) * 2), bounds.top + ((bounds.bottom - bounds.top)
                                        * (animFraction - 0.5f) * 2));
                            }
                        }
                    }

                    invalidate();
                }
            });

            // Result is reported when the animation starts, not when it ends; end and cancel both
            // clear the board's animating flag and remove these listeners so they do not fire for
            // a later move.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    EventDispatcher.getInstance().onPlayerResult(player, true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    board.setAnimating(false);
                    animator.removeAllListeners();
                    animator.removeAllUpdateListeners();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    board.setAnimating(false);
                    animator.removeAllListeners();
                    animator.removeAllUpdateListeners();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            // With animations disabled the duration is 0, so the animator still starts and runs
            // these listeners, reporting the result and clearing the animating flag.
            animator.setDuration(AnimationManager.get().isEnabled()
                    ? AnimationManager.get().duration : 0);
            board.setInteractive(true, board.isFinished());

            animator.start();
        } else {
            // Without animation, the shape is drawn at once as initialize() built it: full lines,
            // or the arc with the current sweep.
            invalidate();
        }
    }
}
