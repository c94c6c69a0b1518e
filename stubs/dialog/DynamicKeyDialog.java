/* Stand-in for the theme key dialog: tells the key state (never activated here). Without the key
   app it says so and offers to get it; with it, it says the key is not activated (or could not be
   verified, key type 4) and offers to open the key app. */
package dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.calranix.android.dynamic.support.dialog.AlertDialogBuilder;
import com.calranix.tictactoe.R;

import key.DynamicKeyState;

public class DynamicKeyDialog extends AlertDialogFragment {

    /** What the dialog is about: 1 activation, 4 verification; 0 the key state alone. */
    public int keyType;

    private static final String STATE_KEY_TYPE = "ads_state_key_type";

    public void show(FragmentActivity activity, String tag) {
        showDialog(activity, tag);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_KEY_TYPE, keyType);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            keyType = savedInstanceState.getInt(STATE_KEY_TYPE, keyType);
        }
        final Context context = requireContext();
        builder = new AlertDialogBuilder(context);
        builder.params.title = getString(R.string.ads_key_title);

        if (!DynamicKeyState.isAvailable(false)) {
            builder.params.message = getString(R.string.ads_key_absent);
            builder.setNeutralButton(getString(R.string.ads_key_get),
                    (dialog, which) -> open(context,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=" + DynamicKeyState.KEY_PACKAGE))));
        } else {
            builder.params.message = getString(keyType == 4
                    ? R.string.ads_key_invalid : R.string.ads_key_not_activated);
            builder.setNeutralButton(getString(R.string.ads_key_open),
                    (dialog, which) -> open(context,
                    context.getPackageManager().getLaunchIntentForPackage(
                            DynamicKeyState.KEY_PACKAGE)));
        }
        builder.setPositiveButton(getString(android.R.string.ok), null);
        return super.onCreateDialog(savedInstanceState);
    }

    private static void open(Context context, @Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
            // Nothing on the device can open it.
        }
    }
}
