/*
 * Runs the app headless under Robolectric as a JUnit test, on a 360x640 dp screen with native
 * graphics so that drawing yields real pixels. start makes sure the stub server answers on port
 * 8765, resolves the launcher activity through the package manager and drives it through setup. It
 * then alternates looper idling with real sleeps so that work on other threads has time to finish
 * and post back. printTexts walks the finished view tree before the screen is drawn into a bitmap
 * and saved.
 */
package com.ixvetec.hoarding.frame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import contentserver.ContentServer;

import java.io.FileOutputStream;
import java.net.BindException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's host part: starts the content stub server, launches the app's launcher
 * activity under Robolectric as the launcher intent does, lets its loading finish, prints the
 * texts on the screen and writes a PNG of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        try {
            // A BindException means the port is taken, and the run goes on as if the stub server
            // already listens there.
            ContentServer.ensureStarted(8765);
        } catch (BindException e) {
            System.out.println("The content stub server is already running on port 8765.");
        }
        // Picasso.get() takes its context from this provider, so the provider is set up before any
        // screen loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent's component name becomes the Activity class by reflection. asSubclass
        // throws ClassCastException for a class that is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // There are 50 rounds, each of 100 ms looper time plus a 50 ms real sleep. That is 5 s of
        // simulated main-thread time and about 2.5 s of wall time.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen of " + launcher.getSimpleName() + ":");
        printTexts(screen);
        // createBitmap throws if layout left the screen at zero width or height.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/start-screen.png");
    }

    private static void printTexts(View view) {
        // Only shown, non-empty texts are printed, each indented by two spaces. isShown also skips
        // views inside a hidden parent.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // The walk is depth-first in child order, so texts print in view-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
