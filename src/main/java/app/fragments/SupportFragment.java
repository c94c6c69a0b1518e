/*
 * Builds the support page: a reset option that asks for confirmation, a restart option, a
 * translation contact with a website button, and a bug report entry. The reset confirmation
 * reapplies the current theme, clears stored preferences and restarts the game with a reset
 * action. The bug report entry is shown only while ContactHelper.canEmail reports true. Its
 * visibility and click listener are set again on every resume.
 */
package app.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calranix.android.dynamic.support.dialog.AlertDialogBuilder;
import com.calranix.android.dynamic.support.setting.base.DynamicSimplePreference;
import com.calranix.tictactoe.R;

import game.GameSettings;
import helper.ContactHelper;
import util.ViewColorUtils;
import dialog.AlertDialogFragment;
import prefs.PrefManager;
import theme.AppManager;
import util.DeviceInfo;

/**
 * Troubleshoot fragment for the user to contact the developer or reset some application
 * settings.
 */
public class SupportFragment extends BaseFragment {

    /**
     * Preference to report a bug.
     */
    public DynamicSimplePreference reportPreference;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_support,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        savedState = savedInstanceState;
        initViews();

        reportPreference = view.findViewById(R.id.troubleshoot_report);

        ViewColorUtils.setOnClickListener(view.findViewById(R.id.troubleshoot_reset),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new dialog and builder are created on every tap, so no dialog state
                        // carries over between taps.
                        AlertDialogFragment resetDialog = new AlertDialogFragment();

                        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
                        builder.params.title = getString(R.string.ads_support_reset_to_default);
                        builder.params.message =
                                getString(R.string.ads_support_reset_to_default_alert);
                        builder.setPositiveButton(getString(R.string.ads_reset),
                                new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GameSettings settings = GameSettings.getInstance();
                                // The inner try lets a failure while clearing preferences still
                                // fall through to the restart. The outer try swallows any other
                                // failure, so nothing escapes the dialog callback.
                                try {
                                    // Reapplies the current theme first, before preferences are
                                    // cleared below.
                                    AppManager.getInstance().setAppTheme(AppManager.getInstance().getCurrentTheme());
                                    PrefManager preferences = PrefManager.getInstance();
                                    try {
                                        preferences.getSharedPreferences(null).edit().clear().apply();
                                    } catch (Exception ignored) {
                                    }
                                    // Restarts with the reset action, unlike the plain restart
                                    // option below, which passes a null action.
                                    settings.restartWithAction(
                                            "com.calranix.tictactoe.intent.action.RESET_TO_DEFAULT");
                                } catch (Exception ignored) {
                                }
                            }
                        });
                        builder.setNegativeButton(getString(R.string.ads_cancel), null);

                        // The builder must be attached before showDialog, which shows the dialog
                        // with its class name as the tag.
                        resetDialog.builder = builder;
                        resetDialog.showDialog(requireActivity(),
                                AlertDialogFragment.class.getName());
                    }
                });

        ViewColorUtils.setOnClickListener(view.findViewById(R.id.troubleshoot_restart),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null action restarts without asking for a reset.
                        GameSettings.getInstance().restartWithAction(null);
                    }
                });

        ViewColorUtils.setOnClickListener(view.findViewById(R.id.contact_translate),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The subject is built by filling the format string with two fixed words,
                        // the second being Translate.
                        ContactHelper.email(requireActivity(), "support@mail.example",
                                String.format(getString(R.string.ads_format_braces),
                                        "Zerocros", "Translate"), null);
                    }
                });

        // The same translate view is looked up again as a preference, so its action button can
        // open the translation website while its main click sends the email.
        DynamicSimplePreference contactTranslate
                = view.findViewById(R.id.contact_translate);
        contactTranslate.setActionButton(getString(R.string.ads_info_website),
                new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactHelper.openUrl(requireActivity(),
                        "https://translate.app.example");
            }
        }, true);

        // Runs again in onResume, so ContactHelper.canEmail is rechecked rather than decided once
        // at creation.
        updateReportVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecking here lets the report entry appear or hide if email support changed while the
        // page was paused.
        updateReportVisibility();
    }

    /**
     * Update the visibility of report a bug preference.
     *
     * @see #reportPreference
     */
    public final void updateReportVisibility() {
        // Returns early when getContext() is null or before onViewCreated has set reportPreference.
        if (getContext() == null || reportPreference == null) return;

        // A fresh listener replaces the previous one on each call. It checks canEmail again at tap
        // time and shows an error message instead of reporting when email is not available.
        ViewColorUtils.setOnClickListener(reportPreference,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ContactHelper.canEmail(requireContext())) {
                            ContactHelper.reportBug(requireActivity(),
                                    "Zerocros",
                                    "support@mail.example",
                                    DeviceInfo.getDeviceInfo(false));
                        } else {
                            ViewColorUtils.showMessage(requireActivity(), R.string.ads_error);
                        }
                    }
                });
        // GONE hides the entry and also removes its space from the layout.
        reportPreference.setVisibility(ContactHelper.canEmail(requireContext())
                ? View.VISIBLE : View.GONE);
    }
}
