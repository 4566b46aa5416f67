// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): holds the listeners it is given.
package unnamed;

public class AdWebViewClient {
    public ViewabilityCallback viewabilityListener;
    public WebViewReadyCallback onLoadedListener;

    public void addViewabilityListener(ViewabilityCallback listener) {
        this.viewabilityListener = listener;
    }

    public void setOnLoadedListener(WebViewReadyCallback listener) {
        this.onLoadedListener = listener;
    }
}
