/*
 * Fills a recycler view with a fixed set of four license entries, each built as a DynamicInfo from
 * string resources, string arrays, array resource ids and a drawable. The constructor builds the
 * whole list and hands it to a DynamicInfoAdapter once. The two overrides supply a vertical
 * staggered grid layout manager, sized from SpanUtils, and the layout resource for the base
 * recycler view.
 */
package com.calranix.tictactoe.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calranix.android.dynamic.support.model.DynamicInfo;
import com.calranix.tictactoe.R;

import java.util.ArrayList;

import adapter.DynamicInfoAdapter;

import util.SpanUtils;
import graphics.Drawables;

import widget.BaseRecyclerView;

public class LicenseView extends BaseRecyclerView {

    /**
     * Create an instance of {@link LicenseView} from the layout.
     *
     * @param context the context for this view.
     * @param attrs the attributes of the xml tag that is inflating the view.
     */
    public LicenseView(Context context, AttributeSet attrs) {
        // The super call must come first because every following step reads the context and
        // resources of this constructed view.
        super(context, attrs);

        // Entries are added in the order the adapter receives them, and the list is held in no
        // field, so it can't be changed later through this view.
        ArrayList<DynamicInfo> licenseInfoList = new ArrayList<>();

        // Link texts, subtitles and URLs are resolved to string arrays here, while link icons and
        // colors are passed only as array resource ids for DynamicInfo to use.
        licenseInfoList.add(new DynamicInfo()
                .setTitle(getContext().getString(R.string.ads_license_android))
                .setDescription(getContext().getString(
                        R.string.ads_license_copy_android_google))
                .setLinks(getResources().getStringArray(R.array.ads_license_links_apache_only))
                .setLinksSubtitles(getResources().getStringArray(
                        R.array.ads_license_links_subtitles_license))
                .setLinksUrls(getResources().getStringArray(
                        R.array.ads_license_links_urls_apache_only))
                .setLinksIconsResId(R.array.ads_license_links_icons_license)
                .setLinksColorsResId(R.array.ads_license_links_colors_license)
                .setIconBig(Drawables.getDrawable(getContext(), R.drawable.ads_ic_android)));

        // Reuses the same large icon drawable as the first entry but draws its links, subtitles,
        // URLs, icons and colors from its own arrays.
        licenseInfoList.add(new DynamicInfo()
                .setTitle(getContext().getString(R.string.ads_license_google))
                .setDescription(getContext().getString(
                        R.string.ads_license_copy_google))
                .setLinks(getResources().getStringArray(R.array.ads_license_links_google))
                .setLinksSubtitles(getResources().getStringArray(
                        R.array.ads_license_links_subtitles_google))
                .setLinksUrls(getResources().getStringArray(R.array.ads_license_links_urls_google))
                .setLinksIconsResId(R.array.ads_license_links_icons_google)
                .setLinksColorsResId(R.array.ads_license_links_colors_google)
                .setIconBig(Drawables.getDrawable(getContext(), R.drawable.ads_ic_android)));

        // Uses the generic subtitle, icon and color arrays, with its own link and URL arrays.
        licenseInfoList.add(new DynamicInfo()
                .setTitle(getContext().getString(R.string.ads_license_icons))
                .setDescription(getContext().getString(R.string.ads_license_copy_icons))
                .setLinks(getResources().getStringArray(R.array.ads_license_links_apache))
                .setLinksSubtitles(getResources().getStringArray(
                        R.array.ads_license_links_subtitles))
                .setLinksUrls(getResources().getStringArray(
                        R.array.ads_license_links_urls_icons))
                .setLinksIconsResId(R.array.ads_license_links_icons)
                .setLinksColorsResId(R.array.ads_license_links_colors)
                .setIconBig(Drawables.getDrawable(getContext(), R.drawable.ads_ic_icon)));

        // Takes its link icons and colors from the website arrays rather than the license arrays
        // used by the first entry.
        licenseInfoList.add(new DynamicInfo()
                .setTitle(getContext().getString(R.string.ads_license_ads_dynamic))
                .setDescription(getContext().getString(R.string.ads_license_copy_me_17))
                .setLinks(getResources().getStringArray(R.array.ads_license_links_ads_dynamic))
                .setLinksSubtitles(getResources().getStringArray(
                        R.array.ads_license_links_subtitles_ads_dynamic))
                .setLinksUrls(getResources().getStringArray(
                        R.array.ads_license_links_urls_ads_dynamic))
                .setLinksIconsResId(R.array.ads_license_links_icons_website)
                .setLinksColorsResId(R.array.ads_license_links_colors_website)
                .setIconBig(Drawables.getDrawable(getContext(), R.drawable.ads_ic_extension)));

        setAdapter(new DynamicInfoAdapter(licenseInfoList));
    }

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        // Reads the span count from the current context on each call, so every call builds a new
        // manager with the value current at that time.
        int spanCount = SpanUtils.getSpanCount(getContext());

        // A staggered grid lets entries of different heights pack into columns instead of lining
        // up in equal rows.
        return new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ads_recycler_view_raw;
    }
}
