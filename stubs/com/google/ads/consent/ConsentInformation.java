/* Stand-in for the consent SDK's consent information: there is no consent service here, so consent
   is never required. */
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {

    private static ConsentInformation instance;

    public final Context context;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation(context);
        }
        return instance;
    }

    /**
     * Whether the request comes from the EEA or an unknown place, where the user must be asked for
     * consent before ads: no consent service, so never.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return false;
    }
}
