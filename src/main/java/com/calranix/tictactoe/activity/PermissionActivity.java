package com.calranix.tictactoe.activity;

import android.os.Bundle;

import com.calranix.android.dynamic.support.permission.activity.DynamicPermissionsActivity;
import com.calranix.tictactoe.R;

/**
 * Activity to request the required permissions.
 */
public class PermissionActivity extends DynamicPermissionsActivity {

    /**
     * Runs the base setup, then passes the application name to setTitleText.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getText(R.string.app_name));
    }
}
