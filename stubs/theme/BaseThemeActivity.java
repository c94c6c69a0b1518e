/* Stand-in for the support library's theme screen base: a BaseActivity with an optional header
   (a layout added above the fragment container; the screen fills it in onAddHeader) and one
   content fragment. */
package theme;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calranix.tictactoe.R;

import base.BaseActivity;

public class BaseThemeActivity extends BaseActivity {

    /** The fragment shown in the container. */
    public Fragment contentFragment;

    /** The header added by {@link #addHeaderLayout}. */
    public View header;

    @Override
    public void handleIntent(@Nullable Intent intent, boolean newIntent) {
        super.handleIntent(intent, newIntent);
        processIntent(intent, newIntent);
    }

    /**
     * Handles the intent of the screen: {@code newIntent} is true for a fresh start or a new
     * intent, false when the screen is restored.
     */
    public void processIntent(@Nullable Intent intent, boolean newIntent) {
        if (contentFragment == null) {
            contentFragment = currentFragment;
        }
    }

    public boolean isHeaderEnabled() {
        return false;
    }

    /** Fills the header; the one screen with a header fills icon, title and subtitle itself. */
    public void onAddHeader(View header) {
    }

    /**
     * Adds the header layout above the fragment container (the one caller enables the header);
     * a header added before is removed first ({@code removePrevious} is always true).
     */
    public void addHeaderLayout(int layoutRes, boolean removePrevious) {
        if (header != null) {
            ((ViewGroup) header.getParent()).removeView(header);
        }

        // Goes into the nearest vertical LinearLayout above the container, before the branch
        // holding the container.
        View child = findViewById(R.id.ads_container);
        ViewGroup parent = (ViewGroup) child.getParent();
        while (!(parent instanceof LinearLayout
                && ((LinearLayout) parent).getOrientation() == LinearLayout.VERTICAL)) {
            child = parent;
            parent = (ViewGroup) parent.getParent();
        }

        header = LayoutInflater.from(this).inflate(layoutRes, parent, false);
        parent.addView(header, parent.indexOfChild(child));
        onAddHeader(header);
    }

    /** The header's subtitle is set by the screen's onAddHeader, which runs after this. */
    public void setHeaderSubtitle(String subtitle) {
    }

    public void setHeaderIcon(int drawableRes) {
        setTitleIcon(drawableRes);
    }

    public CharSequence getHeaderTitle() {
        return getTitle();
    }

    /** Shows the fragment as the content of the screen. */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        contentFragment = fragment;
        switchFragment(fragment, addToBackStack);
    }
}
