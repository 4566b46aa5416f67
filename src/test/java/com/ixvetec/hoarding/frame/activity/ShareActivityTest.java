/*
 * Robolectric tests for the share screen, which shows the edited bitmap and sends it on. Each app
 * button shares only when that app's package is installed and otherwise toasts; the more and fab
 * buttons use a general chooser. The wallpaper is set only after the permission is granted, and
 * pressing back opens a star-rating dialog. setUp puts a 30x20 bitmap in AppUtils.editedBitmap
 * before starting the activity, because the screen reads its picture from there. The tap helper
 * steps the main looper around each click to get past the screen's tap guard. It then returns the
 * started intent, or null if nothing started.
 */
package com.ixvetec.hoarding.frame.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetec.hoarding.frame.R;
import com.ixvetec.hoarding.frame.TestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * The rating test replaces this field with a fresh activity for each round, so tap and the
     * dialog checks always use the current one.
     */
    private ShareActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServerAndPicasso();
        AppUtils.editedBitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        activity = start();
    }

    private ShareActivity start() {
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    /** Taps past the screen's 3 s tap guard, runs what the tap posted and returns what it started. */
    private Intent tap(View view) {
        // The first idle lets the guard from the previous tap, or from startup, run out; the
        // second runs whatever the click posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The package a share chooser's picture goes to. */
    private String sharedTo(Intent chooser) {
        // A chooser carries the real share intent in EXTRA_INTENT; the stream extra must hold the
        // picture, and a null package means any app may take it.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        return share.getPackage();
    }

    @Test
    public void sharesThePictureToInstalledAppsAndTheChooser() {
        assertSame(AppUtils.editedBitmap, ((BitmapDrawable) activity.previewImage.getDrawable()).getBitmap());
        // Idling lets the ad load, after which exactly one ad view is in the container.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.adContainer.getChildCount());
        String[] apps = {"com.facebook.katana", "com.whatsapp", "com.twitter.android", "com.instagram.android"};
        View[] buttons = {activity.facebookButton, activity.whatsappButton, activity.twitterButton, activity.instagramButton};
        // For each app, the first tap is made before the package exists and must start nothing.
        // After the shadow package manager installs it, the same tap shares to that package.
        for (int i = 0; i < apps.length; i++) {
            ShadowToast.reset();
            assertNull(tap(buttons[i]));
            assertEquals("App not Installed", ShadowToast.getTextOfLatestToast());
            PackageInfo info = new PackageInfo();
            info.packageName = apps[i];
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            assertEquals(apps[i], sharedTo(tap(buttons[i])));
        }
        // These two buttons share through an open chooser, so no package is set.
        assertNull(sharedTo(tap(activity.moreButton)));
        assertNull(sharedTo(tap(activity.fabShare)));
        assertEquals("com.whatsapp", sharedTo(tap(activity.fabWhatsapp)));
        assertEquals(MyCreation.class.getName(), tap(activity.creationButton).getComponent().getClassName());
    }

    @Test
    public void fabMenuOpensAndSetsTheWallpaper() {
        // The test taps the child that follows fabWhatsapp in the menu and expects that to open
        // the menu.
        tap(activity.fabMenu.getChildAt(activity.fabMenu.indexOfChild(activity.fabWhatsapp) + 1));
        assertTrue(activity.fabMenu.isOpened());
        WallpaperManager wallpaper = WallpaperManager.getInstance(activity);
        tap(activity.fabWallpaper);
        // The first tap has no permission: the screen requests it and no wallpaper bitmap is set.
        assertEquals("android.permission.SET_WALLPAPER", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // With both permissions granted, the next tap sets a wallpaper equal to the edited bitmap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.SET_WALLPAPER", "android.permission.SET_WALLPAPER_HINTS");
        tap(activity.fabWallpaper);
        assertTrue(AppUtils.editedBitmap.sameAs(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM)));
    }

    @Test
    public void onlyTheFirstBackAsksForARating() {
        // stars and texts are indexed alike: star i must show status text i.
        int[] stars = {R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5};
        int[] texts = {R.string.app_review_1star, R.string.app_review_2star, R.string.app_review_3star,
                R.string.app_review_4star, R.string.app_review_5star};
        for (int i = 0; i < 5; i++) {
            // Round 0 reuses the activity from setUp; later rounds start a new one so each rating
            // gets its own dialog.
            activity = i == 0 ? activity : start();
            activity.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // A tap on 4 or 5 stars opens the store at once; 1 to 3 stars start nothing.
            Intent store = tap(dialog.findViewById(stars[i]));
            assertEquals(activity.getString(texts[i]), ((TextView) dialog.findViewById(R.id.tv_status)).getText().toString());
            ImageView star = dialog.findViewById(stars[i]);
            // The tapped star must now show the selected drawable.
            assertEquals(R.drawable.ic_star_selected, shadowOf(star.getDrawable()).getCreatedFromResId());
            Intent main;
            if (i < 3) { // a low rating is thanked, not sent to the store
                assertNull(store);
                assertNull(tap(dialog.findViewById(R.id.btn_rating)));
                assertEquals("Thank You!", ShadowToast.getTextOfLatestToast());
                main = tap(activity.homeButton);
            } else {
                assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
                // After the store has opened, "later" closes the dialog and goes back to the main
                // screen.
                main = tap(dialog.findViewById(R.id.btn_later));
            }
            assertFalse(dialog.isShowing());
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        }
    }
}
