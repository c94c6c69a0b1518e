/*
 * Builds three rows, app identity, version and key state, from the package manager and the key
 * state checks, and hands them to its AppInfoAdapter. The constructor installs the adapter before
 * calling refresh, which matters because refresh returns early without one. Calling refresh again
 * later rebuilds all rows, picking up a changed version or key state.
 */
package com.calranix.tictactoe.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.pm.PackageInfoCompat;

import com.calranix.tictactoe.R;

import java.util.ArrayList;
import java.util.List;

import graphics.Drawables;
import key.DynamicKeyState;
import adapter.AppInfoAdapter;
import widget.BaseRecyclerView;

/**
 * Lists the application details: its name and description, its version and the theme key row
 * (id {@code info_key}), whose clicks go to the adapter's click listener.
 */
public class AppInfoView extends BaseRecyclerView {

    public AppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setAdapter(new AppInfoAdapter());
        refresh();
    }

    /**
     * Reads the details again and shows them.
     */
    public void refresh() {
        AppInfoAdapter adapter = (AppInfoAdapter) getAdapter();
        if (adapter == null) {
            return;
        }

        Context context = getContext();
        PackageManager packageManager = context.getPackageManager();
        Drawable icon = null;
        String version = "";
        // If getPackageInfo throws, any icon already loaded is kept and the version stays empty,
        // yet all rows are still built.
        try {
            icon = context.getApplicationInfo().loadIcon(packageManager);
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // A missing version name falls back to the numeric version code, so for example code
            // 12 shows as "12".
            version = packageInfo.versionName != null ? packageInfo.versionName
                    : Long.toString(PackageInfoCompat.getLongVersionCode(packageInfo));
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // Activation is checked first, so an activated key reports activated regardless of
        // availability; availability is only consulted for a key that is not activated.
        int keyState = DynamicKeyState.isActivated(false) ? R.string.about_key_activated
                : DynamicKeyState.isAvailable(false) ? R.string.about_key_not_activated
                : R.string.about_key_not_installed;

        List<AppInfoAdapter.Row> rows = new ArrayList<>();
        rows.add(new AppInfoAdapter.Row(View.NO_ID, icon, context.getString(R.string.app_name),
                context.getString(R.string.app_subtitle)));
        rows.add(new AppInfoAdapter.Row(View.NO_ID,
                Drawables.getDrawable(context, R.drawable.ads_ic_info),
                context.getString(R.string.about_version), version));
        // Only this row carries a real id while the others use View.NO_ID, so a click handler can
        // tell the key row apart.
        rows.add(new AppInfoAdapter.Row(R.id.info_key,
                Drawables.getDrawable(context, R.drawable.ads_ic_extension),
                context.getString(R.string.about_key), context.getString(keyState)));
        adapter.setRows(rows);

        // When the adapter reports a layout pass in progress, the notification is posted to this
        // view's queue instead, so it runs after that pass ends.
        if (!adapter.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        } else {
            post(adapter::notifyDataSetChanged);
        }
    }
}
