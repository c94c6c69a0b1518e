/*
 * Shows a player's mark as an animated vector icon and plays it when the mark is the latest move.
 * animatePlayer sets the icon and colour, then starts either the support-library or the platform
 * animated drawable with callbacks that report the result when the animation starts and clear the
 * board's animating flag when it ends. If neither can run, it reports and clears at once.
 * onSizeChanged pads each edge by a quarter of the shorter side.
 */
package com.calranix.tictactoe.view.style;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import animation.AnimationManager;

import board.PlayerAnimation;

import com.calranix.android.dynamic.support.widget.DynamicImageView;
import com.calranix.tictactoe.model.base.Board;
import com.calranix.tictactoe.model.base.Player;

import util.SdkVersion;

import game.EventDispatcher;

import util.ViewColorUtils;

public class PlayerView extends DynamicImageView implements PlayerAnimation {

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @TargetApi(23)
    public void animatePlayer(final Board board, final Player player, boolean latest) {
        if (board == null || player == null) {
            return;
        }

        ViewColorUtils.setColorType(this, player.getColorType());
        // Icon is replaced on each call, and the type checks below test the drawable this resource
        // produced.
        ViewColorUtils.setResource(this, player.getAnimatedIconRes());
        ViewColorUtils.setClickable(this, false);

        // Only the latest move is animated or reported; an older mark just gets its icon and
        // colour.
        if (latest) {
            if (AnimationManager.get().isEnabled()) {
                // Compat drawable is checked first; each animated branch returns after start so
                // the fallback below does not report the result a second time.
                if (getDrawable() instanceof AnimatedVectorDrawableCompat) {
                    AnimatedVectorDrawableCompat animatedVectorDrawableCompat =
                            (AnimatedVectorDrawableCompat) getDrawable();
                    animatedVectorDrawableCompat.registerAnimationCallback(
                            new Animatable2Compat.AnimationCallback() {
                        @Override
                        public void onAnimationStart(Drawable d) {
                            // Board becomes interactive and the result is sent as the animation
                            // begins, before the icon finishes drawing.
                            board.setInteractive(true, board.isFinished());
                            EventDispatcher.getInstance().onPlayerResult(player, true);
                        }

                        @Override
                        public void onAnimationEnd(Drawable d) {
                            board.setAnimating(false);
                        }
                    });
                    animatedVectorDrawableCompat.start();
                    return;
                } else if (SdkVersion.isMarshmallow()
                        && getDrawable() instanceof AnimatedVectorDrawable) {
                    AnimatedVectorDrawable animatedVectorDrawable =
                            (AnimatedVectorDrawable) getDrawable();
                    animatedVectorDrawable.registerAnimationCallback(
                            new Animatable2.AnimationCallback() {
                        @Override
                        public void onAnimationStart(Drawable drawable) {
                            super.onAnimationStart(drawable);
                            board.setInteractive(true, board.isFinished());
                            EventDispatcher.getInstance().onPlayerResult(player, true);
                        }

                        @Override
                        public void onAnimationEnd(Drawable drawable) {
                            super.onAnimationEnd(drawable);
                            board.setAnimating(false);
                        }
                    });
                    animatedVectorDrawable.start();
                    return;
                }
            }

            // With animations off, or with a drawable that has no animation, the result is sent at
            // once; as after an animation, the board then checks the move without a second
            // feedback.
            EventDispatcher.getInstance().onPlayerResult(player, true);
            board.setAnimating(false);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // For a 120 pixel square view the padding is 30, leaving a 60 pixel icon area in the
        // middle.
        int padding = Math.min(getWidth(), getHeight()) / 4;
        setPadding(padding, padding, padding, padding);
    }
}
