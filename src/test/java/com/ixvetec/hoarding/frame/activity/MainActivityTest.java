/*
 * Robolectric tests of the main menu. They cover the sticker lists it loads from the local stub
 * server and saves in preferences, the restore of those lists when offline, and its buttons
 * passing through ads on the way to their screens. They also cover ad callbacks routed by tag and
 * network, and a gallery pick opening the editor. setUp empties the static sticker lists and
 * interstitials, since static fields would otherwise carry state from one test to the next.
 * Started screens are read through screen(), which skips permission requests.
 */
package com.ixvetec.hoarding.frame.activity;

import static com.ixvetec.hoarding.frame.TestSupport.nextStarted;
import static com.ixvetec.hoarding.frame.TestSupport.passDebounce;
import static com.ixvetec.hoarding.frame.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.Gson;
import com.ixvetec.hoarding.frame.TestSupport;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdItem;
import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // The activity's loads need the stub content server on port 8765 and Picasso's provider.
        TestSupport.startServerAndPicasso();
        // The eight lists are static on MainActivity, so entries left by an earlier test would
        // change the counts checked below.
        for (ArrayList<AdItem> list : stickerLists()) {
            list.clear();
        }
        // With no interstitial stored, a button tap starts its screen without waiting on an ad.
        AppUtils.fbInterstitialAd = null;
        AppUtils.googleInterstitialAd = null;
    }

    /**
     * Returns the eight static lists as a raw array, because Java does not allow a generic array
     * to be created; the element type is unchecked.
     */
    private static ArrayList<AdItem>[] stickerLists() {
        return new ArrayList[] {MainActivity.bsTopList, MainActivity.bsFullList, MainActivity.csTopList, MainActivity.csFullList,
                MainActivity.nsTopList, MainActivity.nsFullList, MainActivity.tsTopList, MainActivity.tsFullList};
    }

    private static String screen(Activity activity) {
        Intent next = nextStarted(activity);
        // Gives the short class name of an explicit intent, for example ".activity.SelectFrame",
        // or the data string of an implicit one. Returns null when nothing more was started.
        return next == null ? null : next.getComponent() != null ? next.getComponent().getShortClassName() : next.getDataString();
    }

    @Test
    public void loadsAndSavesTheFourStickerLists() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until each of the four full lists holds the number of entries the stub data
        // yields.
        waitFor(() -> MainActivity.bsFullList.size() == 8 && MainActivity.csFullList.size() == 3
                && MainActivity.nsFullList.size() == 4 && MainActivity.tsFullList.size() == 3);
        // The bs top list holds 6 of the 8 entries, while the copy saved under bsExitKey holds all
        // 8.
        assertEquals(6, MainActivity.bsTopList.size());
        assertEquals(8, MainActivity.readCachedAdList(activity, MainActivity.bsExitKey).size());
        assertEquals(4, MainActivity.readCachedAdList(activity, MainActivity.nsExitKey).size());
        assertEquals("birthday2", MainActivity.bsFullList.get(1).getImageName());
        // Once loading settles, each ad container has exactly one native ad view added.
        assertEquals(1, activity.fbNativeAdLayout.getChildCount());
        assertTrue(activity.adViewContainer.getChildAt(0) instanceof UnifiedNativeAdView);

        // A missing key stops the list; the entries before it stay.
        MainActivity.csFullList.clear();
        // Calls onPostExecute directly with three entries. The second entry has no "url", so
        // csFullList ends with one entry.
        activity.new CsLoadTask(AppUtils.csUrl, activity).onPostExecute(new JSONObject(
                "{\"data\":[{\"image_name\":\"a\",\"url\":\"u\"},{\"image_name\":\"b\"},{\"image_name\":\"c\",\"url\":\"u\"}]}"));
        assertEquals(1, MainActivity.csFullList.size());
    }

    @Test
    public void offlineTheSavedListsComeBackRateShowsTheToastAndTheReceiverGoesWithTheScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<AdItem> saved = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            saved.add(new AdItem());
        }
        // Saves seven empty entries under bsExitKey and removes the network, so bsFullList can
        // only be filled from preferences.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(MainActivity.bsExitKey, new Gson().toJson(saved)).commit();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // A click inside the debounce window would be ignored.
        passDebounce();
        activity.rateButton.performClick();
        assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
        assertEquals(7, MainActivity.bsFullList.size());
        assertEquals(6, MainActivity.bsTopList.size());
        assertEquals(0, MainActivity.csFullList.size());

        controller.destroy();
        // After destroy, no registered receiver is the activity's networkReceiver, which means it
        // was unregistered.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(registered -> registered.broadcastReceiver == activity.networkReceiver));
    }

    @Test
    public void buttonsGoThroughTheAdToTheirScreensOnceAWhile() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        passDebounce();
        activity.startButton.performClick();
        activity.creationButton.performClick();
        // No ad loaded: straight to the frame picker; the second tap came too soon.
        assertEquals(".activity.SelectFrame", screen(activity));
        // The creation tap came inside the same debounce window and was dropped, so nothing else
        // was started.
        assertNull(screen(activity));

        // Both ads loaded now: the Facebook one shows, and closing it leads on.
        shadowOf(Looper.getMainLooper()).idle();
        // A new activity is needed because the first activity's button window has not passed.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        passDebounce();
        second.creationButton.performClick();
        // Runs the ad's queued close, after which MyCreation is started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".activity.MyCreation", screen(second));

        passDebounce();
        second.rateButton.performClick();
        // Rate opens this app's store listing through a market URI.
        assertEquals("market://details?id=com.ixvetec.hoarding.frame", screen(second));
        passDebounce();
        second.moreButton.performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", screen(second));
    }

    @Test
    public void itsOwnInterstitialsLeadOnWhenClosed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls each ad helper directly with the button it guards; once the looper idles, that
        // button's screen is started.
        activity.fb_ad(activity.startButton);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".activity.SelectFrame", screen(activity));
        activity.google_ad(activity.creationButton);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".activity.MyCreation", screen(activity));
    }

    @Test
    public void adOutcomesRouteByTagAndNetwork() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A failed google load for tag "creation" still opens MyCreation, and an "fb" result for
        // tag "start" opens SelectFrame.
        activity.onAdFailed("creation", "google");
        assertEquals(".activity.MyCreation", screen(activity));
        activity.onAdResult("start", "fb");
        assertEquals(".activity.SelectFrame", screen(activity));
        // An unknown network or an unknown tag starts nothing.
        activity.onAdResult("start", "other");
        activity.onLoadFinished("unknown");
        assertNull(screen(activity));
        // Back leads to StartActivity.
        activity.onBackPressed();
        assertEquals(".activity.StartActivity", screen(activity));
    }

    @Test
    public void aPickedImageOpensTheEditorWithIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppUtils.selectedImage = null;
        // Request code 1 with a picked image loads AppUtils.selectedImage from the file named by
        // the cursor's _data column, then opens PhotoEditing.
        activity.onActivityResult(1, Activity.RESULT_OK, TestSupport.pickedImage(activity, "stubs/contentserver/data/frames/frame1.png"));
        assertNotNull(AppUtils.selectedImage);
        assertEquals(".activity.PhotoEditing", screen(activity));
    }
}
