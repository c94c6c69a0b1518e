/*
 * Shows the about screen as one AboutFragment opened at pager page 0, with a rate action button
 * that opens a rating dialog.
 */
package com.calranix.tictactoe.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calranix.tictactoe.R;

import app.fragments.AboutFragment;

import app.home.menu.AdActivity;

import rating.RatingManager;

import dialogs.RatingDialog;

import data.RatingData;

/**
 * An activity to show the about stuff.
 */
public class AboutActivity extends AdActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.ads_about);
        setTitleIcon(R.drawable.ads_ic_info);

        // A fragment is created and switched in only while currentFragment is null, so one already
        // set is not replaced.
        if (currentFragment == null) {
            Fragment aboutFragment = new AboutFragment();

            Bundle args = new Bundle();
            args.putInt("ads_args_view_pager_page", 0);
            aboutFragment.setArguments(args);

            switchFragment(aboutFragment, false);
        }

        setActionButton(R.drawable.ads_ic_rate, R.string.ads_rate, actionButtonState,
                new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RatingManager.getInstance(getContext());
                // Each click builds fresh RatingData from the context and gives it to a new dialog
                // shown under the tag "DynamicRatingDialog".
                RatingData ratingData = new RatingData(getContext());
                AboutActivity activity = AboutActivity.this;

                if (activity != null) {
                    RatingDialog ratingDialog = new RatingDialog();
                    ratingDialog.ratingData = ratingData;
                    ratingDialog.showDialog(activity, "DynamicRatingDialog");
                }
            }
        });
    }
}
