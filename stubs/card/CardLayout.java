/* Stand-in for the support library's card layout: a CardView without compat padding. */
package card;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class CardLayout extends CardView {

    public CardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUseCompatPadding(false);
    }
}
