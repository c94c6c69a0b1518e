/*
 * The "X" player, holding a computer flag and a win count. isActive reports the computer flag,
 * which GameBoard uses to decide whether a MoveTask plays this player's turn. reset adds a win
 * rather than clearing anything, and getStatus shows that count. The two fields are parceled as a
 * byte and then an int, and the parcel constructor reads them back in the same order.
 */
package com.calranix.tictactoe.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.calranix.tictactoe.R;
import com.calranix.tictactoe.model.base.Player;

import graphics.Drawables;
import theme.DynamicTheme;

public class PlayerOne implements Player, Parcelable {

    /**
     * Flag to indicate that this player is computer.
     */
    public boolean computer;

    /**
     * Number of times this player wins.
     */
    public int wins;

    public PlayerOne() {
        this.computer = false;
        this.wins = 0;
    }

    /**
     * A true flag makes this player computer-driven; wins start at zero in either case.
     */
    public PlayerOne(boolean computer) {
        this.computer = computer;
        this.wins = 0;
    }

    @Override
    public CharSequence getSymbol() {
        return "X";
    }

    @Override
    public boolean isActive() {
        // The computer flag doubles as the active state, so true means the board plays this
        // player's move itself.
        return computer;
    }

    @Override
    public void setActive(boolean move) {
        this.computer = move;
    }

    @Override
    public int getTypeId() {
        return 3;
    }

    @Override
    public int getSoundId() {
        return 6;
    }

    @Override
    public int getAnimatedIconRes() {
        return R.drawable.ic_x_animated;
    }

    @Override
    public Drawable getIcon(Context context) {
        return Drawables.getDrawable(context, R.drawable.ic_x);
    }

    @Override
    public int getTintRes() {
        return 7;
    }

    @Override
    public CharSequence getName(Context context) {
        // The name follows the computer flag, so a computer-driven player is labeled as the
        // computer instead of player one.
        return context.getString(computer ? R.string.label_game_player_computer
                : R.string.label_game_player_one);
    }

    @Override
    public CharSequence getStatus() {
        // Zero wins show a dash. For example, 0 gives "—" and 3 gives "3".
        return wins > 0 ? String.valueOf(wins) : "—";
    }

    @Override
    public CharSequence getDescription(Context context) {
        return context.getString(R.string.label_game_player_winner);
    }

    @Override
    public int getColorType() {
        return DynamicTheme.ACCENT;
    }

    @Override
    public void reset() {
        // Each call adds one win; GameBoard calls this on the winning player when a line is found.
        wins++;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The computer flag is stored as one byte, 1 or 0, before the int, and this order must
        // match the parcel constructor.
        dest.writeByte((byte) (computer ? 1 : 0));
        dest.writeInt(wins);
    }

    public PlayerOne(Parcel in) {
        // Any non-zero byte reads back as true.
        computer = in.readByte() != 0;
        wins = in.readInt();
    }

    public static final Creator<PlayerOne> CREATOR = new Creator<PlayerOne>() {
        @Override
        public PlayerOne createFromParcel(Parcel in) {
            return new PlayerOne(in);
        }

        @Override
        public PlayerOne[] newArray(int size) {
            return new PlayerOne[size];
        }
    };
}
