package game;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calranix.tictactoe.model.base.Board;
import com.calranix.tictactoe.model.base.Player;

import java.util.ArrayList;
import java.util.List;

import listener.GameListener;

/**
 * Listener class to dispatch the game events to update the content in the UI
 * and perform actions such as playing sound or vibrating the device.
 */
public class EventDispatcher implements GameListener {

    /**
     * Instance of this class.
     */
    public static EventDispatcher instance;

    /**
     * Main event handler for this class.
     */
    @NonNull
    public final ListenerHandler handler;

    /**
     * Constructor to initialize this class.
     */
    public EventDispatcher() {
        // Events go through the main looper, so listeners always run on the main thread,
        // asynchronously and in sending order, whichever thread sent them.
        this.handler = new ListenerHandler(Looper.getMainLooper(), new ArrayList<>());
    }

    /**
     * Get the instance of this class.
     *
     * <p><strong>Note:</strong> This method will be used after initializing
     * this {@link #EventDispatcher()} with
     * {@link #initialize()}.
     *
     * @return The instance of this class.
     */
    public synchronized static EventDispatcher getInstance() {
        // Only initialize creates the instance; this throws until it has run.
        if (instance == null) {
            throw new IllegalStateException(EventDispatcher.class.getSimpleName()
                    + " is not initialized, call initializeInstance(...) method first.");
        }

        return instance;
    }

    /**
     * Initialize {@link #EventDispatcher()} to use it globally.
     *
     * @see #getInstance()
     */
    public synchronized static void initialize() {
        // Repeated calls keep the first instance.
        if (instance == null) {
            instance = new EventDispatcher();
        }
    }

    @Override
    public void onLevelChanged(int newLevel) {
        if (handler != null) {
            Bundle bundle = new Bundle();
            // Bundle keys and message codes must match ListenerHandler.handleMessage, or the event
            // is dropped or read as a default value.
            bundle.putInt("data_integer_state", newLevel);

            Message message = handler.obtainMessage(8);
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    @Override
    public void onCountChanged(int newCount) {
        if (handler != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("data_integer_state", newCount);

            Message message = handler.obtainMessage(9);
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    @Override
    public void onBusyChanged(boolean busy) {
        if (handler != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("data_boolean_state", busy);

            Message message = handler.obtainMessage(1);
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    @Override
    public void onReset() {
        if (handler != null) {
            // Reset, undo and game over carry no data.
            handler.obtainMessage(2).sendToTarget();
        }
    }

    @Override
    public void onUndo() {
        if (handler != null) {
            handler.obtainMessage(4).sendToTarget();
        }
    }

    @Override
    public void onBoardUpdated(Board board, Player player) {
        if (handler != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("data_parcelable_board", board);
            bundle.putParcelable("data_parcelable_player", player);

            Message message = handler.obtainMessage(3);
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    @Override
    public void onPlayerResult(Player player, boolean win) {
        if (handler != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("data_boolean_state", win);
            bundle.putParcelable("data_parcelable_player", player);

            Message message = handler.obtainMessage(6);
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    @Override
    public void onPlayerTurn(Player player) {
        if (handler != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("data_parcelable_player", player);

            Message message = handler.obtainMessage(7);
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    @Override
    public void onGameOver() {
        if (handler != null) {
            handler.obtainMessage(5).sendToTarget();
        }
    }

    /**
     * Add the game listener to dispatch the events.
     *
     * @param gameListener The game listener to be added.
     */
    public void addListener(GameListener gameListener) {
        if (handler != null) {
            synchronized (handler) {
                List<GameListener> listeners = handler.listeners;

                // Adding the same listener twice has no effect; locking on the handler serialises
                // adds and removes from different threads.
                if (listeners != null && !listeners.contains(gameListener)) {
                    listeners.add(gameListener);
                }
            }
        }
    }

    /**
     * Remove the game listener to dispatch the events.
     *
     * @param gameListener The game listener to be removed.
     */
    public void removeListener(GameListener gameListener) {
        if (handler != null) {
            synchronized (handler) {
                List<GameListener> listeners = handler.listeners;

                if (listeners != null) {
                    // Removing a listener that was never added does nothing.
                    listeners.remove(gameListener);
                }
            }
        }
    }
}
