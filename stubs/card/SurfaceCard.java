/* Stand-in for the support library's surface card: a card filled with the theme surface colour
   that remembers the colour it is drawn against. */
package card;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import theme.AppManager;
import widget.ColoredView;

public class SurfaceCard extends CardView implements ColoredView {

    private int contrastWithColor;

    public SurfaceCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        contrastWithColor = AppManager.getInstance().getTheme().getBackgroundColor();
        setCardBackgroundColor(AppManager.getInstance().getTheme().getSurfaceColor());
        setCardElevation(0f);
        setRadius(16f * getResources().getDisplayMetrics().density);
    }

    /** The fill of the card. */
    @Override
    public int getColor() {
        ColorStateList color = getCardBackgroundColor();
        return color != null ? color.getDefaultColor() : 0;
    }

    @Override
    public int getContrastWithColor() {
        return contrastWithColor;
    }

    public void setContrastWithColor(int color) {
        contrastWithColor = color;
    }
}
