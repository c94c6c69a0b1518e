/* Stand-in for the ad library's host interface: what an activity hands the banner manager. */
package ads;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdView;

public interface AdHost {

    /** A banner is ready: the host shows it. */
    void onAdLoaded(@NonNull AdView adView);

    /** The view group that holds the banner. */
    @Nullable ViewGroup getAdContainer();

    /** The context the banner is made in. */
    @NonNull Context getAdContext();

    /** Whether ads may be shown at all. */
    boolean isAdEnabled();
}
