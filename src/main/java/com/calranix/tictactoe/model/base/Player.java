package com.calranix.tictactoe.model.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;

/**
 * A player of the game, or a result such as a draw.
 */
public interface Player extends Parcelable {

    /**
     * @return The symbol marked in the cells.
     */
    CharSequence getSymbol();

    /**
     * @return {@code true} if the computer plays for this player.
     */
    boolean isActive();

    /**
     * @param active {@code true} to let the computer play for this player.
     */
    void setActive(boolean active);

    /**
     * @return The type id, which also picks the sound.
     */
    int getTypeId();

    /**
     * @return The sound id.
     */
    int getSoundId();

    /**
     * @return The drawable marked in a cell.
     */
    int getAnimatedIconRes();

    /**
     * @param context The context to get the drawable.
     *
     * @return The icon of this player.
     */
    Drawable getIcon(Context context);

    /**
     * @return The tint resource.
     */
    int getTintRes();

    /**
     * @param context The context to get the string.
     *
     * @return The name of this player.
     */
    CharSequence getName(Context context);

    /**
     * @return The wins of this player, a dash while none.
     */
    CharSequence getStatus();

    /**
     * @param context The context to get the string.
     *
     * @return The description shown with a result.
     */
    CharSequence getDescription(Context context);

    /**
     * @return The colour type of this player.
     */
    int getColorType();

    /**
     * Counts a win of this player.
     */
    void reset();
}
