/*
 * Robolectric tests for the start screen. It fetches a list of apps, shows it in a grid with
 * native ads, and saves it in default shared preferences under exitapplist; a tap opens an app's
 * link. When offline it shows the saved list and reloads once a connectivity broadcast arrives.
 * The start button is debounced and goes on to MainActivity. setUp clears the static appList and
 * the shared interstitial fields, so earlier tests cannot change the counts or the ad path.
 */
package com.ixvetec.hoarding.frame.activity;

import static com.ixvetec.hoarding.frame.TestSupport.nextStarted;
import static com.ixvetec.hoarding.frame.TestSupport.passDebounce;
import static com.ixvetec.hoarding.frame.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ixvetec.hoarding.frame.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServerAndPicasso();
        StartActivity.appList.clear();
        AppUtils.fbInterstitialAd = null;
        AppUtils.googleInterstitialAd = null;
    }

    @Test
    public void fillsTheAppGridSavesItAndATapOpensTheAppsLink() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The fetch runs in the background; the served list is expected to hold eight apps.
        waitFor(() -> activity.adapter != null && activity.adapter.getItemCount() == 8);
        // The first six go apart; the saved list holds all eight.
        assertEquals(6, activity.cachedApps.size());
        // loadAppList reads the saved JSON back from preferences by the same key the activity
        // writes.
        assertEquals(8, StartActivity.loadAppList(activity, StartActivity.exitapplist).size());
        assertEquals("Sample App 2", activity.appList.get(1).getName());
        // Both native ads are in place.
        assertEquals(1, activity.nativeAdLayout.getChildCount());
        assertTrue(activity.adViewContainer.getChildAt(0) instanceof UnifiedNativeAdView);

        // The second cell's link opens as an ACTION_VIEW intent on that app's store page.
        activity.recyclerView.getChildAt(1).performClick();
        Intent opened = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app2", opened.getDataString());
    }

    @Test
    public void aMissingKeyStopsTheListButKeepsTheEntriesBeforeIt() throws Exception {
        // Built without setup(), so onCreate never runs and starts no fetch of its own; the
        // RecyclerView is set by hand so onPostExecute has a view to fill.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).get();
        activity.recyclerView = new androidx.recyclerview.widget.RecyclerView(activity);
        JSONObject result = new JSONObject("{\"data\":[{\"app_name\":\"A\",\"app_link\":\"l\",\"img_logo_url\":\"u\"},"
                + "{\"app_name\":\"B\",\"img_logo_url\":\"u\"},{\"app_name\":\"C\",\"app_link\":\"l\",\"img_logo_url\":\"u\"}]}");
        // Entry B lacks app_link, so parsing stops there: A is kept and saved, and C is never
        // reached.
        activity.new FetchAppsTask(AppUtils.baseUrl, activity).onPostExecute(result);
        assertEquals(1, StartActivity.appList.size());
        assertEquals(1, StartActivity.loadAppList(activity, StartActivity.exitapplist).size());
    }

    @Test
    public void offlineShowsTheToastAndTheSavedListThenReloadsWhenTheNetworkReturns() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds a saved list in the format loadAppList reads: name, link and logoUrl.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(StartActivity.exitapplist,
                "[{\"name\":\"Saved App\",\"link\":\"l\",\"logoUrl\":\"http://localhost:8765/images/app1.png\"}]").commit();
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later in the test.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
        // Offline, the adapter is filled from the saved list instead of the server.
        assertEquals("Saved App", activity.adapter.apps.get(0).getName());

        shadowOf(network).setActiveNetworkInfo(connected);
        // The connectivity broadcast makes the activity fetch again, so the served eight replace
        // the one saved app.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> activity.adapter.getItemCount() == 8);
    }

    @Test
    public void theStartButtonIsDebouncedAndGoesThroughTheAdToMainActivity() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        passDebounce();
        activity.startButton.performClick();
        // The second click falls inside the debounce window, so only one activity starts.
        activity.startButton.performClick();
        // No ad was loaded yet: straight on, and both ads start loading.
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertNull(nextStarted(activity));
        assertTrue(activity.isFinishing());
        // Neither interstitial existed, so the activity went straight on and then began loading
        // both.
        assertTrue(AppUtils.fbInterstitialAd != null && AppUtils.googleInterstitialAd != null);
    }

    @Test
    public void asksForStorageAndADenialShowsAToast() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Startup asks for two storage permissions at once.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        // A denial on request code 1 only toasts; the permission array can be empty because the
        // code reads just the grant result.
        activity.onRequestPermissionsResult(1, new String[0], new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }
}
