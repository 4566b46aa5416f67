/*
 * Main menu screen that, when created, records the screen size, asks for storage permissions,
 * requests two native ads when online, wires four image buttons and fills four pairs of static
 * ad-item lists. Each list pair is filled either by a background task that fetches remote JSON or,
 * offline, from Gson-serialized JSON kept in default shared preferences. The start and creation
 * buttons show a wait dialog and hand off to showAd. The AdCallback methods then dismiss the
 * dialog, open the matching screen, finish this one and may reload an ad. A network receiver is
 * registered in loadAdLists and unregistered in onDestroy, and it updates the dataLoaded and
 * networkRestored flags that the load tasks also touch.
 */
package com.ixvetec.hoarding.frame.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import unnamed.AdCallback;
import unnamed.AdItem;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.JsonFetcher;
import unnamed.PhotoItem;

/**
 * Main screen. Loads remote hoarding lists, handles native ad display,
 * and routes to edit / creation flows.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, AdCallback {

  // -- intent / request codes --
  private static final int PICK_IMAGE_REQUEST = 1;

  // -- screen geometry --
  public static int screenHeight;
  /**
   * Both dimensions are static pixels from the default display, overwritten on every onCreate, so
   * they hold the values of the most recent instance.
   */
  public static int screenWidth;

  // -- prefs keys and persisted lists --
  public static ArrayList<AdItem> bsTopList       = new ArrayList<>();
  /**
   * Each prefix pairs a top list, filled with the first six items of a load, with a full list
   * holding every item. Being static, the lists outlive this activity, and loadAdLists skips any
   * prefix whose top list is already non-empty. Full lists are not cleared before a load, so new
   * items are appended after any already present.
   */
  public static ArrayList<AdItem> bsFullList      = new ArrayList<>();
  public static ArrayList<AdItem> csTopList       = new ArrayList<>();
  public static ArrayList<AdItem> csFullList      = new ArrayList<>();
  public static ArrayList<AdItem> nsTopList       = new ArrayList<>();
  public static ArrayList<AdItem> nsFullList      = new ArrayList<>();
  public static ArrayList<AdItem> tsTopList       = new ArrayList<>();
  public static ArrayList<AdItem> tsFullList      = new ArrayList<>();

  /**
   * Preference keys the load tasks write to. A top list and its full list share one key, and the
   * full list is written after the top list on every loop pass, so the stored value ends as the
   * full list.
   */
  public static String bsExitKey = "bslistexit";
  public static String csExitKey = "cslistexit";
  public static String nsExitKey = "nslistexit";
  public static String tsExitKey = "tslistexit";

  /**
   * JSON names read from each fetched object: an array under dataKey whose elements each hold an
   * imageNameKey string and a urlKey string.
   */
  public static String dataKey      = "data";
  public static String imageNameKey = "image_name";
  public static String urlKey       = "url";

  // -- UI references --
  public ImageView startButton;
  public ImageView rateButton;
  public ImageView creationButton;
  public ImageView moreButton;
  /**
   * Shown by the start and creation clicks and by fb_ad, and dismissed by the ad callbacks before
   * they navigate.
   */
  public ProgressDialog progressDialog;
  /**
   * Elapsed-realtime milliseconds of the last accepted click, zero until the first, so the very
   * first click always passes the three-second check.
   */
  public long lastClickTime = 0;

  // -- native ad views --
  public RelativeLayout   adViewContainer;
  /**
   * Replaced by a new instance on each google_ad call, which the listener reads when the ad loads.
   */
  public com.google.android.gms.ads.InterstitialAd googleInterstitialAd;
  /**
   * Assigned in loadFacebookNativeAd and read back by its onAdLoaded callback to fill the layout.
   */
  public NativeAd         fbNativeAd;
  public NativeAdLayout   fbNativeAdLayout;
  public LinearLayout     fbNativeAdContainer;

  // -- flags --
  public boolean dataLoaded;
  /**
   * Set by the receiver's first broadcast and cleared when a later or the same broadcast finds a
   * network online. dataLoaded is set by any load task that gets a non-null result and is cleared
   * in that same receiver step.
   */
  public boolean networkRestored;
  /**
   * Created and registered at the end of loadAdLists; onDestroy unregisters whatever this field
   * holds.
   */
  public BroadcastReceiver networkReceiver;

  /**
   * Keys read by the offline branches of loadAdLists. Each starts equal to its exit key, so
   * offline reads find exactly what the load tasks stored.
   */
  public String bsPrefKey = bsExitKey;
  public String csPrefKey = csExitKey;
  public String nsPrefKey = nsExitKey;
  public String tsPrefKey = tsExitKey;
  /**
   * Created fresh on each fb_ad call; its listener reads this field when the ad loads.
   */
  public InterstitialAd fbInterstitialAd;

  // --------------------------------------------------------------------
  // Permissions
  // --------------------------------------------------------------------

  public boolean hasStoragePermissions() {
    // Both read and write must be granted. Either one missing makes the result false, and onCreate
    // then requests both.
    int readPermission = ContextCompat.checkSelfPermission(
        getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
    int writePermission = ContextCompat.checkSelfPermission(
        getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    return readPermission == PackageManager.PERMISSION_GRANTED
        && writePermission == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Request code 1 is what onRequestPermissionsResult matches. The answer arrives asynchronously,
   * so onCreate carries on without waiting for it.
   */
  public final void requestStoragePermissions() {
    ActivityCompat.requestPermissions(MainActivity.this,
        new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 1);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Only the first result is checked, which is the read permission given the order requested, so
    // a denial of write alone shows no message. An empty result array is skipped.
    if (requestCode == 1 && grantResults.length > 0) {
      boolean readGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
      if (!readGranted) {
        Toast.makeText(MainActivity.this, "Permission Denied", Toast.LENGTH_LONG).show();
      }
    }
  }

  // --------------------------------------------------------------------
  // Activity result handling
  // --------------------------------------------------------------------

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only a successful result with request code 1 is handled; a cancelled pick or any other code
    // does nothing beyond the super call.
    if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
      Uri uri = data.getData();
      String[] projection = { MediaStore.Images.Media.DATA };
      // Without a row or that column, the image is read through the URI itself.
      Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
      // Stays null when the query returns no cursor, the cursor has no rows, or the column index
      // is negative.
      String picturePath = null;
      if (cursor != null) {
        int columnIndex = cursor.getColumnIndex(projection[0]);
        if (cursor.moveToFirst() && columnIndex >= 0) {
          picturePath = cursor.getString(columnIndex);
        }
        // The cursor is closed in every non-null case before decoding begins.
        cursor.close();
      }
      // The decoded image reaches the editing screen through a static field on AppUtils, not the
      // intent, so it has to be set before startActivity runs.
      AppUtils.selectedImage = AppUtils.decodePicked(this, uri, picturePath);
      Intent intent = new Intent(getApplicationContext(), PhotoEditing.class);
      startActivity(intent);
    }
  }

  // --------------------------------------------------------------------
  // Navigation
  // --------------------------------------------------------------------

  @Override
  public void onBackPressed() {
    // Back opens StartActivity and finishes this screen, instead of simply popping to whatever sat
    // below it in the stack.
    Intent intent = new Intent(this, StartActivity.class);
    startActivity(intent);
    finish();
  }

  // --------------------------------------------------------------------
  // onCreate
  // --------------------------------------------------------------------

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    // Created before any button is wired, because the start and creation clicks show it straight
    // away.
    progressDialog = new ProgressDialog(this);
    // Found before the banner load starts, because the load callback adds its view to this
    // container.
    adViewContainer = findViewById(R.id.adView);

    // Ads are requested only when online at creation. An offline start leaves both ad slots empty,
    // and the network receiver's path does not load them afterwards.
    if (AppUtils.isOnline(this)) {
      loadFacebookNativeAd();
      loadNativeBannerAd();
    }

    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    screenHeight = displayMetrics.heightPixels;
    screenWidth = displayMetrics.widthPixels;

    // Only requests; the storage-using paths below do not wait for an answer.
    if (!hasStoragePermissions()) {
      requestStoragePermissions();
    }

    startButton = findViewById(R.id.start);
    creationButton = findViewById(R.id.creation);
    rateButton = findViewById(R.id.rate);
    moreButton = findViewById(R.id.more);

    // All four buttons share this activity's onClick, which tells them apart by view id.
    startButton.setOnClickListener(this);
    creationButton.setOnClickListener(this);
    rateButton.setOnClickListener(this);
    moreButton.setOnClickListener(this);

    // Runs last. Besides starting loads, it registers the network receiver that onDestroy later
    // unregisters.
    loadAdLists();
  }

  // --------------------------------------------------------------------
  // Ad list management
  // --------------------------------------------------------------------

  public class BsLoadTask extends AsyncTask<String, String, JSONObject> {
    /**
     * Used only as the preferences context when the parsed lists are saved.
     */
    public Context context;
    public String url;
    /**
     * Starts empty and is replaced with the fetched array in onPostExecute.
     */
    public JSONArray items = new JSONArray();

    public BsLoadTask(String url, Context context) {
      this.url = url;
      this.context = context;
    }

    /**
     * Runs off the main thread. The varargs are ignored and the URL comes from the constructor. A
     * null from the fetcher makes onPostExecute do nothing.
     */
    @Override
    public JSONObject doInBackground(String... strings) {
      JsonFetcher jsonFetcher = new JsonFetcher();
      return jsonFetcher.fetch(url);
    }

    /**
     * Runs on the main thread, so the static lists are changed only there. dataLoaded is set as
     * soon as a result arrives, even if parsing then fails. A JSONException, such as a missing
     * array or field, stops the loop and leaves the items parsed so far in the lists and in
     * preferences.
     */
    public void onPostExecute(JSONObject result) {
      if (result != null) {
        dataLoaded = true;
        try {
          items = result.getJSONArray(dataKey);
          for (int i = 0; i < items.length(); i++) {
            AdItem adItem = new AdItem();
            JSONObject jsonObject = items.getJSONObject(i);
            String imageName = jsonObject.getString(imageNameKey);
            String url = jsonObject.getString(urlKey);
            adItem.setImageName(imageName);
            adItem.setUrl(url);

            // Example: a ten-item array puts items 0 to 5 in the top list and all ten in the full
            // list.
            if (i < 6) {
              bsTopList.add(adItem);
              // With eight items, pass 5 writes the six-item top list and then the six-item full
              // list, and pass 7 writes the full list with all eight, which is the value left
              // stored.
              saveAdList(context, bsTopList, bsExitKey);
            }
            bsFullList.add(adItem);
            saveAdList(context, bsFullList, bsExitKey);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    /**
     * Runs on the main thread before the fetch. Only the top list is cleared, so the full list
     * keeps earlier items and this load appends after them.
     */
    @Override
    public void onPreExecute() {
      super.onPreExecute();
      bsTopList.clear();
    }
  }

  /**
   * Same flow as BsLoadTask for the cs lists. persistAdList writes the same Gson JSON to default
   * preferences as saveAdList, under csExitKey.
   */
  public class CsLoadTask extends AsyncTask<String, String, JSONObject> {
    public Context context;
    public String url;
    public JSONArray items = new JSONArray();

    public CsLoadTask(String url, Context context) {
      this.url = url;
      this.context = context;
    }

    @Override
    public JSONObject doInBackground(String... strings) {
      JsonFetcher jsonFetcher = new JsonFetcher();
      return jsonFetcher.fetch(url);
    }

    /**
     * Any result that is not null sets dataLoaded, and a JSONException keeps whatever was added
     * before it.
     */
    public void onPostExecute(JSONObject result) {
      if (result != null) {
        dataLoaded = true;
        try {
          items = result.getJSONArray(dataKey);
          for (int i = 0; i < items.length(); i++) {
            AdItem adItem = new AdItem();
            JSONObject jsonObject = items.getJSONObject(i);
            String imageName = jsonObject.getString(imageNameKey);
            String url = jsonObject.getString(urlKey);
            adItem.setImageName(imageName);
            adItem.setUrl(url);

            if (i < 6) {
              csTopList.add(adItem);
              // The full-list write right after this one replaces this value under the same key.
              persistAdList(context, csTopList, csExitKey);
            }
            csFullList.add(adItem);
            persistAdList(context, csFullList, csExitKey);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();
      // Only csTopList is cleared, so csFullList keeps growing across loads.
      csTopList.clear();
    }
  }

  /**
   * Same flow as BsLoadTask for the ns lists, stored under nsExitKey through storeAdList.
   */
  public class NsLoadTask extends AsyncTask<String, String, JSONObject> {
    public Context context;
    public String url;
    public JSONArray items = new JSONArray();

    public NsLoadTask(String url, Context context) {
      this.url = url;
      this.context = context;
    }

    @Override
    public JSONObject doInBackground(String... strings) {
      JsonFetcher jsonFetcher = new JsonFetcher();
      return jsonFetcher.fetch(url);
    }

    public void onPostExecute(JSONObject result) {
      if (result != null) {
        dataLoaded = true;
        try {
          items = result.getJSONArray(dataKey);
          for (int i = 0; i < items.length(); i++) {
            AdItem adItem = new AdItem();
            JSONObject jsonObject = items.getJSONObject(i);
            String imageName = jsonObject.getString(imageNameKey);
            String url = jsonObject.getString(urlKey);
            adItem.setImageName(imageName);
            adItem.setUrl(url);

            if (i < 6) {
              nsTopList.add(adItem);
              // Overwritten by the full-list write that follows in the same pass.
              storeAdList(context, nsTopList, nsExitKey);
            }
            nsFullList.add(adItem);
            storeAdList(context, nsFullList, nsExitKey);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();
      nsTopList.clear();
    }
  }

  /**
   * Same flow as BsLoadTask for the ts lists, stored under tsExitKey through cacheAdList.
   */
  public class TsLoadTask extends AsyncTask<String, String, JSONObject> {
    public Context context;
    public String url;
    public JSONArray items = new JSONArray();

    public TsLoadTask(String url, Context context) {
      this.url = url;
      this.context = context;
    }

    @Override
    public JSONObject doInBackground(String... strings) {
      JsonFetcher jsonFetcher = new JsonFetcher();
      return jsonFetcher.fetch(url);
    }

    public void onPostExecute(JSONObject result) {
      if (result != null) {
        dataLoaded = true;
        try {
          items = result.getJSONArray(dataKey);
          for (int i = 0; i < items.length(); i++) {
            AdItem adItem = new AdItem();
            JSONObject jsonObject = items.getJSONObject(i);
            String imageName = jsonObject.getString(imageNameKey);
            String url = jsonObject.getString(urlKey);
            adItem.setImageName(imageName);
            adItem.setUrl(url);

            if (i < 6) {
              tsTopList.add(adItem);
              // Overwritten by the full-list write that follows in the same pass.
              cacheAdList(context, tsTopList, tsExitKey);
            }
            tsFullList.add(adItem);
            cacheAdList(context, tsFullList, tsExitKey);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();
      tsTopList.clear();
    }
  }

  /**
   * Handles each prefix on its own. An empty top list means work: online it starts the matching
   * task, offline it restores from preferences. A non-empty top list skips that prefix, for
   * example when an earlier instance already filled the static lists.
   */
  public final void loadAdLists() {
    if (bsTopList.size() == 0) {
      if (AppUtils.isOnline(this)) {
        new BsLoadTask(AppUtils.bsUrl, this).execute();
      } else {
        // Offline, the cached value is read under the pref key, which is the exit key the load
        // tasks write to, and put back into the lists: all of it, and its first six on top.
        ArrayList<PhotoItem> photoItems = readStoredAdItems(this, bsPrefKey);
        // readStoredAdItems decodes the stored string only for this null test; it is null when the
        // key was never written. The same string is then decoded a second time as AdItem elements.
        if (photoItems != null) {
          ArrayList<AdItem> adItems = readAdList(this, bsPrefKey);
          System.out.println("DD-" + adItems);
          bsFullList.addAll(adItems);
          // Math.min keeps subList in range. A cached list of four gives all four as top items;
          // one of ten gives items 0 to 5. The full list is appended to, not replaced.
          bsTopList.addAll(adItems.subList(0, Math.min(6, adItems.size())));
        }
      }
    }

    if (csTopList.size() == 0) {
      if (AppUtils.isOnline(this)) {
        new CsLoadTask(AppUtils.csUrl, this).execute();
      } else {
        // Same offline restore as the bs branch, for the cs key and lists.
        ArrayList<PhotoItem> photoItems = readStoredAdItems(this, csPrefKey);
        if (photoItems != null) {
          ArrayList<AdItem> adItems = readAdList(this, csPrefKey);
          System.out.println("DD-" + adItems);
          csFullList.addAll(adItems);
          csTopList.addAll(adItems.subList(0, Math.min(6, adItems.size())));
        }
      }
    }

    if (nsTopList.size() == 0) {
      if (AppUtils.isOnline(this)) {
        new NsLoadTask(AppUtils.nsUrl, this).execute();
      } else {
        // Same offline restore as the bs branch, for the ns key and lists.
        ArrayList<PhotoItem> photoItems = readStoredAdItems(this, nsPrefKey);
        if (photoItems != null) {
          ArrayList<AdItem> adItems = readAdList(this, nsPrefKey);
          System.out.println("DD-" + adItems);
          nsFullList.addAll(adItems);
          nsTopList.addAll(adItems.subList(0, Math.min(6, adItems.size())));
        }
      }
    }

    if (tsTopList.size() == 0) {
      if (AppUtils.isOnline(this)) {
        new TsLoadTask(AppUtils.tsUrl, this).execute();
      } else {
        // Same offline restore as the bs branch, for the ts key and lists.
        ArrayList<PhotoItem> photoItems = readStoredAdItems(this, tsPrefKey);
        if (photoItems != null) {
          ArrayList<AdItem> adItems = readAdList(this, tsPrefKey);
          System.out.println("DD-" + adItems);
          tsFullList.addAll(adItems);
          tsTopList.addAll(adItems.subList(0, Math.min(6, adItems.size())));
        }
      }
    }

    // Registered for Wi-Fi state and connectivity changes. Both are sticky broadcasts, so
    // onReceive can run right after registration while firstEvent is still true.
    networkReceiver = new NetworkReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(networkReceiver, filter);
  }

  @Override
  public void onDestroy() {
    // The receiver that loadAdLists registered goes with this screen.
    unregisterReceiver(networkReceiver);
    super.onDestroy();
  }

  /**
   * Serializes the whole list with Gson and replaces the string under key in default preferences.
   * commit writes synchronously, on the main thread when called from onPostExecute.
   */
  public void cacheAdList(Context ctx, ArrayList<AdItem> adList, String key) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    SharedPreferences.Editor editor = prefs.edit();
    Gson gson = new Gson();
    editor.putString(key, gson.toJson(adList));
    editor.commit();
  }

  /**
   * A key never written gives a null string, which Gson turns into null rather than an empty list,
   * so callers must check for null.
   */
  public static ArrayList<AdItem> readCachedAdList(Context ctx, String key) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    Gson gson = new Gson();
    String json = prefs.getString(key, null);
    java.lang.reflect.Type type = new TypeToken<ArrayList<AdItem>>() {}.getType();
    return gson.fromJson(json, type);
  }

  /**
   * Same write as cacheAdList. The four write helpers differ only in name, so any read helper can
   * read back what another wrote.
   */
  public void storeAdList(Context ctx, ArrayList<AdItem> adList, String key) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    SharedPreferences.Editor editor = prefs.edit();
    Gson gson = new Gson();
    editor.putString(key, gson.toJson(adList));
    editor.commit();
  }

  /**
   * Same decoding as readCachedAdList: null for a missing key, otherwise an AdItem list.
   */
  public static ArrayList<AdItem> readStoredAdList(Context ctx, String key) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    Gson gson = new Gson();
    String json = prefs.getString(key, null);
    java.lang.reflect.Type type = new TypeToken<ArrayList<AdItem>>() {}.getType();
    return gson.fromJson(json, type);
  }

  /**
   * Same serialization as the other write helpers; used by BsLoadTask.
   */
  public void saveAdList(Context ctx, ArrayList<AdItem> adList, String key) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    SharedPreferences.Editor editor = prefs.edit();
    Gson gson = new Gson();
    editor.putString(key, gson.toJson(adList));
    editor.commit();
  }

  public static ArrayList<AdItem> readSavedAdList(Context ctx, String key) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    Gson gson = new Gson();
    String json = prefs.getString(key, null);
    java.lang.reflect.Type type = new TypeToken<ArrayList<AdItem>>() {}.getType();
    return gson.fromJson(json, type);
  }

  /**
   * Same serialization as the other write helpers; used by CsLoadTask.
   */
  public void persistAdList(Context ctx, ArrayList<AdItem> adList, String key) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    SharedPreferences.Editor editor = prefs.edit();
    Gson gson = new Gson();
    editor.putString(key, gson.toJson(adList));
    editor.commit();
  }

  /**
   * Decodes the same stored JSON into PhotoItem elements; loadAdLists uses it only for its null
   * check.
   */
  public static ArrayList<PhotoItem> readStoredAdItems(Context ctx, String key) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    Gson gson = new Gson();
    String json = prefs.getString(key, null);
    java.lang.reflect.Type type = new TypeToken<ArrayList<PhotoItem>>() {}.getType();
    return gson.fromJson(json, type);
  }

  /**
   * The decoder the offline branches actually add from; it gives null when the key is missing.
   */
  public static ArrayList<AdItem> readAdList(Context ctx, String key) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    Gson gson = new Gson();
    String json = prefs.getString(key, null);
    java.lang.reflect.Type type = new TypeToken<ArrayList<AdItem>>() {}.getType();
    return gson.fromJson(json, type);
  }

  /**
   * Called from NetworkReceiver once a network is confirmed online. new Handler() binds to the
   * calling thread's looper, which for this receiver is the main thread.
   */
  public void scheduleAdRetry(Context ctx) {
    System.out.println("DD-okok");
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
      }
    }, 4000);
  }

  // --------------------------------------------------------------------
  // Ad loading
  // --------------------------------------------------------------------

  public final void loadNativeBannerAd() {
    // Builds an AdMob loader for a single unified native ad; on success the inflated banner
    // replaces whatever adViewContainer held.
    AdLoader.Builder builder = new AdLoader.Builder(this, AppUtils.googleNativeId);
    builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
      @Override
      public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
            .inflate(R.layout.google_native_banner, null);
        // The ad's fields are bound before the view enters the layout.
        bindNativeAdView(unifiedNativeAd, adView);
        adViewContainer.removeAllViews();
        adViewContainer.addView(adView);
      }
    });

    // A failed load leaves adViewContainer as it was.
    builder.withAdListener(new AdListener() {
      @Override
      public void onAdFailedToLoad(int loadAdError) {
        // no-op
      }
    });

    AdLoader adLoader = builder.build();
    adLoader.loadAd(new AdRequest.Builder().build());
  }

  /**
   * Registers the four asset views with the ad view before filling them, so the getters below
   * return them. An exception while filling, such as a null icon, is logged and leaves the fields
   * after it unset, but setNativeAd still runs.
   */
  public final void bindNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
    adView.setHeadlineView(adView.findViewById(R.id.tvHeader));
    adView.setBodyView(adView.findViewById(R.id.tvDescription));
    adView.setCallToActionView(adView.findViewById(R.id.btnAction));
    adView.setIconView(adView.findViewById(R.id.ivLogo));
    try {
      ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
      ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
      ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
      ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    adView.setNativeAd(nativeAd);
  }

  /**
   * Creates a new Audience Network native ad in fbNativeAd. Only onAdLoaded acts; an error leaves
   * the slot empty.
   */
  public void loadFacebookNativeAd() {
    fbNativeAd = new NativeAd(this, AppUtils.fbNativeId);
    fbNativeAd.setAdListener(new NativeAdListener() {
      @Override
      public void onMediaDownloaded(Ad ad) {
      }

      @Override
      public void onError(Ad ad, AdError error) {
      }

      @Override
      public void onAdLoaded(Ad ad) {
        // Drops any earlier interaction registration before the new one made at the end of this
        // callback.
        fbNativeAd.unregisterView();
        fbNativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        // Inflated with attachToRoot false and then added explicitly as a child of
        // native_ad_container.
        fbNativeAdContainer = (LinearLayout) inflater.inflate(R.layout.native_ad, fbNativeAdLayout, false);
        fbNativeAdLayout.addView(fbNativeAdContainer);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // The options view is placed at index 0 after the container is cleared, so only one is
        // ever shown there.
        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, fbNativeAd, fbNativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = fbNativeAdContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = fbNativeAdContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = fbNativeAdContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = fbNativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView advTextView = fbNativeAdContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = fbNativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = fbNativeAdContainer.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(fbNativeAd.getAdvertiserName());
        advTextView.setText(fbNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(fbNativeAd.getAdSocialContext());
        // INVISIBLE hides the button but keeps its space in the layout.
        nativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());
        sponsoredLabel.setText(fbNativeAd.getSponsoredTranslation());

        // Only the title and call-to-action are listed as clickable; media and icon are passed as
        // separate arguments.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        fbNativeAd.registerViewForInteraction(fbNativeAdContainer, nativeAdMedia, nativeAdIcon, clickableViews);
      }

      @Override
      public void onAdClicked(Ad ad) {
      }

      @Override
      public void onLoggingImpression(Ad ad) {
      }
    });

    fbNativeAd.loadAd();
  }

  /**
   * Shows the wait dialog and loads an interstitial. The next screen opens on a load error or
   * after the shown ad is dismissed, picked by comparing the passed view with startButton and
   * creationButton by reference. Any other view only dismisses the dialog.
   */
  public void fb_ad(final View view) {
    progressDialog.setMessage("Please Wait...");
    progressDialog.show();

    fbInterstitialAd = new InterstitialAd(this, AppUtils.fbInterstitialId);
    fbInterstitialAd.setAdListener(new InterstitialAdListener() {
      @Override
      public void onError(Ad ad, AdError adError) {
        progressDialog.dismiss();
        if (view == startButton) {
          startActivity(new Intent(getApplicationContext(), SelectFrame.class));
        } else if (view == creationButton) {
          startActivity(new Intent(getApplicationContext(), MyCreation.class));
        }
      }

      @Override
      public void onAdLoaded(Ad ad) {
        if (fbInterstitialAd.isAdLoaded() && fbInterstitialAd != null) {
          fbInterstitialAd.show();
        }
      }

      @Override
      public void onAdClicked(Ad ad) {
      }

      @Override
      public void onLoggingImpression(Ad ad) {
      }

      @Override
      public void onInterstitialDisplayed(Ad ad) {
      }

      @Override
      public void onInterstitialDismissed(Ad ad) {
        progressDialog.dismiss();
        if (view == startButton) {
          startActivity(new Intent(getApplicationContext(), SelectFrame.class));
        } else if (view == creationButton) {
          startActivity(new Intent(getApplicationContext(), MyCreation.class));
        }
      }
    });

    fbInterstitialAd.loadAd();
  }

  public void google_ad(final View view) {
    // No wait dialog here, unlike fb_ad. The listener is attached right after loadAd in the same
    // main-thread call, before any load callback can be delivered.
    googleInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
    googleInterstitialAd.setAdUnitId(AppUtils.googleInterstitialId);
    googleInterstitialAd.loadAd(new AdRequest.Builder().build());

    googleInterstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        if (googleInterstitialAd.isLoaded() && googleInterstitialAd != null) {
          googleInterstitialAd.show();
        }
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        // Same routing as fb_ad; a failed load goes straight to the next screen.
        if (view == startButton) {
          startActivity(new Intent(getApplicationContext(), SelectFrame.class));
        } else if (view == creationButton) {
          startActivity(new Intent(getApplicationContext(), MyCreation.class));
        }
      }

      @Override
      public void onAdOpened() {
      }

      @Override
      public void onAdLeftApplication() {
      }

      @Override
      public void onAdClosed() {
        // Runs after the shown ad is closed and sends the user on to the chosen screen.
        if (view == startButton) {
          startActivity(new Intent(getApplicationContext(), SelectFrame.class));
        } else if (view == creationButton) {
          startActivity(new Intent(getApplicationContext(), MyCreation.class));
        }
      }
    });
  }

  // --------------------------------------------------------------------
  // AdCallback implementation
  // --------------------------------------------------------------------

  @Override
  public void onAdResult(String target, String adNetwork) {
    // The dialog may already be gone, so it is dismissed only while showing.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    // target is the string onClick passed to showAd, either "start" or "creation". equals is
    // called on target and adNetwork, so a null for either would throw. An unrecognised value does
    // nothing and leaves this screen open.
    if (target.equals("start")) {
      // The network only changes which AppUtils reload method runs. Both branches open the same
      // screen.
      if (adNetwork.equals("fb")) {
        Intent intent = new Intent(getApplicationContext(), SelectFrame.class);
        startActivity(intent);
        // finish() removes this screen from the back stack, so pressing back on the next screen
        // does not return here. The reload call after it still has a usable application context.
        finish();
        AppUtils.reloadFacebookAd(getApplicationContext());
      } else if (adNetwork.equals("google")) {
        Intent intent = new Intent(getApplicationContext(), SelectFrame.class);
        startActivity(intent);
        finish();
        AppUtils.reloadGoogleAd(getApplicationContext());
      } else {
        // undefined ad network
      }
    } else if (target.equals("creation")) {
      // Same pattern as start, opening MyCreation instead of SelectFrame.
      if (adNetwork.equals("fb")) {
        Intent intent = new Intent(getApplicationContext(), MyCreation.class);
        startActivity(intent);
        finish();
        AppUtils.reloadFacebookAd(getApplicationContext());
      } else if (adNetwork.equals("google")) {
        Intent intent = new Intent(getApplicationContext(), MyCreation.class);
        startActivity(intent);
        finish();
        AppUtils.reloadGoogleAd(getApplicationContext());
      } else {
        // undefined ad network
      }
    } else {
      // unknown target
    }
  }

  @Override
  public void onLoadFinished(String target) {
    // The dialog is closed before the screen changes, the same as in the other two callbacks.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    // Unlike onAdResult and onAdFailed, no ad is reloaded here.
    if (target.equals("start")) {
      // The screen is chosen by target alone; no network string is involved.
      Intent intent = new Intent(getApplicationContext(), SelectFrame.class);
      startActivity(intent);
      finish();
    } else if (target.equals("creation")) {
      Intent intent = new Intent(getApplicationContext(), MyCreation.class);
      startActivity(intent);
      finish();
    } else {
      // unknown target
    }
  }

  @Override
  public void onAdFailed(String target, String adNetwork) {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    // An unrecognised target or network leaves this screen open with the dialog dismissed.
    if (target.equals("start")) {
      // Routing and reloading match onAdResult exactly, so a failed ad is reloaded the same way
      // as a shown one.
      if (adNetwork.equals("fb")) {
        Intent intent = new Intent(getApplicationContext(), SelectFrame.class);
        startActivity(intent);
        finish();
        AppUtils.reloadFacebookAd(getApplicationContext());
      } else if (adNetwork.equals("google")) {
        Intent intent = new Intent(getApplicationContext(), SelectFrame.class);
        startActivity(intent);
        finish();
        AppUtils.reloadGoogleAd(getApplicationContext());
      } else {
        // undefined ad network
      }
    } else if (target.equals("creation")) {
      if (adNetwork.equals("fb")) {
        Intent intent = new Intent(getApplicationContext(), MyCreation.class);
        startActivity(intent);
        finish();
        AppUtils.reloadFacebookAd(getApplicationContext());
      } else if (adNetwork.equals("google")) {
        Intent intent = new Intent(getApplicationContext(), MyCreation.class);
        startActivity(intent);
        finish();
        AppUtils.reloadGoogleAd(getApplicationContext());
      } else {
        // undefined ad network
      }
    } else {
      // unknown target
    }
  }

  /**
   * Routes by view id. Start and creation show the dialog and call showAd with a target string
   * that comes back in the AdCallback methods. Rate and more open the store only when online.
   */
  @Override
  public void onClick(View v) {
    // Ignore clicks within three seconds of the previous one
    if (SystemClock.elapsedRealtime() - lastClickTime < 3000) {
      return;
    }
    // Recorded before the switch, so even a rate or more click starts the three-second window for
    // every button.
    lastClickTime = SystemClock.elapsedRealtime();
    switch (v.getId()) {
      case R.id.start:
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // The activity itself is passed as the callback, so one of onAdResult, onLoadFinished or
        // onAdFailed is expected to end the wait.
        showAd(getApplicationContext(), this, "start");
        break;
      case R.id.rate:
        if (AppUtils.isOnline(this)) {
          // The market scheme opens the store app. If nothing handles it,
          // ActivityNotFoundException falls back to the web store page for the same package.
          Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
          Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
          // NO_HISTORY keeps the store out of this task's back stack, and MULTIPLE_TASK with
          // NEW_DOCUMENT opens it as a separate task.
          rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
              | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
          try {
            startActivity(rateIntent);
          } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id="
                    + this.getPackageName())));
          }
        } else {
          // Offline, only a toast is shown and nothing is launched.
          Toast.makeText(getApplicationContext(),
              "No Internet Conection Available", Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.creation:
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        showAd(getApplicationContext(), this, "creation");
        break;
      case R.id.more:
        if (AppUtils.isOnline(this)) {
          Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
          Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
          // Same flags as the rate intent, so the store opens in its own task.
          rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
              | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
          try {
            startActivity(rateIntent);
          } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
          }
        } else {
          Toast.makeText(getApplicationContext(),
              "No Internet Conection Available", Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  // --------------------------------------------------------------------
  // Inner classes
  // --------------------------------------------------------------------

  public class NetworkReceiver extends BroadcastReceiver {
    /**
     * True until the first broadcast; only that broadcast sets networkRestored.
     */
    public boolean firstEvent = true;

    @Override
    public void onReceive(Context context, Intent intent) {
      Log.d("Network Available ", "Flag No 11");
      if (firstEvent) {
        firstEvent = false;
        networkRestored = true;
        Log.d("Network Available ", "Flag No 22");
      }
      ConnectivityManager connManager =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo wifiNwInfo =
          connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      NetworkInfo mobileNwInfo =
          connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      // Counts as access if either Wi-Fi or mobile reports available. Available does not mean
      // connected, so isOnline is checked next.
      boolean hasAccess = (wifiNwInfo != null && wifiNwInfo.isAvailable())
          || (mobileNwInfo != null && mobileNwInfo.isAvailable());
      if (hasAccess) {
        Log.d("Network Available ", "Flag No 1");
        // When online, it calls scheduleAdRetry and clears both flags. Example: a first broadcast
        // with a network up sets networkRestored to true and then clears it in the same call.
        // Offline broadcasts leave both flags as they were.
        if (AppUtils.isOnline(MainActivity.this)) {
          Log.d("Network Available ", "Flag No 2");
          scheduleAdRetry(context);
          networkRestored = false;
          dataLoaded = false;
        }
      }
    }
  }
}
