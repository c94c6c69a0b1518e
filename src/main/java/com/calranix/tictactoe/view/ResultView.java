package com.calranix.tictactoe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calranix.tictactoe.model.base.Player;

/**
 * Shows the result of a game: the winner's icon, name and description. Hidden without a result.
 */
public class ResultView extends LinearLayout {

    /**
     * {@code true} while the view is animated in or out.
     */
    public boolean animating;

    /**
     * The player shown, {@code null} for none.
     */
    public Player player;

    /**
     * Views showing the player.
     */
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;

    public ResultView(Context context) {
        this(context, null);
    }

    public ResultView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);

        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96,
                getResources().getDisplayMetrics());
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(iconSize, iconSize));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        subtitleView = new TextView(context);
        subtitleView.setGravity(Gravity.CENTER);
        addView(subtitleView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        setPlayer(null);
    }

    /**
     * @param animating {@code true} while the view is animated.
     */
    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * Shows the result of a player.
     *
     * @param player The winner or the draw, {@code null} to hide this view.
     */
    public void setPlayer(Player player) {
        this.player = player;

        if (player == null) {
            iconView.setImageDrawable(null);
            titleView.setText(null);
            subtitleView.setText(null);
            setContentDescription(null);
            setVisibility(GONE);
            return;
        }

        iconView.setImageDrawable(player.getIcon(getContext()));
        titleView.setText(player.getName(getContext()));
        subtitleView.setText(player.getDescription(getContext()));
        setContentDescription(player.getName(getContext()));
        setVisibility(VISIBLE);
    }
}
