/*
 * Lists the files saved in the HoardingPhoto folder in a grid, fills a small native ad slot, and
 * on a tap decodes the chosen file into the shared AppUtils.editedBitmap. onCreate calls
 * loadPhotos before the empty check and before the adapter is built, so both see the filled
 * listImagePaths. A tap sets editedBitmap, then fb_ad shows a progress dialog and loads an
 * interstitial. Its dismissal or error path closes the dialog, opens ShareActivity and finishes
 * this screen. Back and the home image both return to MainActivity.
 */
package com.ixvetec.hoarding.frame.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ixvetec.hoarding.frame.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import unnamed.AppUtils;
import unnamed.CreationAdapter;
import unnamed.OnImageClickListener;
import unnamed.FileOrder;

/**
 * Gallery of images saved in the HoardingPhoto folder. Tapping one decodes it into
 * AppUtils.editedBitmap, then runs an interstitial and moves on to ShareActivity.
 */
public class MyCreation extends AppCompatActivity implements OnImageClickListener {
    /**
     * Source of randomNumber in onImageClick.
     */
    public Random random;

    /**
     * Static, so it outlives this activity and holds the sorted listing from the most recent
     * loadPhotos call by any instance.
     */
    public static File[] listFile;
    public GridView img_grid;
    public ImageView home_image;
    public TextView noImageText;
    /**
     * This same list object is handed to CreationAdapter, so a grid position passed to
     * onImageClick indexes straight into it.
     */
    public ArrayList<String> listImagePaths = new ArrayList();
    public NativeAd nativeAd;
    public LinearLayout nativeAdContainer;
    public LinearLayout adView;
    /**
     * Starting at zero lets the first tap pass the 3000 ms gate once the device has been up for at
     * least three seconds.
     */
    public long mLastClickTime = 0;
    public ProgressDialog progressDialog;
    /**
     * Holds a value from 1 to 10, drawn on each accepted tap.
     */
    public int randomNumber;


    /**
     * Kept as a field so the listener built in fb_ad can reach the instance to check and show it.
     */
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd googleAd;


    @Override
    public void onBackPressed() {
        // Starts MainActivity and finishes, rather than popping back to whatever screen opened
        // this one.
        startActivity(new Intent(this, MainActivity.class));

        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);


    random = new Random();

    // Created once here. fb_ad reuses it and both listener exits dismiss it.
    progressDialog = new ProgressDialog(MyCreation.this);
        img_grid = findViewById(R.id.grid);
        noImageText = findViewById(R.id.txt_no_image);


        loadPhotos();

        if (this.listImagePaths.size() == 0) {
            noImageText.setVisibility(View.VISIBLE);
            this.img_grid.setVisibility(View.GONE);
        } else {
            noImageText.setVisibility(View.GONE);
            this.img_grid.setVisibility(View.VISIBLE);
        }
        // Loading is asynchronous. The ad layout is only inflated and attached when onAdLoaded
        // fires.
        loadNativeAd();


        // Passing this activity as the listener routes grid taps back to onImageClick with the
        // tapped position.
        this.img_grid.setAdapter(new CreationAdapter(getApplicationContext(), this.listImagePaths, this));
        this.home_image = findViewById(R.id.img_home);
        this.home_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Adds the absolute path of every entry in the folder, newest first by FileOrder.NEWEST_FIRST.
     * No filtering by file type is done here. A missing folder or a null listFiles result leaves the
     * list empty.
     */
    public void loadPhotos() {
        File dir = new File(Environment.getExternalStorageDirectory(), "HoardingPhoto");
        if (dir.isDirectory()) {
            listFile = dir.listFiles();
            if (listFile != null) {
                Arrays.sort(listFile,FileOrder.NEWEST_FIRST);
                for (int j = 0; j < listFile.length; j++) {
                    File file = listFile[j];
                    this.listImagePaths.add(file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Requests a native ad and, once it loads, inflates native_ad_small into native_ad_container,
     * fills its text fields and registers it for clicks. Errors, clicks and impressions are
     * ignored.
     */
    public void loadNativeAd() {
        this.nativeAd = new NativeAd(this, AppUtils.fbNativeId);
        this.nativeAd.setAdListener(new NativeAdListener() {
            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onMediaDownloaded(Ad ad) {
            }

            public void onAdLoaded(Ad ad) {
                // Clears any earlier registration before registerViewForInteraction binds the new
                // views below.
                nativeAd.unregisterView();
                nativeAdContainer = findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(MyCreation.this);
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_small, nativeAdContainer, false);
                nativeAdContainer.addView(adView);
                ((LinearLayout) findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(MyCreation.this, nativeAd, true), 0);
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE, so the button keeps its space in the layout when the
                // ad has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                // Only the title and the call-to-action button respond to clicks on the ad.
                List clickableViews = new ArrayList();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
            }
        });
        this.nativeAd.loadAd();
    }

    @Override
    public void onImageClick(int position, View view) {
        // ignore clicks within 3 seconds of the previous one
        if (SystemClock.elapsedRealtime() - this.mLastClickTime >= 3000) {
            // Example: an accepted tap at 10000 ms stores 10000. A tap at 12500 gives 2500 and is
            // dropped, while one at 13000 gives 3000 and passes.
            this.mLastClickTime = SystemClock.elapsedRealtime();
            // The loader does no type filtering, so BitmapFactory.decodeFile returns null for a
            // file it cannot decode, and that null is stored as is.
            AppUtils.editedBitmap = BitmapFactory.decodeFile(this.listImagePaths.get(position));
            // nextInt(10) yields 0 to 9, so the sum ranges from 1 to 10.
            this.randomNumber = random.nextInt(10) + 1;
            // Either parity calls fb_ad with img_grid, so the listener's ShareActivity branch
            // applies in both cases.
            if (this.randomNumber % 2 == 0) {
                fb_ad(img_grid);
            } else
                fb_ad(img_grid);
        }
    }

    /**
     * Shows the wait dialog, then loads a Facebook interstitial and shows it once loaded.
     * Dismissal or a load error closes the dialog and, when view is the grid, moves on to
     * ShareActivity.
     */
    public void fb_ad(final View view) {
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        interstitialAd = new InterstitialAd(this, AppUtils.fbInterstitialId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }


            @Override
            public void onAdLoaded(Ad ad) {
                if (interstitialAd.isAdLoaded() && interstitialAd != null) {
                    // The ad is shown as soon as it loads. Until then the dialog stays up.
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                progressDialog.dismiss();
                // Only a call made with the grid leads on. Any other view just gets the dialog
                // closed and stays here.
                if (view == img_grid) {
                    startActivity(new Intent(getApplicationContext(), ShareActivity.class));
                    // Finishing keeps this gallery out of the back stack behind ShareActivity.
                    finish();
                }
            }

            public void onError(Ad ad, AdError adError) {
                progressDialog.dismiss();
                if (view == img_grid) {

                    startActivity(new Intent(getApplicationContext(), ShareActivity.class));
                    finish();
                }

            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    /**
     * Both onAdClosed() and onAdFailedToLoad(int) lead to ShareActivity when view is the grid, the same as the dismissal
     * and error paths in fb_ad.
     */
    public void google_ad(final View view) {

        googleAd = new com.google.android.gms.ads.InterstitialAd(this);
        googleAd.setAdUnitId(AppUtils.googleInterstitialId);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The request is sent before setAdListener runs, and the listener is attached right after.
        googleAd.loadAd(adRequest);


        googleAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                if (view == img_grid) {
                    startActivity(new Intent(getApplicationContext(), ShareActivity.class));
                    finish();
                }

            }

            public void onAdFailedToLoad(int errorCode) {
                if (view == img_grid) {
                    startActivity(new Intent(getApplicationContext(), ShareActivity.class));
                    finish();
                }

            }

            public void onAdOpened() {
            }

            public void onAdLoaded() {
                // Shows the interstitial as soon as it reports loaded. No progress dialog is used
                // on this path.
                if (googleAd.isLoaded() && googleAd != null) {
                    googleAd.show();
                }
            }

            public void onAdLeftApplication() {
            }

        });
    }
}
