// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt here):
// the loading shared by NativeAd and NativeBannerAd. Every load is filled with an empty ad; the
// loaded callback is posted to the main looper and goes to the listener set at that time.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;
    private boolean loaded;

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }
}
