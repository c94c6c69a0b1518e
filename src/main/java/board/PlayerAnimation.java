package board;

import com.calranix.tictactoe.model.base.Board;
import com.calranix.tictactoe.model.base.Player;

/**
 * A cell view that shows the mark of a player.
 */
public interface PlayerAnimation {

    /**
     * Shows the player's mark in this cell.
     *
     * @param board The board of the cell, called back when the animation ends.
     * @param player The player who marked the cell.
     * @param latest {@code true} for the move just made: animate it and report the result.
     */
    void animatePlayer(Board board, Player player, boolean latest);
}
