/*
 * Runs the app's start screen: it shows a four-column grid of other apps, a Facebook native ad and
 * a Google native ad, and passes the start button to an ad flow that ends in MainActivity.
 * onCreate loads both ads when online. It then calls initAppData, which either starts
 * FetchAppsTask to download the app list or, when offline, shows the list last saved in
 * SharedPreferences, and which also registers NetworkChangeReceiver. On a connectivity broadcast
 * while online, that receiver waits four seconds and loads again unless a fetch has succeeded
 * since, which it learns from the shared dataFetched flag. FetchAppsTask parses the JSON on the UI
 * thread, fills cachedApps and the static appList, saves them and rebuilds the grid. The
 * AdCallback methods dismiss the progress dialog and, for the handled networks, open MainActivity
 * and finish this screen.
 */
package com.ixvetec.hoarding.frame.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvetec.hoarding.frame.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdCallback;
import unnamed.AppAdapter;
import unnamed.AppItem;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.JsonFetcher;

/**
 * Implements AdCallback and passes itself as the callback argument to showAd when the start button
 * is pressed.
 */
public class StartActivity extends BaseActivity implements AdCallback {

    /**
     * Set to true on the receiver's first event and back to false once a reload has been
     * scheduled.
     */
    public boolean networkRestored;
    public BroadcastReceiver networkReceiver;

    /**
     * Static, so the full fetched list outlives this activity instance. onPreExecute empties it
     * before each fetch, so a repeated fetch rebuilds it rather than appending duplicates.
     */
    public static ArrayList<AppItem> appList = new ArrayList<>();

    public AppAdapter adapter;

    public RelativeLayout adViewContainer;

    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;

    public ImageView startButton;

    public InterstitialAd interstitialAd;
    public NativeAdLayout nativeAdLayout;

    public NativeAd nativeAd;
    public LinearLayout adContentLayout;
    /**
     * Filled in onCreate from the display metrics and read by the delayed resize of the center
     * layout.
     */
    public static int screenHeight;


    public final void requestStoragePermissions() {

        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // The same code 1 is what onRequestPermissionsResult checks before reacting.
        int requestCode = 1;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // One dialog per screen. The start button and fb_ad show it, and the callbacks dismiss it
        // only if it is showing.
        progressDialog = new ProgressDialog(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
         screenHeight = displayMetrics.heightPixels;
        // The permission request is asynchronous, so onCreate carries on at once and does not wait
        // for the user's answer.
        if (!hasStoragePermissions()) {
            requestStoragePermissions();
        }


        nativeAdLayout = findViewById(R.id.native_ad_container);
        recyclerView = findViewById(R.id.recycleview);

        adViewContainer = findViewById(R.id.adView);


        // When offline, no ad load is even attempted and the containers stay empty. initAppData
        // below still runs either way.
        if (AppUtils.isOnline(this)) {
            loadFacebookNativeAd();
            loadGoogleNativeAd();

        } else {
            Toast.makeText(getApplicationContext(),"No Internet Conection Available",Toast.LENGTH_SHORT).show();

        }

        // Runs on both branches because it also registers the network receiver, which later loads
        // the data once a connection appears.
        initAppData();


        startButton = findViewById(R.id.start);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Prevent rapid successive clicks
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                // lastClickTime moves only on an accepted click. For example, clicks at 5000 ms
                // and 5600 ms give a gap of 600, which is under 1000, so the second is ignored; a
                // click at 6100 ms gives a gap of 1100 and proceeds.
                lastClickTime = SystemClock.elapsedRealtime();

                progressDialog.setMessage("Please Wait...");
                progressDialog.show();

                // The dialog shown above stays up until one of the AdCallback methods below
                // dismisses it.
                showAd(getApplicationContext(), StartActivity.this, "start");
            }
        });
        // Must be assigned before the delayed runnable reads it through getCenterLayout.
        centerLayout  = findViewById(R.id.layout_center);

        // Two seconds later, the center gets whatever height the two ad containers leave. For
        // example, a 1920 px screen with a 600 px native container and a 300 px banner gives a
        // center of 1020 px. The values read are layout params heights, so the result is in pixels
        // only when both containers declare fixed heights.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int nativeAdHeight = getNativeAdLayout().getLayoutParams().height;
                int bannerAdHeight = adViewContainer.getLayoutParams().height;
                int centerActivityHeight = screenHeight - (nativeAdHeight + bannerAdHeight);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getCenterLayout().getLayoutParams();
                layoutParams.height = centerActivityHeight;
                getCenterLayout().setLayoutParams(layoutParams);
            }
        }, 2000); // Delay execution by 2 seconds
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] decides the toast. In the order requested, that entry is the read
        // permission.
        if (requestCode == 1 && grantResults.length > 0) {
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void initAppData() {
        // There are three routes. With nothing cached and online, it fetches. With nothing cached
        // and offline, it shows the saved list. With apps already cached, it calls
        // refreshCachedApps.
        if (cachedApps.size() == 0) {
            if (AppUtils.isOnline(this)) {
                FetchAppsTask fetchAppsTask = new FetchAppsTask(AppUtils.baseUrl, this);
                fetchAppsTask.execute();
            } else {
                // Cleared so that the receiver's delayed load is allowed to fetch once a
                // connection comes back.
                dataFetched = false;
                // loadAppList returns null when nothing is stored under the key, so a first
                // offline launch shows an empty grid.
                if (loadAppList(this, appListKey) != null) {
                    System.out.println("DD-" + loadAppList(this, appListKey));
                    showAppGrid(this);
                }
            }
        } else {
            refreshCachedApps(this);
        }
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered on every initAppData call, and unregistered in onDestroy.
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Returns true only when both the read and the write storage permissions are granted.
     */
    public boolean hasStoragePermissions() {
        int readPermission = PermissionChecker.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = PermissionChecker.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onAdResult(String adStatus, String adNetwork) {
        // The dialog is dismissed before any navigation, so it does not outlive the finished
        // activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Only "fb" and "google" lead to MainActivity. Any other network value just dismisses the
        // dialog and stays here. The reload call still runs after finish(), because finish() does
        // not return early.
        if (adNetwork.equals("fb")) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            AppUtils.reloadFacebookAd(getApplicationContext());
        } else if (adNetwork.equals("google")) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            AppUtils.reloadGoogleAd(getApplicationContext());
        }
    }


    /**
     * isFirstEvent belongs to each receiver instance. A new receiver from a later initAppData call
     * starts over with true.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        public boolean isFirstEvent = true;
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Network Available ", "Flag No 11");
            if (isFirstEvent) {
                isFirstEvent = false;
                networkRestored = true;
                Log.d("Network Available ", "Flag No 22");
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            android.net.NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            android.net.NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // isAvailable() does not mean connected, so AppUtils.isOnline is checked as
            // well before loading.
            boolean wifiConnected = wifiInfo != null && wifiInfo.isAvailable();
            boolean mobileConnected = mobileInfo != null && mobileInfo.isAvailable();

            // Both tests must pass before a reload is scheduled. dataFetched is then cleared right
            // away, so the task that runs four seconds later fetches unless a fetch completes in
            // between and sets the flag back to true.
            if (wifiConnected || mobileConnected) {
                Log.d("Network Available ", "Flag No 1");
                if (AppUtils.isOnline(StartActivity.this)) {
                    Log.d("Network Available ", "Flag No 2");
                    scheduleAppLoad(context);
                    networkRestored = false;
                    dataFetched = false;
                }

            }


        }
    }


    /**
     * Builds the grid from the stored list. An empty or missing list leaves the RecyclerView as it
     * was, and any error, such as JSON that Gson cannot parse, is printed and swallowed.
     */
    public void showAppGrid(Context context) {
        try {
            ArrayList<AppItem> savedAppList = loadAppList(this, appListKey);
            if (savedAppList != null && savedAppList.size() > 0) {
                adapter = new AppAdapter(this, loadAppList(this, appListKey));

                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Each call posts its own runnable on the main looper, so several broadcasts in quick
     * succession can each start a load. Before acting, every runnable rechecks dataFetched and
     * whether the device is online.
     */
    public void scheduleAppLoad(Context context) {
            System.out.println("DD-okok");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!dataFetched && AppUtils.isOnline(StartActivity.this)) {
                        try {
                            if (cachedApps.size() == 0) {
                                FetchAppsTask fetchAppsTask = new FetchAppsTask(AppUtils.baseUrl, context);
                                fetchAppsTask.execute();
                            } else {
                                refreshCachedApps(context);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }, 4000); // 4 seconds in milliseconds


    }
    /**
     * Gson writes the list as a JSON array string. commit() writes synchronously on the calling
     * thread, which is the UI thread when called from onPostExecute.
     */
    public void saveAppList(Context context, ArrayList<AppItem> appList, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(appList);
        editor.putString(key, json);
        editor.commit();
    }


    public void refreshCachedApps(Context context) {
        try {
            if (cachedApps != null) {
                int count = cachedApps.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFinished(String result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    /**
     * Failure is handled the same as success: the app proceeds and the network's ad is still
     * reloaded.
     */
    @Override
    public void onAdFailed(String adStatus, String adNetwork) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (adNetwork.equals("fb")) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            AppUtils.reloadFacebookAd(getApplicationContext());
        } else if (adNetwork.equals("google")) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            AppUtils.reloadGoogleAd(getApplicationContext());
        }
    }


    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onDestroy() {
        // The receiver that initAppData registered goes with this screen.
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * Loads a fresh interstitial and shows it as soon as it arrives. When the ad is dismissed or
     * fails, it opens MainActivity only if the passed view is startButton; for any other view it
     * just closes the dialog.
     */
    public void fb_ad(View view) {

        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        interstitialAd = new InterstitialAd(this, AppUtils.fbInterstitialId);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                progressDialog.dismiss();

                if (view == startButton) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {


                progressDialog.dismiss();
                if (view == startButton) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (interstitialAd.isAdLoaded()) {
                    if (interstitialAd != null) {
                        interstitialAd.show();
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }


    public final void loadGoogleNativeAd() {
        // Loads one Google native ad into adViewContainer. A failed load leaves the container as
        // it was.
        AdLoader.Builder builder = new AdLoader.Builder(this, AppUtils.googleNativeId);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                @SuppressLint("WrongViewCast")
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner, null);
                bindNativeAd(unifiedNativeAd, adView);
                // Clears the container first so that only the newest ad is shown.
                adViewContainer.removeAllViews();
                adViewContainer.addView(adView);
            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        });

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The asset views are registered before setNativeAd so that the SDK can track them.
     */
    public final void bindNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {


        adView.setHeadlineView(adView.findViewById(R.id.tvHeader));


        adView.setBodyView(adView.findViewById(R.id.tvDescription));
        adView.setCallToActionView(adView.findViewById(R.id.btnAction));
        adView.setIconView(adView.findViewById(R.id.ivLogo));


        // All four setters share one try block, so a failure stops the rest. For example, if
        // getIcon() is null, the headline, body and button text are already set and the icon stays
        // empty. setNativeAd still runs afterwards.
        try {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        } catch (Exception e) {
            e.printStackTrace();
        }


        adView.setNativeAd(nativeAd);
    }


    /**
     * Loads one Facebook native ad and, on success, inflates native_ad into the NativeAdLayout and
     * binds its assets.
     */
    public void loadFacebookNativeAd() {
        nativeAd = new NativeAd(this, AppUtils.fbNativeId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops callbacks for any ad other than the one now held in nativeAd, since each
                // call to loadFacebookNativeAd replaces that field.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Clears any earlier view registration before the ad is bound to new views.
                nativeAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(StartActivity.this);
                adContentLayout = (LinearLayout) inflater.inflate(R.layout.native_ad, getNativeAdLayout(), false);
                getNativeAdLayout().addView(adContentLayout);
                // Searched in the activity's whole view tree, which by now includes
                // adContentLayout.
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(StartActivity.this, nativeAd, getNativeAdLayout());
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                AdIconView nativeAdIcon = adContentLayout.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adContentLayout.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adContentLayout.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adContentLayout.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adContentLayout.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adContentLayout.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adContentLayout.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE keeps the button's space in the layout, so the ad keeps its size.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                // Only the title and the call-to-action respond to clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(
                        adContentLayout, nativeAdMedia, nativeAdIcon, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so the lists and views are touched only on the UI thread.
     */
    public class FetchAppsTask extends AsyncTask<String, String, JSONObject> {
        public String url;
        public JSONArray apps = new JSONArray();
        public Context context;

        public FetchAppsTask(String url, Context context) {
            this.url = url;
            this.context = context;
        }

        @SuppressLint("WrongThread")
        @Override
        public JSONObject doInBackground(String... params) {
            JsonFetcher jsonFetcher = new JsonFetcher();

            // Fetch JSON data from the URL
            return jsonFetcher.fetch(url);
        }

        @Override
        public void onPostExecute(JSONObject result) {
            // A null result leaves dataFetched unchanged, so a later connectivity event can try
            // again.
            if (result != null) {
                dataFetched = true;
                try {
                    // A missing "data" key or item field throws JSONException, which ends the
                    // loop. Items added before that stay in the lists and in the store.
                    apps = result.getJSONArray(jsondata);
                    for (int i = 0; i < apps.length(); i++) {
                        AppItem item = new AppItem();
                        JSONObject appObject = apps.getJSONObject(i);
                        String name = appObject.getString(applicationName);
                        String url = appObject.getString(applicationLink);
                        String imgUrl = appObject.getString(imageLogo);
                        item.setName(name);
                        item.setLink(url);
                        item.setLogoUrl(imgUrl);
                        // Only the first six items also go into cachedApps. For example, 10 items
                        // give cachedApps 6 and appList 10.
                        if (i < 6) {
                            cachedApps.add(item);
                            saveAppList(context,cachedApps,exitapplist);
                        }
                        // Both lists are saved under the same key, and each iteration saves
                        // appList last, so the stored value ends up as the full list. The adapter
                        // is rebuilt for every item, and the last one holds all of them.
                        appList.add(item);
                        saveAppList(context,appList,exitapplist);

                        adapter = new AppAdapter(StartActivity.this, appList);
                        getRecyclerView().setAdapter(adapter);
                        getRecyclerView().setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            refreshCachedApps(context);

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Both lists are emptied before the request, so a retry never stacks new items on top
            // of old ones.
            cachedApps.clear();
            appList.clear();

        }
    }

    /**
     * Holds the elapsedRealtime of the last accepted start click. Starting at 0 lets the first
     * click through.
     */
    public long lastClickTime = 0;
    /**
     * Key read by the offline path: exitapplist, the key the fetch writes under.
     */
    public String appListKey = exitapplist;

    public LinearLayout centerLayout;
    private LinearLayout getCenterLayout() {
        return centerLayout;
    }

    /**
     * An instance field, so it starts empty for every new StartActivity, while appList is shared
     * across instances.
     */
    public ArrayList<AppItem> cachedApps = new ArrayList<>();

    /**
     * The one SharedPreferences key that saveAppList writes and the offline path reads.
     */
    public static String exitapplist = "applistexit";


    private RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Becomes true only after a fetch returns a non-null result. It is set back to false when
     * offline and when the receiver schedules a load.
     */
    public boolean dataFetched = false;

    private NativeAdLayout getNativeAdLayout() {
        return nativeAdLayout;
    }

    /**
     * The TypeToken gives Gson the generic element type, which is lost at runtime. Without it, the
     * items would not come back as AppItem objects.
     */
    public static ArrayList<AppItem> loadAppList(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();

        String json = prefs.getString(key, null);

        // Deserialize the JSON string to a list of AppItem objects using Gson
        return gson.fromJson(json, new TypeToken<ArrayList<AppItem>>() {}.getType());
    }


    /**
     * Together with the three keys below, this expects JSON of the form
     * {"data":[{"app_name":"A","app_link":"L","img_logo_url":"I"}]}, where each entry becomes one
     * AppItem.
     */
    public static String jsondata = "data";


    public static String imageLogo = "img_logo_url";

    public static String applicationLink = "app_link";

    public static String applicationName = "app_name";


}
