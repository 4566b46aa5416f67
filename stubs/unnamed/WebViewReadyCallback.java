// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): holds what it is given.
package unnamed;

public class WebViewReadyCallback {
    public final AdWebView webView;

    public WebViewReadyCallback(AdWebView webView) {
        this.webView = webView;
    }

    public static WebViewReadyCallback create(AdWebView webView) {
        return new WebViewReadyCallback(webView);
    }
}
