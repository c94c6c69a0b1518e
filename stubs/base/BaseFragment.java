/* Stand-in for the support library's base fragment: keeps the arguments, the saved state and
 * the view at hand, and hears preference changes while resumed when it asks to. */
package base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import prefs.PrefManager;

public class BaseFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /** The state the fragment was created or its view restored with. */
    public Bundle savedState;

    /** The fragment's arguments. */
    public Bundle arguments;

    /** The fragment's view, set by {@link #initViews()}. */
    public View fragmentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        arguments = getArguments();
    }

    /**
     * Takes the fragment's view.
     */
    public void initViews() {
        fragmentView = getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listenToPreferences()) {
            PrefManager.getInstance().getSharedPreferences(null)
                    .registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onPause() {
        if (listenToPreferences()) {
            PrefManager.getInstance().getSharedPreferences(null)
                    .unregisterOnSharedPreferenceChangeListener(this);
        }
        super.onPause();
    }

    /** Called when the fragment starts; the flag tells whether its views are refreshed. */
    public void updateOnStart(boolean refresh) {
    }

    /** Called when the fragment stops; the flag tells whether its state is kept. */
    public void updateOnStop(boolean keep) {
    }

    /** Data returned to the caller when the fragment finishes. */
    public Object getReturnData() {
        return null;
    }

    /** Data shared with the next screen when it enters. */
    public Object getEnterData() {
        return null;
    }

    /** Whether the fragment hears preference changes while resumed. */
    public boolean listenToPreferences() {
        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}
