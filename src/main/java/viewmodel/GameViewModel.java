package viewmodel;

import androidx.lifecycle.ViewModel;

import com.calranix.tictactoe.model.GameBoard;

/**
 * Keeps the game board of the game page across configuration changes.
 */
public class GameViewModel extends ViewModel {

    /**
     * The board of the game page; GameSettings must be initialised first (App does that).
     */
    public GameBoard board = new GameBoard(false);
}
