/* Stand-in for the support library's list popup: the same titled list of entries under the anchor
 * as MenuPopup, with the current value marked. */
package popup;

import android.view.View;
import android.widget.AdapterView;

public class ListPopup extends MenuPopup {

    /** Row type; 0 is a plain text row. */
    public int viewType;

    public ListPopup(View anchor, String[] entries, AdapterView.OnItemClickListener listener) {
        super(anchor, entries, listener);
    }
}
