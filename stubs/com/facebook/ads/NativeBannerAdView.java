// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt here):
// renders a native banner ad as a plain view of the banner's height in the attributes'
// background colour.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class NativeBannerAdView {
    public enum Type {
        HEIGHT_50(50), HEIGHT_120(120);

        final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    private NativeBannerAdView() {
    }

    public static View render(Context context, NativeBannerAd ad, Type type,
            NativeAdViewAttributes attributes) {
        View view = new View(context);
        int height = Math.round(type.heightDp * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setBackgroundColor(attributes.backgroundColor);
        return view;
    }
}
