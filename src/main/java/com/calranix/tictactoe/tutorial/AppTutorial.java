/*
 * Describes one pager page by id, colour and tint, parcels those three ints, and builds the page's
 * fragment on demand, passing itself as that fragment's argument so the fragment can read its
 * colours back. Pager callbacks go on to the fragment only while it is added to its host;
 * otherwise they are dropped. The fragment reference is never parcelled, so a restored instance
 * builds a new fragment on its next getItem call.
 */
package com.calranix.tictactoe.tutorial;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.screen.GameFragment;
import app.screen.HomeFragment;
import app.screen.BaseGameFragment;
import app.screen.SettingsFragment;

import pager.PagerListener;

/**
 * A page of the home screen: its id, its colour and tint, and its fragment (0 settings, 1 home,
 * 2 game).
 */
public class AppTutorial implements Parcelable, PagerListener<AppTutorial, BaseGameFragment> {

    /**
     * Page id: 0 settings, 1 home, 2 game.
     */
    public int pageCount;

    /**
     * Colour of the page.
     */
    public int color;

    /**
     * Tint colour of the page, drawn over {@link #color}.
     */
    public int tintColor;

    /**
     * The page's fragment, made once for this page.
     */
    public BaseGameFragment fragment;

    public AppTutorial(int pageCount, int color, int tintColor) {
        this.pageCount = pageCount;
        this.color = color;
        this.tintColor = tintColor;
    }

    public AppTutorial(Parcel in) {
        // Reads the three ints in the order writeToParcel writes them; changing one order without
        // the other mixes up the id and the colours.
        this(in.readInt(), in.readInt(), in.readInt());
    }

    public static final Creator<AppTutorial> CREATOR = new Creator<AppTutorial>() {
        @Override
        public AppTutorial createFromParcel(Parcel in) {
            return new AppTutorial(in);
        }

        @Override
        public AppTutorial[] newArray(int size) {
            return new AppTutorial[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageCount);
        dest.writeInt(color);
        dest.writeInt(tintColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BaseGameFragment getItem() {
        // The fragment is made only once, so later calls return the same instance even if
        // pageCount is changed afterwards.
        if (fragment == null) {
            // Any id other than 0 or 2 falls to the default, so for example an id of 5 yields a
            // HomeFragment.
            switch (pageCount) {
                case 0:
                    fragment = new SettingsFragment();
                    break;
                case 2:
                    fragment = new GameFragment();
                    break;
                default:
                    fragment = new HomeFragment();
            }

            // BaseGameFragment.onCreate reads this parcelled copy under the same key, so the two
            // key strings must stay equal.
            Bundle arguments = new Bundle();
            arguments.putParcelable("ads_args_tutorial", this);
            fragment.setArguments(arguments);
        }

        return fragment;
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getPosition() {
        return tintColor;
    }

    /**
     * The page's fragment while it is shown, null otherwise.
     */
    public BaseGameFragment getShownFragment() {
        // isAdded keeps callbacks away from a fragment that was made but not yet attached, or was
        // already removed.
        return fragment != null && fragment.isAdded() ? fragment : null;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Each forwarder below checks the shown fragment first, so a null or detached fragment
        // makes the call a no-op.
        if (getShownFragment() != null) {
            fragment.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setColors(int color, int position) {
        if (getShownFragment() != null) {
            fragment.setColors(color, position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (getShownFragment() != null) {
            fragment.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The page recolours itself with its colour and tint.
        if (getShownFragment() != null) {
            fragment.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (getShownFragment() != null) {
            fragment.onPageScrollStateChanged(state);
        }
    }
}
