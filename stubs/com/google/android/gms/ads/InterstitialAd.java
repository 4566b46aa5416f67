// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt here):
// an interstitial that always loads an empty ad and "shows" it by reporting opened, then
// closed. Callbacks are posted to the main looper and go to the listener set at that time.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Does nothing unless loaded. Showing uses the ad up: isLoaded() is false afterwards. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        post(() -> {
            if (listener != null) {
                listener.onAdOpened();
            }
        });
        post(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
