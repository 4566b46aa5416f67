// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt here):
// the view that shows the ad's image or video, empty here.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
