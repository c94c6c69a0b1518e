/* Stand-in for the support library's info model: one card of title, description, big icon and links
   (titles, subtitles, URLs, and icon and colour arrays, lined up by index). */
package com.calranix.android.dynamic.support.model;

import android.graphics.drawable.Drawable;

public class DynamicInfo {

    public String title;
    public String description;
    public String[] links;
    public String[] linksSubtitles;
    public String[] linksUrls;
    public int linksIconsResId;
    public int linksColorsResId;
    public Drawable iconBig;

    public DynamicInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public DynamicInfo setDescription(String description) {
        this.description = description;
        return this;
    }

    public DynamicInfo setLinks(String[] links) {
        this.links = links;
        return this;
    }

    public DynamicInfo setLinksSubtitles(String[] linksSubtitles) {
        this.linksSubtitles = linksSubtitles;
        return this;
    }

    public DynamicInfo setLinksUrls(String[] linksUrls) {
        this.linksUrls = linksUrls;
        return this;
    }

    public DynamicInfo setLinksIconsResId(int linksIconsResId) {
        this.linksIconsResId = linksIconsResId;
        return this;
    }

    public DynamicInfo setLinksColorsResId(int linksColorsResId) {
        this.linksColorsResId = linksColorsResId;
        return this;
    }

    public DynamicInfo setIconBig(Drawable iconBig) {
        this.iconBig = iconBig;
        return this;
    }
}
