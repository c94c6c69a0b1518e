/* Stand-in for the rating library's dialog: rate opens the app's store page; later and never
   close it. */
package dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.dialog.e_2.a_2;
import com.calranix.tictactoe.R;

import data.RatingData;
import dialog.AlertDialogFragment;
import helper.ContactHelper;

public class RatingDialog extends AlertDialogFragment {

    public RatingData ratingData;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (ratingData == null) {
            ratingData = new RatingData(requireContext());
        }

        a_2 dialogBuilder = new a_2(requireContext());
        dialogBuilder.a.e = getString(R.string.about_rate_title, getString(R.string.app_name));
        dialogBuilder.a.g = getString(R.string.about_rate_message);
        dialogBuilder.d(getString(R.string.ads_rate), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    requireActivity().startActivity(ratingData.getStoreIntent());
                } catch (ActivityNotFoundException e) {
                    ContactHelper.start(requireActivity(), ratingData.getWebIntent());
                }
            }
        });
        dialogBuilder.c(getString(R.string.about_rate_later), null);
        dialogBuilder.b(getString(R.string.about_rate_never), null);
        builder = dialogBuilder;
        return super.onCreateDialog(savedInstanceState);
    }
}
