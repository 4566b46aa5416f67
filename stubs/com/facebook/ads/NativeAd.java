// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt here):
// a native ad with empty texts and no call to action. View registration does nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView,
            List<View> clickableViews) {
    }

    public void unregisterView() {
    }
}
