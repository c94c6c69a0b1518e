/* Stand-in for the support library's splash activity: shows the splash layout (image, title and a
 * subtitle switcher), lets the subclass read the intent and start its animation, then starts
 * launchIntent after getAnimationDuration() and finishes. */
package splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calranix.android.dynamic.support.DynamicApplication;
import com.calranix.tictactoe.R;

import theme.AppManager;

public abstract class BaseSplashActivity extends AppCompatActivity {

    /** The intent started when the splash ends; null finishes without starting anything. */
    public Intent launchIntent;

    private boolean savedState;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable launchRunnable = new Runnable() {
        @Override
        public void run() {
            if (launchIntent != null) {
                startActivity(launchIntent);
            }
            finish();
        }
    };

    @Override
    public void attachBaseContext(Context newBase) {
        // The application is made before any activity, so it is there to localise the context.
        super.attachBaseContext(DynamicApplication.getInstance().wrap(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState != null;

        setContentView(R.layout.ads_activity_splash);
        // The views first: handleIntent writes the subtitle.
        onViewCreated(findViewById(R.id.splash_root));
        handleIntent(getIntent(), savedState);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        startAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(launchRunnable, getAnimationDuration());
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(launchRunnable);
        super.onPause();
    }

    /**
     * Reads the intent the splash was started with; {@code restoredState} when it is recreated.
     */
    public abstract void handleIntent(Intent intent, boolean restoredState);

    /** How long the splash shows, in milliseconds. */
    public long getAnimationDuration() {
        return 1000;
    }

    /** Starts the splash animation. */
    public void startAnimation() {
    }

    /** Finds and styles the splash views. */
    public void onViewCreated(View view) {
    }

    public boolean hasSavedState() {
        return savedState;
    }

    public Context getContext() {
        return this;
    }

    /** The accent colour of the app theme. */
    public int getAccentColor() {
        return AppManager.getInstance().getTheme().getAccentColor();
    }
}
