/*
 * Tutorial-capable banner host that shows a banner ad in the view with id footer_frame and also
 * listens to game events while in the foreground. The BannerManager is made and loaded in
 * onCreate, then paused, resumed and destroyed along with the activity. The game listener is added
 * to the EventDispatcher in onResume and removed in onPause, so events arrive only between those
 * two calls. A new intent that carries an action starts a billing connection and query.
 */
package app.home.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdView;
import com.calranix.tictactoe.R;
import com.calranix.tictactoe.tutorial.AppTutorial;

import ads.AdHost;
import app.screen.BaseGameFragment;
import banner.BannerManager;
import billing.BillingHelper;
import callback.BillingCallback;
import listener.GameListener;
import game.EventDispatcher;
import game.GameSettings;
import tutorial.TutorialActivity;
import util.ViewUtils;

public abstract class AdTutorialActivity extends TutorialActivity<BaseGameFragment, AppTutorial>
        implements AdHost, GameListener
{
    public BannerManager adManager;

    @Override
    public void onPause() {
        if(adManager != null && adManager.adView != null) {
            adManager.adView.pause();
        }
        // This removal pairs with the add in onResume; without it the dispatcher would keep this
        // activity as a listener after it pauses.
        EventDispatcher.getInstance().removeListener(this);

        super.onPause();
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

    @Override
    public void onAdLoaded(@NonNull AdView adView) {
        // Unlike AdActivity, no footer refresh follows. The container is looked up by id on each
        // call, so it is null if the layout has no footer_frame.
        ViewUtils.addView(getAdContainer(), adView, true);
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

    @Override
    public @Nullable ViewGroup getAdContainer() {
        return findViewById(R.id.footer_frame);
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

        EventDispatcher.getInstance().addListener(this);
    }
}
