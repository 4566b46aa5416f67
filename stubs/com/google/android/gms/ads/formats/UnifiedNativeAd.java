// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt here):
// a native ad with empty texts and an icon Image that holds no picture (getDrawable() returns null).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class UnifiedNativeAd {
    public interface Image {
        Drawable getDrawable();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public String getHeadline() {
        return "";
    }

    public String getBody() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }

    public Image getIcon() {
        return () -> null;
    }
}
