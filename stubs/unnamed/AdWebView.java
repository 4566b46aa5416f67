// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): flags and what it is given.
package unnamed;

public class AdWebView {
    public final boolean replace;
    public final AdWebViewClient client = new AdWebViewClient();
    public Object view;
    public boolean overlayMode;
    public String sourceId;
    public String sourceName;

    public AdWebView(boolean replace) {
        this.replace = replace;
    }

    public boolean shouldReplace() {
        return replace;
    }

    public Object getView() {
        return view;
    }

    public AdWebViewClient getAdWebViewClient() {
        return client;
    }

    public void setSourceInfo(String sourceId, String sourceName, String extra) {
        this.sourceId = sourceId;
        this.sourceName = sourceName;
    }

    public void setOverlayMode(boolean overlayMode) {
        this.overlayMode = overlayMode;
    }
}
