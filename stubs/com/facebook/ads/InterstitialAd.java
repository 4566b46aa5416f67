// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt here):
// an interstitial that always loads an empty ad and "shows" it by reporting displayed, then
// dismissed. Callbacks are posted to the main looper and go to the listener set at that time.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Does nothing unless loaded. Showing uses the ad up: isAdLoaded() is false afterwards. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        post(() -> {
            if (listener != null) {
                listener.onInterstitialDisplayed(this);
            }
        });
        post(() -> {
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
