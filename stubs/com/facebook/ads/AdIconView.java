// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt here):
// the view that shows the ad's icon, empty here.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
