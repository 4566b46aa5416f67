/*
 * Opens a full-screen ad overlay for an ad. launchOverlay picks a web view: either the injected
 * one, or a newly built one wired for impressions, viewability and load events when the injected
 * one asks to be replaced and a flag allows it. It then switches that view to overlay mode and
 * starts the overlay with an AdOverlayInfoParcel built from the ad config, the listener and the ad
 * object's overlay controller.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public final class OverlayAdLauncher implements AdDisplay
{
    public final Context context;
    
    public final WebViewFactory webViewFactory;
    
    public final AdRequestInfo adRequestInfo;
    
    public final OverlayListener overlayListener;
    
    public final AdConfig adConfig;
    
    public final Provider<AdObject> adObjectProvider;
    
    public final AdWebView webView;
    
    public OverlayAdLauncher(final Context context, final WebViewFactory webViewFactory, final AdRequestInfo adRequestInfo, final OverlayListener overlayListener, final AdConfig adConfig, final Provider<AdObject> adObjectProvider, final AdWebView webView) {
        this.context = context;
        this.webViewFactory = webViewFactory;
        this.adRequestInfo = adRequestInfo;
        this.overlayListener = overlayListener;
        this.adConfig = adConfig;
        this.adObjectProvider = adObjectProvider;
        this.webView = webView;
    }
    
    @Override
    public final void launchOverlay(final boolean enabled, final Context context) {
        AdWebView webView;
        // The ad object is fetched once per launch and supplies the web view extras, the
        // impression tracker and the overlay controller.
        final AdObject adObject = ProviderUtils.get(this.adObjectProvider);
        try {
            // A new web view is built only when both shouldReplace and the
            // REPLACE_WEBVIEW_FOR_OVERLAY flag are true; otherwise the existing one is reused.
            if (this.webView.shouldReplace()) {
                if (FlagStore.getInstance().get(AdFlags.REPLACE_WEBVIEW_FOR_OVERLAY).booleanValue()) {
                    // Use a fresh web view for the overlay instead of the one already in use
                    webView = this.webViewFactory.createWebView(this.adRequestInfo.webViewSettings);
                    WebViewSetup.install(webView, adObject.getWebViewExtras());
                    final ViewabilityMonitor viewabilityMonitor = new ViewabilityMonitor();
                    viewabilityMonitor.attach(this.context, webView.getView());
                    adObject.getImpressionTracker().track(webView, true);
                    webView.getAdWebViewClient().addViewabilityListener(new ViewabilityCallback(viewabilityMonitor, webView));
                    webView.getAdWebViewClient().setOnLoadedListener(WebViewReadyCallback.create(webView));
                    webView.setSourceInfo(this.adConfig.sourceInfo.sourceId, this.adConfig.sourceInfo.sourceName, null);
                } else {
                    webView = this.webView;
                }
            } else {
                webView = this.webView;
            }
        }
        catch (WebViewCreationException exception) {
            AdLogger.logError("", exception);
            return;
        }
        webView.setOverlayMode(true);
        AdServices.getUtilities();
        final boolean deviceState = DeviceUtils.checkDeviceState(this.context);
        // The launch argument enabled and the config's immersive and fullscreen settings go into
        // the overlay parameters along with the device state check.
        final OverlayParams overlayParams = new OverlayParams(false, deviceState, false, 0.0f, -1, enabled, this.adConfig.allowImmersive, this.adConfig.allowFullscreen);
        AdServices.getOverlayService();
        final OverlayController overlayController = adObject.getOverlayController();
        // The chosen web view, the config's orientation, overlay URL and source id and name, and
        // the listener all travel in the parcel.
        OverlayStarter.start(context, new AdOverlayInfoParcel(null, overlayController, null, webView, this.adConfig.orientation, this.overlayListener, this.adConfig.overlayUrl, overlayParams, this.adConfig.sourceInfo.sourceId, this.adConfig.sourceInfo.sourceName), true);
    }
}
