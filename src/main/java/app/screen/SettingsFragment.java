/*
 * Shows the game, feedback, display and tile settings as cards of preferences and tints them to
 * match the page color. onViewCreated binds every view and calls applyColors with getColor, and
 * later page selection reaches applyColors through setColors. On each resume, and whenever the
 * players preference changes, refreshPreferences reloads the preferences and recomputes whether
 * difficulty can be chosen. A change to vibration intensity is pushed to GameSettings. The
 * tutorial is kept in its own field beside the inherited one and is restored from arguments or
 * saved state the same way.
 */
package app.screen;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calranix.android.dynamic.support.setting.base.DynamicPreference;
import com.calranix.android.dynamic.support.view.DynamicHeader;
import com.calranix.tictactoe.R;
import com.calranix.tictactoe.tutorial.AppTutorial;

import theme.ThemeConfig;

import util.SdkVersion;
import util.ColorUtils;

import util.ViewColorUtils;

import theme.AppManager;

import game.GameSettings;

import prefs.PrefManager;

import card.SurfaceCard;

/**
 * Fragment to show and update the game settings.
 */
public class SettingsFragment extends BaseGameFragment {

    /**
     * Tutorial used by the settings.
     */
    public AppTutorial tutorial;

    /**
     * Content views of the fragment.
     */
    public TextView titleView;
    public TextView subtitleView;
    /**
     * These views stay null until onViewCreated looks them up, so applyColors and
     * refreshPreferences need the view to exist first.
     */
    public ViewGroup scrollerView;

    /**
     * Settings cards.
     */
    public SurfaceCard gameCard;
    public SurfaceCard feedbackCard;
    public SurfaceCard displayCard;
    public SurfaceCard tileCard;

    /**
     * Settings headers.
     */
    public DynamicHeader gameplayHeader;
    public DynamicHeader feedbackHeader;
    public DynamicHeader displayHeader;
    public DynamicHeader tileHeader;

    /**
     * Game preferences.
     */
    public DynamicPreference gridPref;
    public DynamicPreference playersPref;
    public DynamicPreference playersStylePref;
    public DynamicPreference difficultyPref;

    /**
     * Feedback preferences.
     */
    public DynamicPreference soundPref;
    public DynamicPreference vibrationPref;
    public DynamicPreference vibrationIntensityPref;

    /**
     * Look and feel preferences.
     */
    public DynamicPreference dynamicMotionPref;
    public DynamicPreference dynamicThemePref;
    public DynamicPreference dynamicColorPref;
    public DynamicPreference navigationBarThemePref;
    public DynamicPreference appShortcutsThemePref;

    /**
     * Colored from the display card background together with the tile header in applyColors, and
     * refreshed last in refreshPreferences.
     */
    public DynamicPreference closeDrawerPref;

    /**
     * Returns the root view for the fragment.
     *
     * @return The root view for the fragment.
     */
    @Override
    public View getRootView() {
        // Null until the fragment has a view, which lets the inherited setPadding skip padding
        // before the layout exists.
        return fragmentView == null ? null : fragmentView.findViewById(R.id.settings_root);
    }

    /**
     * Updates the settings fragment colors.
     *
     * @param color The color to be applied in the views.
     */
    public final void applyColors(int color) {
        // Card backgrounds are set before any header or preference is colored, because those take
        // their color from their card's background through getBackgroundColor.
        ViewColorUtils.setColor(titleView, color);
        ViewColorUtils.setColor(subtitleView, color);
        ViewColorUtils.setColor(scrollerView, color);

        ViewColorUtils.setColor(gameCard, color);
        ViewColorUtils.setColor(feedbackCard, color);
        ViewColorUtils.setColor(displayCard, color);
        ViewColorUtils.setColor(tileCard, color);

        ThemeConfig theme = AppManager.getInstance().getTheme();
        // A null theme counts as not stroked and falls through to the else branch. In the stroked
        // case, each card background is color passed through ColorUtils.setAlpha with the alpha
        // channel of the theme surface color.
        if (theme != null
                ? theme.isStroke() : false) {
            ViewColorUtils.setBackgroundColor(gameCard,
                    ColorUtils.setAlpha(color,
                            Color.alpha(AppManager.getInstance().getTheme().getSurfaceColor())));
            ViewColorUtils.setBackgroundColor(feedbackCard,
                    ColorUtils.setAlpha(color,
                            Color.alpha(AppManager.getInstance().getTheme().getSurfaceColor())));
            ViewColorUtils.setBackgroundColor(displayCard,
                    ColorUtils.setAlpha(color,
                            Color.alpha(AppManager.getInstance().getTheme().getSurfaceColor())));
            ViewColorUtils.setBackgroundColor(tileCard,
                    ColorUtils.setAlpha(color,
                            Color.alpha(AppManager.getInstance().getTheme().getSurfaceColor())));
        } else {
            // Without stroke, each card background is color itself when the theme uses the
            // background as surface, and otherwise the surface color AppManager derives from
            // color.
            ViewColorUtils.setBackgroundColor(gameCard, AppManager.getInstance()
                    .getTheme().isBackgroundSurface()
                    ? color : AppManager.getInstance()
                    .getSurfaceColor(color));
            ViewColorUtils.setBackgroundColor(feedbackCard, AppManager.getInstance()
                    .getTheme().isBackgroundSurface()
                    ? color : AppManager.getInstance()
                    .getSurfaceColor(color));
            ViewColorUtils.setBackgroundColor(displayCard, AppManager.getInstance()
                    .getTheme().isBackgroundSurface()
                    ? color : AppManager.getInstance()
                    .getSurfaceColor(color));
            ViewColorUtils.setBackgroundColor(tileCard, AppManager.getInstance()
                    .getTheme().isBackgroundSurface()
                    ? color : AppManager.getInstance()
                    .getSurfaceColor(color));
        }

        // The gameplay header and the game preferences are tinted against the game card
        // background, with color passed as the second argument to getBackgroundColor.
        ViewColorUtils.setColor(gameplayHeader,
                ViewColorUtils.getBackgroundColor(gameCard, color));
        ViewColorUtils.setColor(gridPref,
                ViewColorUtils.getBackgroundColor(gameCard, color));
        ViewColorUtils.setColor(playersPref,
                ViewColorUtils.getBackgroundColor(gameCard, color));
        ViewColorUtils.setColor(playersStylePref,
                ViewColorUtils.getBackgroundColor(gameCard, color));
        ViewColorUtils.setColor(difficultyPref,
                ViewColorUtils.getBackgroundColor(gameCard, color));

        ViewColorUtils.setColor(feedbackHeader,
                ViewColorUtils.getBackgroundColor(feedbackCard, color));
        ViewColorUtils.setColor(soundPref,
                ViewColorUtils.getBackgroundColor(feedbackCard, color));
        ViewColorUtils.setColor(vibrationPref,
                ViewColorUtils.getBackgroundColor(feedbackCard, color));
        ViewColorUtils.setColor(vibrationIntensityPref,
                ViewColorUtils.getBackgroundColor(feedbackCard, color));

        ViewColorUtils.setColor(displayHeader,
                ViewColorUtils.getBackgroundColor(displayCard, color));
        ViewColorUtils.setColor(dynamicMotionPref,
                ViewColorUtils.getBackgroundColor(displayCard, color));
        ViewColorUtils.setColor(dynamicThemePref,
                ViewColorUtils.getBackgroundColor(displayCard, color));
        ViewColorUtils.setColor(dynamicColorPref,
                ViewColorUtils.getBackgroundColor(displayCard, color));
        ViewColorUtils.setColor(navigationBarThemePref,
                ViewColorUtils.getBackgroundColor(displayCard, color));
        ViewColorUtils.setColor(appShortcutsThemePref,
                ViewColorUtils.getBackgroundColor(displayCard, color));

        // The tile header and the close-drawer preference read the display card background, not
        // the tile card's.
        ViewColorUtils.setColor(tileHeader,
                ViewColorUtils.getBackgroundColor(displayCard, color));
        ViewColorUtils.setColor(closeDrawerPref,
                ViewColorUtils.getBackgroundColor(displayCard, color));
    }

    /**
     * Refresh the preferences.
     */
    public final void refreshPreferences() {
        gridPref.update();
        playersPref.update();
        playersStylePref.update();
        difficultyPref.update();
        // Enablement is recomputed on every refresh, so the difficulty preference follows whatever
        // GameSettings reports at that moment.
        difficultyPref.setEnabled(GameSettings.getInstance().isDifficultyEnabled());

        soundPref.update();
        vibrationPref.update();
        vibrationIntensityPref.update();

        dynamicMotionPref.update();
        dynamicThemePref.update();
        dynamicColorPref.update();
        navigationBarThemePref.update();
        appShortcutsThemePref.update();

        closeDrawerPref.update();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("ads_state_tutorial", appTutorial);
        // Both puts use the same key, so the bundle keeps the second value, tutorial. On restore,
        // the base onCreate and this onCreate both read that value, into appTutorial and tutorial
        // alike.
        outState.putParcelable("ads_state_tutorial", tutorial);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // savedState is assigned before initViews runs, and all field lookups follow both steps.
        savedState = savedInstanceState;
        initViews();

        titleView = view.findViewById(R.id.settings_title);
        subtitleView = view.findViewById(R.id.settings_subtitle);
        scrollerView = view.findViewById(R.id.settings_scroller);
        gameCard = view.findViewById(R.id.settings_game_card);
        feedbackCard = view.findViewById(R.id.settings_feedback_card);
        displayCard = view.findViewById(R.id.settings_display_card);
        tileCard = view.findViewById(R.id.settings_tile_card);

        gameplayHeader = view.findViewById(R.id.settings_gameplay_header);
        feedbackHeader = view.findViewById(R.id.settings_feedback_header);
        displayHeader = view.findViewById(R.id.settings_display_header);
        tileHeader = view.findViewById(R.id.settings_tile_header);

        gridPref = view.findViewById(R.id.pref_grid);
        playersPref = view.findViewById(R.id.pref_players);
        playersStylePref = view.findViewById(R.id.pref_players_style);
        difficultyPref = view.findViewById(R.id.pref_difficulty);
        soundPref = view.findViewById(R.id.pref_sound);
        vibrationPref = view.findViewById(R.id.pref_vibration);
        vibrationIntensityPref = view.findViewById(R.id.pref_vibration_intensity);
        dynamicMotionPref = view.findViewById(R.id.pref_dynamic_motion);
        dynamicThemePref = view.findViewById(R.id.pref_dynamic_theme);
        dynamicColorPref = view.findViewById(R.id.pref_dynamic_color);
        navigationBarThemePref = view.findViewById(R.id.pref_navigation_bar_theme);
        appShortcutsThemePref = view.findViewById(R.id.pref_app_shortcuts_theme);
        closeDrawerPref = view.findViewById(R.id.pref_close_drawer);

        // When tiles are unsupported, the whole tile card is hidden. The local named tileHeader
        // holds that card and shadows the header field, which stays bound and is still tinted in
        // applyColors.
        if (!SdkVersion.isTileSupported()) {
            View tileHeader = view.findViewById(R.id.settings_tile_card);
            if (tileHeader != null) {
                tileHeader.setVisibility(View.GONE);
            }
        }

        // Coloring comes last because applyColors works on the views bound above.
        applyColors(getColor());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // As in the base class, arguments are read first and saved state second, so a restored
        // tutorial wins.
        if (arguments != null && requireArguments().containsKey("ads_args_tutorial")) {
            tutorial = requireArguments().getParcelable("ads_args_tutorial");
        }

        if (savedState != null) {
            tutorial = savedState.getParcelable("ads_state_tutorial");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the base onResume, which has already replayed grid size and level into the
        // listener callbacks.
        refreshPreferences();
    }

    @Override
    public void setColors(int color, int position) {
        // Only the color is used; the second value is not needed for these views.
        applyColors(color);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Keys that PrefManager.isEmpty reports as empty end the callback, and keys other than the
        // two cases below are ignored.
        if (PrefManager.isEmpty(key)) {
            return;
        }

        switch (key) {
            case "pref_settings_vibration_intensity":
                // A new vibration intensity is applied to GameSettings right away rather than on
                // the next resume.
                GameSettings.getInstance().updateVibrationIntensity();
                break;
            case "pref_settings_players":
                // Refreshing reruns the isDifficultyEnabled check, keeping the difficulty
                // preference's enabled state in step with the players setting.
                refreshPreferences();
                break;
        }
    }

    @Override
    public boolean listenToPreferences() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflates the settings layout in place of the base home layout; onViewCreated then binds
        // its views.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }
}
