/*
 * Handles an event carrying a "height" string by storing the parsed value on a WebViewContainer
 * and asking it to lay out again when the height changed.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public final class HeightUpdateListener implements EventHandler {
    public final WebViewContainer contentView;

    public HeightUpdateListener(WebViewContainer contentView) {
        this.contentView = contentView;
    }

    @Override
    public final void onEvent(Object object, Map map) {
        if (map != null) {
            String heightValue = (String) map.get("height");
            if (!TextUtils.isEmpty(heightValue)) {
                try {
                    int height = Integer.parseInt(heightValue);
                    // The height is read and written under the container's lock, and layout is
                    // requested only on a change, so a repeated value causes no relayout.
                    synchronized (this.contentView) {
                        if (WebViewContainer.getContentHeight(this.contentView) != height) {
                            WebViewContainer.setContentHeight(this.contentView, height);
                            this.contentView.requestLayout();
                        }
                        return;
                    }
                }
                catch (Exception exception) {
                    AdLogger.logException("Exception occurred while getting webview content height", exception);
                }
            }
        }
    }
}
