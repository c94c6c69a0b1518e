/* Stand-in for the library's feedback popup: a popup under the anchor with a switch for the sound
 * (pref_settings_sound) and one for the vibration (pref_settings_vibration), each writing its
 * preference when toggled. */
package feedback;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.calranix.tictactoe.R;

import prefs.PrefManager;

/**
 * Shows a focusable popup below the anchor with a bold title and two switches. Each switch starts
 * from its preference, defaulting to true, and writes the new state back on every toggle. The
 * background takes the theme's colorBackground, else white.
 */
public class FeedbackPopup {

    public final View anchor;

    public FeedbackPopup(View anchor) {
        this.anchor = anchor;
    }

    public void show() {
        Context context = anchor.getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(R.string.label_game_feedback);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        content.addView(titleView);

        addSwitch(content, R.string.home_feedback_sound, "pref_settings_sound");
        addSwitch(content, R.string.home_feedback_vibration, "pref_settings_vibration");

        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        android.content.res.TypedArray a = context.obtainStyledAttributes(
                new int[] { android.R.attr.colorBackground });
        popupWindow.setBackgroundDrawable(new ColorDrawable(a.getColor(0, 0xFFFFFFFF)));
        a.recycle();
        popupWindow.setElevation(padding / 2f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    private void addSwitch(LinearLayout content, int textRes, final String key) {
        Switch view = new Switch(content.getContext());
        view.setText(textRes);
        view.setChecked(PrefManager.getInstance().getBoolean(key, true));
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                PrefManager.getInstance().putBoolean(key, checked);
            }
        });
        content.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
