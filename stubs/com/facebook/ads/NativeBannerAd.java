// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt here):
// a native banner ad; NativeBannerAdView.render draws it.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
    }
}
