/*
 * Checks that OverlayAdLauncher.launchOverlay shows a fresh web view from the factory only when
 * the current view allows replacement and REPLACE_WEBVIEW_FOR_OVERLAY is on; otherwise it shows
 * the current view. In every case the shown view is in overlay mode and carries the ad object's
 * overlay controller. The shown parcel is read from the static OverlayStarter.lastParcel, which
 * launch clears first, so null means nothing was shown.
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import org.junit.Test;

public class OverlayAdLauncherTest {
    private final AdWebView fresh = new AdWebView(false);
    private final AdObject adObject = new AdObject(null, new ImpressionTracker(), new OverlayController());
    private final AdConfig config = new AdConfig(new AdConfig.SourceInfo("id", "name"), true, false, 1, "url");

    /** Launches over current with the flag set; returns the parcel shown, or null. */
    private AdOverlayInfoParcel launch(AdWebView current, boolean flag, WebViewFactory factory) {
        // The flag is static, so each launch sets it explicitly rather than inheriting the
        // previous case's value.
        AdFlags.REPLACE_WEBVIEW_FOR_OVERLAY.value = flag;
        OverlayStarter.lastParcel = null;
        new OverlayAdLauncher(null, factory, new AdRequestInfo(null), null, config, () -> adObject, current)
                .launchOverlay(true, null);
        return OverlayStarter.lastParcel;
    }

    @Test
    public void replacesTheWebViewOnlyWhenAskedAndAllowed() {
        for (boolean replace : new boolean[] {false, true}) {
            for (boolean flag : new boolean[] {false, true}) {
                AdWebView current = new AdWebView(replace);
                AdOverlayInfoParcel parcel = launch(current, flag, settings -> fresh);
                assertSame(replace && flag ? fresh : current, parcel.webView);
                assertTrue(parcel.webView.overlayMode);
                assertSame(adObject.overlayController, parcel.overlayController);
                assertTrue(parcel.params.enabled && parcel.params.allowImmersive && !parcel.params.allowFullscreen);
            }
        }
        // The fresh view took the source id "id" from the config.
        assertEquals("id", fresh.sourceId);
    }

    @Test
    public void showsNothingWhenAFreshViewCannotBeBuilt() {
        assertNull(launch(new AdWebView(true), true, settings -> { throw new WebViewCreationException(); }));
        // A factory failure shows nothing and is logged.
        assertTrue(AdLogger.lastError instanceof WebViewCreationException);
    }
}
