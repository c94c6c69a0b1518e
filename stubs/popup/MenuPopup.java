/* Stand-in for the support library's menu popup: a popup window under the anchor with a title and
 * a list of the entries (with their icons where given, an arrow on entries that open another menu,
 * the selected one checked); a pick closes the popup and calls the listener with its position. */
package popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class MenuPopup {

    public final View anchor;
    public final int[] icons;
    public final String[] entries;
    /** Per entry: whether it opens a further menu. */
    public final boolean[] flags;
    public final AdapterView.OnItemClickListener listener;

    public String title;
    /** The entry marked as the current value, -1 for none. */
    public int selectedPosition = -1;
    /** Layout mode; 0 is the list under the anchor. */
    public int mode;

    public PopupWindow popupWindow;

    public MenuPopup(View anchor, int[] icons, String[] entries, boolean[] flags,
            AdapterView.OnItemClickListener listener) {
        this.anchor = anchor;
        this.icons = icons;
        this.entries = entries;
        this.flags = flags;
        this.listener = listener;
    }

    public MenuPopup(View anchor, String[] entries, AdapterView.OnItemClickListener listener) {
        this(anchor, null, entries, null, listener);
    }

    public void build() {
        final Context context = anchor.getContext();
        final int padding = dp(context, 16);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(padding, padding, padding, padding / 2);
        content.addView(titleView);

        ListView listView = new ListView(context);
        listView.setChoiceMode(selectedPosition >= 0
                ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
        listView.setAdapter(new ArrayAdapter<String>(context, 0, entries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView row = convertView instanceof CheckedTextView
                        ? (CheckedTextView) convertView : new CheckedTextView(context);
                row.setPadding(padding, padding / 2, padding, padding / 2);
                row.setMinHeight(dp(context, 48));
                row.setGravity(android.view.Gravity.CENTER_VERTICAL);
                row.setCompoundDrawablePadding(padding);
                boolean more = flags != null && flags[position];
                row.setText(more ? getItem(position) + "  \u203A" : getItem(position));
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(icons != null
                        ? ContextCompat.getDrawable(context, icons[position]) : null,
                        null, null, null);
                if (selectedPosition >= 0) {
                    row.setCheckMarkDrawable(resolve(context,
                            android.R.attr.listChoiceIndicatorSingle));
                }
                return row;
            }
        });
        if (selectedPosition >= 0) {
            listView.setItemChecked(selectedPosition, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closed first: the pick may recreate the screen under the popup.
                popupWindow.dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
        content.addView(listView);

        popupWindow = new PopupWindow(content, Math.max(anchor.getWidth(), dp(context, 260)),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(
                resolveColor(context, android.R.attr.colorBackground)));
        popupWindow.setElevation(dp(context, 8));
        popupWindow.setOutsideTouchable(true);
    }

    public void show() {
        popupWindow.showAsDropDown(anchor);
    }

    static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    static android.graphics.drawable.Drawable resolve(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[] { attr });
        android.graphics.drawable.Drawable drawable = a.getDrawable(0);
        a.recycle();
        return drawable;
    }

    static int resolveColor(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[] { attr });
        int color = a.getColor(0, 0xFFFFFFFF);
        a.recycle();
        return color;
    }
}
