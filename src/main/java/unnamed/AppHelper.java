package unnamed;

import android.content.Context;

/**
 * Built with a screen: preloads the two interstitials that BaseActivity.showAd shows, each one
 * that is not loaded yet.
 */
public class AppHelper {
    public AppHelper(Context context) {
        if (AppUtils.fbInterstitialAd == null || !AppUtils.fbInterstitialAd.isAdLoaded()) {
            AppUtils.reloadFacebookAd(context.getApplicationContext());
        }
        if (AppUtils.googleInterstitialAd == null || !AppUtils.googleInterstitialAd.isLoaded()) {
            AppUtils.reloadGoogleAd(context.getApplicationContext());
        }
    }
}
