/* Stand-in for the support library's base activity: a screen with a title row (icon and title),
 * a fragment container, an action button and a footer frame; it hands the start and new intents
 * to handleIntent, localises its context and hears preference changes while resumed. */
package base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calranix.android.dynamic.support.DynamicApplication;
import com.calranix.tictactoe.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import prefs.PrefManager;

public class BaseActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /** Visibility given to the action button by {@link #setActionButton}. */
    public int actionButtonState = View.VISIBLE;

    /** The fragment shown in the container. */
    public Fragment currentFragment;

    /** Frame at the bottom of the screen (the ad banner goes there). */
    public ViewGroup footerFrame;

    /** The action button of the screen. */
    public FloatingActionButton actionButton;

    private boolean stateRestored;

    @Override
    public void attachBaseContext(Context newBase) {
        // The application is made before any activity, so it is there to localise the context.
        super.attachBaseContext(DynamicApplication.getInstance().wrap(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateRestored = savedInstanceState != null;

        setContentView(getLayoutRes());
        footerFrame = findViewById(R.id.footer_frame);
        actionButton = findViewById(R.id.ads_action_button);
        if (findViewById(R.id.ads_container) != null) {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.ads_container);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // After the subclasses' onCreate, so what they set up there is in place.
        handleIntent(getIntent(), savedInstanceState == null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        PrefManager.getInstance().getSharedPreferences(null)
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        PrefManager.getInstance().getSharedPreferences(null)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    /**
     * The layout of the screen.
     */
    public int getLayoutRes() {
        return R.layout.ads_activity_base;
    }

    /**
     * Handles the intent the screen was started with ({@code newIntent} unless the state is
     * restored) or a new intent.
     */
    public void handleIntent(@Nullable Intent intent, boolean newIntent) {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    public View getRootView() {
        return findViewById(R.id.ads_activity_root);
    }

    public boolean isStateRestored() {
        return stateRestored;
    }

    public Context getContext() {
        return this;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView titleView = findViewById(R.id.ads_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleIcon(int drawableRes) {
        ImageView iconView = findViewById(R.id.ads_title_icon);
        if (iconView != null) {
            iconView.setImageResource(drawableRes);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the fragment in the container.
     */
    public void switchFragment(Fragment fragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction().replace(R.id.ads_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        currentFragment = fragment;
    }

    /**
     * Sets the action button's icon, description, visibility and click.
     */
    public void setActionButton(int iconRes, int textRes, int visibility,
            View.OnClickListener listener) {
        if (actionButton != null) {
            actionButton.setImageResource(iconRes);
            actionButton.setContentDescription(getString(textRes));
            actionButton.setOnClickListener(listener);
            actionButton.setVisibility(visibility);
        }
    }

    /**
     * Shows the footer only while it holds a view.
     */
    public void refreshFooter(ViewGroup footer) {
        if (footer != null) {
            footer.setVisibility(footer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void finishSafely() {
        if (!isFinishing()) {
            finish();
        }
    }
}
