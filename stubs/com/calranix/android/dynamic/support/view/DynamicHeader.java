/* Stand-in for the support library's section header: a bold text whose colour is the theme
   accent kept readable against the colour it sits on. */
package com.calranix.android.dynamic.support.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import util.ViewColorUtils;
import theme.AppManager;
import widget.ColoredView;

public class DynamicHeader extends AppCompatTextView implements ColoredView {

    private int contrastWithColor;

    public DynamicHeader(Context context) {
        this(context, null);
    }

    public DynamicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
        setContrastWithColor(AppManager.getInstance().getTheme().getSurfaceColor());
    }

    @Override
    public int getColor() {
        return getCurrentTextColor();
    }

    @Override
    public int getContrastWithColor() {
        return contrastWithColor;
    }

    /** Colours the title with the accent, readable against {@code color}. */
    public void setContrastWithColor(int color) {
        contrastWithColor = color;
        setTextColor(ViewColorUtils.getContrastColor(
                AppManager.getInstance().getTheme().getAccentColor(), color));
    }
}
