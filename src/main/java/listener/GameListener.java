package listener;

import com.calranix.tictactoe.model.base.Board;
import com.calranix.tictactoe.model.base.Player;

/**
 * Listener of the game events.
 */
public interface GameListener {

    /**
     * @param level The new difficulty level.
     */
    void onLevelChanged(int level);

    /**
     * @param count The new grid size.
     */
    void onCountChanged(int count);

    /**
     * @param busy {@code true} if a game is in progress.
     */
    void onBusyChanged(boolean busy);

    /**
     * Called to reset the game.
     */
    void onReset();

    /**
     * Called to go back.
     */
    void onUndo();

    /**
     * Called when the board has a result or is reset.
     *
     * @param board The board.
     * @param player The winner, or {@code null}.
     */
    void onBoardUpdated(Board board, Player player);

    /**
     * Called on a move or a result, to give its feedback.
     *
     * @param player The player.
     * @param play {@code true} to play the feedback.
     */
    void onPlayerResult(Player player, boolean play);

    /**
     * @param player The player to move.
     */
    void onPlayerTurn(Player player);

    /**
     * Called when the game is over and a new one can start.
     */
    void onGameOver();
}
