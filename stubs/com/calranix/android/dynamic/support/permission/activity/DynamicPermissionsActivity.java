/* Stand-in for the support library's permissions screen: titled with setTitleText(..), it lists the
   permissions of its PERMISSIONS extra with their state and asks for the missing ones through
   requestPermissions (callers ask only for runtime ones); when all are granted it finishes with
   RESULT_OK. */
package com.calranix.android.dynamic.support.permission.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.calranix.tictactoe.R;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import permission.PermissionHelper;

public class DynamicPermissionsActivity extends BaseActivity {

    public static final String EXTRA_PERMISSIONS =
            "com.calranix.android.dynamic.support.intent.extra.PERMISSIONS";
    public static final int REQUEST_PERMISSIONS = 1;

    public String[] permissions;
    public TextView titleView;
    public ViewGroup listView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.ads_permissions_title);
        listView = findViewById(R.id.ads_permissions_list);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        findViewById(R.id.ads_permissions_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                request();
            }
        });

        refresh();
        if (savedInstanceState == null) {
            request();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ads_permissions;
    }

    /** Sets the title of the screen. */
    public void setTitleText(CharSequence title) {
        setTitle(title);
        titleView.setText(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public boolean isGranted(String permission) {
        return new PermissionHelper(this).requestPermissions(new String[] { permission }, false);
    }

    public List<String> getMissing() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /** Asks for the missing permissions; with none missing, finishes with RESULT_OK. */
    public void request() {
        List<String> missing = getMissing();
        if (missing.isEmpty()) {
            setResult(RESULT_OK);
            finish();
            return;
        }

        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]),
                REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        refresh();
        if (getMissing().isEmpty()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /** Shows each permission with its state. */
    public void refresh() {
        listView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (String permission : permissions) {
            View item = inflater.inflate(R.layout.ads_permission_item, listView, false);
            ((TextView) item.findViewById(R.id.ads_permission_name)).setText(getLabel(permission));
            ((TextView) item.findViewById(R.id.ads_permission_state)).setText(isGranted(permission)
                    ? R.string.about_permission_granted : R.string.about_permission_denied);
            listView.addView(item);
        }
    }

    public CharSequence getLabel(String permission) {
        try {
            return getPackageManager().getPermissionInfo(permission, 0)
                    .loadLabel(getPackageManager());
        } catch (PackageManager.NameNotFoundException e) {
            return permission.substring(permission.lastIndexOf('.') + 1);
        }
    }
}
