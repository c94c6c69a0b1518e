package tasks;

import android.graphics.Point;
import android.view.View;

import com.calranix.tictactoe.model.GameBoard;
import com.calranix.tictactoe.model.base.Player;
import com.calranix.tictactoe.view.BoardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import task.AdResult;
import task.AdTask;

/**
 * Picks the computer's cell off the main thread, by the board's level, and plays it.
 * Cells are given as points in the board array: x the column, y the row (even indices).
 */
public class MoveTask extends AdTask<Void, Void, Point> {

    /**
     * Easy: any free cell.
     */
    public static final int LEVEL_EASY = 0;

    /**
     * Medium: a winning cell, else the cell blocking the opponent, else any free cell.
     */
    public static final int LEVEL_MEDIUM = 1;

    /**
     * Hard: never loses on 3 x 3; on bigger boards medium's rule, then the centre and corners.
     */
    public static final int LEVEL_HARD = 2;

    /**
     * The board to play on.
     */
    public final GameBoard board;

    /**
     * Copy of the cells the move is picked on.
     */
    public CharSequence[][] cells;

    /**
     * The computer's symbol and its opponent's.
     */
    public CharSequence symbol;
    public CharSequence opponent;

    /**
     * The player the move is for.
     */
    public Player player;

    public MoveTask(GameBoard board) {
        this.board = board;
    }

    @Override
    public void onPreExecute() {
        // The cells are copied on the main thread, so the pick reads a stable board.
        player = board.getCurrentPlayer();
        symbol = player.getSymbol();
        opponent = (player == board.playerOne ? board.playerTwo : board.playerOne).getSymbol();
        cells = new CharSequence[board.cells.length][];
        for (int row = 0; row < cells.length; row++) {
            cells[row] = board.cells[row].clone();
        }
    }

    @Override
    public Point doInBackground(Void params) {
        return pickCell(cells, symbol, opponent, board.level, GameBoard.random);
    }

    @Override
    public void onPostExecute(AdResult<Point> result) {
        // Played only if the board still waits for this move.
        if (result == null || board.winner != null || board.getCurrentPlayer() != player
                || !board.isEmpty(result.data.y, result.data.x)) {
            return;
        }

        View cellView = board.boardHolder instanceof BoardView
                ? ((BoardView) board.boardHolder).getCell(result.data.y, result.data.x) : null;
        board.markCell(cellView, result.data.y, result.data.x);
    }

    /**
     * Picks the cell for the player to move on the board, by the board's level.
     *
     * @param board The board.
     *
     * @return The cell (x column, y row), or {@code null} if the board is full.
     */
    public static Point pickCell(GameBoard board) {
        Player player = board.getCurrentPlayer();
        Player opponent = player == board.playerOne ? board.playerTwo : board.playerOne;
        return pickCell(board.cells, player.getSymbol(), opponent.getSymbol(),
                board.level, GameBoard.random);
    }

    /**
     * Picks a cell for {@code symbol} on the cells of a board.
     *
     * @param cells The board array: cells at even indices, dividers at odd ones.
     * @param symbol The symbol of the player to move.
     * @param opponent The symbol of the opponent.
     * @param level The level: {@link #LEVEL_EASY}, {@link #LEVEL_MEDIUM} or {@link #LEVEL_HARD}.
     * @param random Source of the random choices.
     *
     * @return The cell (x column, y row), or {@code null} if the board is full.
     */
    public static Point pickCell(CharSequence[][] cells, CharSequence symbol,
            CharSequence opponent, int level, Random random) {
        int size = (cells.length + 1) / 2;
        int[][] grid = new int[size][size];
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                CharSequence value = cells[row * 2][col * 2];
                grid[row][col] = value == null || value.length() == 0 ? 0
                        : (value.toString().equals(symbol.toString()) ? 1
                        : (value.toString().equals(opponent.toString()) ? -1 : 2));
            }
        }

        int[] cell = pick(grid, level, random);
        return cell == null ? null : new Point(cell[1] * 2, cell[0] * 2);
    }

    /**
     * Picks a free cell of the grid: 1 marks the player to move, -1 the opponent, 0 a free cell.
     *
     * @return The cell as {row, column}, or {@code null} if none is free.
     */
    public static int[] pick(int[][] grid, int level, Random random) {
        List<int[]> free = freeCells(grid);
        if (free.isEmpty()) {
            return null;
        }

        if (level >= LEVEL_MEDIUM) {
            int[] cell = completingCell(grid, 1);
            if (cell == null) {
                cell = completingCell(grid, -1);
            }
            if (cell != null) {
                return cell;
            }
        }

        if (level >= LEVEL_HARD) {
            if (grid.length == 3) {
                return bestCell(grid, random);
            }

            List<int[]> preferred = new ArrayList<>();
            int low = (grid.length - 1) / 2, high = grid.length / 2;
            for (int[] cell : free) {
                if (cell[0] >= low && cell[0] <= high && cell[1] >= low && cell[1] <= high) {
                    preferred.add(cell);
                }
            }
            if (preferred.isEmpty()) {
                int last = grid.length - 1;
                for (int[] cell : free) {
                    if ((cell[0] == 0 || cell[0] == last) && (cell[1] == 0 || cell[1] == last)) {
                        preferred.add(cell);
                    }
                }
            }
            if (!preferred.isEmpty()) {
                return preferred.get(random.nextInt(preferred.size()));
            }
        }

        return free.get(random.nextInt(free.size()));
    }

    /**
     * @return The free cells of the grid, as {row, column}.
     */
    public static List<int[]> freeCells(int[][] grid) {
        List<int[]> free = new ArrayList<>();
        for (int row = 0; row < grid.length; row++) {
            for (int col = 0; col < grid.length; col++) {
                if (grid[row][col] == 0) {
                    free.add(new int[] { row, col });
                }
            }
        }
        return free;
    }

    /**
     * Finds the free cell that completes a full line of {@code mark}.
     *
     * @return The cell as {row, column}, or {@code null} if there is none.
     */
    public static int[] completingCell(int[][] grid, int mark) {
        for (int[] cell : freeCells(grid)) {
            grid[cell[0]][cell[1]] = mark;
            boolean wins = winner(grid) == mark;
            grid[cell[0]][cell[1]] = 0;
            if (wins) {
                return cell;
            }
        }
        return null;
    }

    /**
     * @return The mark holding a full row, column or diagonal, or 0 if none does.
     */
    public static int winner(int[][] grid) {
        int n = grid.length;
        for (int i = 0; i < n; i++) {
            if (isLine(grid, i, 0, 0, 1)) {
                return grid[i][0];
            }
            if (isLine(grid, 0, i, 1, 0)) {
                return grid[0][i];
            }
        }
        if (isLine(grid, 0, 0, 1, 1)) {
            return grid[0][0];
        }
        if (isLine(grid, 0, n - 1, 1, -1)) {
            return grid[0][n - 1];
        }
        return 0;
    }

    /**
     * @return {@code true} if the line from (row, col) along (dRow, dCol) holds one player's mark.
     */
    private static boolean isLine(int[][] grid, int row, int col, int dRow, int dCol) {
        int mark = grid[row][col];
        if (mark != 1 && mark != -1) {
            return false;
        }
        for (int i = 1; i < grid.length; i++) {
            if (grid[row + dRow * i][col + dCol * i] != mark) {
                return false;
            }
        }
        return true;
    }

    /**
     * Picks one of the best cells by a full search (minimax); for small grids only.
     *
     * @return The cell as {row, column}.
     */
    public static int[] bestCell(int[][] grid, Random random) {
        List<int[]> best = new ArrayList<>();
        int bestScore = Integer.MIN_VALUE;
        for (int[] cell : freeCells(grid)) {
            grid[cell[0]][cell[1]] = 1;
            int score = -negamax(grid, -1, 1);
            grid[cell[0]][cell[1]] = 0;
            if (score > bestScore) {
                bestScore = score;
                best.clear();
            }
            if (score == bestScore) {
                best.add(cell);
            }
        }
        return best.get(random.nextInt(best.size()));
    }

    /**
     * Scores the grid for {@code mark} to move: positive wins, negative loses, 0 draws; sooner
     * wins score higher.
     */
    private static int negamax(int[][] grid, int mark, int depth) {
        int winner = winner(grid);
        if (winner != 0) {
            return (winner == mark ? 1 : -1) * (100 - depth);
        }

        List<int[]> free = freeCells(grid);
        if (free.isEmpty()) {
            return 0;
        }

        int best = Integer.MIN_VALUE;
        for (int[] cell : free) {
            grid[cell[0]][cell[1]] = mark;
            best = Math.max(best, -negamax(grid, -mark, depth + 1));
            grid[cell[0]][cell[1]] = 0;
        }
        return best;
    }
}
