/*
 * Hosts a three-page tutorial pager (language, gameplay, game) and fits its header buttons, action
 * button and keep-screen-on state to the theme and to the game state held in a GameViewModel.
 * onCreate obtains that view model, and showTutorialPage and isGameActive read its board
 * afterwards. Incoming intents, theme-editor results and preference changes are handled here.
 * Board and busy callbacks from the game re-run showTutorialPage for the current page, so the
 * action button follows whether a winner preview exists. Page 2 is the game page: while a game
 * runs there, back navigation is refused and settings or play intents do not move the pager.
 */
package com.calranix.tictactoe.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.calranix.android.dynamic.support.model.DynamicAppTheme;
import com.calranix.tictactoe.R;
import com.calranix.tictactoe.model.GameBoard;
import com.calranix.tictactoe.model.base.Board;
import com.calranix.tictactoe.model.base.Player;
import com.calranix.tictactoe.tutorial.AppTutorial;

import app.home.menu.AdTutorialActivity;
import app.home.menu.GameMenuClickListener;
import app.home.menu.GameplayClickListener;
import app.home.menu.GridItemClickListener;
import app.home.menu.LanguageClickListener;
import app.home.menu.ShareClickListener;

import util.ViewColorUtils;
import app.screen.BaseGameFragment;

import prefs.PrefManager;
import key.DynamicKeyState;
import graphics.ContrastUtils;
import theme.AppManager;
import views.AdsViewHelper;
import helper.IntentHelper;
import launcher.ThemeLauncher;
import pager.PagerListener;
import dialog.DynamicKeyDialog;
import pager.TutorialPager;
import viewmodel.GameViewModel;
import popup.ListPopup;
import graphics.Drawables;
import feedback.FeedbackPopup;
import style.ViewStyler;

import game.EventDispatcher;
import game.GameSettings;
import game.ThemeConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity to show the {@link BaseGameFragment}.
 */
public class HomeActivity extends AdTutorialActivity {

    /**
     * Request code for the theme editor.
     */
    public static final int REQUEST_THEME = 0;

    /**
     * {@link GameViewModel} to save/restore the game data.
     */
    public GameViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdsViewHelper.setAdsName(findViewById(R.id.home_image_bottom),
                "ads_name:tutorial:image");

        // Scoped to this activity through ViewModelProvider, so the same GameViewModel instance is
        // returned across configuration changes. showTutorialPage and isGameActive dereference its
        // board, so they rely on this field having been assigned.
        viewModel = new ViewModelProvider(HomeActivity.this).get(GameViewModel.class);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_home;
    }

    /**
     * Builds the pages in pager order, and the index passed to each AppTutorial matches its
     * position in the list. The first two pages get an icon and an image tinted from a color and
     * tint pair (primary for language, accent for gameplay). The game page gets only the
     * background color and its tint.
     */
    @Override
    public List<PagerListener<AppTutorial, BaseGameFragment>> getTutorialPages() {
        List<PagerListener<AppTutorial, BaseGameFragment>> tutorialPages =
                new ArrayList<>();

        int backgroundColor = AppManager.getInstance().getTheme().getBackgroundColor();
        // Computed once and passed to every icon and image, so all generated graphics share one
        // contrast decision.
        boolean isLight = ContrastUtils.isLight();

        // Language Page
        int primaryColor = AppManager.getInstance().getTheme().getPrimaryColor();
        int tintPrimaryColor = AppManager.getInstance().getTheme().getTintPrimaryColor();
        tutorialPages.add(new AppTutorial(0, ViewColorUtils.createIcon(backgroundColor,
                primaryColor, tintPrimaryColor, isLight),
                ViewColorUtils.createImage(backgroundColor,
                        primaryColor, tintPrimaryColor,
                        isLight)));

        // Gameplay Page
        int accentColor = AppManager.getInstance().getTheme().getAccentColor();
        int tintAccentColor = AppManager.getInstance().getTheme().getTintAccentColor();
        tutorialPages.add(new AppTutorial(1, ViewColorUtils.createIcon(backgroundColor,
                accentColor, tintAccentColor, isLight),
                ViewColorUtils.createImage(backgroundColor,
                        accentColor, tintAccentColor,
                        isLight)));

        // Game Page
        tutorialPages.add(new AppTutorial(2,
                AppManager.getInstance().getTheme().getBackgroundColor(),
                AppManager.getInstance().getTheme().getTintBackgroundColor()));

        return tutorialPages;
    }

    /**
     * The base class handles the intent first, and intents without an action stop here. Navigation
     * from the settings or play action happens only for a newly delivered intent and only when no
     * game is active, so a running game is never moved away from. Dynamic-key handling follows and
     * runs only while no fragment is current.
     */
    @Override
    public void handleIntent(Intent intent, boolean newIntent) {
        super.handleIntent(intent, newIntent);

        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (newIntent && !isGameActive()) {
            String action = intent.getAction();
            if ("android.intent.action.APPLICATION_PREFERENCES".equals(action)) {
                navigate(0);
            } else if ("com.calranix.tictactoe.intent.action.PLAY".equals(action)) {
                // Refreshes the action button for the page the pager is on, moves to page 2, then
                // raises onGameOver through the shared dispatcher.
                showTutorialPage(getCurrentPage());
                navigate(2);
                EventDispatcher.getInstance().onGameOver();
            }
        }

        if (currentFragment == null) {
            if ("com.example.games.android.dynamic.key.intent.action.THEME"
                    .equals(intent.getAction())) {
                DynamicKeyDialog dynamicKeyDialog = new DynamicKeyDialog();
                dynamicKeyDialog.show(this, dynamicKeyDialog.getClass().getName());

                // In key states 1 or 3, an ordered ACTIVATE broadcast is sent only to receivers
                // that belong to the key package. Setting the component makes each broadcast
                // explicit, and FLAG_INCLUDE_STOPPED_PACKAGES lets it reach that package even
                // while it is in the stopped state.
                if (DynamicKeyState.getState() == 1 ||
                        DynamicKeyState.getState() == 3) {
                    for (ResolveInfo resolveInfo : getPackageManager()
                            .queryBroadcastReceivers(new Intent(
                                    "com.example.games.android.dynamic.key.intent.action.ACTIVATE"),
                            PackageManager.GET_META_DATA)) {
                        if ("com.example.games.theme.key"
                                .equals(resolveInfo.activityInfo.packageName)) {
                            sendOrderedBroadcast(new Intent(
                                    "com.example.games.android.dynamic.key.intent.action.ACTIVATE")
                                    .setPackage(resolveInfo.activityInfo.packageName)
                                    .setComponent(new ComponentName(
                                            resolveInfo.activityInfo.packageName,
                                            resolveInfo.activityInfo.name))
                                    .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES), null);
                        }
                    }
                }
            } else if (intent.hasExtra("extra_dynamic_key")) {
                // A missing extra yields -1, which reaches the default branch and returns without
                // a dialog. The same happens for any value other than 1 or 4, so only those two
                // create a dialog carrying that key type.
                int keyType =
                        intent.getIntExtra("extra_dynamic_key", -1);
                DynamicKeyDialog dynamicKeyDialog;
                switch (keyType) {
                    case 1:
                        dynamicKeyDialog = new DynamicKeyDialog();
                        dynamicKeyDialog.keyType = 1;

                        break;
                    case 4:
                        dynamicKeyDialog = new DynamicKeyDialog();
                        dynamicKeyDialog.keyType = 4;

                        break;
                    default:
                        return;
                }

                dynamicKeyDialog.show(this, dynamicKeyDialog.getClass().getName());
            }
        }
    }

    /**
     * A non-null theme is parsed by DynamicAppTheme and handed to openTheme as JSON. Any exception
     * from parsing or opening falls through to the invalid-theme message, as a null theme does.
     */
    @Override
    public void onThemeChanged(String newTheme, String oldTheme) {
        if (newTheme != null) {
            try {
                openTheme(new DynamicAppTheme(newTheme).toJsonString(), null);
                return;
            } catch (Exception ignored) {
            }
        }

        AppManager.getInstance();
        ViewColorUtils.showMessageRes(this, R.string.ads_theme_invalid_desc);
    }

    /**
     * Tints the three decorative images with the page color, then picks icons and descriptions per
     * page. Page 0 gets info and home, page 1 gets settings and resume, and every other page gets
     * pause and feedback. The start button is made visible only in the page 0 branch; other pages
     * leave its visibility unchanged.
     */
    @Override
    public void applyColors(int page, int color, int tint) {
        super.applyColors(page, color, tint);

        ViewColorUtils.setImageTint(findViewById(R.id.home_image_start),
                color);
        ViewColorUtils.setImageTint(findViewById(R.id.home_image_end),
                color);
        ViewColorUtils.setImageTint(findViewById(R.id.home_image_bottom),
                color);

        if (page == 0) {
            ViewColorUtils.setImageDrawable(startButton,
                    Drawables.getDrawable(this, R.drawable.ads_ic_info));
            ViewColorUtils.setImageDrawable(endButton,
                    Drawables.getDrawable(this, R.drawable.ic_play_circle));

            ViewColorUtils.setDescription(startButton, getString(R.string.ads_about));
            ViewColorUtils.setDescription(endButton, getString(R.string.ads_nav_home));

            if (startButton != null) {
                startButton.setVisibility(View.VISIBLE);
            }
        } else if (page == 1) {
            ViewColorUtils.setImageDrawable(startButton,
                    Drawables.getDrawable(this, R.drawable.ads_ic_settings));
            ViewColorUtils.setImageDrawable(endButton,
                    Drawables.getDrawable(this, R.drawable.ic_gamepad_buttons));

            ViewColorUtils.setDescription(startButton, getString(R.string.ads_nav_settings));
            ViewColorUtils.setDescription(endButton, getString(R.string.ads_resume));
        } else {
            ViewColorUtils.setImageDrawable(startButton,
                    Drawables.getDrawable(this, R.drawable.ic_pause));
            ViewColorUtils.setImageDrawable(endButton,
                    Drawables.getDrawable(this, R.drawable.ic_sound));

            ViewColorUtils.setDescription(startButton, getString(R.string.ads_pause));
            ViewColorUtils.setDescription(endButton, getString(R.string.label_game_feedback));
        }

        // The styling reads each button's content description, so it must stay after the
        // setDescription calls above. If it ran earlier, the previous page's description would be
        // used.
        ViewStyler.style(startButton,
                ViewColorUtils.getTintColor(startButton,
                        tint),
                ViewColorUtils.getColor(startButton, color),
                null,
                startButton.getContentDescription());
        ViewStyler.style(endButton,
                ViewColorUtils.getTintColor(endButton,
                        tint),
                ViewColorUtils.getColor(endButton, color),
                null,
                endButton.getContentDescription());
    }

    /**
     * Nothing happens while the pager is null. For a position of 0 or more, the listener stored at
     * that index supplies getPageCount as the value for showTutorialPage, and the raw position is
     * used if that entry is null. A negative position is passed through unchanged.
     */
    @Override
    public void onPageSelected(int position) {
        TutorialPager<BaseGameFragment, AppTutorial> pager = tutorialPager;
        if (pager != null) {
            PagerListener<AppTutorial, BaseGameFragment> pagerListener =
                    position < 0 ? null : pager.pages.get(position);

            showTutorialPage(pagerListener != null
                    ? pagerListener.getPageCount() : position);
        }
    }

    /**
     * Request to start {@link ThemeActivity} with {@link ThemeLauncher} to edit the supplied
     * theme, or show the dynamic key dialog if the key is not activated.
     *
     * @param appTheme The current {@link DynamicAppTheme} to be edited.
     * @param anchor The view to by used as shared element.
     */
    public void openTheme(String appTheme, View anchor) {
        // The editor opens only when the key reports activated. Otherwise only the key dialog is
        // shown, and appTheme and anchor are not used.
        if (!DynamicKeyState.isActivated(false)) {
            DynamicKeyDialog dynamicKeyDialog = new DynamicKeyDialog();
            dynamicKeyDialog.show(this, dynamicKeyDialog.getClass().getName());
        } else {
            // REQUEST_THEME is the request code that onActivityResult checks before saving the
            // returned theme to preferences.
            ThemeLauncher.launch(this, null, ThemeActivity.class,
                    "com.example.games.android.dynamic.support.intent.action.THEME",
                    REQUEST_THEME, appTheme, ThemeConstants.appThemeJson,
                    getString(R.string.ads_theme_entry_game), anchor);
        }
    }

    /**
     * Updates the action button and the keep screen on state for the tutorial pages.
     *
     * @param position The tutorial page position whose action button needs
     *                 to be changed.
     */
    public final void showTutorialPage(int position) {
        // Page 0 offers the language button and page 2 offers share or the players menu. Any other
        // position, including 1 and negative values, offers the gameplay button. Only page 2 keeps
        // the screen on, so the screen may sleep on every other page.
        switch (position) {
            case 0:
                showActionButton(getString(R.string.ads_language),
                        new LanguageClickListener(this));

                rootView.setKeepScreenOn(false);

                break;
            case 2:
                GameBoard board = viewModel.board;
                // Share is offered only when there is a winner whose preview has a URI. A winner
                // without a preview, or a preview with a null URI, falls back to the players menu.
                boolean hasWinnerImage = board.winner != null && board.preview != null
                        && board.preview.getUri() != null;

                if (hasWinnerImage) {
                    showActionButton(getString(R.string.ads_nav_share),
                            new ShareClickListener(this));
                } else {
                    showActionButton(GameSettings.getInstance().getPlayersEntryLabel(),
                            new GameMenuClickListener(this));
                }

                rootView.setKeepScreenOn(true);

                break;
            default:
                showActionButton(getString(R.string.label_gameplay),
                        new GameplayClickListener(this));

                rootView.setKeepScreenOn(false);
        }
    }

    /**
     * On the game page the next button opens the feedback popup at the anchor instead of
     * advancing, and does nothing if the anchor is null. Other pages defer to the base behavior.
     */
    @Override
    public void onTutorialNext(View anchorView) {
        if (getCurrentPage() == 2) {
            if (anchorView != null) {
                new FeedbackPopup(anchorView).show();
            }
        } else {
            super.onTutorialNext(anchorView);
        }
    }

    /**
     * The previous button opens About on page 0 and, on page 2, sends message 2 to the
     * dispatcher's handler when one is set. Every other page uses the base behavior.
     */
    @Override
    public void onTutorialPrevious(View anchorView) {
        switch (getCurrentPage()) {
            case 0:
                startActivity(IntentHelper.create(this, AboutActivity.class));

                break;
            case 2:
                Handler handler = EventDispatcher.getInstance().handler;
                if (handler != null) {
                    handler.obtainMessage(2).sendToTarget();
                }

                break;
            default:
                super.onTutorialPrevious(anchorView);
        }
    }

    @Override
    public boolean isGameActive() {
        // A game is in progress while the game page shows a busy board without a winner.
        GameBoard board = viewModel.board;
        return getCurrentPage() == 2 && board.busy && board.winner == null;
    }

    /**
     * Back navigation is refused exactly while isGameActive is true.
     */
    @Override
    public boolean canGoBack() {
        return !isGameActive();
    }

    /**
     * Only an OK result that carries the theme extra goes further. The work is posted to the
     * AppManager handler, so it runs later on that handler rather than inside this callback. The
     * theme is stored under pref_settings_app_theme only for REQUEST_THEME, but the saved message
     * is shown for any request code that reaches this point.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null
                && data.hasExtra("com.calranix.android.dynamic.support.intent.extra.THEME")) {
            AppManager.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    if (requestCode == REQUEST_THEME) {
                        String appTheme = data.getStringExtra(
                                "com.calranix.android.dynamic.support.intent.extra.THEME");
                        PrefManager.getInstance().putString(
                                "pref_settings_app_theme", appTheme);
                    }

                    AppManager.getInstance();
                    ViewColorUtils.showMessageRes(
                            HomeActivity.this, R.string.ads_theme_save_done);
                }
            });
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keys that PrefManager ignores, and any change while page 0 is showing, produce no
        // message.
        if (PrefManager.isIgnoredKey(key) || getCurrentPage() == 0) {
            return;
        }

        switch (key) {
            case "pref_settings_players":
                ViewColorUtils.showMessage(this, String.format(getString(
                        R.string.label_game_players_selected),
                        GameSettings.getInstance().getPlayersEntryLabel()));
                break;
            case "pref_settings_difficulty": {
                String format = getString(R.string.label_game_difficulty_selected);
                GameSettings settings = GameSettings.getInstance();
                int difficultyEntry;
                // Maps the stored difficulty string to a label: "0" is easy, "2" is hard, and
                // anything else, including "1" or an unknown value, shows medium.
                switch (settings.getDifficulty()) {
                    case "0":
                        difficultyEntry = R.string.pref_difficulty_entry_easy;
                        break;
                    case "2":
                        difficultyEntry = R.string.pref_difficulty_entry_hard;
                        break;
                    default:
                        difficultyEntry = R.string.pref_difficulty_entry_medium;
                }
                ViewColorUtils.showMessage(this, String.format(format,
                        settings.context.getString(difficultyEntry)));
                break;
            }
            case "pref_settings_grid": {
                String format = getString(R.string.label_game_grid_selected);
                GameSettings settings = GameSettings.getInstance();
                int gridEntry;
                // Maps the stored grid string to a label: "4" and "5" get their own entries, and
                // any other value (for example "3" or "6") shows the three-by-three label.
                switch (settings.getGrid()) {
                    case "4":
                        gridEntry = R.string.pref_grid_entry_four;
                        break;
                    case "5":
                        gridEntry = R.string.pref_grid_entry_five;
                        break;
                    default:
                        gridEntry = R.string.pref_grid_entry_three;
                }
                ViewColorUtils.showMessage(this, String.format(format,
                        settings.context.getString(gridEntry)));
                break;
            }
        }
    }

    @Override
    public void onPageChanged(int position, boolean scroll) {
        // Page changes from the game are forwarded with false as the third argument of changePage.
        changePage(position, scroll, false);
    }

    @Override
    public void onBoardUpdated(Board board, Player player) {
        // A board update may add or clear a winner or its preview, so the action button for the
        // current page is chosen again.
        showTutorialPage(getCurrentPage());
    }

    @Override
    public void onGameOver() {
        /* No implementation required to handle this event. */
    }

    @Override
    public void onUndo() {
        // Undo moves the pager to page 1.
        navigate(1);
    }

    @Override
    public void onReset() {
        /* No implementation required to handle this event. */
    }

    @Override
    public void onCountChanged(int count) {
        /* No implementation required to handle this event. */
    }

    @Override
    public void onPlayerResult(Player player, boolean canceled) {
        /* No implementation required to handle this event. */
    }

    /**
     * Refreshes the action button on every busy change. When busy turns false, the pager moves to
     * page 2 and onGameOver is raised through the shared dispatcher.
     */
    @Override
    public void onBusyChanged(boolean busy) {
        showTutorialPage(getCurrentPage());
        if (!busy) {
            navigate(2);

            EventDispatcher.getInstance().onGameOver();
        }
    }

    @Override
    public void onLevelChanged(int level) {
        /* No implementation required to handle this event. */
    }

    @Override
    public void onPlayerTurn(Player player) {
        /* No implementation required to handle this event. */
    }

    @Override
    public int getInitialPage() {
        // The pager opens on page 1 rather than page 0.
        return 1;
    }

    /**
     * Shows a list popup to pick the grid size.
     *
     * @param activity The current {@link HomeActivity} to get resources.
     * @param anchor The view to be used for {@link ListPopup}.
     */
    public static void showGridPicker(HomeActivity activity, View anchor) {
        // The values and entries arrays are read as parallel lists, so index i in the popup stands
        // for values[i]. indexOf returns -1 when the stored grid is not among the values, for
        // example a value of "6".
        String[] values = activity.getResources().getStringArray(R.array.pref_grid_values);

        ListPopup listPopup = new ListPopup(anchor,
                activity.getResources().getStringArray(R.array.pref_grid_entries),
                new GridItemClickListener(activity, values));
        listPopup.title = activity.getString(R.string.pref_grid);
        listPopup.selectedPosition = Arrays.asList(values)
                .indexOf(GameSettings.getInstance().getGrid());
        listPopup.viewType = 0;
        listPopup.build();
        listPopup.show();
    }
}
