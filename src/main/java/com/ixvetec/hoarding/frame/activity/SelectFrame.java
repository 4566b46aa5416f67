/*
 * Shows a two-column grid of frames read from a JSON list at AppUtils.frameUrl, with a native
 * banner ad above it, and turns a chosen frame into a gallery pick that leads to PhotoEditing.
 * onCreate sets the grid up hidden behind a spinner. When the device is online and has
 * write-storage permission, it clears the static frameItems and starts FrameLoadTask, whose
 * onPostExecute parses the reply into PhotoItem entries and attaches the adapter. A frame tap
 * stores its position in AppUtils.frameIndex, shows a progress dialog and calls showAd with this
 * activity as the AdCallback. The callback closes the dialog and launches the picker with request
 * code 1. onActivityResult turns the picked image into AppUtils.selectedImage and hands over to
 * PhotoEditing.
 */
package com.ixvetec.hoarding.frame.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ixvetec.hoarding.frame.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdCallback;
import unnamed.AppHelper;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.JsonFetcher;
import unnamed.OnImageClickListener;
import unnamed.PhotoFrameAdapter;
import unnamed.ItemClickListener;
import unnamed.PhotoItem;

/**
 * Acts as the click listener for the back button, the item and image listener for the adapter, and
 * the AdCallback for showAd.
 */
public class SelectFrame extends BaseActivity implements View.OnClickListener, ItemClickListener, OnImageClickListener, AdCallback {

    public ImageView backButton;
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public PhotoFrameAdapter adapter;
    /**
     * JSON keys: the reply holds an array under "data", and each object in it carries img_url,
     * img_url_jpg and img_name strings.
     */
    public String dataKey = "data";
    public String imageUrlKey = "img_url";
    public String imageUrlJpgKey = "img_url_jpg";
    public String imageNameKey = "img_name";
    public TextView noImageText;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    /**
     * Tag for the banner listener's log lines.
     */
    public static final String TAG = SelectFrame.class.getSimpleName();
    public NativeBannerAd nativeBannerAd;
    /**
     * The five colour fields are set in initBannerAd and read in refreshBannerAd when the banner
     * is rendered.
     */
    public int backgroundColor;
    public int titleTextColor;
    public int descriptionTextColor;
    public int buttonColor;
    public int buttonTextColor;
    public NativeBannerAdView.Type bannerType = NativeBannerAdView.Type.HEIGHT_120;
    public ViewGroup bannerContainer;

    /**
     * Static and shared by every instance. It is cleared only on the path that starts a load, just
     * before FrameLoadTask runs, and the adapter is built over this same list.
     */
    public static ArrayList<PhotoItem> frameItems = new ArrayList();
    /**
     * Shared by onImageClick and onItemClick, so an accepted tap through either path blocks both
     * paths for three seconds.
     */
    public long mLastClickTime = 0;
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd googleAd;
    public TextView titleText;

    @Override
    public void onBackPressed() {
        // Goes to MainActivity explicitly and finishes instead of popping the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_frame);
        progressDialog = new ProgressDialog(SelectFrame.this);
        // Must be found before initBannerAd, because refreshBannerAd clears and fills this
        // container.
        bannerContainer = findViewById(R.id.banner_container);
        initBannerAd();
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        titleText = findViewById(R.id.txt_name);
        titleText.setText(AppUtils.frameTitle);

        noImageText = findViewById(R.id.txt_no_image);
        progressBar = findViewById(R.id.progressBar_center);

        recyclerView = findViewById(R.id.recyclerView);
        // The grid stays hidden and the spinner stays visible until onPostExecute runs; it shows
        // the empty text, then the grid once it adds an item.
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // Two columns, scrolling vertically.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setOnClickListener(this);


        // Online status is checked first. When offline, the spinner is swapped for the empty text
        // and no load starts.
        if (AppUtils.isOnline(SelectFrame.this)) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                frameItems.clear();
                // The URL comes through the constructor, so execute takes no arguments.
                new FrameLoadTask(AppUtils.frameUrl, this).execute();

            } else {
                // Without the permission only a toast appears and no load starts, so the spinner
                // set above stays visible and the grid stays hidden.
                Toast.makeText(getApplicationContext(), "No Permission", Toast.LENGTH_SHORT).show();
            }

        } else {
            noImageText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "No Internet Available", Toast.LENGTH_SHORT).show();
        }
        new AppHelper(this);
    }


    /**
     * An inner class, so it reaches the activity's views and fields directly. doInBackground
     * fetches the JSON off the main thread, and onPostExecute parses it on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class FrameLoadTask extends AsyncTask<String, String, JSONObject> {
        public String requestUrl;
        /**
         * Replaced by the parsed "data" array. The empty default applies only until then.
         */
        public JSONArray frameArray = new JSONArray();
        /**
         * These three fields hold the current object's values during the parse loop.
         */
        public String imageUrl;
        public String jpgUrl;
        public String imageName;

        public FrameLoadTask(String url, Context context) {
            this.requestUrl = url;
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public JSONObject doInBackground(String... args) {
            // A null result is passed on to onPostExecute, which then leaves only the empty text
            // showing.
            return new JsonFetcher().fetch(this.requestUrl);
        }

        public void onPostExecute(JSONObject json) {
            // The reply is in: without one, or without an item that parses, the empty text shows.
            progressBar.setVisibility(View.GONE);
            noImageText.setVisibility(View.VISIBLE);
            if (json != null) {
                // Logs the whole reply at error level.
                Log.e("data_res", json.toString());
                try {
                    // A missing or non-array "data" throws JSONException and lands in the catch,
                    // with no items added.
                    this.frameArray = json.getJSONArray(SelectFrame.this.dataKey);

                    for (int j = 0; j < this.frameArray.length(); j++) {
                        PhotoItem item = new PhotoItem();
                        JSONObject catObj = this.frameArray.getJSONObject(j);
                        // A missing key throws here. Example: if the third object lacks img_name,
                        // the first two items are already in frameItems and on screen, and the
                        // loop stops.
                        this.imageUrl = catObj.getString(SelectFrame.this.imageUrlKey);

                        this.jpgUrl = catObj.getString(SelectFrame.this.imageUrlJpgKey);
                        this.imageName = catObj.getString(SelectFrame.this.imageNameKey);
                        item.setImageUrl(this.imageUrl);
                        item.setJpgUrl(this.jpgUrl);
                        item.setName(this.imageName);
                        SelectFrame.frameItems.add(item);


                        // The grid shows once an item is listed.
                        progressBar.setVisibility(View.GONE);
                        noImageText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);


                        // A new adapter is built and attached on every pass. The one set after the
                        // last item is the one left in place.
                        adapter = new PhotoFrameAdapter(getApplicationContext(), frameItems, SelectFrame.this);


                        recyclerView.setAdapter(adapter);

                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on the recycler view itself also reach here and match no branch.
        if (v.getId() == R.id.img_back) {
            onBackPressed();
        }
    }

    @Override
    public void onImageClick(int pos, View view) {
        // ignore clicks within 3 seconds of the previous one
        if (SystemClock.elapsedRealtime() - this.mLastClickTime >= 3000) {
            this.mLastClickTime = SystemClock.elapsedRealtime();


            // Set before the picker opens, so it already holds the chosen position when an image
            // comes back.
            AppUtils.frameIndex = pos;
            // Each accepted tap replaces the field with a new dialog. The callbacks dismiss
            // whichever dialog the field holds at that time.
            progressDialog = new ProgressDialog(SelectFrame.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            // This activity is passed as the AdCallback. Its onAdResult, onLoadFinished and onAdFailed
            // methods handle the outcome, and each one opens the picker.
            showAd(SelectFrame.this.getApplicationContext(), SelectFrame.this, "start");

        }
    }

    /**
     * Same path as onImageClick, sharing its three-second gate and its "start" tag.
     */
    @Override
    public void onItemClick(int pos, View view) {
        // ignore clicks within 3 seconds of the previous one
        if (SystemClock.elapsedRealtime() - this.mLastClickTime >= 3000) {
            this.mLastClickTime = SystemClock.elapsedRealtime();

            AppUtils.frameIndex = pos;
            progressDialog = new ProgressDialog(SelectFrame.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            showAd(SelectFrame.this.getApplicationContext(), SelectFrame.this, "start");

        }
    }

    @Override
    public void onAdResult(String tag, String type) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (type.equals("fb")) {
            Intent pickPhoto = new Intent("android.intent.action.PICK", Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto, 1);
            AppUtils.reloadFacebookAd(getApplicationContext());
        } else if (type.equals("google")) {
            Intent pickPhoto = new Intent("android.intent.action.PICK", Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto, 1);
            AppUtils.reloadGoogleAd(getApplicationContext());
        }
    }

    @Override
    public void onLoadFinished(String tag) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Intent pickPhoto = new Intent("android.intent.action.PICK", Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, 1);
    }

    @Override
    public void onAdFailed(String tag, String type) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (type.equals("fb")) {
            Intent pickPhoto = new Intent("android.intent.action.PICK", Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto, 1);
            AppUtils.reloadFacebookAd(getApplicationContext());
        } else if (type.equals("google")) {
            Intent pickPhoto = new Intent("android.intent.action.PICK", Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto, 1);
            AppUtils.reloadGoogleAd(getApplicationContext());
        }
    }

    /**
     * Uses whichever dialog the progressDialog field holds. Dismissal or a load error closes it
     * and opens the picker with request code 1, the code onActivityResult checks.
     */
    public void fb_ad(final View view) {

        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        interstitialAd = new InterstitialAd(SelectFrame.this, AppUtils.fbInterstitialId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }


            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the ad as soon as it loads. Until then the dialog stays up.
                if (interstitialAd.isAdLoaded() && interstitialAd != null) {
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


                Intent pickPhoto = new Intent("android.intent.action.PICK", Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhoto, 1);
            }

            public void onError(Ad ad, AdError adError) {
                progressDialog.dismiss();


                Intent pickPhoto = new Intent("android.intent.action.PICK", Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhoto, 1);

            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    /**
     * Loads a Google interstitial with no progress dialog. Closing it or a failed load opens the
     * picker with request code 1.
     */
    public void google_ad(final View view) {

        googleAd = new com.google.android.gms.ads.InterstitialAd(this);
        googleAd.setAdUnitId(AppUtils.googleInterstitialId);

        AdRequest adRequest = new AdRequest.Builder().build();
        googleAd.loadAd(adRequest);


        googleAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                Intent pickPhoto = new Intent("android.intent.action.PICK", Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhoto, 1);

            }

            public void onAdFailedToLoad(int errorCode) {
                Intent pickPhoto = new Intent("android.intent.action.PICK", Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhoto, 1);

            }

            public void onAdOpened() {
            }

            public void onAdLoaded() {
                // Shows the interstitial once it reports loaded.
                if (googleAd.isLoaded() && googleAd != null) {
                    googleAd.show();
                }
            }

            public void onAdLeftApplication() {
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Request code 1 matches every picker launch on this screen. A cancelled pick does nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The content URI of the picked image, which is used for the path lookup below and
            // passed to decodePicked.
            Uri selectedImage = imageReturnedIntent.getData();
            // "_data" is the MediaStore column that holds the image's file path. A provider that
            // gives no row or no such column leaves the path null, and the image is read through
            // its URI.
            Cursor cursor = getContentResolver().query(selectedImage, new String[]{"_data"}, null, null, null);
            String picturePath = null;
            if (cursor != null) {
                // getColumnIndex returns -1 when the column is absent, which the check below
                // filters out.
                int columnIndex = cursor.getColumnIndex("_data");
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    picturePath = cursor.getString(columnIndex);
                }
                // Closed right after the single read, whether or not a row was found.
                cursor.close();
            }
            AppUtils.selectedImage = AppUtils.decodePicked(this, selectedImage, picturePath);
            startActivity(new Intent(getApplicationContext(), PhotoEditing.class));
            // Finishing keeps this screen out of the back stack behind PhotoEditing.
            finish();
        }
    }

    /**
     * Sets the banner colours, attaches a listener that renders the banner through refreshBannerAd
     * once it loads, then starts the load. Errors, clicks and impressions are only logged.
     */
    public final void initBannerAd() {

        backgroundColor = Color.WHITE;
        titleTextColor = Color.rgb(78, 86, 101);
        descriptionTextColor = Color.rgb(144, 148, 156);
        buttonColor = Color.rgb(64, 128, 255);
        buttonTextColor = Color.WHITE;


        nativeBannerAd = new NativeBannerAd(getApplicationContext(), AppUtils.fbNativeBannerId);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.d(TAG, "onMediaDownloaded");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "onError");
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                // Ignores a load callback for any ad other than the one currently held in
                // nativeBannerAd.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                refreshBannerAd();

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "onLoggingImpression");
            }
        };
        nativeBannerAd.setAdListener(nativeAdListener);

        nativeBannerAd.loadAd();
    }

    public final void refreshBannerAd() {
        // Renders nothing until the ad is held and reports loaded.
        if (nativeBannerAd == null || !nativeBannerAd.isAdLoaded()) {
            return;
        }

        // Clearing first keeps repeated refreshes from stacking banners in the container.
        bannerContainer.removeAllViews();


        NativeAdViewAttributes attributes = new NativeAdViewAttributes()
                .setBackgroundColor(backgroundColor)
                .setTitleTextColor(titleTextColor)
                .setDescriptionTextColor(descriptionTextColor)
                .setButtonBorderColor(buttonColor)
                .setButtonTextColor(buttonTextColor)
                .setButtonColor(buttonColor);
        // Renders the banner from the HEIGHT_120 type and the colours set in initBannerAd.
        View adView = NativeBannerAdView.render(this, nativeBannerAd, bannerType, attributes);
        bannerContainer.addView(adView, 0);
        // The container's own background is made transparent once the banner is added.
        bannerContainer.setBackgroundColor(Color.TRANSPARENT);


    }

}
