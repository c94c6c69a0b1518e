/* Stand-in for the rating library's dialog: rate opens the app's store page; later and never
   close it. */
package dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.dialog.AlertDialogBuilder;
import com.calranix.tictactoe.R;

import data.RatingData;
import dialog.AlertDialogFragment;
import helper.ContactHelper;

/**
 * Builds a rate dialog: rate opens the store page, or through ContactHelper the web page when no
 * activity takes it; later and never have no listener.
 */
public class RatingDialog extends AlertDialogFragment {

    public RatingData ratingData;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (ratingData == null) {
            ratingData = new RatingData(requireContext());
        }

        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(requireContext());
        dialogBuilder.params.title =
                getString(R.string.about_rate_title, getString(R.string.app_name));
        dialogBuilder.params.message = getString(R.string.about_rate_message);
        dialogBuilder.setPositiveButton(getString(R.string.ads_rate),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    requireActivity().startActivity(ratingData.getStoreIntent());
                } catch (ActivityNotFoundException e) {
                    ContactHelper.start(requireActivity(), ratingData.getWebIntent());
                }
            }
        });
        dialogBuilder.setNeutralButton(getString(R.string.about_rate_later), null);
        dialogBuilder.setNegativeButton(getString(R.string.about_rate_never), null);
        builder = dialogBuilder;
        return super.onCreateDialog(savedInstanceState);
    }
}
