/*
 * Answers a shortcut-creation request by building one play shortcut and returning it as the
 * activity result, then finishing at once. The shortcut has id "0", the same label for its short
 * and long forms, a mipmap icon and a single intent from ShortcutIntents. On API 26 and above,
 * ShortcutManager.createShortcutResultIntent supplies the result intent; on older versions a blank
 * intent is used. In both cases the legacy shortcut extras (target intent, name and icon) are
 * added. A toast with the label confirms the shortcut before the activity finishes.
 */
package com.calranix.tictactoe.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.graphics.drawable.IconCompat;

import com.calranix.tictactoe.R;

import base.BaseActivity;

import intents.ShortcutIntents;

import game.ToastHelper;

import graphics.Drawables;

import shortcut.ShortcutData;

/**
 * Activity to create shortcuts.
 */
public class ShortcutsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String label = getString(R.string.label_game_play);
        String longLabel = getString(R.string.label_game_play);
        Context context = getAppContext();
        String id = "0";
        ShortcutData shortcut = new ShortcutData();
        shortcut.context = context;
        shortcut.id = id;
        shortcut.shortLabel = label;
        shortcut.longLabel = longLabel;

        // Icon backed by the shortcut mipmap resource.
        Context iconContext = getAppContext();
        // Checks that a context and package name exist before the icon is created from them.
        // Either one being null throws instead of producing an icon.
        if (iconContext == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        String packageName = iconContext.getPackageName();
        if (packageName == null) {
            throw new IllegalArgumentException("Package must not be null.");
        }
        // A resource icon (type 2): its id in mInt1, its package in mString1; the legacy branch
        // below reads them back.
        IconCompat icon = IconCompat.createWithResource(iconContext, R.mipmap.ic_shortcuts);
        shortcut.icon = icon;
        shortcut.intents = new Intent[] {ShortcutIntents.create(ShortcutsActivity.this)};
        // Mirrors the builder's own requirements: an empty short label or a missing or empty
        // intent array throws before any shortcut is built.
        if (TextUtils.isEmpty(shortcut.shortLabel)) {
            throw new IllegalArgumentException("Shortcut must have a non-empty label");
        }
        Intent[] intents = shortcut.intents;
        if (intents == null || intents.length == 0) {
            throw new IllegalArgumentException("Shortcut must have an intent");
        }

        int sdkInt = Build.VERSION.SDK_INT;
        Intent intent = null;
        if (sdkInt >= 26) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            // The builder is given the id, short label and intents, and the icon and long label
            // only when they are present. Rank 0 puts this shortcut first among the app's
            // shortcuts.
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(shortcut.context, shortcut.id)
                    .setShortLabel(shortcut.shortLabel).setIntents(shortcut.intents);
            IconCompat shortcutIcon = shortcut.icon;
            if (shortcutIcon != null) {
                builder.setIcon(shortcutIcon.toIcon(shortcut.context));
            }
            if (!TextUtils.isEmpty(shortcut.longLabel)) {
                builder.setLongLabel(shortcut.longLabel);
            }
            if (!TextUtils.isEmpty(null)) {
                builder.setDisabledMessage(null);
            }
            builder.setRank(0);
            PersistableBundle extras = shortcut.extras;
            if (extras != null) {
                builder.setExtras(extras);
            }
            // From API 29 the long-lived flag is set on the builder. Below that, the flag is
            // stored as "extraLongLived" in the extras, creating the bundle if needed, and the
            // extras are set again so they replace any set at the earlier check.
            if (sdkInt >= 29) {
                builder.setLongLived(false);
            } else {
                if (shortcut.extras == null) {
                    shortcut.extras = new PersistableBundle();
                }
                shortcut.extras.putBoolean("extraLongLived", false);
                builder.setExtras(shortcut.extras);
            }
            intent = shortcutManager.createShortcutResultIntent(builder.build());
        }
        if (intent == null) {
            intent = new Intent();
        }

        // Legacy shortcut extras.
        Intent[] shortcutIntents = shortcut.intents;
        // The legacy extras take the last intent of the array as the target. With the single
        // intent built above, this is that intent.
        intent.putExtra("android.intent.extra.shortcut.INTENT",
                shortcutIntents[shortcutIntents.length - 1])
                .putExtra("android.intent.extra.shortcut.NAME", shortcut.shortLabel.toString());
        IconCompat shortcutIcon = shortcut.icon;
        if (shortcutIcon != null) {
            Context shortcutContext = shortcut.context;
            // For a resource icon, the stored id is checked again by name. A name such as
            // "com.calranix.tictactoe:mipmap/ic_shortcuts" splits into package
            // "com.calranix.tictactoe", type "mipmap" and entry "ic_shortcuts". The id is looked
            // up in the resources of the icon's package, or the system resources for "android",
            // and mInt1 is overwritten if it differs. Names without ":" are left as they are.
            if (shortcutIcon.mType == 2) {
                String resourceName = shortcutContext.getResources()
                        .getResourceName(shortcutIcon.getResId());
                if (resourceName != null) {
                    if (resourceName.contains(":")) {
                        String typeAndName = resourceName.split(":", -1)[1];
                        String resourceType = typeAndName.split("/", -1)[0];
                        String entryName = typeAndName.split("/", -1)[1];
                        String resourcePackage = resourceName.split(":", -1)[0];
                        // An entry equal to this literal is not looked up again; only a log line
                        // is written and the stored id is kept.
                        if ("0_resource_name_obfuscated".equals(entryName)) {
                            Log.i("IconCompat",
                                    "Found obfuscated resource, not trying to update resource id for it");
                        } else {
                            String iconPackage = shortcutIcon.getResPackage();
                            Resources iconResources;
                            if ("android".equals(iconPackage)) {
                                iconResources = Resources.getSystem();
                            } else {
                                PackageManager packageManager = shortcutContext.getPackageManager();
                                try {
                                    ApplicationInfo applicationInfo =
                                            packageManager.getApplicationInfo(iconPackage, 8192);
                                    if (applicationInfo != null) {
                                        iconResources = packageManager
                                                .getResourcesForApplication(applicationInfo);
                                    } else {
                                        iconResources = null;
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    Log.e("IconCompat", String.format(
                                            "Unable to find pkg=%s for icon", iconPackage), e);
                                    iconResources = null;
                                }
                            }
                            int identifier = iconResources.getIdentifier(
                                    entryName, resourceType, resourcePackage);
                            if (shortcutIcon.mInt1 != identifier) {
                                Log.i("IconCompat", "Id has changed for "
                                        + iconPackage + " " + resourceName);
                                shortcutIcon.mInt1 = identifier;
                            }
                        }
                    }
                }
            }
            // Icon types 1 and 5 are written as a bitmap in the ICON extra. Type 2 becomes an
            // ICON_RESOURCE built from a context of the icon's package and its id. Any other type
            // throws, and a package that cannot be found becomes an IllegalArgumentException that
            // wraps the lookup error.
            int iconType = shortcutIcon.mType;
            Bitmap bitmap;
            if (iconType != 1) {
                if (iconType == 2) {
                    try {
                        intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
                                Intent.ShortcutIconResource.fromContext(
                                        shortcutContext.createPackageContext(
                                                shortcutIcon.getResPackage(), 0),
                                        shortcutIcon.mInt1));
                    } catch (PackageManager.NameNotFoundException e) {
                        throw new IllegalArgumentException("Can't find package "
                                + shortcutIcon.getResPackage(), e);
                    }
                } else {
                    if (iconType != 5) {
                        throw new IllegalArgumentException(
                                "Icon type not supported for intent shortcuts");
                    }
                    bitmap = shortcutIcon.getBitmap();
                    intent.putExtra("android.intent.extra.shortcut.ICON", bitmap);
                }
            } else {
                bitmap = shortcutIcon.getBitmap();
                intent.putExtra("android.intent.extra.shortcut.ICON", bitmap);
            }
        }
        // The result is set before finishing, so the caller receives the shortcut intent with the
        // OK code.
        setResult(RESULT_OK, intent);

        ToastHelper toastHelper = ToastHelper.getInstance();
        toastHelper.showToast(label, Drawables.getDrawable(
                toastHelper.context, R.drawable.ads_ic_shortcut));
        finishSafely();
    }

    @Override
    public View getRootView() {
        return getWindow().getDecorView();
    }
}
