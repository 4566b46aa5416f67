// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): holds what it is given.
package unnamed;

public class AdRequestInfo {
    public final Object webViewSettings;

    public AdRequestInfo(Object webViewSettings) {
        this.webViewSettings = webViewSettings;
    }
}
