/* Stand-in for the support library's preference row: a row built in code that shows a title, a
 * summary and the current value of its preference key, lets the user change the value and writes it
 * back. One class serves every kind of row the layouts need, chosen by framework attributes:
 * android:entries with android:entryValues make a list row (a click moves to the next entry and
 * stores its value string), android:checkable="true" a switch row (a boolean), android:max a seek
 * bar row (an int from android:min to android:max); a row with none of them only shows its texts.
 * android:key names the preference, android:defaultValue is its value while unset. update() reads
 * the stored value again. */
package com.calranix.android.dynamic.support.setting.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Arrays;

import prefs.PrefManager;

public class DynamicPreference extends LinearLayout {

    /**
     * Framework attributes read from the layout, sorted as obtainStyledAttributes needs them.
     */
    private static final int[] ATTRS = sorted(android.R.attr.title, android.R.attr.summary,
            android.R.attr.key, android.R.attr.entries, android.R.attr.entryValues,
            android.R.attr.defaultValue, android.R.attr.checkable, android.R.attr.max,
            android.R.attr.min);

    public final TextView titleView;
    public final TextView summaryView;

    /**
     * The current value as text: the entry of a list row or the number of a seek bar row.
     */
    public final TextView valueView;

    /**
     * The switch of a checkable row, else null.
     */
    public final Switch switchView;

    /**
     * The seek bar of an int row, else null. Its progress is the value minus {@link #min}.
     */
    public final SeekBar seekBar;

    public final String key;
    public final String[] entries;
    public final String[] entryValues;
    public final String defaultValue;
    public final int min;

    /**
     * True while update() sets the views, so their listeners write nothing.
     */
    private boolean updating;

    /**
     * True while the user drags the seek bar: the value is written when the drag ends.
     */
    private boolean tracking;

    public DynamicPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence title = a.getText(index(android.R.attr.title));
        CharSequence summary = a.getText(index(android.R.attr.summary));
        key = a.getString(index(android.R.attr.key));
        entries = strings(a.getTextArray(index(android.R.attr.entries)));
        entryValues = strings(a.getTextArray(index(android.R.attr.entryValues)));
        defaultValue = a.getString(index(android.R.attr.defaultValue));
        boolean checkable = a.getBoolean(index(android.R.attr.checkable), false);
        boolean ranged = a.hasValue(index(android.R.attr.max));
        int max = a.getInt(index(android.R.attr.max), 100);
        min = a.getInt(index(android.R.attr.min), 0);
        a.recycle();

        setPadding(dp(16), dp(12), dp(16), dp(12));
        setMinimumHeight(dp(56));
        TypedArray ripple = context.obtainStyledAttributes(
                new int[] { android.R.attr.selectableItemBackground });
        setBackground(ripple.getDrawable(0));
        ripple.recycle();

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        header.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setText(title);
        texts.addView(titleView);

        summaryView = new TextView(context);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        summaryView.setText(summary);
        texts.addView(summaryView);

        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        valueView.setVisibility(GONE);

        if (checkable) {
            switchView = new Switch(context);
            switchView.setOnCheckedChangeListener((button, checked) -> {
                if (!updating) {
                    PrefManager.getInstance().putBoolean(key, checked);
                }
            });
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMarginStart(dp(16));
            header.addView(switchView, params);
        } else {
            switchView = null;
        }

        if (ranged) {
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMarginStart(dp(16));
            header.addView(valueView, params);
            valueView.setVisibility(VISIBLE);

            seekBar = new SeekBar(context);
            seekBar.setMax(Math.max(max - min, 0));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    valueView.setText(String.valueOf(min + progress));
                    // A drag writes once when it ends; other changes (keys, code) at once.
                    if (!updating && !tracking) {
                        writeInt(min + progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                    tracking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    tracking = false;
                    if (!updating) {
                        writeInt(min + bar.getProgress());
                    }
                }
            });
            LayoutParams params2 = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params2.topMargin = dp(8);
            addView(seekBar, params2);
        } else {
            seekBar = null;
            if (entryValues != null) {
                texts.addView(valueView);
                valueView.setVisibility(VISIBLE);
            }
        }

        if (key != null) {
            super.setOnClickListener(view -> onRowClick());
            update();
        }
    }

    /**
     * Reads the stored value of the key again and shows it.
     */
    public void update() {
        PrefManager prefs = PrefManager.getInstance();
        updating = true;
        if (switchView != null) {
            switchView.setChecked(prefs.getBoolean(key, Boolean.parseBoolean(defaultValue)));
        } else if (seekBar != null) {
            int value = prefs.getInt(key, Integer.parseInt(defaultValue));
            seekBar.setProgress(value - min);
            valueView.setText(String.valueOf(value));
        } else if (entryValues != null) {
            valueView.setText(getEntry(prefs.getString(key, defaultValue)));
        }
        updating = false;
    }

    /**
     * Returns the stored value of a list row.
     */
    public String getValue() {
        return PrefManager.getInstance().getString(key, defaultValue);
    }

    /**
     * Stores a list value and shows it.
     */
    public void setValue(String value) {
        PrefManager.getInstance().putString(key, value);
        update();
    }

    /**
     * Returns the entry shown for a list value: the value itself when it is not in the list.
     */
    public String getEntry(String value) {
        int index = Arrays.asList(entryValues).indexOf(value);
        return index >= 0 ? entries[index] : value;
    }

    /**
     * A click toggles the switch or moves a list row to its next entry. A disabled row does
     * nothing, even when clicked from code.
     */
    public void onRowClick() {
        if (!isEnabled()) {
            return;
        }

        if (switchView != null) {
            switchView.toggle();
        } else if (entryValues != null) {
            int index = Arrays.asList(entryValues).indexOf(getValue());
            setValue(entryValues[(index + 1) % entryValues.length]);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setChildrenEnabled(this, enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    private void writeInt(int value) {
        PrefManager.getInstance().putInt(key, value);
    }

    private static void setChildrenEnabled(ViewGroup group, boolean enabled) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }

    public int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private static String[] strings(CharSequence[] values) {
        if (values == null) {
            return null;
        }

        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            strings[i] = values[i].toString();
        }
        return strings;
    }

    private static int index(int attr) {
        return Arrays.binarySearch(ATTRS, attr);
    }

    private static int[] sorted(int... attrs) {
        Arrays.sort(attrs);
        return attrs;
    }
}
