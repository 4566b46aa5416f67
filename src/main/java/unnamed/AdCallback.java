package unnamed;

/**
 * Outcome of BaseActivity.showAd, with the tag the caller passed: the ad was closed, no ad was
 * loaded, or the ad failed. network is "fb" or "google".
 */
public interface AdCallback {
    void onAdResult(String tag, String network);

    void onLoadFinished(String tag);

    void onAdFailed(String tag, String network);
}
