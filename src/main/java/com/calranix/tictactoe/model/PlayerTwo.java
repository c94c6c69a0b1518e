package com.calranix.tictactoe.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.calranix.tictactoe.R;
import com.calranix.tictactoe.model.base.Player;

import graphics.Drawables;

/**
 * The O player. The computer flag also answers isActive, which GameBoard uses to decide whether
 * MoveTask plays the turn.
 */
public class PlayerTwo implements Player, Parcelable {

    /**
     * Flag to indicate that this player is computer.
     */
    public boolean computer;

    /**
     * Number of times this player wins.
     */
    public int wins;

    public PlayerTwo() {
        this.computer = false;
        this.wins = 0;
    }

    public PlayerTwo(boolean computer) {
        this.computer = computer;
        this.wins = 0;
    }

    @Override
    public CharSequence getSymbol() {
        return "O";
    }

    @Override
    public boolean isActive() {
        return computer;
    }

    /**
     * Switches computer control, which changes the name.
     */
    @Override
    public void setActive(boolean move) {
        this.computer = move;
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
        return context.getString(computer ? R.string.label_game_player_computer
                : R.string.label_game_player_two);
    }

    @Override
    public CharSequence getStatus() {
        return wins > 0 ? String.valueOf(wins) : "—";
    }

    @Override
    public CharSequence getDescription(Context context) {
        return context.getString(R.string.label_game_player_winner);
    }

    @Override
    public int getColorType() {
        return 1;
    }

    /**
     * Counts a win, as GameBoard calls this on a win.
     */
    @Override
    public void reset() {
        wins++;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (computer ? 1 : 0));
        dest.writeInt(wins);
    }

    public PlayerTwo(Parcel in) {
        computer = in.readByte() != 0;
        wins = in.readInt();
    }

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
