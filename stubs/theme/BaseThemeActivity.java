/* Stand-in for the support library's theme screen base: a BaseActivity with an optional header
   (a layout added above the fragment container, filled with icon, title and subtitle) and one
   content fragment. */
package theme;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calranix.tictactoe.R;

import app.res.ids.ViewColorUtils;
import base.BaseActivity;
import graphics.Drawables;

public class BaseThemeActivity extends BaseActivity {

    /** The fragment shown in the container. */
    public Fragment contentFragment;

    /** The header added by {@link #addHeaderLayout}. */
    public View header;

    private String headerSubtitle;
    private int headerIcon;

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

    /** Fills the header with the icon, title and subtitle of the screen. */
    public void onAddHeader(View header) {
        if (header == null) {
            return;
        }
        View icon = header.findViewById(R.id.ads_header_appbar_icon);
        if (icon instanceof ImageView) {
            ViewColorUtils.setIcon((ImageView) icon, Drawables.getDrawable(this, headerIcon));
        }
        View title = header.findViewById(R.id.ads_header_appbar_title);
        if (title instanceof TextView) {
            ViewColorUtils.setTitle((TextView) title, getHeaderTitle());
        }
        View subtitle = header.findViewById(R.id.ads_header_appbar_subtitle);
        if (subtitle instanceof TextView) {
            ViewColorUtils.setSubtitle((TextView) subtitle, headerSubtitle);
        }
    }

    /**
     * Adds the header layout above the fragment container when the header is enabled; with
     * {@code removePrevious} a header added before is removed first.
     */
    public void addHeaderLayout(int layoutRes, boolean removePrevious) {
        if (!isHeaderEnabled()) {
            return;
        }
        if (removePrevious && header != null && header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
            header = null;
        }

        // Goes into the nearest vertical LinearLayout above the container, before the branch
        // holding the container; without a container, at the top of the root view.
        View child = findViewById(R.id.ads_container);
        ViewGroup parent = child != null && child.getParent() instanceof ViewGroup
                ? (ViewGroup) child.getParent() : null;
        while (parent != null && !(parent instanceof LinearLayout
                && ((LinearLayout) parent).getOrientation() == LinearLayout.VERTICAL)) {
            child = parent;
            parent = parent.getParent() instanceof ViewGroup ? (ViewGroup) parent.getParent() : null;
        }
        if (parent == null && getRootView() instanceof ViewGroup) {
            parent = (ViewGroup) getRootView();
            child = null;
        }
        if (parent == null) {
            return;
        }

        header = LayoutInflater.from(this).inflate(layoutRes, parent, false);
        parent.addView(header, child != null ? parent.indexOfChild(child) : 0);
        onAddHeader(header);
    }

    public void setHeaderSubtitle(String subtitle) {
        headerSubtitle = subtitle;
        View view = header != null ? header.findViewById(R.id.ads_header_appbar_subtitle) : null;
        if (view instanceof TextView) {
            ViewColorUtils.setSubtitle((TextView) view, subtitle);
        }
    }

    public void setHeaderIcon(int drawableRes) {
        headerIcon = drawableRes;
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
