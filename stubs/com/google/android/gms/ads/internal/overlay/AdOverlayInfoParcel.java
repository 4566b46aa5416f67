// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): holds what it is given.
package com.google.android.gms.ads.internal.overlay;

import unnamed.AdWebView;
import unnamed.OverlayController;
import unnamed.OverlayListener;
import unnamed.OverlayParams;

/**
 * Holds the ten given values as public final fields and does nothing else; the Google Mobile Ads
 * class is also parcelable, which this stub is not.
 */
public class AdOverlayInfoParcel {
    public final Object first;
    public final OverlayController overlayController;
    public final Object third;
    public final AdWebView webView;
    public final int orientation;
    public final OverlayListener overlayListener;
    public final String url;
    public final OverlayParams params;
    public final String sourceId;
    public final String sourceName;

    public AdOverlayInfoParcel(Object first, OverlayController overlayController, Object third, AdWebView webView, int orientation, OverlayListener overlayListener, String url, OverlayParams params, String sourceId, String sourceName) {
        this.first = first;
        this.overlayController = overlayController;
        this.third = third;
        this.webView = webView;
        this.orientation = orientation;
        this.overlayListener = overlayListener;
        this.url = url;
        this.params = params;
        this.sourceId = sourceId;
        this.sourceName = sourceName;
    }
}
