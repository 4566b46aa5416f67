// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt here):
// the ad options (AdChoices) mark next to a native ad, an empty view here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAd ad, NativeAdLayout layout) {
        super(context);
    }
}
