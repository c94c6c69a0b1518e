/* Stand-in for the support library's simple preference: a row with a title and a summary (a
 * DynamicPreference row read from the layout) to which setActionButton(..) adds an action button
 * below the texts. */
package com.calranix.android.dynamic.support.setting.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

public class DynamicSimplePreference extends DynamicPreference {

    /**
     * The action button added by setActionButton(..), else null.
     */
    public Button actionView;

    public DynamicSimplePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the action button of this row.
     *
     * @param text The text of the button.
     * @param listener The listener called when the button is clicked.
     * @param visible Whether the button is shown.
     */
    public void setActionButton(String text, View.OnClickListener listener, boolean visible) {
        actionView = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        addView(actionView, params);

        actionView.setText(text);
        actionView.setOnClickListener(listener);
        actionView.setVisibility(visible ? VISIBLE : GONE);
    }
}
