/* Stand-in for the support library's tutorial activity: a ViewPager of the pages from
 * getTutorialPages() (each page's getItem() is its fragment), start and end buttons that go to the
 * previous and next page, an action button, and the page colours applied on each page change. */
package tutorial;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calranix.android.dynamic.support.DynamicApplication;
import com.calranix.android.dynamic.support.model.DynamicAppTheme;
import com.calranix.tictactoe.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import base.BaseActivity;
import pager.PagerListener;
import pager.TutorialPager;
import theme.DynamicTheme;

public abstract class TutorialActivity<V extends Fragment, T extends PagerListener<T, V>>
        extends BaseActivity {

    public View rootView;
    public ViewPager viewPager;
    public TutorialPager<V, T> tutorialPager;
    public ImageButton startButton;
    public ImageButton endButton;
    public Button tutorialActionButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = findViewById(R.id.ads_tutorial_root);
        viewPager = findViewById(R.id.ads_tutorial_pager);
        startButton = findViewById(R.id.ads_tutorial_start);
        endButton = findViewById(R.id.ads_tutorial_end);
        tutorialActionButton = findViewById(R.id.ads_tutorial_action);

        tutorialPager = new TutorialPager<>(getSupportFragmentManager(), getTutorialPages());
        viewPager.setAdapter(tutorialPager);
        // Every page stays alive, so each hears the game events while started.
        viewPager.setOffscreenPageLimit(Math.max(1, tutorialPager.getCount() - 1));
        viewPager.setCurrentItem(getInitialPage(), false);
        // Added after the initial page: the subclass's onCreate may not be done yet. A restored
        // page is dispatched by the pager, the first one from onPostCreate.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dispatchPage(position);
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTutorialPrevious(view);
            }
        });
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTutorialNext(view);
            }
        });

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back is refused while canGoBack() is false.
                if (canGoBack()) {
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        dispatchPage(getCurrentPage());
        super.onPostCreate(savedInstanceState);
    }

    /**
     * The pages of the tutorial, in order.
     */
    public abstract List<PagerListener<T, V>> getTutorialPages();

    public int getInitialPage() {
        return 0;
    }

    public int getCurrentPage() {
        return viewPager != null ? viewPager.getCurrentItem() : getInitialPage();
    }

    /**
     * Goes to the page.
     */
    public void navigate(int page) {
        onPageChanged(page, true);
    }

    /**
     * Called to change the page, smoothly when {@code scroll}.
     */
    public void onPageChanged(int position, boolean scroll) {
        changePage(position, scroll, false);
    }

    /**
     * Shows the page unless it is shown already ({@code force} is always false here).
     */
    public void changePage(int position, boolean scroll, boolean force) {
        if (position != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(position, scroll);
        }
    }

    /**
     * Hands the page change to the page, the colours and {@link #onPageSelected(int)}.
     */
    public void dispatchPage(int position) {
        PagerListener<T, V> page = tutorialPager.pages.get(position);
        page.onPageSelected(position);
        // The page's fragment once the pager has laid it out; one the pager restored is not the
        // page's own item, so it is told directly.
        currentFragment = tutorialPager.primaryFragment;
        if (currentFragment instanceof ViewPager.OnPageChangeListener
                && currentFragment != page.getItem()) {
            ((ViewPager.OnPageChangeListener) currentFragment).onPageSelected(position);
        }

        startButton.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        applyColors(position, page.getColor(), page.getPosition());
        onPageSelected(position);
    }

    /**
     * Called when a page is shown.
     */
    public void onPageSelected(int position) {
    }

    /**
     * Paints the screen in the page colour; the buttons are filled with the tint and draw their
     * icon or text in the colour.
     */
    public void applyColors(int page, int color, int tint) {
        rootView.setBackgroundColor(color);
        tutorialActionButton.setBackgroundTintList(ColorStateList.valueOf(tint));
        tutorialActionButton.setTextColor(color);
        for (ImageButton button : new ImageButton[] { startButton, endButton }) {
            button.setBackgroundTintList(ColorStateList.valueOf(tint));
            button.setImageTintList(ColorStateList.valueOf(color));
        }
    }

    /**
     * Start button: the previous page.
     */
    public void onTutorialPrevious(View anchorView) {
        changePage(getCurrentPage() - 1, true, false);
    }

    /**
     * End button: the next page, or the end of the tutorial on the last one.
     */
    public void onTutorialNext(View anchorView) {
        if (getCurrentPage() < tutorialPager.getCount() - 1) {
            changePage(getCurrentPage() + 1, true, false);
        } else {
            finishSafely();
        }
    }

    /**
     * Shows the action button with the text and click.
     */
    public void showActionButton(String text, View.OnClickListener listener) {
        tutorialActionButton.setText(text);
        tutorialActionButton.setOnClickListener(listener);
        tutorialActionButton.setVisibility(actionButtonState);
    }

    /**
     * Whether back may leave the screen.
     */
    public boolean canGoBack() {
        return true;
    }

    /**
     * Whether a game is in progress on the screen; a tutorial without a game has none.
     */
    public boolean isGameActive() {
        return false;
    }

    /**
     * A theme was opened with the screen (a VIEW or SEND of a theme).
     *
     * @param newTheme The theme opened, null when it could not be read.
     * @param oldTheme The current app theme.
     */
    public void onThemeChanged(@Nullable String newTheme, @Nullable String oldTheme) {
    }

    @Override
    public void handleIntent(@Nullable Intent intent, boolean newIntent) {
        super.handleIntent(intent, newIntent);

        if (!newIntent) {
            return;
        }

        if (Intent.ACTION_VIEW.equals(intent.getAction())
                || Intent.ACTION_SEND.equals(intent.getAction())) {
            DynamicTheme<?> current = DynamicApplication.getInstance().getDynamicTheme();
            onThemeChanged(readTheme(intent), current instanceof DynamicAppTheme
                    ? ((DynamicAppTheme) current).toJsonString() : null);
        }
    }

    /**
     * Reads the theme text of a VIEW (data) or SEND (text or stream) intent, null if none.
     */
    public String readTheme(Intent intent) {
        if (Intent.ACTION_SEND.equals(intent.getAction())
                && intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
            return intent.getStringExtra(Intent.EXTRA_TEXT);
        }

        Uri uri = intent.getData() != null ? intent.getData()
                : intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (uri == null) {
            return null;
        }

        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
