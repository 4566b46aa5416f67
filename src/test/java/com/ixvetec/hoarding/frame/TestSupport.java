package com.ixvetec.hoarding.frame;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import contentserver.ContentServer;

import java.net.BindException;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

/**
 * What Android and the user give the app under Robolectric: the content stub server on this
 * machine, Picasso's provider, the storage permissions, and time for the loads to finish.
 */
public final class TestSupport {

    public static void startServerAndPicasso() throws Exception {
        try {
            ContentServer.ensureStarted(8765);
        } catch (BindException e) {
            // Already served on this machine, from another Robolectric sandbox of this run.
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The next screen the activity started, past its permission requests.
     */
    public static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /**
     * The gallery's answer when the file at path is picked: a content URI whose "_data" column
     * gives the file.
     */
    public static Intent pickedImage(Activity activity, String path) {
        Uri uri = Uri.parse("content://gallery/images/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList("_data"));
        cursor.setResults(new Object[][] {{path}});
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        return new Intent().setData(uri);
    }

    /**
     * Moves the clock on, past the screens' click debounce: Robolectric's clock starts near zero.
     */
    public static void passDebounce() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /**
     * Runs the main looper, 100 ms of its clock at a time, until the condition holds: background
     * loads post their results there.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
