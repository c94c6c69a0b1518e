/*
 * A draw result shaped as a player, so a drawn game can be reported through the same Player type
 * as a win. It inherits the computer flag, wins and parceling from PlayerOne, and overrides the
 * symbol, icon, name, description and color type. Its "|" symbol is the marker that GameBoard's
 * result check uses when the board fills with no line.
 */
package com.calranix.tictactoe.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.calranix.tictactoe.R;

import graphics.Drawables;
import theme.DynamicTheme;

public class PlayerDraw extends PlayerOne {

    @Override
    public CharSequence getSymbol() {
        // Matches the "|" marker that GameBoard.setAnimating uses for a full board, where it sets
        // a new PlayerDraw as the winner.
        return "|";
    }

    @Override
    public int getTypeId() {
        return 5;
    }

    @Override
    public int getSoundId() {
        return 7;
    }

    @Override
    public int getAnimatedIconRes() {
        return R.drawable.ic_board;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Drawable getIcon(Context context) {
        return Drawables.getDrawable(context, R.drawable.ic_board);
    }

    @Override
    public int getTintRes() {
        return 19;
    }

    @Override
    public CharSequence getName(Context context) {
        // The restart label serves as this result's name.
        return context.getString(R.string.label_game_restart);
    }

    @Override
    public int getColorType() {
        return DynamicTheme.TEXT;
    }

    @Override
    public CharSequence getDescription(Context context) {
        return context.getString(R.string.label_game_player_draw);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in the order that PlayerOne(Parcel) reads them, and the parcel
        // constructor below reads them back through super(in).
        dest.writeByte((byte) (computer ? 1 : 0));
        dest.writeInt(wins);
    }

    /**
     * The implicit super() runs PlayerOne(), so a draw starts as non-computer with zero wins.
     */
    public PlayerDraw() {
    }

    public PlayerDraw(Parcel in) {
        super(in);
    }

    /**
     * Unparceling builds a PlayerDraw rather than a plain PlayerOne, so the draw overrides survive
     * restoration.
     */
    public static final Parcelable.Creator<PlayerDraw> CREATOR = new Parcelable.Creator<PlayerDraw>() {
        @Override
        public PlayerDraw createFromParcel(Parcel in) {
            return new PlayerDraw(in);
        }

        @Override
        public PlayerDraw[] newArray(int size) {
            return new PlayerDraw[size];
        }
    };
}
