/* Stand-in for the support library's animated icon: a drawable that draws another one, growing
   it into view when started, and tells its listeners when the animation starts and ends. */
package icon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import animation.AnimationManager;

/**
 * Draws an icon that grows into view when {@link #start()} is called.
 */
public class AnimatedIconDrawable extends Drawable {

    /**
     * The icon drawn.
     */
    public final Drawable icon;

    /**
     * Listeners of the animation.
     */
    public final List<AnimationListener> listeners = new ArrayList<>();

    /**
     * Progress of the animation, from 0 to 1.
     */
    public float fraction = 1f;

    public AnimatedIconDrawable(Drawable icon) {
        this.icon = icon;
    }

    /**
     * @param listener Listener to be told when the animation starts and ends.
     */
    public void addAnimationListener(AnimationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Grows the icon into view, for the duration of the motion setting.
     */
    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(AnimationManager.getInstance().isEnabled()
                ? AnimationManager.getInstance().duration : 0);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (AnimationListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationStart(AnimatedIconDrawable.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fraction = 1f;
                invalidateSelf();
                for (AnimationListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationEnd(AnimatedIconDrawable.this);
                }
            }
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int save = canvas.save();
        canvas.scale(fraction, fraction, bounds.exactCenterX(), bounds.exactCenterY());
        icon.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        icon.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return icon.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        icon.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getOpacity() {
        return icon.getOpacity();
    }

    /**
     * Listener of the icon animation.
     */
    public interface AnimationListener {

        void onAnimationStart(Drawable drawable);

        void onAnimationEnd(Drawable drawable);
    }
}
