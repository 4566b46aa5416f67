/*
 * Robolectric tests of the saved-pictures screen. It lists the JPEGs in AppUtils.folderName newest
 * first, and shows a text instead of the grid when there are none. On a tap it loads the picture
 * into AppUtils.editedBitmap and moves to the share screen behind a progress dialog. Each test
 * picture gets its own width, so the one that was tapped can be identified.
 */
package com.ixvetec.hoarding.frame.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.ixvetec.hoarding.frame.R;
import com.ixvetec.hoarding.frame.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    private final File folder = new File(Environment.getExternalStorageDirectory(), AppUtils.folderName);
    private MyCreation activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServerAndPicasso();
        AppUtils.editedBitmap = null;
        folder.mkdirs();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // past the 3 s tap guard
    }

    private void start() {
        activity = Robolectric.buildActivity(MyCreation.class).setup().get();
    }

    private String started() {
        // Throws if nothing was started, which fails the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Saves a picture width pixels wide, last modified at the given time; returns its path. */
    private String save(String name, int width, long modified) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 9 px high JPEG whose width identifies it; for example, b.jpg is 12 px wide.
            Bitmap.createBitmap(width, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Sets the time the listing is sorted by.
        file.setLastModified(modified);
        return file.getPath();
    }

    @Test
    public void listsPicturesNewestFirstAndATapOpensShare() throws Exception {
        // Modified times of 1, 3 and 2 million ms give the order b, c, a, which differs from the
        // name order.
        String old = save("a.jpg", 11, 1_000_000), newest = save("b.jpg", 12, 3_000_000), middle = save("c.jpg", 13, 2_000_000);
        start();
        assertEquals(Arrays.asList(newest, middle, old), activity.listImagePaths);
        assertEquals(View.GONE, activity.noImageText.getVisibility());
        View ad = activity.findViewById(R.id.native_ad_container);
        // Waits for the native ad title, all three grid cells and the first cell's image to load.
        TestSupport.waitFor(() -> ad.findViewById(R.id.native_ad_title) != null && activity.img_grid.getChildCount() == 3
                && ((ImageView) activity.img_grid.getChildAt(0)).getDrawable() != null);
        activity.img_grid.getChildAt(0).performClick();
        // The first cell is b.jpg, the newest picture, 12 px wide.
        assertEquals(12, AppUtils.editedBitmap.getWidth());
        assertTrue(activity.progressDialog.isShowing());
        // By the time the activity is finishing, the share screen has been started and the dialog
        // dismissed.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(ShareActivity.class.getName(), started());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void emptyFolderShowsTheTextAndHomeGoesToMain() {
        start();
        assertEquals(View.VISIBLE, activity.noImageText.getVisibility());
        assertEquals(View.GONE, activity.img_grid.getVisibility());
        // Home starts MainActivity and finishes this screen.
        activity.home_image.performClick();
        assertEquals(MainActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
    }
}
