/* Stand-in for the billing client: there is no store here, so a query answers unpaid (no
   purchases); only a test's own call to addPurchase(..) records one. */
package billing;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ads.AdHost;
import callback.BillingCallback;

public class BillingHelper {

    private static BillingHelper instance;

    public final Context context;
    public boolean connected;
    private final List<String> purchases = new ArrayList<>();

    private BillingHelper(Context context) {
        this.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static synchronized BillingHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BillingHelper(context);
        }
        return instance;
    }

    public void connect() {
        connected = true;
    }

    /** Answers the callback with the purchases; nothing before connect(). */
    public void query(BillingCallback callback, AdHost host) {
        if (!connected || callback == null) {
            return;
        }
        callback.onPurchasesQueried(purchases);
    }

    /** For tests only: records a purchase, as a store would after a payment. */
    public void addPurchase(String productId) {
        purchases.add(productId);
    }
}
