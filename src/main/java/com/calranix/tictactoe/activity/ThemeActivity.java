/*
 * Hosts the theme editor screen for intents that carry an action. processIntent sets up the header
 * from the intent and places a ThemeFragment whose arguments copy the intent's theme extras.
 * onAddHeader fills the app bar header's icon, title and description. On each resume, a theme
 * picker dialog is shown while DynamicKeyState reports non-dynamic.
 */
package com.calranix.tictactoe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calranix.tictactoe.R;

import util.ViewColorUtils;

import theme.BaseThemeActivity;

import fragment.ThemeFragment;

import icon.IconUtils;

import key.DynamicKeyState;

import dialog.ThemePickerDialog;

public class ThemeActivity extends BaseThemeActivity {

    @Override
    public void processIntent(@Nullable Intent intent, boolean newIntent) {
        // The base class handles the intent first; the header and fragment setup below then adds
        // to that state.
        super.processIntent(intent, newIntent);

        // An intent with no action leaves the screen as the base class set it up.
        if (intent != null && intent.getAction() != null) {
            setTitle(getString(R.string.ads_theme));
            setHeaderSubtitle(intent.getStringExtra(
                    "com.calranix.android.dynamic.support.intent.extra.TEXT"));
            setHeaderIcon(R.drawable.adt_ic_app);
            addHeaderLayout(R.layout.ads_header_appbar, true);

            // A new fragment replaces the old one for a new intent or when none exists yet; a
            // restored screen keeps its fragment. Missing theme extras pass on as null, and show
            // presets defaults to true.
            if (newIntent || contentFragment == null) {
                String theme = intent.getStringExtra(
                        "com.calranix.android.dynamic.support.intent.extra.THEME");
                String defaultTheme = intent.getStringExtra(
                        "com.calranix.android.dynamic.support.intent.extra.THEME_DEFAULT");
                boolean showPresets = intent.getBooleanExtra(
                        "com.calranix.android.dynamic.support.intent.extra.THEME_SHOW_PRESETS", true);

                Fragment themeFragment = new ThemeFragment();
                Bundle bundle = new Bundle();

                // The arguments use the same keys as the intent extras, so the fragment reads them
                // under the same names.
                bundle.putString("com.calranix.android.dynamic.support.intent.extra.THEME", theme);
                bundle.putString("com.calranix.android.dynamic.support.intent.extra.THEME_DEFAULT",
                        defaultTheme);
                bundle.putBoolean("com.calranix.android.dynamic.support.intent.extra.THEME_SHOW_PRESETS",
                        showPresets);

                themeFragment.setArguments(bundle);
                replaceFragment(themeFragment, false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The check runs in onResume, so the dialog is shown again each time the screen returns to
        // the foreground while the state is non-dynamic.
        if (!DynamicKeyState.isDynamic()) {
            ThemePickerDialog themePickerDialog = ThemePickerDialog.newInstance();
            themePickerDialog.setStyle(2);
            themePickerDialog.setCancelable(true);
            themePickerDialog.show(this);
        }
    }

    @Override
    public boolean isHeaderEnabled() {
        // Always true, so the base class always adds a header.
        return true;
    }

    @Override
    public void onAddHeader(View header) {
        super.onAddHeader(header);

        // A null header returns early, so no view lookups are made on null.
        if (header == null) {
            return;
        }

        ViewColorUtils.setIcon((ImageView) header.findViewById(R.id.ads_header_appbar_icon),
                IconUtils.getIcon(this));
        ViewColorUtils.setTitle((TextView) header.findViewById(R.id.ads_header_appbar_title),
                getHeaderTitle());
        ViewColorUtils.setSubtitle((TextView) header.findViewById(R.id.ads_header_appbar_subtitle),
                getString(R.string.ads_theme_customise_desc));
    }
}
