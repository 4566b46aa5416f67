/*
 * Robolectric tests for the frame picker screen. It loads a frame list, and a tap downloads that
 * frame into a storage folder and opens the photo picker. A picked photo becomes the shared bitmap
 * and opens the editor. The tests drive the activity through its public fields, onActivityResult
 * and its inner tasks. waitFor polls until background loading has finished. Static state in
 * SelectFrame and AppUtils outlives each activity, so setUp clears it before every test.
 */
package com.ixvetec.hoarding.frame.activity;

import static com.ixvetec.hoarding.frame.TestSupport.nextStarted;
import static com.ixvetec.hoarding.frame.TestSupport.passDebounce;
import static com.ixvetec.hoarding.frame.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.ixvetec.hoarding.frame.TestSupport;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;
import unnamed.PhotoFrameAdapter;

@RunWith(RobolectricTestRunner.class)
public class SelectFrameTest {

    /**
     * Downloads are expected in this external-storage folder; the path-escape check in the last
     * test compares against its parent, the storage root.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "HoardingPhotoFrame");

    @Before
    public void setUp() throws Exception {
        // Runs before any activity is built, so the first fetch and any image loads have something
        // to talk to.
        TestSupport.startServerAndPicasso();
        // frameItems is static, so entries from an earlier test would add to the counts checked
        // below; the ad fields and frameIndex are reset for the same reason.
        SelectFrame.frameItems.clear();
        AppUtils.fbInterstitialAd = null;
        AppUtils.googleInterstitialAd = null;
        AppUtils.frameIndex = 0;
    }

    @Test
    public void listsTheFramesAndATapDownloadsItThenPicksAPhoto() throws Exception {
        // Storage is granted before the activity starts; without it nothing loads, as the offline
        // test shows with its "No Permission" toast.
        TestSupport.grantStorage();
        SelectFrame activity = Robolectric.buildActivity(SelectFrame.class).setup().get();
        // Loading runs in the background, so poll until the adapter holds the three served frames.
        waitFor(() -> activity.adapter != null && activity.adapter.getItemCount() == 3);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(AppUtils.frameTitle, activity.titleText.getText().toString());
        assertEquals(1, activity.bannerContainer.getChildCount());

        // Moves time past the click guard; a tap inside that window would be ignored.
        passDebounce();
        // Item 1 is the second frame, so frameIndex becomes 1 and frame2.png is the file expected
        // in the folder.
        activity.recyclerView.getChildAt(1).performClick();
        ShadowActivity.IntentForResult[] picker = new ShadowActivity.IntentForResult[1];
        // The picker starts only after the download finishes, so poll for it; the one-slot array
        // lets the lambda hand the intent back out.
        waitFor(() -> (picker[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(Intent.ACTION_PICK, picker[0].intent.getAction());
        // Request code 1 is the one the later tests feed back through onActivityResult.
        assertEquals(1, picker[0].requestCode);
        assertEquals(1, AppUtils.frameIndex);
        assertTrue(new File(folder, "frame2.png").length() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePickedPhotoOpensTheEditorTheAdLeadsToThePickerAndBackToTheMenu() throws Exception {
        SelectFrame activity = Robolectric.buildActivity(SelectFrame.class).setup().get();
        // Cleared first so the assert below proves that onActivityResult set it.
        AppUtils.selectedImage = null;
        // pickedImage builds a result intent pointing at this PNG; native graphics mode lets it
        // decode into a real bitmap.
        activity.onActivityResult(1, Activity.RESULT_OK, TestSupport.pickedImage(activity, "stubs/contentserver/data/frames/frame1.png"));
        assertNotNull(AppUtils.selectedImage);
        assertEquals(PhotoEditing.class.getName(), nextStarted(activity).getComponent().getClassName());

        // setUp left no interstitial loaded, so the ad step falls through to the picker; idling
        // the looper runs what it posted.
        activity.google_ad(activity.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        activity.backButton.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoWithoutAPathIsReadThroughItsUriAndABigOneIsScaledToTheScreen() throws Exception {
        SelectFrame activity = Robolectric.buildActivity(SelectFrame.class).setup().get();
        // A content URI with no file path behind it, so the activity has to open the image as a
        // stream through the resolver.
        Uri uri = Uri.parse("content://downloads/7");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream("stubs/contentserver/data/frames/frame1.png");
            } catch (FileNotFoundException e) {
                // The supplier cannot throw a checked exception, so a missing stub fails the test
                // this way.
                throw new AssertionError(e);
            }
        });
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(uri));
        // The served frame comes back 360 pixels wide.
        assertEquals(360, AppUtils.selectedImage.getWidth());

        File photo = new File(folder.getParentFile(), "camera.png");
        // A 2000x2000 photo written next to the frame folder; it comes back 500 wide, scaled down
        // to fit the screen.
        ImageIO.write(new BufferedImage(2000, 2000, BufferedImage.TYPE_INT_RGB), "png", photo);
        activity.onActivityResult(1, Activity.RESULT_OK, TestSupport.pickedImage(activity, photo.getPath()));
        assertEquals(500, AppUtils.selectedImage.getWidth());
    }

    @Test
    public void offlineShowsTheEmptyTextAndWithoutPermissionNothingLoads() {
        // No storage grant in this test, so startup only toasts "No Permission".
        SelectFrame activity = Robolectric.buildActivity(SelectFrame.class).setup().get();
        assertEquals("No Permission", ShadowToast.getTextOfLatestToast());

        Context context = RuntimeEnvironment.getApplication();
        // With no active network the next activity sees itself offline: it toasts, shows the empty
        // text and hides the progress bar.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SelectFrame offline = Robolectric.buildActivity(SelectFrame.class).setup().get();
        assertEquals("No Internet Available", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, offline.noImageText.getVisibility());
        assertEquals(View.GONE, offline.progressBar.getVisibility());
    }

    @Test
    public void aMissingKeyStopsTheList() throws Exception {
        SelectFrame activity = Robolectric.buildActivity(SelectFrame.class).setup().get();
        // onPostExecute is called directly with this JSON. Entry "b" lacks img_url_jpg, so parsing
        // stops there and only "a" is kept.
        activity.new FrameLoadTask(AppUtils.frameUrl, activity).onPostExecute(new JSONObject("{\"data\":["
                + "{\"img_url\":\"a.png\",\"img_url_jpg\":\"a.jpg\",\"img_name\":\"a\"},{\"img_url\":\"b.png\",\"img_name\":\"b\"}]}"));
        assertEquals(1, SelectFrame.frameItems.size());
        assertEquals("a", SelectFrame.frameItems.get(0).getName());
    }

    @Test
    public void theDownloadKeepsAnExistingFileAndStaysInItsFolder() throws Exception {
        folder.mkdirs();
        File existing = new File(folder, "frame1.png");
        // A file already at the target name must not be overwritten by a later download of the
        // same frame.
        Files.write(existing.toPath(), "kept".getBytes());
        // The adapter is built over the static list only to reach its download task; the test
        // never shows or binds it.
        PhotoFrameAdapter adapter = new PhotoFrameAdapter(RuntimeEnvironment.getApplication(), SelectFrame.frameItems, null);
        // doInBackground is called directly, so the download runs synchronously on the test
        // thread.
        adapter.new DownloadImageTask(null, 0, AppUtils.frameUrlPrefix + "frame1.png", "frame1").doInBackground();
        assertEquals("kept", new String(Files.readAllBytes(existing.toPath())));
        // The download for frame9 must leave no frame9.png in the folder.
        adapter.new DownloadImageTask(null, 0, AppUtils.frameUrlPrefix + "frame9.png", "frame9").doInBackground();
        assertFalse(new File(folder, "frame9.png").exists());

        // A name with ".." would resolve outside the folder; nothing may land in the storage root,
        // while the plain name below does write into the folder.
        adapter.new DownloadImageTask(null, 0, AppUtils.frameUrlPrefix + "frame3.png", "../frame3").doInBackground();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "frame3.png").exists());
        adapter.new DownloadImageTask(null, 0, AppUtils.frameUrlPrefix + "frame3.png", "frame3").doInBackground();
        assertTrue(new File(folder, "frame3.png").length() > 0);
    }
}
