/* Stand-in for the ad library's banner manager: when the host allows ads it makes a stand-in
   banner, hands it to the host, and pauses, resumes and destroys it with the host. */
package banner;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import ads.AdHost;

public class BannerManager {

    public final AdHost host;
    public AdView adView;

    public BannerManager(AdHost host) {
        this.host = host;
    }

    /** Makes a banner for the unit and hands it to the host; with ads off nothing happens. */
    public void loadAd(String adUnitId) {
        if (!host.isAdEnabled()) {
            return;
        }

        destroy();
        adView = new AdView(host.getAdContext());
        adView.setAdUnitId(adUnitId);
        host.onAdLoaded(adView);
    }

    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void destroy() {
        if (adView == null) {
            return;
        }

        adView.destroy();
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
