package app.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calranix.android.dynamic.support.setting.base.DynamicSimplePreference;
import com.calranix.tictactoe.R;

import game.GameSettings;
import h7.h_2;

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
        U = savedInstanceState;
        z1();

        reportPreference = view.findViewById(R.id.troubleshoot_report);

        f5.a_2.H(view.findViewById(R.id.troubleshoot_reset),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        i5.a_2 resetDialog = new i5.a_2();

                        com.calranix.android.dynamic.support.dialog.e_2.a_2 builder
                                = new com.calranix.android.dynamic.support.dialog.e_2.a_2(a1());
                        builder.a.e = j0(R.string.ads_support_reset_to_default);
                        builder.a.g = j0(R.string.ads_support_reset_to_default_alert);
                        builder.d(j0(R.string.ads_reset), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GameSettings settings = GameSettings.getInstance();
                                // Any failure during reset or restart is swallowed, and nothing is
                                // reported to the user.
                                try {
                                    g6.b_2.A().G(g6.b_2.A().C());
                                    b5.a_2 preferences = b5.a_2.b();
                                    // A failure clearing preferences is ignored so the restart
                                    // below still runs.
                                    try {
                                        preferences.c(null).edit().clear().apply();
                                    } catch (Exception ignored) {
                                    }
                                    // Preferences are cleared before this call, so the restart
                                    // happens with the reset already applied.
                                    settings.restartWithAction(
                                            "com.example.tictactoe.intent.action.RESET_TO_DEFAULT");
                                } catch (Exception ignored) {
                                }
                            }
                        });
                        // The null listener means cancel runs no action of its own.
                        builder.b(j0(R.string.ads_cancel), null);

                        resetDialog.k0 = builder;
                        resetDialog.z1(Y0(),
                                i5.a_2.class.getName());
                    }
                });

        f5.a_2.H(view.findViewById(R.id.troubleshoot_restart),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes no action, unlike the reset path, which passes the reset action.
                        GameSettings.getInstance().restartWithAction(null);
                    }
                });

        f5.a_2.H(view.findViewById(R.id.contact_translate),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        h_2.a(Y0(), "support@mail.example",
                                String.format(j0(R.string.ads_format_braces),
                                        "Zerocros", "Translate"), null);
                    }
                });

        // The same contact_translate view gets the mail click above and this website action.
        DynamicSimplePreference contactTranslate
                = view.findViewById(R.id.contact_translate);
        contactTranslate.k(j0(R.string.ads_info_website), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                h_2.g(Y0(),
                        "https://translate.app.example");
            }
        }, true);

        // Runs again in H0, so h_2.b is rechecked rather than decided once at creation.
        updateReportVisibility();
    }

    @Override
    public void H0() {
        super.H0();
        updateReportVisibility();
    }

    /**
     * Update the visibility of report a bug preference.
     *
     * @see #reportPreference
     */
    public final void updateReportVisibility() {
        // Returns early when O() is null or before onViewCreated has set reportPreference.
        if (O() == null || reportPreference == null) return;

        f5.a_2.H(reportPreference,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rechecked on click because the result may differ from when visibility
                        // was set; if false, an error is shown.
                        if (h_2.b(a1())) {
                            h_2.c(Y0(),
                                    "Zerocros",
                                    "support@mail.example",
                                    c0.a_2.a(false));
                        } else {
                            f5.a_2.N(Y0(), R.string.ads_error);
                        }
                    }
                });
        // GONE rather than invisible, so the hidden preference takes no layout space.
        reportPreference.setVisibility(h_2.b(a1()) ? View.VISIBLE : View.GONE);
    }
}
