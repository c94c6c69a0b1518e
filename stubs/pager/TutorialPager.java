/* Stand-in for the support library's tutorial pager adapter: serves the fragment of each tutorial
 * page (its listener's getItem()) to the ViewPager and remembers the page shown. */
package pager;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TutorialPager<V extends Fragment, T extends PagerListener<T, V>>
        extends FragmentStatePagerAdapter {

    /** The tutorial pages in order. */
    public final List<PagerListener<T, V>> pages;

    /** The fragment of the page shown. */
    public Fragment primaryFragment;

    public TutorialPager(FragmentManager fragmentManager, List<PagerListener<T, V>> pages) {
        // Only the page shown is resumed; the others stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position).getItem();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        primaryFragment = (Fragment) object;
    }
}
