/* Stand-in for the support library's theme editor: a plain editor of the theme's JSON text.
   Save returns RESULT_OK with the THEME extra (a text that doesn't parse shows the invalid-theme
   message instead); share opens DynamicPreviewActivity with the theme as its preview; presets
   opens ThemePickerDialog. */
package fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calranix.android.dynamic.support.preview.activity.DynamicPreviewActivity;
import com.calranix.android.dynamic.support.preview.factory.ImagePreview;
import com.calranix.tictactoe.R;

import util.ViewColorUtils;
import dialog.ThemePickerDialog;
import theme.AppManager;

/**
 * Edits a theme as raw text, filling the editor from saved state, then the THEME argument, then
 * THEME_DEFAULT. Save checks the trimmed text with AppManager.parseTheme and, if it parses,
 * finishes the activity with RESULT_OK and the THEME extra. Share opens the preview screen with
 * it. Presets opens ThemePickerDialog, whose pick writes into this editor through setTheme when
 * this is the activity's content fragment.
 */
public class ThemeFragment extends Fragment {

    public static final String EXTRA_THEME =
            "com.calranix.android.dynamic.support.intent.extra.THEME";
    public static final String EXTRA_THEME_DEFAULT =
            "com.calranix.android.dynamic.support.intent.extra.THEME_DEFAULT";
    public static final String EXTRA_THEME_SHOW_PRESETS =
            "com.calranix.android.dynamic.support.intent.extra.THEME_SHOW_PRESETS";

    private static final String STATE_TEXT = "ads_state_theme_text";

    public EditText editText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ads_theme_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();

        editText = view.findViewById(R.id.ads_theme_edit);
        String text = savedInstanceState != null ? savedInstanceState.getString(STATE_TEXT) : null;
        if (text == null) {
            text = args.getString(EXTRA_THEME);
        }
        if (text == null) {
            text = args.getString(EXTRA_THEME_DEFAULT);
        }
        setTheme(text);

        ViewColorUtils.setOnClickListener(view.findViewById(R.id.ads_theme_save),
                v -> saveTheme());
        ViewColorUtils.setOnClickListener(view.findViewById(R.id.ads_theme_share),
                v -> shareTheme());
        View presets = view.findViewById(R.id.ads_theme_presets);
        presets.setVisibility(args.getBoolean(EXTRA_THEME_SHOW_PRESETS, true)
                ? View.VISIBLE : View.GONE);
        ViewColorUtils.setOnClickListener(presets,
                v -> ThemePickerDialog.newInstance().show(requireActivity()));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (editText != null) {
            outState.putString(STATE_TEXT, getTheme());
        }
    }

    /** The text in the editor. */
    public String getTheme() {
        return editText != null ? editText.getText().toString().trim() : null;
    }

    /** Puts the theme text in the editor. */
    public void setTheme(@Nullable String theme) {
        if (editText != null) {
            editText.setText(theme);
        }
    }

    /** Returns the theme to the caller (RESULT_OK, THEME extra) and closes the editor. */
    public void saveTheme() {
        String theme = getTheme();
        if (AppManager.getInstance().parseTheme(theme) == null) {
            ViewColorUtils.showMessage(requireActivity(), R.string.ads_theme_invalid_desc);
            return;
        }
        Activity activity = requireActivity();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_THEME, theme));
        activity.finish();
    }

    /** Opens the preview screen with the theme as its preview. */
    public void shareTheme() {
        startActivity(new Intent(requireContext(), DynamicPreviewActivity.class)
                .putExtra(DynamicPreviewActivity.EXTRA_PREVIEW, new ImagePreview(getTheme(), null))
                .putExtra(DynamicPreviewActivity.EXTRA_TEXT,
                        getString(R.string.ads_theme_customise_desc)));
    }
}
