/*
 * Shows the splash screen, picks its subtitle from a preference and the incoming intent, and
 * builds the intent that opens HomeActivity. onViewCreated assigns subtitleSwitcher and
 * splashImage, which handleIntent and startAnimation then use. onViewCreated also colors the title
 * and subtitle views to contrast with the image, and sets the slide animations for the subtitle.
 * handleIntent passes dynamicKey, the incoming action and the incoming data on to the home screen.
 */
package com.calranix.tictactoe.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextSwitcher;

import com.calranix.tictactoe.R;

import util.ViewColorUtils;

import prefs.PrefManager;

import splash.BaseSplashActivity;

import util.UriUtils;

import helper.IntentHelper;
import helper.TextHelper;

import animation.AnimationManager;

import widget.ColoredView;

public class SplashActivity extends BaseSplashActivity {

    /**
     * Dynamic key passed on to the home screen.
     */
    public int dynamicKey;

    /**
     * Dynamically colored splash image.
     */
    public ImageView splashImage;

    /**
     * Subtitle switcher.
     */
    public TextSwitcher subtitleSwitcher;

    @Override
    public void handleIntent(Intent intent, boolean restoredState) {
        // The preference defaults to true, so the tutorial subtitle at the else branch appears
        // only once the preference has been stored as false.
        if (PrefManager.getInstance().getBoolean("tutorial_interactive", true)) {
            int subtitle = R.string.app_subtitle;
            // A null intent, an intent with no action, or a restored screen shows the default
            // subtitle, so a saved state never shows action-specific text again.
            if (intent == null || intent.getAction() == null || hasSavedState()) {
                TextHelper.setText(subtitleSwitcher, getString(subtitle));
            } else {
                switch (intent.getAction()) {
                    case Intent.ACTION_VIEW:
                    case Intent.ACTION_SEND:
                        // View and send intents get the theme subtitle only when UriUtils accepts
                        // the intent's URI; otherwise they fall back to the default.
                        if (UriUtils.hasValidUri(getContext(), intent)) {
                            TextHelper.setText(subtitleSwitcher,
                                    getString(R.string.ads_theme));
                        } else {
                            TextHelper.setText(subtitleSwitcher, getString(subtitle));
                        }
                        break;
                    case Intent.ACTION_APPLICATION_PREFERENCES:
                        TextHelper.setText(subtitleSwitcher,
                                getString(R.string.ads_nav_settings));
                        break;
                    case "android.service.quicksettings.action.QS_TILE_PREFERENCES":
                        TextHelper.setText(subtitleSwitcher,
                                getString(R.string.ads_widgets));
                        break;
                    case "com.calranix.tictactoe.intent.action.RESET_TO_DEFAULT":
                        TextHelper.setText(subtitleSwitcher,
                                getString(R.string.ads_reset));
                        break;
                    case "com.calranix.tictactoe.intent.action.BACKUP_RESTORED":
                        // A text extra sent with the restore action is shown as it is; without
                        // one, the generic restore string is used.
                        String text = intent.getStringExtra(
                                "com.calranix.android.dynamic.support.intent.extra.TEXT");
                        if (text != null) {
                            TextHelper.setText(subtitleSwitcher, text);
                        } else {
                            TextHelper.setText(subtitleSwitcher,
                                    getString(R.string.ads_backup_restore));
                        }
                        break;
                    case "com.calranix.tictactoe.intent.action.PLAY":
                        TextHelper.setText(subtitleSwitcher,
                                getString(R.string.label_game_play));
                        break;
                    default:
                        TextHelper.setText(subtitleSwitcher, getString(subtitle));
                        break;
                }
            }
        } else {
            TextHelper.setText(subtitleSwitcher, getString(R.string.ads_tutorial));
        }

        // launchIntent is replaced on each call, so only the latest intent's action and data are
        // passed on.
        launchIntent = IntentHelper.create(SplashActivity.this, HomeActivity.class);

        // An int field defaults to 0, so the key sent is 0 unless dynamicKey was assigned first.
        launchIntent.putExtra("extra_dynamic_key", dynamicKey);
        if (intent != null) {
            if (intent.getAction() != null) {
                // FILL_IN_ACTION lets the incoming action override any action on launchIntent. For
                // example, a VIEW intent with a URI produces a home intent with ACTION_VIEW and
                // the same URI.
                launchIntent.fillIn(intent, Intent.FILL_IN_ACTION);
            }
            if (intent.getData() != null) {
                launchIntent.fillIn(intent, Intent.FILL_IN_DATA);
            }
        }
    }

    @Override
    public long getAnimationDuration() {
        // The integer resource is widened to the long that the base class expects.
        return getResources().getInteger(R.integer.animation_duration_splash);
    }

    @Override
    public void startAnimation() {
        // The drawable starts only when animations are enabled, the image was found, and its
        // drawable is Animatable; otherwise the image stays static.
        if (AnimationManager.getInstance().isEnabled()
                && splashImage != null
                && splashImage.getDrawable() instanceof Animatable) {
            ((Animatable) splashImage.getDrawable()).start();
        }
    }

    @Override
    public void onViewCreated(View view) {
        splashImage = view.findViewById(R.id.splash_image);
        subtitleSwitcher = view.findViewById(R.id.splash_subtitle);

        // Coloring applies only to a ColoredView. The title and both subtitle texts take its
        // contrast color, so they stay readable on the accent-colored image.
        if (splashImage instanceof ColoredView) {
            ViewColorUtils.applyColor(splashImage, getAccentColor());
            ViewColorUtils.applyColor(view.findViewById(R.id.splash_title),
                    ((ColoredView) splashImage).getContrastWithColor());
            ViewColorUtils.applyColor(view.findViewById(R.id.splash_subtitle_text_one),
                    ((ColoredView) splashImage).getContrastWithColor());
            ViewColorUtils.applyColor(view.findViewById(R.id.splash_subtitle_text_two),
                    ((ColoredView) splashImage).getContrastWithColor());
        }

        // The first subtitle appears without sliding in; later text changes use the animations set
        // below.
        subtitleSwitcher.setAnimateFirstView(false);
        Animation inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ads_slide_in_start);
        // Each loaded animation goes through AnimationManager before the switcher gets it, and the
        // same is done for the out animation.
        AnimationManager.getInstance().applyAnimation(inAnimation);
        subtitleSwitcher.setInAnimation(inAnimation);
        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ads_slide_out_end);
        AnimationManager.getInstance().applyAnimation(outAnimation);
        subtitleSwitcher.setOutAnimation(outAnimation);
    }
}
