/* Stand-in for the support library's pager fragment: a toolbar with the title getTitle() and
   subtitle getSubtitle(), tabs and a ViewPager of the pages the subclass hands in (getPages(),
   getTitles()), opening on the page of the argument "ads_args_view_pager_page"; an options menu in
   the toolbar when hasToolbarMenu() is true (the app's screens have no action bar). */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calranix.tictactoe.R;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public abstract class ViewPagerFragment extends Fragment {

    public Toolbar toolbar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public List<Fragment> pages;

    /** The title shown above the pages. */
    public CharSequence getTitle() {
        return null;
    }

    /** The subtitle shown above the pages. */
    public CharSequence getSubtitle() {
        return null;
    }

    /** Whether the fragment has an options menu. */
    public boolean hasToolbarMenu() {
        return false;
    }

    /** The pages, in order. */
    public abstract List<Fragment> getPages();

    /** The tab title of each page, in the order of the pages. */
    public abstract List<String> getTitles();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ads_info_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.ads_info_pager_toolbar);
        toolbar.setTitle(getTitle());
        toolbar.setSubtitle(getSubtitle());
        if (hasToolbarMenu()) {
            onCreateOptionsMenu(toolbar.getMenu(), requireActivity().getMenuInflater());
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return onOptionsItemSelected(item);
                }
            });
        }

        pages = getPages();
        final List<String> titles = getTitles();
        viewPager = view.findViewById(R.id.ads_info_pager);
        tabLayout = view.findViewById(R.id.ads_info_pager_tabs);
        viewPager.setOffscreenPageLimit(Math.max(1, pages.size() - 1));
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(requireArguments().getInt("ads_args_view_pager_page"), false);
    }
}
