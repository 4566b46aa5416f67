/*
 * Robolectric tests of the photo editor. They check where its frame strip comes from: the online
 * list until every frame is saved in AppUtils.frameFolder, the saved frames when offline, and
 * nothing without permission. They also cover dragging the photo under the frame, the gallery
 * pick, and saving the result as a numbered JPEG before opening the share screen. setUp resets the
 * static AppUtils fields and PhotoEditing.onlineFrames and gives an 8 x 8 selected image, since
 * these statics outlive each activity. Frames are checked pixel by pixel against the stub server's
 * files.
 */
package com.ixvetec.hoarding.frame.activity;

import static android.view.MotionEvent.*;
import static com.ixvetec.hoarding.frame.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.*;
import android.view.*;
import android.widget.ImageView;
import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import javax.imageio.ImageIO;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditingTest {
    private static final String SERVED = "stubs/contentserver/data/frames/";
    /**
     * Folder on Robolectric's external storage where saved frames live; tests fill it by copying
     * stub files.
     */
    private final File frames = new File(Environment.getExternalStorageDirectory(), AppUtils.frameFolder);

    @Before
    public void setUp() throws Exception {
        startServerAndPicasso();
        AppUtils.fbInterstitialAd = null;
        AppUtils.googleInterstitialAd = null;
        AppUtils.editedBitmap = null;
        AppUtils.frameCount = 0;
        // Every wait below expects the second frame to be shown first, that is, frame2.png or
        // frameNames.get(1).
        AppUtils.frameIndex = 1;
        AppUtils.selectedImage = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        PhotoEditing.onlineFrames.clear();
    }

    private static PhotoEditing start() {
        return Robolectric.buildActivity(PhotoEditing.class).setup().get();
    }

    private static Bitmap shown(ImageView view) {
        // Returns null when the view has no drawable or a drawable that is not a bitmap, so
        // callers can test for it before comparing.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** Whether the view shows that frame of the stub server (native graphics only). */
    private static boolean shows(ImageView view, String name) {
        try (InputStream in = new FileInputStream(SERVED + name)) {
            // sameAs compares size, configuration and every pixel, so it stays false until the
            // load has finished.
            return shown(view) != null && shown(view).sameAs(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // A missing stub file fails the test instead of returning false.
            throw new AssertionError(e);
        }
    }

    /** Frames saved as SelectFrame saves them. */
    private void save(String... names) throws IOException {
        frames.mkdirs();
        for (String name : names) {
            // Copies byte for byte, so a saved frame decodes to the same pixels as the served one.
            Files.copy(new File(SERVED + name).toPath(), new File(frames, name).toPath());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFrameComesFromTheListUntilAllItsFramesAreSavedAndTheStripChangesIt() throws Exception {
        grantStorage();
        save("frame1.png", "frame2.png", "frame3.png");
        // This first editor uses the online list even though three frames are saved. The later
        // editors, made after the list has loaded, show how the choice follows the number of saved
        // frames.
        PhotoEditing online = start();
        // The photo view shows the very bitmap object that was selected.
        assertSame(AppUtils.selectedImage, shown(online.mainImage));
        waitFor(() -> shows(online.frameImage, "frame2.png"));
        assertTrue(online.listView.getAdapter() instanceof OnlineFrameAdapter);
        // A drag on the picture falls through the frame and moves the photo.
        PhotoEditing.stickerContainer.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, 10, 10, 0));
        PhotoEditing.stickerContainer.dispatchTouchEvent(obtain(0, 0, ACTION_MOVE, 40, 10, 0));
        // The 30 px move, from x 10 to x 40, translates the photo by 30.
        assertEquals(30, online.mainImage.getTranslationX(), 0.01);
        // The strip: the frame button shows it; a tap puts that frame on.
        online.frameLayout.performClick();
        assertEquals(View.VISIBLE, online.listView.getVisibility());
        // Taps position 2, so frame3.png replaces frame2.png.
        online.listView.performItemClick(null, 2, 2);
        waitFor(() -> shows(online.frameImage, "frame3.png"));

        // With all three frames saved and the online list loaded, a new editor lists the three
        // frames from storage.
        PhotoEditing local = start();
        assertTrue(local.listView.getAdapter() instanceof FrameListAdapter);
        assertEquals(3, local.listView.getAdapter().getCount());
        waitFor(() -> shows(local.frameImage, local.frameNames.get(1)));
        // With one saved frame removed, the next editor goes back to the online list.
        new File(frames, "frame3.png").delete();
        PhotoEditing fewer = start();
        waitFor(() -> fewer.listView.getAdapter() instanceof OnlineFrameAdapter);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void offlineTheSavedFramesAndWithoutPermissionNone() throws Exception {
        // Without storage permission the strip gets no adapter, and a toast says so.
        assertNull(start().listView.getAdapter());
        assertEquals("No Permission", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network and no saved frames the strip is empty. After two frames are
        // saved it lists those two and shows the offline toast.
        assertEquals(0, start().listView.getAdapter().getCount());
        save("frame1.png", "frame2.png");
        PhotoEditing offline = start();
        assertEquals(2, offline.listView.getAdapter().getCount());
        assertEquals("Internet not available ", ShadowToast.getTextOfLatestToast());
        waitFor(() -> shows(offline.frameImage, offline.frameNames.get(1)));
        // Position 0 switches the frame to the first saved name.
        offline.listView.performItemClick(null, 0, 0);
        waitFor(() -> shows(offline.frameImage, offline.frameNames.get(0)));
    }

    @Test
    public void anIgnoredOkHidesNothingAndACancelledWaitComesBack() throws Exception {
        PhotoEditing editing = start();
        // Loads an interstitial, so the gallery tap goes through the ad and its wait dialog.
        AppUtils.reloadFacebookAd(editing);
        passDebounce();
        editing.galleryLayout.performClick();
        // The OK tap while the ad is pending is not acted on, so the option bar stays visible.
        editing.okButton.performClick();
        assertEquals(View.VISIBLE, editing.findViewById(com.ixvetec.hoarding.frame.R.id.option).getVisibility());
        // The user backs out of "Please Wait..." while the ad shows.
        editing.progressDialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the wait dialog is cancelled the gallery pick still starts, and a later gallery tap
        // starts another one.
        assertNotNull(shadowOf(editing).getNextStartedActivityForResult());
        passDebounce();
        editing.galleryLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(editing).getNextStartedActivityForResult());
    }

    @Test
    public void galleryPicksThePhotoShownOnResume() throws Exception {
        ActivityController<PhotoEditing> controller = Robolectric.buildActivity(PhotoEditing.class).setup();
        PhotoEditing editing = controller.get();
        // Registers the cursor's answer for frame1.png before the pick starts.
        Intent picked = pickedImage(editing, SERVED + "frame1.png");

        passDebounce();
        editing.galleryLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(editing).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        // The result arrives between pause and resume, and the picked photo is shown by the time
        // the activity resumes.
        controller.pause();
        shadowOf(editing).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        controller.resume();
        assertEquals(360, shown(editing.mainImage).getWidth());
    }

    @Test
    public void okSavesTheJpegAfterASecondAndSharesIt() throws Exception {
        PhotoEditing editing = start();
        passDebounce();
        editing.okButton.performClick();
        // OK hides the option bar at once and saves after a delay: nothing has started at 900 ms,
        // and the share screen has started by 1100 ms.
        assertEquals(View.GONE, editing.findViewById(com.ixvetec.hoarding.frame.R.id.option).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(nextStarted(editing));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent share = nextStarted(editing);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = (File) share.getSerializableExtra("imageFile");
        assertEquals(new File(Environment.getExternalStorageDirectory(), "HoardingPhoto"), saved.getParentFile());
        // The file goes in HoardingPhoto on external storage, named with a number of one to three
        // digits.
        assertTrue(saved.getName(), saved.getName().matches("HoardingPhoto_\\d{1,3}\\.jpg"));
        // ImageIO reads the written file on the JVM. This shows it is an image of the edited
        // bitmap's height, which matches the sticker container's height.
        assertEquals(AppUtils.editedBitmap.getHeight(), ImageIO.read(saved).getHeight());
        assertEquals(PhotoEditing.stickerContainer.getHeight(), AppUtils.editedBitmap.getHeight());
        assertTrue(editing.isFinishing());
        // The media scanner is given that one path only.
        assertEquals(Collections.singleton(saved.getPath()), ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void aSaveThatCannotWriteStaysAndNoneOverwritesAnEarlierPicture() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "HoardingPhoto");
        // A plain file where the folder should be makes the save fail: a toast appears, no share
        // screen starts, and the editor stays open.
        folder.createNewFile();
        PhotoEditing failing = start();
        failing.saveImage();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(failing));
        assertFalse(failing.isFinishing());

        folder.delete();
        folder.mkdirs();
        // Numbers 0 to 999 are already taken by one-byte files. The save picks 1000, and none of
        // the existing files is rewritten.
        for (int n = 0; n < 1000; n++) {
            Files.write(new File(folder, "HoardingPhoto_" + n + ".jpg").toPath(), new byte[] {1});
        }
        PhotoEditing editing = start();
        editing.saveImage();
        assertEquals("HoardingPhoto_1000.jpg", ((File) nextStarted(editing).getSerializableExtra("imageFile")).getName());
        for (int n = 0; n < 1000; n++) {
            assertEquals(1, new File(folder, "HoardingPhoto_" + n + ".jpg").length());
        }
    }

    @Test
    public void theBannerRendersAndBackGoesToTheMenu() {
        PhotoEditing editing = start();
        // Idling lets the banner load and become the container's only child.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, editing.bannerContainer.getChildCount());
        // Back starts MainActivity and finishes the editor.
        editing.backButton.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(editing).getComponent().getClassName());
        assertTrue(editing.isFinishing());
    }
}
