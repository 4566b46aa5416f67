package com.ixvetec.hoarding.frame;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import contentserver.ContentServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What Android and the user give the app under Robolectric: the content stub server on this
 * machine, Picasso's provider, the storage permissions, and time for the loads to finish.
 */
public final class TestSupport {

    public static void startServerAndPicasso() throws Exception {
        ContentServer.ensureStarted(8765);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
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
