package permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calranix.tictactoe.activity.PermissionActivity;

import util.SdkVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * A class to handle permissions easily.
 */
@TargetApi(Build.VERSION_CODES.M)
public class PermissionHelper {

    /**
     * Instance of this class.
     */
    @SuppressLint("StaticFieldLeak")
    public static PermissionHelper instance;

    /**
     * Context to get the services.
     */
    public Context context;

    /**
     * Requested permissions activity class.
     */
    public Class<?> activityClass;

    /**
     * The no-argument constructor leaves context and activityClass null; with a null
     * activityClass, requestPermissions only reports missing permissions and never starts an
     * activity.
     */
    public PermissionHelper() {}

    /**
     * Default constructor to initialize this class.
     *
     * @param context The context to get the services.
     */
    public PermissionHelper(@NonNull Context context) {
        this.context = context;

        // Missing permissions are handed to this activity; replace the class to use a different
        // request screen.
        this.activityClass = PermissionActivity.class;
    }

    /**
     * Get the instance of this class.
     *
     * <p><strong>Note:</strong> This method will be used after initializing
     * the instance of this class.
     *
     * @return The instance of this class.
     */
    public synchronized static PermissionHelper getInstance() {
        // This never creates the instance; the public field has to be assigned first.
        if (instance == null) {
            throw new IllegalStateException(PermissionHelper.class.getSimpleName()
                    + " is not initialized, call initializeInstance(...) method first.");
        }

        return instance;
    }

    /**
     * Check whether the overlay permission is granted or not.
     *
     * @return {@code true} if the overlay permission is granted.
     */
    public boolean hasOverlayPermission() {
        // If SDK < 23, permission is granted by default.
        return (!SdkVersion.isMarshmallow())
                || Settings.canDrawOverlays(context);
    }

    /**
     * Check whether the write settings permission is granted or not.
     *
     * @return {@code true} if the write settings permission is granted.
     */
    public boolean hasWriteSettingsPermission() {
        // If SDK < 23, permission is granted by default.
        return (!SdkVersion.isMarshmallow())
                || Settings.System.canWrite(context);
    }

    /**
     * Check whether the usage stats permission is granted or not.
     *
     * @return {@code true} if the usage stats permission is granted.
     */
    @TargetApi(Build.VERSION_CODES.R)
    public boolean hasUsageStatsPermission() {
        // Below Lollipop the check is skipped and the permission is reported as granted.
        if (SdkVersion.isLollipop()) {
            try {
                AppOpsManager appOpsManager
                        = ContextCompat.getSystemService(context, AppOpsManager.class);

                if (appOpsManager == null) {
                    return false;
                }

                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), 0);

                // Only MODE_ALLOWED counts as granted; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED
                // all give false.
                int mode = SdkVersion.isAndroid11()
                        ? appOpsManager.unsafeCheckOpNoThrow(
                        AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName)
                        : appOpsManager.checkOpNoThrow(
                        AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);

                return mode == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                // Any failure, such as the package lookup throwing, is reported as not granted.
                return false;
            }
        }

        return true;
    }

    /**
     * Request for system and runtime permissions required by the application.
     *
     * @param permissions List of permissions to be resolved.
     * @param request Whether the request should be performed or not.
     *
     * @return Whether the required permissions are granted or not.
     */
    public boolean requestPermissions(@NonNull String[] permissions, boolean request) {
        Context context = this.context;
        List<String> permissionList = new ArrayList<>();

        // These three special permissions are granted through system settings or app ops, not the
        // runtime dialog, so each has its own check instead of checkPermission.
        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.WRITE_SETTINGS:
                    if (!hasWriteSettingsPermission()) {
                        permissionList.add(permission);
                    }
                    break;
                case Manifest.permission.SYSTEM_ALERT_WINDOW:
                    if (!hasOverlayPermission()) {
                        permissionList.add(permission);
                    }
                    break;
                case Manifest.permission.PACKAGE_USAGE_STATS:
                    if (!hasUsageStatsPermission()) {
                        permissionList.add(permission);
                    }
                    break;
                default:
                    try {
                        if (ContextCompat.checkSelfPermission(context, permission)
                                != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(permission);
                        }
                    } catch (Exception e) {
                        // A failed check counts the permission as missing, so it is requested
                        // rather than assumed.
                        permissionList.add(permission);
                    }
                    break;
            }
        }

        String[] result = permissionList.toArray(new String[0]);

        // Nothing is launched when every permission is granted, including for an empty array.
        if (request && result.length != 0) {
            Intent intent = activityClass != null
                    ? new Intent(context, activityClass) : null;

            if (intent != null) {
                intent.setAction("com.calranix.android.dynamic.support.intent.action.PERMISSIONS");
                intent.putExtra("com.calranix.android.dynamic.support.intent.extra.PERMISSIONS", result);
            }

            if (intent != null) {
                // A negative request code returns no result to the activity; a non-activity
                // context needs FLAG_ACTIVITY_NEW_TASK to start one.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, -1);
                }  else {
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }

        // Reflects the state at call time; any launched request completes later.
        return result.length == 0;
    }
}
