// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): a height and a count of
// requestLayout() calls.
package unnamed;

public class WebViewContainer {
    public int contentHeight;
    public int layoutRequests;

    public static int getContentHeight(WebViewContainer container) {
        return container.contentHeight;
    }

    public static void setContentHeight(WebViewContainer container, int height) {
        container.contentHeight = height;
    }

    public void requestLayout() {
        layoutRequests++;
    }
}
