/*
 * Describes the about screen as a pager host. It supplies the title, the subtitle, three page
 * fragments with matching tab titles, and a toolbar menu. One menu item opens the system app
 * details screen and the other shares the app.
 */
package app.fragments;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.calranix.tictactoe.R;

import fragment.ViewPagerFragment;

import helper.ContactHelper;
import helper.SettingsHelper;

import java.util.Arrays;
import java.util.List;

/**
 * A fragment to show the about page with info and share options.
 */
public class AboutFragment extends ViewPagerFragment {

    @Override
    public CharSequence getTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public CharSequence getSubtitle() {
        return getString(R.string.ads_about);
    }

    @Override
    public boolean hasToolbarMenu() {
        return true;
    }

    @Override
    public List<Fragment> getPages() {
        // Page order must match getTitles, since each tab title is paired with the page at the
        // same index.
        return Arrays.asList(new AppInfoFragment(), new NoticeFragment(), new SupportFragment());
    }

    @Override
    public List<String> getTitles() {
        return Arrays.asList(getString(R.string.about_page_info),
                getString(R.string.about_page_notices), getString(R.string.about_page_support));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ads_menu_info_share, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.ads_menu_info) {
            SettingsHelper.openAppDetails(requireContext());
        } else if (menuItem.getItemId() == R.id.ads_menu_share) {
            ContactHelper.shareApp(getActivity(), null, null, null);
        }

        // Returns false even after handling an item, so the selection is not reported as consumed.
        return false;
    }
}
