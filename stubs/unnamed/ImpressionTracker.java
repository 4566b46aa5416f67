// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): does nothing.
package unnamed;

public class ImpressionTracker {
    public void track(AdWebView webView, boolean enabled) {
    }
}
