/* Stand-in for the support library's theme preset picker: a dialog listing a few preset themes.
   The choice goes into the open ThemeFragment's editor, or, without one, is stored as the app
   theme (pref_settings_app_theme). */
package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calranix.android.dynamic.support.dialog.AlertDialogBuilder;
import com.calranix.android.dynamic.support.model.DynamicAppTheme;
import com.calranix.tictactoe.R;

import fragment.ThemeFragment;
import game.ThemeConstants;
import prefs.PrefManager;
import theme.BaseThemeActivity;

public class ThemePickerDialog extends AlertDialogFragment {

    public static final String TAG = "ThemePickerDialog";

    public static ThemePickerDialog newInstance() {
        return new ThemePickerDialog();
    }

    /** The preset themes, in the order of the ads_theme_presets names. */
    public static String[] getPresets() {
        DynamicAppTheme dark = new DynamicAppTheme();
        dark.backgroundColor = 0xFF121212;
        dark.primaryColor = 0xFF37474F;
        dark.accentColor = 0xFF00E676;

        DynamicAppTheme light = new DynamicAppTheme();
        light.backgroundColor = 0xFFFAFAFA;
        light.primaryColor = 0xFF5D4037;
        light.accentColor = 0xFF00897B;

        DynamicAppTheme contrast = new DynamicAppTheme();
        contrast.backgroundColor = 0xFF000000;
        contrast.primaryColor = 0xFFFFFFFF;
        contrast.accentColor = 0xFFFFEB3B;
        contrast.backgroundAware = true;
        contrast.stroke = true;

        return new String[] { ThemeConstants.appThemeJson, dark.toJsonString(),
                light.toJsonString(), contrast.toJsonString() };
    }

    /** The dialog style of androidx's DialogFragment (STYLE_NORMAL ... STYLE_NO_INPUT). */
    public void setStyle(int style) {
        setStyle(style, getTheme());
    }

    public void show(FragmentActivity activity) {
        if (!activity.isFinishing()
                && activity.getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            showDialog(activity, TAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String[] presets = getPresets();
        ListView listView = new ListView(requireContext());
        listView.setAdapter(new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.ads_theme_presets)));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            pick(presets[position]);
            dismissAllowingStateLoss();
        });

        builder = new AlertDialogBuilder(requireContext());
        builder.params.title = getString(R.string.ads_theme_picker_title);
        builder.params.view = listView;
        builder.setNegativeButton(getString(R.string.ads_cancel), null);
        return super.onCreateDialog(savedInstanceState);
    }

    /** Puts the theme into the editor, or stores it as the app theme when no editor is open. */
    public void pick(String theme) {
        FragmentActivity activity = getActivity();
        Fragment content = activity instanceof BaseThemeActivity
                ? ((BaseThemeActivity) activity).contentFragment : null;
        if (content instanceof ThemeFragment) {
            ((ThemeFragment) content).setTheme(theme);
        } else {
            PrefManager.getInstance().putString("pref_settings_app_theme", theme);
        }
    }
}
