/*
 * Opens a language popup at the clicked view, listing the locale entries with the current locale
 * marked. Picks go to a LocaleItemClickListener that holds the matching values.
 */
package app.home.menu;

import android.view.View;

import com.calranix.tictactoe.R;
import com.calranix.tictactoe.activity.HomeActivity;

import java.util.Arrays;

import key.DynamicKeyState;
import popup.MenuPopup;

public class LanguageClickListener implements View.OnClickListener {

    public final HomeActivity mActivity;

    public LanguageClickListener(HomeActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(final View view) {
        final String[] languagesValues = mActivity.getResources().
                getStringArray(R.array.pref_locale_values);
        final String[] languagesEntries = mActivity.getResources().
                getStringArray(R.array.pref_locale_entries);

        MenuPopup popup = new MenuPopup(view, languagesEntries,
                new LocaleItemClickListener(mActivity, languagesValues));
        popup.title = mActivity.getString(R.string.ads_language);
        // The current locale comes from DynamicKeyState, the same source LocaleItemClickListener
        // compares against; if it is not among the values, indexOf gives -1.
        popup.selectedPosition = Arrays.asList(languagesValues)
                .indexOf(DynamicKeyState.getLocale());
        popup.mode = 0;
        popup.build();
        popup.show();
    }
}
