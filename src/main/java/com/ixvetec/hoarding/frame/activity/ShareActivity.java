/*
 * Shows the edited image held in the shared static AppUtils.editedBitmap and lets the user share
 * it, set it as wallpaper, or rate the app. onCreate binds the preview, the share row and a
 * floating action menu to two click handlers, then starts a Facebook native banner ad load whose
 * listener renders into adContainer. Both share paths write the bitmap as social.jpg in the
 * external cache directory and send its file URI in an ACTION_SEND intent, either through a
 * general chooser or aimed at one package. The first back press opens a one-time star rating
 * dialog, and a later back press, or its later button, returns to MainActivity.
 */
package com.ixvetec.hoarding.frame.activity;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.ixvetec.hoarding.frame.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AppUtils;
import unnamed.BaseActivity;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Elapsed-realtime millis of the last accepted tap in onClick, which ignores taps under 3000
     * ms after it. Example: a tap at 10000 is accepted, a tap at 12000 is dropped (2000 < 3000),
     * and a tap at 13500 is accepted; dropped taps do not move this value.
     */
    public long lastClickTime = 0;
    /**
     * Used as the log tag by the ad listener callbacks in loadAd.
     */
    public static final String TAG = ShareActivity.class.getSimpleName();

    public WallpaperManager wallpaperManager;
    public ImageView previewImage;
    public LinearLayout facebookButton, whatsappButton, twitterButton, instagramButton, moreButton;
    public ImageView homeButton, creationButton;

    /**
     * Set by loadAd to the ad it requests; onAdLoaded compares the loaded ad against this
     * reference before rendering.
     */
    public NativeBannerAd nativeBannerAd;

    //Ad
    public int backgroundColor;
    /**
     * These colours are assigned in loadAd before the request is made, and onAdLoadedRender reads
     * them to style the rendered banner.
     */
    public int titleTextColor;
    public int buttonTextColor;
    public int descriptionTextColor;
    public int buttonColor;
    /**
     * Layout size passed to NativeBannerAdView.render.
     */
    public NativeBannerAdView.Type bannerType = NativeBannerAdView.Type.HEIGHT_50;
    /**
     * Found in onCreate before loadAd runs; onAdLoadedRender clears it and inserts the rendered ad
     * view.
     */
    public ViewGroup adContainer;

    /**
     * The menu holds three buttons, all routed to fabClickListener: fab1 sets the wallpaper, fab2
     * opens the share chooser, fab3 shares to WhatsApp.
     */
    public FloatingActionMenu fabMenu;
    public FloatingActionButton fabWallpaper;
    public FloatingActionButton fabShare;
    public FloatingActionButton fabWhatsapp;

    //Rating
    public boolean ratedPositively = true;
    /**
     * ratedPositively starts true, so the dialog's rate button opens the store unless a 1 to 3
     * star choice cleared it. ratingDialogShown makes the dialog appear once per activity
     * instance; neither field is saved in onSaveInstanceState, so a recreated activity starts
     * over.
     */
    public boolean ratingDialogShown = false;

    /**
     * Request code 1 is the value onRequestPermissionsResult checks. The result arrives
     * asynchronously, and the wallpaper tap that called this is not retried, so the user must tap
     * again after granting.
     */
    public final void requestWallpaperPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.SET_WALLPAPER", "android.permission.SET_WALLPAPER_HINTS"}, 1);
    }

    /**
     * Returns whether the wallpaper was set.
     */
    public boolean setWallpaper() {
        // The bitmap comes from AppUtils.editedBitmap rather than from the preview view. Returns
        // true once setBitmap and suggestDesiredDimensions complete; only an IOException is caught
        // and turned into false, and any other exception reaches the caller.
        wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        previewImage.setDrawingCacheEnabled(true);
        Bitmap finalImage = Bitmap.createBitmap(AppUtils.editedBitmap);
        previewImage.setDrawingCacheEnabled(false);
        try {
            wallpaperManager.setBitmap(finalImage);
            // Uses the static screen size that MainActivity holds.
            wallpaperManager.suggestDesiredDimensions(MainActivity.screenWidth, MainActivity.screenHeight);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reached from the fab2 button and the "more" button, and the view argument is not read.
     * Unlike shareToApp, any failure here is only printed, with no toast shown.
     */
    public void OnClickShare(View view) {
        try {
            previewImage.setDrawingCacheEnabled(true);
            Bitmap finalImage = Bitmap.createBitmap(AppUtils.editedBitmap);
            previewImage.setDrawingCacheEnabled(false);

            // The fixed name means each share overwrites the previous social.jpg, which shareToApp
            // writes to as well.
            File shareFile = new File(getExternalCacheDir(), "social.jpg");
            try (FileOutputStream out = new FileOutputStream(shareFile)) {
                // Quality 100 is the highest JPEG quality setting, so files are as large as JPEG
                // gets for this image.
                finalImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
            // Setting ownerOnly to false makes the file readable by every user, not just this app,
            // so the receiving app can open the raw file path.
            shareFile.setReadable(true, false);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
            Uri uri = Uri.fromFile(shareFile);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share image via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the given bitmap to social.jpg and sends it to one package. onClick passes
     * AppUtils.editedBitmap directly, while the fab3 path passes a bitmap built from it. The
     * intent also carries a Play Store link to this app as text.
     */
    public void shareToApp(String packageName, Bitmap image) {
        PackageManager pm = getPackageManager();
        try {
            File shareFile = new File(getExternalCacheDir(), "social.jpg");
            try (FileOutputStream out = new FileOutputStream(shareFile)) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
            shareFile.setReadable(true, false);
            // Throws NameNotFoundException when the target app is not installed, and only that
            // shows "App not Installed"; any other failure, such as a failed file write, shows
            // that the image could not be shared. The JPEG is written before this check, so it is
            // written even when the app is missing.
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
            share.setType("image/*");
            // Limits the chooser to that package's share targets; the chooser is still shown, so
            // an app with several targets lets the user pick one.
            share.setPackage(packageName);
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
            startActivity(Intent.createChooser(share, "Share with"));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Error on sharing", e + " ");
            Toast.makeText(getApplicationContext(), "App not Installed", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("Error on sharing", e + " ");
            Toast.makeText(getApplicationContext(), "Image not shared", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dispatches the floating buttons by view id. These buttons do not pass through the 3-second
     * guard in onClick, so each repeated tap posts another delayed task.
     */
    public View.OnClickListener fabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fab1:
                    // Needs the wallpaper permissions that requestWallpaperPermissions asks for.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.SET_WALLPAPER") == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.SET_WALLPAPER_HINTS") == PackageManager.PERMISSION_GRANTED) {
                        // Runs the wallpaper change 300 ms after the tap. The toast is shown after
                        // setWallpaper returns, and says whether it set the wallpaper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ShareActivity.this, setWallpaper() ? "Set Wallpaper successfully" : "Wallpaper not set", Toast.LENGTH_SHORT).show();
                            }
                        }, 300);
                    } else {
                        requestWallpaperPermissions();
                    }
                    break;
                case R.id.fab2:
                    OnClickShare(v);
                    break;
                // Shares to WhatsApp 300 ms after the tap. The bitmap is built inside the task, so
                // it reflects AppUtils.editedBitmap at the moment the task runs.
                case R.id.fab3:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            previewImage.setDrawingCacheEnabled(true);
                            Bitmap image = Bitmap.createBitmap(AppUtils.editedBitmap);
                            previewImage.setDrawingCacheEnabled(false);
                            shareToApp("com.whatsapp", image);
                        }
                    }, 300);
                    break;
            }
        }
    };

    /**
     * The first press sets ratingDialogShown before the dialog is shown, so any later press goes
     * straight to the else branch. While the dialog is showing it receives the back key and is
     * cancelled by it, which leaves the activity open.
     */
    @Override
    public void onBackPressed() {
        if (!ratingDialogShown) {
            ratingDialogShown = true;
            final Dialog dialogRef = new Dialog(ShareActivity.this);
            dialogRef.setContentView(R.layout.dialog_rating);

            final ImageView topImage = dialogRef.findViewById(R.id.img_top);
            final ImageView emotionImage = dialogRef.findViewById(R.id.img_emotion);
            final TextView statusText = dialogRef.findViewById(R.id.tv_status);
            final TextView titleText = dialogRef.findViewById(R.id.tv_title);
            final TextView tvContent = dialogRef.findViewById(R.id.tv_content1);
            final ImageView star1 = dialogRef.findViewById(R.id.star_1);
            final ImageView star2 = dialogRef.findViewById(R.id.star_2);
            final ImageView star3 = dialogRef.findViewById(R.id.star_3);
            final ImageView star4 = dialogRef.findViewById(R.id.star_4);
            final ImageView star5 = dialogRef.findViewById(R.id.star_5);
            // Each star handler sets all five star images, so picking a lower star after a higher
            // one clears the stars above it. Example: tapping 5 then 2 leaves stars 1 and 2
            // selected, stars 3 to 5 unselected, and ratedPositively false; the earlier 5-star tap
            // has already called rateApp.
            star1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratedPositively = false;
                    topImage.setImageDrawable(getResources().getDrawable(R.drawable.top_2));
                    emotionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_1));
                    statusText.setText(R.string.app_review_1star);
                    titleText.setText("Rate us");
                    emotionImage.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.GONE);
                    star1.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_selected));
                    star2.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_unselected));
                    star3.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_unselected));
                    star4.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_unselected));
                    star5.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_unselected));

                }
            });
            // Two stars count as a negative rating, the same as one.
            star2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratedPositively = false;
                    topImage.setImageDrawable(getResources().getDrawable(R.drawable.top_2));
                    emotionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_1));
                    statusText.setText(R.string.app_review_2star);
                    titleText.setText("Rate us");
                    emotionImage.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.GONE);
                    star1.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_selected));
                    star2.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_selected));
                    star3.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_unselected));
                    star4.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_unselected));
                    star5.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_unselected));

                }
            });
            star3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three stars still count as negative, so the rate button will show thanks
                    // instead of opening the store.
                    ratedPositively = false;
                    topImage.setImageDrawable(getResources().getDrawable(R.drawable.top_2));
                    emotionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_3));
                    statusText.setText(R.string.app_review_3star);
                    titleText.setText("Rate us");
                    emotionImage.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.GONE);
                    star1.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_selected));
                    star2.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_selected));
                    star3.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_selected));
                    star4.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_unselected));
                    star5.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_unselected));

                }
            });
            star4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Four or five stars set the flag and open the store right away through
                    // rateApp, without waiting for the rate button.
                    ratedPositively = true;
                    topImage.setImageDrawable(getResources().getDrawable(R.drawable.top_2));
                    emotionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_4));
                    statusText.setText(R.string.app_review_4star);
                    titleText.setText("Rate us");
                    emotionImage.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.GONE);
                    star1.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_selected));
                    star2.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_selected));
                    star3.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_selected));
                    star4.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_selected));
                    star5.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_unselected));
                    rateApp();

                }
            });
            star5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratedPositively = true;
                    topImage.setImageDrawable(getResources().getDrawable(R.drawable.top_2));
                    emotionImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_5));
                    statusText.setText(R.string.app_review_5star);
                    titleText.setText("Rate us");
                    emotionImage.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.GONE);
                    star1.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_selected));
                    star2.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_selected));
                    star3.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_selected));
                    star4.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_selected));
                    star5.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_selected));
                    rateApp();
                }
            });
            // btn_later leaves the share screen for MainActivity, and btn_rating only closes the
            // dialog.
            TextView btn_quit = dialogRef.findViewById(R.id.btn_later);
            TextView btn_rate = dialogRef.findViewById(R.id.btn_rating);
            btn_quit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the dialog before finishing the activity so it is not left
                    // attached to a finished window.
                    dialogRef.dismiss();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            // With the flag still true, from the start or from a 4 or 5 star choice, this opens
            // the store. After a low rating it shows thanks and sets the flag back to true.
            // Example: 2 stars, then rate, shows "Thank You!", closes the dialog and keeps the
            // user on this screen; the next back press goes to MainActivity.
            btn_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ratedPositively) rateApp();
                    else {
                        ratedPositively = true;
                        Toast.makeText(getApplicationContext(), "Thank You!", Toast.LENGTH_SHORT).show();
                    }
                    dialogRef.dismiss();
                }
            });

            // The initial header image; every star handler replaces it with top_2.
            topImage.setImageResource(R.drawable.top_1);

            dialogRef.show();

        } else {
            // Reached on any back press after the dialog was shown once, whatever the user chose
            // in it.
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Guards every button routed here, including home and my creation. A tap within 3000 ms of
        // the last accepted one does nothing.
        if (SystemClock.elapsedRealtime() - lastClickTime < 3000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.fb:
                shareToApp("com.facebook.katana", AppUtils.editedBitmap);
                break;
            case R.id.wa:
                shareToApp("com.whatsapp", AppUtils.editedBitmap);
                break;
            case R.id.twit:
                shareToApp("com.twitter.android", AppUtils.editedBitmap);
                break;
            case R.id.insta:
                shareToApp("com.instagram.android", AppUtils.editedBitmap);
                break;
            // Opens MyCreation and finishes this screen, so back from there does not return here.
            case R.id.img_my_creation:
                Intent intent = new Intent(this, MyCreation.class);
                startActivity(intent);
                finish();
                break;
            // Goes through onBackPressed, so the first home tap shows the rating dialog instead of
            // leaving.
            case R.id.img_home:
                onBackPressed();
                break;

            case R.id.more:
                OnClickShare(view);
                break;
        }
    }

    /**
     * adContainer is found before loadAd because the ad callback renders into it. Handlers that
     * read previewImage only do so at click time, after all views are bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        setContentView(R.layout.activity_share);

        adContainer = findViewById(R.id.adView);
        loadAd();
        fabMenu = findViewById(R.id.menu_red);
        fabWallpaper = findViewById(R.id.fab1);
        fabShare = findViewById(R.id.fab2);
        fabWhatsapp = findViewById(R.id.fab3);

        // Toggles the menu open or closed with animation on every press of its main button.
        fabMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.isOpened();
                fabMenu.toggle(true);
            }
        });
        fabWallpaper.setOnClickListener(fabClickListener);
        fabShare.setOnClickListener(fabClickListener);
        fabWhatsapp.setOnClickListener(fabClickListener);


        previewImage = findViewById(R.id.img);
        facebookButton = findViewById(R.id.fb);
        whatsappButton = findViewById(R.id.wa);
        twitterButton = findViewById(R.id.twit);
        instagramButton = findViewById(R.id.insta);
        moreButton = findViewById(R.id.more);
        homeButton = findViewById(R.id.img_home);
        creationButton = findViewById(R.id.img_my_creation);

        homeButton.setOnClickListener(this);
        creationButton.setOnClickListener(this);

        // Other code reads AppUtils.editedBitmap again at share time, so a change to it after this
        // line is shared even though the preview keeps the bitmap set here.
        previewImage.setImageBitmap(AppUtils.editedBitmap);

        facebookButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches requestWallpaperPermissions. An empty grantResults array means
        // the request was cancelled, and nothing is shown. Only the first result is checked.
        if (requestCode == 1 && grantResults.length > 0)
            if (!(grantResults[0] == PackageManager.PERMISSION_GRANTED))
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
    }

    public boolean hasStoragePermissions() {
        // Both storage permissions must be granted.
        return ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    // Facebook native banner ad
    public final void loadAd() {

        // Fixed RGB styling for the banner; changing these alters only ads rendered after the next
        // load.
        backgroundColor = Color.WHITE;
        titleTextColor = Color.rgb(78, 86, 101);
        buttonTextColor = Color.WHITE;
        descriptionTextColor = Color.rgb(144, 148, 156);
        buttonColor = Color.rgb(64, 128, 255);
        // The ad unit id comes from AppUtils. Each call replaces nativeBannerAd, so callbacks from
        // an earlier request fail the identity check in onAdLoaded.
        nativeBannerAd = new NativeBannerAd(getApplicationContext(), AppUtils.fbNativeBannerId);
        nativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.d(TAG, "onMediaDownloaded");
            }

            // A failed load is only logged; the container keeps whatever it already shows.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.d(TAG, "onError");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only render the ad that was requested last
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                onAdLoadedRender();

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "onLoggingImpression");
            }
        });

        // request an ad
        nativeBannerAd.loadAd();
    }

    //rate app
    public final void rateApp() {
        // When AppUtils.isOnline reports no connection, only a toast is shown and ratedPositively
        // is left unchanged.
        if (AppUtils.isOnline(this)) {
            ratedPositively = true;
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen off the back stack once the user leaves it, and
            // MULTIPLE_TASK with NEW_DOCUMENT opens it as its own task instead of on top of this
            // one.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns early unless the current ad has finished loading, so a stale or cleared reference
     * renders nothing.
     */
    public final void onAdLoadedRender() {
        if (nativeBannerAd == null || !nativeBannerAd.isAdLoaded()) {
            return;
        }

        // Clearing first keeps a second successful load from stacking two banners in the
        // container.
        adContainer.removeAllViews();
        // Add the Facebook ad to the adContainer
        NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                .setBackgroundColor(backgroundColor)
                .setTitleTextColor(titleTextColor)
                .setDescriptionTextColor(descriptionTextColor)
                .setButtonBorderColor(buttonColor)
                .setButtonTextColor(buttonTextColor)
                .setButtonColor(buttonColor);

        // Renders the standard banner layout at bannerType's height, styled by the colours that
        // loadAd assigned.
        View nativeAdView = NativeBannerAdView.render(ShareActivity.this, nativeBannerAd, bannerType, viewAttributes);
        adContainer.addView(nativeAdView, 0);
        // The container becomes transparent only after an ad is inserted, so the banner's own
        // white background shows instead.
        adContainer.setBackgroundColor(Color.TRANSPARENT);
    }
}
