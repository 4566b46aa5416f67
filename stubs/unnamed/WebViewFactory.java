// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): builds a web view.
package unnamed;

public interface WebViewFactory {
    AdWebView createWebView(Object settings) throws WebViewCreationException;
}
