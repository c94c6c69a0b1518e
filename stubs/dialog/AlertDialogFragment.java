/* Stand-in for the support library's alert dialog fragment: shows the AlertDialog its builder
 * makes, under a tag. */
package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calranix.android.dynamic.support.dialog.AlertDialogBuilder;

public class AlertDialogFragment extends DialogFragment {

    /** Builder of the dialog. */
    public AlertDialogBuilder builder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system without its builder: there is nothing to show.
        if (builder == null && savedInstanceState != null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return builder.create();
    }

    public void showDialog(FragmentActivity activity, String tag) {
        show(activity.getSupportFragmentManager(), tag);
    }
}
