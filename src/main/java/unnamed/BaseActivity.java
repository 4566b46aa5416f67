package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

/**
 * Base of the screens. showAd shows the loaded Facebook interstitial, else the loaded Google one,
 * and reports the outcome to the callback under the caller's tag.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * On close calls onAdResult(tag, network), on failure onAdFailed(tag, network). With no ad
     * loaded, calls onLoadFinished(tag) and starts loading both.
     */
    public void showAd(Context context, final AdCallback callback, final String tag) {
        if (AppUtils.fbInterstitialAd != null && AppUtils.fbInterstitialAd.isAdLoaded()) {
            AppUtils.fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    callback.onAdResult(tag, "fb");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    callback.onAdFailed(tag, "fb");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            AppUtils.fbInterstitialAd.show();
        } else if (AppUtils.googleInterstitialAd != null && AppUtils.googleInterstitialAd.isLoaded()) {
            AppUtils.googleInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    callback.onAdResult(tag, "google");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    callback.onAdFailed(tag, "google");
                }
            });
            AppUtils.googleInterstitialAd.show();
        } else {
            callback.onLoadFinished(tag);
            AppUtils.reloadFacebookAd(context);
            AppUtils.reloadGoogleAd(context);
        }
    }
}
