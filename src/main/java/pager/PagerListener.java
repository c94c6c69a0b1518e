package pager;

import androidx.viewpager.widget.ViewPager;

/**
 * A page change listener that also provides details of the pages.
 */
public interface PagerListener<T, V> extends ViewPager.OnPageChangeListener {

    /**
     * A pager listener that can also tell whether the page is loaded.
     */
    interface ExtendedPagerListener<T, V>
            extends PagerListener<T, V> {

        /**
         * Checks whether the page is loaded.
         *
         * @return {@code true} if the page is loaded.
         */
        boolean isLoaded();
    }

    /**
     * Returns the page count.
     *
     * @return The page count.
     */
    int getPageCount();

    /**
     * Set padding for this page.
     *
     * @param left The left padding in pixels.
     * @param top The top padding in pixels.
     * @param right The right padding in pixels.
     * @param bottom The bottom padding in pixels.
     */
    void setPadding(int left, int top, int right, int bottom);

    /**
     * Set colors of this page.
     *
     * @param color The color of the page.
     * @param position The position of the page.
     */
    void setColors(int color, int position);

    /**
     * Returns the item.
     *
     * @return The item.
     */
    V getItem();

    /**
     * Returns the color of the page.
     *
     * @return The value of the color.
     */
    int getColor();

    /**
     * Returns the position of the page.
     *
     * @return The position of the page.
     */
    int getPosition();
}
