// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): does nothing.
package unnamed;

public class WebViewSetup {
    public static void install(AdWebView webView, Object extras) {
    }
}
