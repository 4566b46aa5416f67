// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): a web view could not be built.
package unnamed;

public class WebViewCreationException extends Exception {
}
