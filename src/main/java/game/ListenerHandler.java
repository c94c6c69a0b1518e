/*
 * Delivers game events to registered listeners on the thread of the given looper. EventDispatcher
 * posts each event as a message whose what code names the event (1 busy, 2 reset, 3 board, 4 undo,
 * 5 game over, 6 result, 7 turn, 8 level, 9 count) and whose bundle carries the values.
 * handleMessage unpacks that bundle and calls this class's own GameListener method, which forwards
 * the call to every entry in the shared listeners list. EventDispatcher's addListener and
 * removeListener change that same list while holding this handler's lock.
 */
package game;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calranix.tictactoe.model.base.Board;
import com.calranix.tictactoe.model.base.Player;

import java.util.List;

import listener.GameListener;

/**
 * A custom {@link Handler} to handle the game listeners and send the events
 * accordingly.
 */
public class ListenerHandler extends Handler implements GameListener {

    /**
     * List of custom listeners.
     */
    public final List<GameListener> listeners;

    /**
     * Default constructor to initialize this class.
     * <p>
     * You must pass a {@link Looper} if you would like that this handler
     * to be bound to a different thread than the {@link Looper#getMainLooper()}
     * thread.
     *
     * @param looper The looper, must not be null.
     * @param listeners The listeners to be handled.
     *
     * @throws RuntimeException if a Looper is not specified and the current
     * thread does not have a Looper.
     */
    public ListenerHandler(@NonNull Looper looper, @NonNull List<GameListener> listeners) {
        // The looper fixes the thread that runs handleMessage; EventDispatcher passes the main
        // looper, so listener callbacks run on the UI thread.
        super(looper);
        // The list is kept by reference, so entries added or removed through EventDispatcher take
        // effect for the next message handled.
        this.listeners = listeners;
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        super.handleMessage(message);

        // Any what value without a case below is dropped with no callback.
        switch (message.what) {
            case 81:
                // The broadcast is sent only below Android 12. GameSettings.getInstance throws
                // IllegalStateException if GameSettings has not been set up first.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    GameSettings.getInstance().context.sendBroadcast(intent);
                }

                break;
            case 5:
                if (message.getData() != null) {
                    onGameOver();
                }

                break;
            case 2:
                if (message.getData() != null) {
                    onReset();
                }

                break;
            case 4:
                if (message.getData() != null) {
                    onUndo();
                }

                break;
            case 1:
                if (message.getData() != null) {
                    // If the bundle lacks the key, getBoolean returns false, so listeners see busy
                    // as false.
                    onBusyChanged(message.getData().getBoolean("data_boolean_state"));
                }

                break;
            case 9:
                if (message.getData() != null) {
                    // A missing key yields 0, so listeners would get a count of 0 rather than an
                    // error.
                    onCountChanged(message.getData().getInt("data_integer_state"));
                }

                break;
            case 8:
                if (message.getData() != null) {
                    onLevelChanged(message.getData().getInt("data_integer_state"));
                }

                break;
            case 6:
                if (message.getData() != null) {
                    // A missing player key gives null, and a missing state key gives false for
                    // win.
                    onPlayerResult(
                            message.getData().getParcelable("data_parcelable_player"),
                            message.getData().getBoolean("data_boolean_state")
                    );
                }

                break;
            case 7:
                if (message.getData() != null) {
                    onPlayerTurn(message.getData().getParcelable("data_parcelable_player"));
                }

                break;
            case 3:
                if (message.getData() != null) {
                    // The keys match those written by EventDispatcher.onBoardUpdated; either
                    // object arrives as null if its key is absent.
                    onBoardUpdated(
                            message.getData().getParcelable("data_parcelable_board"),
                            message.getData().getParcelable("data_parcelable_player")
                    );
                }

                break;
        }
    }

    @Override
    public void onGameOver() {
        // With no list the event is silently dropped.
        if (listeners == null) {
            return;
        }

        // Listeners are called in list order, which is the order they were added; an empty list
        // means no calls.
        for (GameListener listener : listeners) {
            listener.onGameOver();
        }
    }

    @Override
    public void onLevelChanged(int newLevel) {
        if (listeners == null) {
            return;
        }

        for (GameListener listener : listeners) {
            listener.onLevelChanged(newLevel);
        }
    }

    @Override
    public void onCountChanged(int newCount) {
        if (listeners == null) {
            return;
        }

        for (GameListener listener : listeners) {
            listener.onCountChanged(newCount);
        }
    }

    @Override
    public void onBusyChanged(boolean busy) {
        if (listeners == null) {
            return;
        }

        for (GameListener listener : listeners) {
            listener.onBusyChanged(busy);
        }
    }

    @Override
    public void onReset() {
        if (listeners == null) {
            return;
        }

        for (GameListener listener : listeners) {
            listener.onReset();
        }
    }

    @Override
    public void onUndo() {
        if (listeners == null) {
            return;
        }

        for (GameListener listener : listeners) {
            listener.onUndo();
        }
    }

    @Override
    public void onBoardUpdated(Board board, Player player) {
        if (listeners == null) {
            return;
        }

        for (GameListener listener : listeners) {
            listener.onBoardUpdated(board, player);
        }
    }

    @Override
    public void onPlayerResult(Player player, boolean win) {
        if (listeners == null) {
            return;
        }

        for (GameListener listener : listeners) {
            listener.onPlayerResult(player, win);
        }
    }

    @Override
    public void onPlayerTurn(Player player) {
        if (listeners == null) {
            return;
        }

        for (GameListener listener : listeners) {
            // Every listener receives the same Player object unpacked once from the bundle, so a
            // change one listener makes to it is seen by those called later.
            listener.onPlayerTurn(player);
        }
    }
}
