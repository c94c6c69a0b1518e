/* Stand-in for the billing library's purchase callback: keeps the answer of a purchase query. */
package callback;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingCallback {

    public final Context context;
    /** The purchased products of the last answer; null until an answer came. */
    public List<String> purchases;

    public BillingCallback(Context context) {
        this.context = context;
    }

    public void onPurchasesQueried(List<String> purchases) {
        this.purchases = new ArrayList<>(purchases);
    }

    /** Whether the last answer held a purchase. */
    public boolean isPaid() {
        return purchases != null && !purchases.isEmpty();
    }
}
