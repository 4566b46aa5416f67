// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt here):
// the AdChoices mark next to a native ad, an empty view here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
