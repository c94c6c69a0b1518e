/*
 * Base activity that shows a banner ad in the footer frame and ties the ad to the activity's
 * lifecycle. onCreate makes a BannerManager with this activity as its host and starts a load. When
 * the ad arrives, onAdLoaded puts the AdView into the footer and refreshes the footer. Pause,
 * resume and destroy are passed on to the manager, and a new intent that carries an action opens a
 * billing connection and runs a query.
 */
package app.home.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdView;

import ads.AdHost;
import banner.BannerManager;
import base.BaseActivity;
import billing.BillingHelper;
import callback.BillingCallback;
import game.GameSettings;
import util.ViewUtils;

public abstract class AdActivity extends BaseActivity implements AdHost {

    public BannerManager adManager;

    @Override
    public void onAdLoaded(@NonNull AdView adView) {
        // The footer frame is both the container reported by getAdContainer and the one the loaded
        // view is added to, so the two always name the same view.
        ViewGroup adFrame = footerFrame;
        ViewUtils.addView(adFrame, adView, true);
        refreshFooter(adFrame);
    }

    @Override
    public @Nullable ViewGroup getAdContainer() {
        return footerFrame;
    }

    @Override
    public void onPause() {
        // adView can still be null here, so both the manager and its view are checked before
        // pausing.
        if(adManager != null && adManager.adView != null) {
            adManager.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new BannerManager(this);
        adManager.loadAd("YOUR_AD_UNIT_ID");
    }

    @Override
    public void onDestroy() {
        if(adManager != null) {
            adManager.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adManager != null) {
            adManager.resume();
        }
    }

    @Override
    public void handleIntent(@Nullable Intent intent, boolean isIconChange) {
        super.handleIntent(intent, isIconChange);

        if (intent == null) return;

        // Only a new intent that carries an action is passed on.
        if (isIconChange && !isStateRestored()) {
            if (intent.getAction() != null) {
                BillingHelper billing = BillingHelper.getInstance(getContext());
                billing.connect();
                billing.query(new BillingCallback(getContext()), this);
            }
        }
    }

    @NonNull
    @Override
    public Context getAdContext() {
        return this;
    }

    @Override
    public boolean isAdEnabled() {
        return GameSettings.getInstance().shouldShowTutorial();
    }
}
