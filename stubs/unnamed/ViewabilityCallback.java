// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): holds what it is given.
package unnamed;

public class ViewabilityCallback {
    public final ViewabilityMonitor monitor;
    public final AdWebView webView;

    public ViewabilityCallback(ViewabilityMonitor monitor, AdWebView webView) {
        this.monitor = monitor;
        this.webView = webView;
    }
}
