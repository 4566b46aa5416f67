/*
 * Drives BaseActivity.showAd under Robolectric with the stub ad SDKs, and records each AdCallback
 * call as a string in outcomes so that the order and network of results can be compared. The stubs
 * post their load and show callbacks to the main looper. The test therefore idles that looper
 * between steps, so that loads complete and shown ads are used up. setUp clears the interstitials
 * held in AppUtils static fields, so a test does not see ads left over from an earlier one.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private final List<String> outcomes = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void onAdResult(String tag, String network) {
            outcomes.add("result " + tag + " " + network);
        }

        @Override
        public void onLoadFinished(String tag) {
            outcomes.add("no ad " + tag);
        }

        @Override
        public void onAdFailed(String tag, String network) {
            outcomes.add("failed " + tag + " " + network);
        }
    };
    private BaseActivity activity;

    @Before
    public void setUp() {
        AppUtils.fbInterstitialAd = null;
        AppUtils.googleInterstitialAd = null;
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @Test
    public void showsFacebookFirstThenGoogleThenNoneAndLoadsBothAgain() {
        // Only the constructor's side effect is used; the instance is not kept.
        new AppHelper(activity);
        // Runs the posted load callbacks, so both stub interstitials report loaded before the
        // first showAd.
        shadowOf(Looper.getMainLooper()).idle();
        activity.showAd(activity, callback, "ok");
        shadowOf(Looper.getMainLooper()).idle();
        activity.showAd(activity, callback, "gallery");
        shadowOf(Looper.getMainLooper()).idle();
        activity.showAd(activity, callback, "sticker");
        // Each show uses its ad up. Facebook is tried first, then Google, and with both used the
        // third call reports no ad for its tag.
        assertEquals(asList("result ok fb", "result gallery google", "no ad sticker"), outcomes);
        shadowOf(Looper.getMainLooper()).idle();
        // Both report loaded again, which means a new loadAd ran on each stub after it was shown.
        assertTrue(AppUtils.fbInterstitialAd.isAdLoaded() && AppUtils.googleInterstitialAd.isLoaded());
    }

    @Test
    public void aFailedAdIsReportedWithItsNetwork() {
        // This stub claims to be loaded and reports an error directly from show instead of posting
        // it, so no looper idling is needed.
        AppUtils.fbInterstitialAd = new InterstitialAd(activity, AppUtils.fbInterstitialId) {
            private InterstitialAdListener listener;

            @Override
            public void setAdListener(InterstitialAdListener listener) {
                this.listener = listener;
            }

            @Override
            public boolean isAdLoaded() {
                return true;
            }

            @Override
            public void show() {
                listener.onError(this, new AdError());
            }
        };
        activity.showAd(activity, callback, "start");
        assertEquals(asList("failed start fb"), outcomes);
    }
}
