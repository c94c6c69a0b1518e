/*
 * Shows the application details view and wires a click listener into its adapter, so that tapping
 * the key item opens a key dialog. The listener is set each time the view is created, and the view
 * is refreshed on every resume once it exists.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calranix.tictactoe.R;
import com.calranix.tictactoe.view.AppInfoView;

import adapter.AppInfoAdapter;
import dialog.DynamicKeyDialog;

/**
 * A fragment to display the application details.
 */
public class AppInfoFragment extends BaseFragment {

    /**
     * View to display the application details.
     */
    public AppInfoView appInfoView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        savedState = savedInstanceState;
        initViews();

        appInfoView = view.findViewById(R.id.app_info_view);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Other item ids are ignored; only the key item opens a dialog, which is tagged
                // with its class name.
                if (view.getId() == R.id.info_key) {
                    DynamicKeyDialog infoDialog = new DynamicKeyDialog();
                    infoDialog.show(requireActivity(),
                            infoDialog.getClass().getName());
                }
            }
        };

        // instanceof is also false for a null adapter, so no listener is set in that case.
        if (appInfoView.getAdapter()
                instanceof AppInfoAdapter) {
            AppInfoAdapter infoAdapter
                    = (AppInfoAdapter) appInfoView.getAdapter();

            infoAdapter.onClickListener = clickListener;
            // A refresh is forced only when isComputingLayout() reports false, so the new listener
            // reaches bound items.
            if (!infoAdapter.isComputingLayout()) {
                infoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // appInfoView is only assigned in onViewCreated, so it is still null if onResume runs
        // before a view exists.
        if (appInfoView != null) {
            appInfoView.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_info,
                container, false);
    }
}
