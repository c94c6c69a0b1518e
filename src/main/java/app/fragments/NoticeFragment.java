/*
 * Shows a static notice page by inflating its layout, with no state or listeners of its own.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calranix.tictactoe.R;

/**
 * A fragment to display the notice.
 */
public class NoticeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching, leaving that to the fragment framework.
        return inflater.inflate(R.layout.fragment_notice,
                container, false);
    }
}
