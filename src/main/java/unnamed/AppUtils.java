package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

import java.io.IOException;
import java.io.InputStream;

/**
 * Settings and helpers shared by the screens: the content server's URLs, the ad unit ids, the
 * folders, the bitmaps handed from one screen to the next, the network check and the two
 * preloaded interstitials that BaseActivity.showAd shows.
 */
public class AppUtils {

    /**
     * Base address of the content server, on this machine unless the system property
     * content.server names another.
     */
    public static String serverAddress = System.getProperty("content.server", "http://localhost:8765/");
    public static String baseUrl = serverAddress + "apps.json";
    public static String bsUrl = serverAddress + "stickers/birthday.json";
    public static String csUrl = serverAddress + "stickers/cakes.json";
    public static String nsUrl = serverAddress + "stickers/numbers.json";
    public static String tsUrl = serverAddress + "stickers/text.json";
    public static String frameUrl = serverAddress + "frames.json";
    public static String frameUrlPrefix = serverAddress + "frames/";

    public static String fbInterstitialId = "fb_interstitial";
    public static String fbNativeId = "fb_native";
    public static String fbNativeBannerId = "fb_native_banner";
    public static String googleInterstitialId = "google_interstitial";
    public static String googleNativeId = "google_native";

    /**
     * Font files shipped in assets/fonts.
     */
    public static String[] fontList = {"DejaVuSansMono.ttf", "DejaVuSerif.ttf", "DejaVuSerif-Italic.ttf"};
    /**
     * Folder on external storage for saved pictures, listed by MyCreation.
     */
    public static String folderName = "HoardingPhoto";
    /**
     * Folder on external storage where PhotoFrameAdapter saves the downloaded frames.
     */
    public static String frameFolder = "HoardingPhotoFrame";
    public static String frameTitle = "Select Frame";
    public static int frameCount;
    public static int frameIndex;

    public static Bitmap selectedImage;
    public static Bitmap editedBitmap;

    public static InterstitialAd fbInterstitialAd;
    public static com.google.android.gms.ads.InterstitialAd googleInterstitialAd;

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Decodes a picked image, from its file path when the gallery gave one, else through its URI,
     * at the largest power-of-two step that still covers the screen, so that a large camera photo
     * fits in memory. Returns null when it cannot be read.
     */
    public static Bitmap decodePicked(Context context, Uri uri, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, path, options);
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= screen.widthPixels
                && options.outHeight / (options.inSampleSize * 2) >= screen.heightPixels) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(context, uri, path, options);
    }

    private static Bitmap decode(Context context, Uri uri, String path, BitmapFactory.Options options) {
        if (path != null) {
            return BitmapFactory.decodeFile(path, options);
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Starts loading a new Facebook interstitial in place of the one shown.
     */
    public static void reloadFacebookAd(Context context) {
        fbInterstitialAd = new InterstitialAd(context, fbInterstitialId);
        fbInterstitialAd.loadAd();
    }

    /**
     * Starts loading a new Google interstitial in place of the one shown.
     */
    public static void reloadGoogleAd(Context context) {
        googleInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        googleInterstitialAd.setAdUnitId(googleInterstitialId);
        googleInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
