/*
 * Supplies the O player's fixed symbol, icon, name, tint and colour type on top of PlayerOne,
 * while both construction and parcelling go straight to PlayerOne's constructors.
 */
package com.calranix.tictactoe.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;

import com.calranix.tictactoe.R;

import graphics.Drawables;
import theme.DynamicTheme;

/**
 * The O player: player one's counts and computer flag, with its own symbol, sound, icon and name.
 */
public class PlayerTwo extends PlayerOne {

    public PlayerTwo(boolean computer) {
        super(computer);
    }

    @Override
    public CharSequence getSymbol() {
        return "O";
    }

    @Override
    public int getTypeId() {
        return 4;
    }

    @Override
    public int getSoundId() {
        return 8;
    }

    @Override
    public int getAnimatedIconRes() {
        return R.drawable.ic_o;
    }

    @Override
    public Drawable getIcon(Context context) {
        return Drawables.getDrawable(context, R.drawable.ic_o);
    }

    @Override
    public int getTintRes() {
        return 2;
    }

    @Override
    public CharSequence getName(Context context) {
        // The name follows the computer flag held by the superclass: a computer-controlled player
        // shows the computer label instead of the player-two label.
        return context.getString(computer ? R.string.label_game_player_computer
                : R.string.label_game_player_two);
    }

    @Override
    public int getColorType() {
        return DynamicTheme.PRIMARY;
    }

    /**
     * Reading is left entirely to PlayerOne's parcel constructor, since this class declares no
     * fields of its own to parcel.
     */
    public PlayerTwo(Parcel in) {
        super(in);
    }

    /**
     * A creator of its own makes unparcelling return a PlayerTwo, so the O symbol and icon survive
     * a parcel round trip.
     */
    public static final Creator<PlayerTwo> CREATOR = new Creator<PlayerTwo>() {
        @Override
        public PlayerTwo createFromParcel(Parcel in) {
            return new PlayerTwo(in);
        }

        @Override
        public PlayerTwo[] newArray(int size) {
            return new PlayerTwo[size];
        }
    };
}
