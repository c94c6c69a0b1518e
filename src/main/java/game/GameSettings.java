package game;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.ads.consent.ConsentInformation;
import com.calranix.tictactoe.R;

import key.DynamicKeyState;
import prefs.PrefManager;
import theme.AppManager;
import util.SdkVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton class to manage the game settings.
 */
public class GameSettings {

    /**
     * Instance of this class.
     */
    @SuppressLint("StaticFieldLeak")
    public static GameSettings instance;

    /**
     * Context to get the preferences.
     */
    public Context context;

    /**
     * Sound pool to play the sound.
     */
    public SoundPool soundPool;

    /**
     * Map containing the sound IDs associated with type.
     */
    public Map<Integer, Integer> soundIds;

    /**
     * The no-argument constructor leaves context, soundPool and soundIds null; playFeedback then
     * plays no sound and vibrate does nothing.
     */
    public GameSettings() {}

    /**
     * Constructor to initialize this class.
     *
     * @param context The context to get the preferences.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GameSettings(@NonNull Context context) {
        this.context = context;
        this.soundIds = new HashMap<>();
        // Up to 10 sounds can play at once; before Lollipop the legacy constructor plays on the
        // music stream.
        this.soundPool = SdkVersion.isLollipop() ? new SoundPool.Builder()
                .setMaxStreams(10)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build() : new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

        // Keys 3, 4 and 5 are the only sound types playFeedback can play. Loading is asynchronous,
        // so a sound played right after construction may be silent.
        soundIds.put(3, soundPool.load(context,
                R.raw.sound_player_x, 0));
        soundIds.put(4, soundPool.load(context,
                R.raw.sound_player_o, 0));
        soundIds.put(5, soundPool.load(context,
                R.raw.sound_overlay_draw, 0));
    }

    /**
     * Get the instance of this class.
     *
     * <p><strong>Note:</strong> This method will be used after initializing
     * the instance of this class.
     *
     * @return The instance of this class.
     */
    public synchronized static GameSettings getInstance() {
        if (instance == null) {
            throw new IllegalStateException(GameSettings.class.getSimpleName()
                    + " is not initialized, call initializeInstance(...) method first.");
        }

        return instance;
    }

    /**
     * Get the difficulty level of this game.
     *
     * @return The difficulty level of this game.
     */
    public String getDifficulty() {
        return PrefManager.getInstance()
                .getString("pref_settings_difficulty", "1");
    }

    /**
     * Get the difficulty level of this game in the integer format.
     *
     * @return The difficulty level of this game in the integer format.
     */
    public int getDifficultyLevel() {
        // Throws NumberFormatException if the stored value is not numeric; the default "1" yields
        // 1.
        return Integer.parseInt(getDifficulty());
    }

    /**
     * Get the grid size of this game.
     *
     * @return The grid size of this game.
     */
    public String getGrid() {
        return PrefManager.getInstance().getString("pref_settings_grid", "3");
    }

    /**
     * Get the grid size of this game in the integer format.
     *
     * @return The grid size of this game in the integer format.
     */
    public int getGridSize() {
        // Throws NumberFormatException on a non-numeric value; the default "3" gives a grid size
        // of 3.
        return Integer.parseInt(getGrid());
    }

    /**
     * Get the players of this game.
     *
     * @return The players of this game.
     */
    public String getPlayers() {
        return PrefManager.getInstance().getString("pref_settings_players", "1");
    }

    /**
     * Get the number of players as a string.
     *
     * @return The label of the number of players.
     */
    public String getPlayersEntryLabel() {
        // Any stored value other than "2" shows the one-player label.
        return context.getString("2".equals(getPlayers())
                ? R.string.pref_players_entry_two : R.string.pref_players_entry_one);
    }

    /**
     * Check whether this game is played alone or not.
     *
     * @return {@code true} if this game is played alone.
     */
    public boolean isOnePlayer() {
        // Only the exact value "1" counts as one player.
        return "1".equals(getPlayers());
    }

    /**
     * Check whether the difficulty can be changed or not.
     *
     * @return {@code true} if this game is played alone against the computer.
     */
    public boolean isDifficultyEnabled() {
        return isOnePlayer();
    }

    /**
     * Check whether the tutorial should be shown or not.
     *
     * @return {@code true} if the tutorial should be shown.
     */
    public boolean shouldShowTutorial() {
        // All three conditions must hold; the preference defaults to showing the tutorial.
        return !DynamicKeyState.isActivated(false)
                && PrefManager.getInstance().getBoolean("tutorial_interactive", true)
                && !ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
    }

    /**
     * Play the specified sound for the settings.
     *
     * @param soundType Type of sound to be played.
     * @param play Whether the sound should be played or not.
     */
    public void playFeedback(int soundType, boolean play) {
        // When play is false neither sound nor vibration happens, whatever the preferences say.
        if (!play) {
            return;
        }

        if (PrefManager.getInstance().getBoolean("pref_settings_sound", true)
                && soundPool != null && soundIds.containsKey(soundType)) {
            Integer soundId = soundIds.get(soundType);

            if (soundId != null) {
                // Full volume on both channels, priority 0, no loop and normal rate.
                soundPool.play(soundId, 1.0f, 1.0f,
                        0, 0, 1.0f);
            }
        }

        // Vibration does not depend on the sound preference or on whether the type had a sound.
        if (PrefManager.getInstance().getBoolean("pref_settings_vibration", true)) {
            vibrate();
        }
    }

    /**
     * Vibrate the device with the intensity from the preferences.
     */
    public void vibrate() {
        // The stored value is used as the duration in milliseconds; the default 25 gives a 25 ms
        // pulse at default amplitude.
        long vibrationIntensity = PrefManager.getInstance()
                .getInt("pref_settings_vibration_intensity", 25);

        Context context = this.context;

        if (context != null) {
            Vibrator vibrator = ContextCompat.getSystemService(context, Vibrator.class);

            if (vibrator != null) {
                if (SdkVersion.isOreo()) {
                    vibrator.vibrate(VibrationEffect.createOneShot(
                            vibrationIntensity, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(vibrationIntensity);
                }
            }
        }
    }

    /**
     * Vibrate once with the new intensity from the preferences, if vibration is on.
     */
    public void updateVibrationIntensity() {
        if (PrefManager.getInstance().getBoolean("pref_settings_vibration", true)) {
            vibrate();
        }
    }

    /**
     * Restart the application with the specified launcher action.
     *
     * @param action the launcher activity action.
     */
    public void restartWithAction(String action) {
        // Failures are swallowed and a missing launch intent does nothing, so the app may simply
        // not restart.
        try {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());

            if (intent != null) {
                // A null action keeps the launch intent's own action.
                if (action != null) {
                    intent.setAction(action);
                }

                // Theme and restarting flag are set before the launch, so they are in place when
                // the new task starts.
                AppManager.getInstance().setAppTheme(AppManager.getInstance().getCurrentTheme());
                AppManager.getInstance().setRestarting(true);

                // CLEAR_TASK together with NEW_TASK removes the current task before the launcher
                // activity starts again.
                context.startActivity(intent
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        } catch (Exception ignored) {
        }
    }
}
