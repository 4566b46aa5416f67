// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): holds what it is given.
package unnamed;

public class AdObject {
    public final Object webViewExtras;
    public final ImpressionTracker impressionTracker;
    public final OverlayController overlayController;

    public AdObject(Object webViewExtras, ImpressionTracker impressionTracker, OverlayController overlayController) {
        this.webViewExtras = webViewExtras;
        this.impressionTracker = impressionTracker;
        this.overlayController = overlayController;
    }

    public Object getWebViewExtras() {
        return webViewExtras;
    }

    public ImpressionTracker getImpressionTracker() {
        return impressionTracker;
    }

    public OverlayController getOverlayController() {
        return overlayController;
    }
}
