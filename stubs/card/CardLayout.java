/* Stand-in for the support library's card layout: a CardView with its corner and elevation
   defaults. */
package card;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class CardLayout extends CardView {

    public CardLayout(Context context) {
        this(context, null);
    }

    public CardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUseCompatPadding(false);
    }
}
