/* Stand-in for the support library's view tooltip: a small PopupWindow with a hint, shown below
   its anchor view and dismissed after a few seconds or on a touch outside. Tests see it as
   ShadowApplication's latest popup window. */
package tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calranix.tictactoe.R;

import theme.AppManager;

public class ViewTooltip {

    /** How long the tooltip stays, in ms. */
    public static final long DURATION = 3000L;

    public final View anchor;
    public CharSequence text;
    public PopupWindow popupWindow;

    public ViewTooltip(View anchor) {
        this.anchor = anchor;
        this.text = anchor.getContext().getString(R.string.ads_theme_key_tooltip);
    }

    public ViewTooltip text(CharSequence text) {
        this.text = text;
        return this;
    }

    public void show() {
        Context context = anchor.getContext();
        int color = AppManager.getInstance().getTheme().getTintBackgroundColor();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(8 * density);

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(AppManager.getInstance().getTheme().getBackgroundColor());
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setBackgroundColor(color);

        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
        anchor.postDelayed(this::dismiss, DURATION);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
