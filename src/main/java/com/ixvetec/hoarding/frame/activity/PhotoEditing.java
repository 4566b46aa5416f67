/*
 * Frame editor screen: the picked photo from AppUtils.selectedImage sits under a frame image
 * inside stickerContainer, and text or picture stickers are stacked on top as StickerView
 * children. Frames come from files already saved in the frame folder when their count matches the
 * saved "frameSize"; otherwise they come from a JSON list that FrameLoadTask fetches. The sticker,
 * gallery and ok buttons show a progress dialog and call showAd with a tag. The callbacks
 * onLoadFinished, onAdResult and onAdFailed then open the sticker picker, start the gallery pick
 * or run saveImage. Sticker state lives in static fields that onCreate sets up, so addSticker only
 * works after onCreate has run.
 */
package com.ixvetec.hoarding.frame.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.material.tabs.TabLayout;
import com.ixvetec.hoarding.frame.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixvetec.hoarding.frame.view.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdCallback;
import unnamed.AppHelper;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BirthdayStickerFragment;
import unnamed.CakeStickerFragment;
import unnamed.FontAdapter;
import unnamed.FrameListAdapter;
import unnamed.JsonFetcher;
import unnamed.MultiTouchListener;
import unnamed.NumberStickerFragment;
import unnamed.OnlineFrameAdapter;
import unnamed.PhotoItem;
import unnamed.StickerPagerAdapter;
import unnamed.StickerView;
import unnamed.TextStickerFragment;

public class PhotoEditing extends BaseActivity 
		implements AdCallback 
{

	/**
	 * Rebuilt on each showTextDialog call; the ok handler dismisses it through getTextDialog.
	 */
	public Dialog textDialog;
	/**
	 * Refresh thread of the latest text dialog; TextColorThread reads this field's interrupt flag
	 * through getTextThread to decide when to stop.
	 */
	public Thread textThread;
	/**
	 * Latest text from the dialog's EditText, rewritten on every TextUpdateRunnable tick.
	 */
	public String typedText;
	public AppCompatImageView okButton;
	/**
	 * JSON keys read by FrameLoadTask: the array sits under dataKey, and each item supplies the
	 * image URL, JPEG URL and name.
	 */
	public String dataKey = "data";
	public String imageUrlKey = "img_url";
	public String jpgUrlKey = "img_url_jpg";
	public String nameKey = "img_name";
	public static final String TAG = PhotoEditing.class.getSimpleName();

	public ViewGroup bannerContainer;
	public NativeBannerAd bannerAd;
	/**
	 * Banner colors are set in initAds and passed to the native banner view in showNativeBanner.
	 */
	public int adBackgroundColor;
	public int adTitleColor;
	public int adButtonTextColor;
	public int adDescriptionColor;
	public int adButtonColor;
	public NativeBannerAdView.Type bannerType =NativeBannerAdView.Type.HEIGHT_120;
	/**
	 * Color for text stickers, shared by the color picker and the preview refresh; it starts black
	 * and keeps the last pick across dialogs.
	 */
	public int textColor = Color.BLACK;
	public ImageView backButton,frameImage,mainImage;
	public LinearLayout frameLayout,textLayout,galleryLayout;
	public LinearLayout stickerLayout;
	/**
	 * Shown by the sticker, gallery and ok handlers while showAd runs. onAdResult can set it to
	 * null, so each handler checks for null and creates a new one before showing it.
	 */
	public ProgressDialog progressDialog;
	/**
	 * Static so that addSticker and the sticker callbacks can reach it without an instance; each
	 * onCreate replaces it with an empty list.
	 */
	public static ArrayList<View> stickerViews;
	/**
	 * The sticker currently in edit mode. activateSticker moves edit mode here, and saveImage
	 * turns it off before capture.
	 */
	public static StickerView activeSticker;
	/**
	 * These three lists are filled together by loadFrameFiles, one entry per file and in the same
	 * order, so the same index refers to the same file in each.
	 */
	public ArrayList<PhotoItem> frames = new ArrayList<>();
	public ArrayList<String> frameNames = new ArrayList<>();
	public ArrayList<String> framePaths = new ArrayList<>();
	public static RelativeLayout stickerContainer;
	public static Bitmap bitmap;
	/**
	 * True once an ad callback has shown the sticker picker; addSticker dismisses the picker and
	 * clears the flag.
	 */
	public static boolean stickerFragmentShown = false;
	public ProgressBar progressBar;
	/**
	 * The picker shown most recently by the ad callbacks.
	 */
	public static StickerFragment stickerFragment;
	public HorizontalListView listView;
	public SharedPreferences prefs;
	/**
	 * Shared debounce time for the sticker, text, gallery and ok buttons: a tap within 3000 ms of
	 * the last accepted tap on any of them is dropped.
	 */
	public long lastClickTime = 0;
	/**
	 * Frames parsed by FrameLoadTask. The list is static, so it outlives the activity, and it is
	 * cleared before each parse.
	 */
	public static ArrayList<PhotoItem> onlineFrames = new ArrayList<>();

	/**
	 * Static getters and setters for the instance fields, used by the inner callbacks and the
	 * helper classes in this package; each setter returns the value it stored.
	 */
	public static ArrayList getFrames(PhotoEditing editing) {
		return editing.frames;
	}

	public static ArrayList getStickerViews() {
		return stickerViews;
	}

	public static StickerView getActiveSticker() {
		return activeSticker;
	}

	public static StickerView setActiveSticker(StickerView stickerView) {
		activeSticker = stickerView;
		return stickerView;
	}

	public static RelativeLayout getStickerContainer() {
		return stickerContainer;
	}

	public static ProgressBar getProgressBar(PhotoEditing editing) {
		return editing.progressBar;
	}

	public static ProgressDialog setProgressDialog(PhotoEditing editing, ProgressDialog dialog) {
		editing.progressDialog = dialog;
		return dialog;
	}

	public static ProgressDialog getProgressDialog(PhotoEditing editing) {
		return editing.progressDialog;
	}

	public static String setTypedText(PhotoEditing editing, String text) {
		editing.typedText = text;
		return text;
	}

	public static String getTypedText(PhotoEditing editing) {
		return editing.typedText;
	}

	/**
	 * Called from onAdLoaded to draw the banner that has just loaded.
	 */
	public static void refreshAd(PhotoEditing editing) {
		editing.showNativeBanner();
	}

	public static Dialog getTextDialog(PhotoEditing editing) {
		return editing.textDialog;
	}

	public static Thread getTextThread(PhotoEditing editing) {
		return editing.textThread;
	}

	public static ImageView getFrameImage(PhotoEditing editing) {
		return editing.frameImage;
	}

	public static HorizontalListView getListView(PhotoEditing editing) {
		return editing.listView;
	}

	public static ViewGroup getBannerContainer(PhotoEditing editing) {
		return editing.bannerContainer;
	}

	public static ImageView getMainImage(PhotoEditing editing) {
		return editing.mainImage;
	}

	public static NativeBannerAd getBannerAd(PhotoEditing editing) {
		return editing.bannerAd;
	}

	/**
	 * Turns edit mode off on the previous sticker, so only one sticker shows its edit state at a
	 * time. stickerView must not be null.
	 */
	public static void activateSticker(StickerView stickerView) {
		if (activeSticker != null) {
			activeSticker.setInEdit(false);
		}
		activeSticker = stickerView;
		activeSticker.setInEdit(true);
	}

	/**
	 * Closes the picker if the flag says it is showing, then adds a full-size StickerView that
	 * draws bitmap to both stickerContainer and stickerViews and makes it active. Delete removes
	 * the sticker from both, and edit moves the active state to it. Returns the same bitmap it was
	 * given.
	 */
	public static Bitmap addSticker(final Context context, Bitmap bitmap) {
		if (stickerFragmentShown) {
			stickerFragment.dismiss();
			stickerFragmentShown = false;
		}

		final StickerView sticker = new StickerView(context);
		sticker.setBitmap(bitmap);
		sticker.setOperationListener(new StickerView.OperationListener() {
			@Override
			public void onDeleteClick() {
				PhotoEditing.getStickerViews().remove(sticker);
				PhotoEditing.getStickerContainer().removeView(sticker);

			}

			@Override
			public void onTop(StickerView stickerView) {
				// Moves the sticker to the end of stickerViews; a sticker that is already last is
				// left alone.
				int currentIndex = PhotoEditing.getStickerViews().indexOf(stickerView);
				if (currentIndex == PhotoEditing.getStickerViews().size() - 1) return;
				PhotoEditing.getStickerViews().add((StickerView) PhotoEditing.getStickerViews().remove(currentIndex));
			}

			@Override
			public void onEdit(StickerView stickerView) {
				// Relies on an active sticker existing, which holds here because this sticker was
				// activated when it was added.
				PhotoEditing.getActiveSticker().setInEdit(false);
				PhotoEditing.setActiveSticker(stickerView);
				PhotoEditing.getActiveSticker().setInEdit(true);
			}
		});
		stickerContainer.addView(sticker, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		stickerViews.add(sticker);
		activateSticker(sticker);
		return bitmap;
	}

	/**
	 * Draws the view into a new ARGB_8888 bitmap of its current size: the background drawable
	 * first, or white when there is none, then the view itself. Width and height must be positive,
	 * because createBitmap rejects zero.
	 */
	public static Bitmap captureView(View view) {
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		Drawable bgDrawable = view.getBackground();
		if (bgDrawable != null) {
			bgDrawable.draw(canvas);
		} else {
			canvas.drawColor(Color.WHITE);
		}
		view.draw(canvas);
		return returnedBitmap;
	}

	/**
	 * Builds a full-screen text dialog on each call. Tapping a font in the grid changes the
	 * preview's typeface, the color button opens the picker, and ok captures the preview as a
	 * bitmap sticker. Each dialog starts its own TextColorThread.
	 */
	public void showTextDialog() {
		textDialog = new Dialog(this, android.R.style.Theme_Light);
		textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		textDialog.setCancelable(true);
		textDialog.setContentView(R.layout.text_dialog);
		final GridView gridView = textDialog.findViewById(R.id.gridView);
		final TextView preview = textDialog.findViewById(R.id.preview);
		final EditText et = textDialog.findViewById(R.id.text_enter);
		ImageButton colorPicker = textDialog.findViewById(R.id.colorPickerForText);
		ImageView ok = textDialog.findViewById(R.id.ok);
		// Seeds the preview from the EditText's starting content before the refresh thread takes
		// over.
		typedText = String.valueOf(et.getText());
		preview.setText(typedText+ "");

		gridView.setAdapter(new FontAdapter(this, AppUtils.fontList));
		gridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Loads the font file from assets/fonts, using the name at the tapped position of
				// AppUtils.fontList, the same array the adapter displays.
				Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/" + AppUtils.fontList[position]);
				preview.setTypeface(typeFace);
			}
		});

		colorPicker.setOnClickListener(new ColorPickerClickListener(this, preview));
		 ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A transparent background makes the sticker clear around the text. Because the
				// background is then a non-null drawable, captureView skips its white fill.
				preview.setBackgroundColor(Color.TRANSPARENT);
				// A preview that has not been laid out yet has zero size, so no sticker is added
				// in that case; the dialog closes either way.
				if (preview.getHeight() > 0 && preview.getWidth() > 0) {
					Bitmap bitmap = captureView(preview);
					addSticker(getApplicationContext(), bitmap);
				}
				getTextDialog(PhotoEditing.this).dismiss();
			}
		});
		// Keeps the preview in sync with the typed text and chosen color
		textThread = new TextColorThread(PhotoEditing.this, et, preview);
		textThread.start();
        textDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_editing);
		// Allows disk and network work on this thread without StrictMode penalties.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		progressDialog = new ProgressDialog(PhotoEditing.this);
		new AppHelper(this);
		bannerContainer = findViewById(R.id.banner_container);
		initAds();
		// Screen size in pixels, captured here for the delayed layout pass below.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		final int screenHeight = dm.heightPixels;
		final int screenWidth = dm.widthPixels;

		stickerContainer = findViewById(R.id.main);
		// Each new activity starts with no stickers.
		stickerViews = new ArrayList<>();

		backButton = findViewById(R.id.img_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		progressBar = findViewById(R.id.progressBar_cyclic);
		progressBar.setVisibility(View.GONE);
		mainImage = findViewById(R.id.imgimage);
		frameImage = findViewById(R.id.frameimg);
		listView = findViewById(R.id.listview);
		galleryLayout = findViewById(R.id.gallery);
		frameLayout = findViewById(R.id.frame);
		textLayout = findViewById(R.id.text);
		stickerLayout = findViewById(R.id.sticker);
		okButton = findViewById(R.id.ok);
		
		// Saved frame files must be read before the check below compares their count with the
		// saved frame count.
		loadFrameFiles();
		prefs = getSharedPreferences("mypref", MODE_PRIVATE);

		// FrameLoadTask writes frameSize as a string once every online frame has been parsed; it
		// becomes AppUtils.frameCount.
		if (prefs.contains("frameSize")) {
			AppUtils.frameCount = Integer.parseInt(prefs.getString("frameSize", ""));
		}
		// Saved files are used only when there are some and their count equals frameCount. For
		// example, 12 files with frameSize 12 skip the network, while 11 files with frameSize 12
		// fetch the list again.
		if (framePaths.size() != 0 && AppUtils.frameCount == framePaths.size()) {
			listView.setAdapter(new FrameListAdapter(getApplicationContext(), framePaths));
			// AppUtils.frameIndex must be less than framePaths.size(). The saved file at that index
			// is shown, so no network is needed.
			Picasso.get().load(new File(framePaths.get(AppUtils.frameIndex))).into(frameImage, new Callback() {
					// Both outcomes hide the progress bar; a load error is only printed.
					@Override
					public void onSuccess() {
						if (getProgressBar(PhotoEditing.this) != null) {
							getProgressBar(PhotoEditing.this).setVisibility(View.GONE);
						}
					}

					@Override
					public void onError(Exception e) {
						e.printStackTrace();
						if (getProgressBar(PhotoEditing.this) != null) {
							getProgressBar(PhotoEditing.this).setVisibility(View.GONE);
						}
					}
				});
		} else {
			// When online, the frame list is fetched only if storage read permission is granted.
			// Without it, a toast is shown and the list gets no adapter.
			if (AppUtils.isOnline(PhotoEditing.this)) {
				if (ContextCompat.checkSelfPermission(PhotoEditing.this, "android.permission.READ_EXTERNAL_STORAGE")
						!= PackageManager.PERMISSION_GRANTED) 
				{
					Toast.makeText(getApplicationContext(), "No Permission", Toast.LENGTH_SHORT).show();
				} else
					try {
						// Results arrive in onPostExecute on the UI thread, which replaces
						// onlineFrames and the list adapter.
						new FrameLoadTask(AppUtils.frameUrl, PhotoEditing.this).execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
			} else {
				// Without a network connection, the list falls back to whatever loadFrameFiles
				// found on storage, and the saved file at the picked index, if there is one, is shown.
				Toast.makeText(getApplicationContext(), "Internet not available ", Toast.LENGTH_SHORT).show();
				listView.setAdapter(new FrameListAdapter(getApplicationContext(), framePaths));
				if (AppUtils.frameIndex < framePaths.size()) {
				Picasso.get().load(new File(framePaths.get(AppUtils.frameIndex))).into(frameImage, new Callback() {
					@Override
					public void onSuccess() {
						if (getProgressBar(PhotoEditing.this) != null) {
							getProgressBar(PhotoEditing.this).setVisibility(View.GONE);
						}
					}

					@Override
					public void onError(Exception e) {
						e.printStackTrace();
						if (getProgressBar(PhotoEditing.this) != null) {
							getProgressBar(PhotoEditing.this).setVisibility(View.GONE);
						}
					}
				});
				}
					}
		}

        listView.setOnItemClickListener(new OnItemClickListener() {
        	@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Where the saved frames are listed (all saved, or offline), the tapped saved file
                // is loaded into frameImage; else onlineFrames at the tapped position, with the
                // permission check. An empty list leaves the frame unchanged, and load exceptions
                // are only printed.
                if (getFrames(PhotoEditing.this).size() != 0 && AppUtils.frameCount == getFrames(PhotoEditing.this).size())

				{
					try {
						// position works as an index into frames because the adapter was built
						// from framePaths, which has the same order.
						if (frames.size() > 0) {
							Picasso.get().load(new File(
									frames.get(position
									).getImageUrl())).into(getFrameImage(PhotoEditing.this));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (AppUtils.isOnline(PhotoEditing.this)) {
					if (ContextCompat.checkSelfPermission(PhotoEditing.this, "android.permission.READ_EXTERNAL_STORAGE")
							!= PackageManager.PERMISSION_GRANTED) {
						Toast.makeText(getApplicationContext(), "No Permission", Toast.LENGTH_SHORT).show();
					} else 
					{
						try {
							// onlineFrames is the list behind the OnlineFrameAdapter that
							// FrameLoadTask set, so position points to the same item.
							if (onlineFrames != null && onlineFrames.size() > 0) {
								Picasso.get()
										.load(onlineFrames.get(position).getImageUrl()).into(getFrameImage(PhotoEditing.this));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
                } else
					{
					try {
						if (frames.size() > 0) {
							Picasso.get().load(new File(
									frames.get(position
									).getImageUrl())).into(getFrameImage(PhotoEditing.this));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
                }

            }
        });
		// Looked up here so the delayed sizing and the ok handler can use them.
		final RelativeLayout header = findViewById(R.id.header);
		final LinearLayout optionLayout = findViewById(R.id.option);
		// After 200 ms, the sticker area, frame and photo are sized to the screen height minus the
		// header and banner heights, and to the full screen width. For example, a 1920 px screen
		// with a 150 px header and a 120 px banner gives 1650 px. The heights come from layout
		// params, so the sum only makes sense when the layout gives them fixed sizes.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				int headerViewheight = header.getLayoutParams().height;
				int listViewheight = getListView(PhotoEditing.this).getLayoutParams().height;
				int optionheight = optionLayout.getLayoutParams().height;
				int bannerViewheight = getBannerContainer(PhotoEditing.this).getLayoutParams().height;
				int mainvalue = screenHeight - (headerViewheight + bannerViewheight);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getStickerContainer().getLayoutParams();
				layoutParams.height = mainvalue;
				getStickerContainer().setLayoutParams(layoutParams);

				getFrameImage(PhotoEditing.this).getLayoutParams().height = mainvalue;
				getFrameImage(PhotoEditing.this).getLayoutParams().width = screenWidth;
				Log.e("height---frameimg--", getFrameImage(PhotoEditing.this).getLayoutParams().height + "----------" + getFrameImage(PhotoEditing.this).getLayoutParams().width);

				RelativeLayout.LayoutParams mainimage = (RelativeLayout.LayoutParams) getMainImage(PhotoEditing.this).getLayoutParams();
				mainimage.height = mainvalue;
				mainimage.width = screenWidth;
				getMainImage(PhotoEditing.this).setLayoutParams(mainimage);
				Log.e("height---img--", getMainImage(PhotoEditing.this).getLayoutParams().height + "----------" + getMainImage(PhotoEditing.this).getLayoutParams().width);


			}
		}, 200L);


		  // onResume sets the same image again, so a gallery pick shows up on return.
		  mainImage.setImageBitmap(AppUtils.selectedImage);
		  mainImage.setOnTouchListener(new MultiTouchListener()); 
		  // The frame button shows the frame list; the other three buttons hide it before their
		  // own debounce check.
		  frameLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				getListView(PhotoEditing.this).setVisibility(View.VISIBLE);
			}
		});

		stickerLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				getListView(PhotoEditing.this).setVisibility(View.GONE);
				// A tap within 3000 ms of the last accepted tap on any of the four buttons is
				// dropped.
				if(SystemClock.elapsedRealtime() - lastClickTime < 3000){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				// onAdResult sets progressDialog to null when it was not showing, so it is created
				// again here, as in the gallery and ok handlers.
				if(getProgressDialog(PhotoEditing.this)==null){
					setProgressDialog(PhotoEditing.this, new ProgressDialog(PhotoEditing.this));
				}
				getProgressDialog(PhotoEditing.this).setMessage("Please Wait...");
				getProgressDialog(PhotoEditing.this).show();
				// The tag "sticker", "gallery" or "ok" comes back as the type argument of
				// onLoadFinished or the from argument of onAdResult and onAdFailed. Those methods
				// perform the matching action.
				showAd(getApplicationContext(),PhotoEditing.this , "sticker");

			}
		});

		textLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				getListView(PhotoEditing.this).setVisibility(View.GONE);
				if(SystemClock.elapsedRealtime() - lastClickTime < 3000){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				// Text goes straight to the dialog, without the ad step.
				showTextDialog();
			}
		});


		galleryLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				getListView(PhotoEditing.this).setVisibility(View.GONE);
				if(SystemClock.elapsedRealtime() - lastClickTime < 3000){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				if(getProgressDialog(PhotoEditing.this)==null){
					setProgressDialog(PhotoEditing.this, new ProgressDialog(PhotoEditing.this));
				}
				getProgressDialog(PhotoEditing.this).setMessage("Please Wait...");
				getProgressDialog(PhotoEditing.this).show();
				showAd(getApplicationContext(),PhotoEditing.this , "gallery");

			}
		});

		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The header, list and options are hidden only after the debounce check, so an
				// ignored tap leaves the screen as it is.
				if(SystemClock.elapsedRealtime() - lastClickTime < 3000){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				header.setVisibility(View.GONE);
				getListView(PhotoEditing.this).setVisibility(View.GONE);
				optionLayout.setVisibility(View.GONE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run()
					{ }
				}, 300);
				// After 1000 ms the progress dialog appears and the ad is requested with the tag
				// "ok". The ad callback then runs saveImage while the header, list and options are
				// still hidden.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if(getProgressDialog(PhotoEditing.this)==null){
							setProgressDialog(PhotoEditing.this, new ProgressDialog(PhotoEditing.this));
						}
						getProgressDialog(PhotoEditing.this).setMessage("Please Wait...");
						getProgressDialog(PhotoEditing.this).show();
						showAd(getApplicationContext(),PhotoEditing.this , "ok");
					}
				}, 1000);

			}
		});

	}

	/**
	 * onActivityResult runs before onResume, so an image picked from the gallery has already
	 * replaced AppUtils.selectedImage by this point.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mainImage.setImageBitmap(AppUtils.selectedImage);
	}

	/**
	 * Sets the colors that showNativeBanner uses and starts loading the native banner. The
	 * listener draws the banner once it loads.
	 */
	public final void initAds()
	{
		adBackgroundColor = Color.WHITE;
		adTitleColor = Color.rgb(78, 86, 101);
		adButtonTextColor = Color.WHITE;
		adDescriptionColor = Color.rgb(144, 148, 156);
		adButtonColor = Color.rgb(64, 128, 255);

		bannerAd = new NativeBannerAd(getApplicationContext(),AppUtils.fbNativeBannerId);
		bannerAd.setAdListener(new NativeAdListener() {
			@Override
			public void onMediaDownloaded(com.facebook.ads.Ad ad) {
				Log.d(TAG, "onMediaDownloaded");
			}

			@Override
			public void onError(com.facebook.ads.Ad ad, AdError adError) {
				Log.d(TAG, "onError");
			}

			@Override
			public void onAdLoaded(com.facebook.ads.Ad ad) {
				// Ignores callbacks for an ad that is no longer the current bannerAd.
				if (getBannerAd(PhotoEditing.this) == null || getBannerAd(PhotoEditing.this) != ad) {
					return;
				}
				PhotoEditing.refreshAd(PhotoEditing.this);
			}

			@Override
			public void onAdClicked(com.facebook.ads.Ad ad) {
				Log.d(TAG, "onAdClicked");
			}

			@Override
			public void onLoggingImpression(com.facebook.ads.Ad ad) {
				Log.d(TAG, "onLoggingImpression");
			}
		});

		bannerAd.loadAd();
	}

	/**
	 * Adds one entry per file in the frame folder to framePaths, frameNames and frames, keeping
	 * the three lists in the same order. File order comes from listFiles, which does not sort. A
	 * missing folder, or one that cannot be listed, adds nothing.
	 */
	public final void loadFrameFiles() {
		PhotoItem photoItem = null;
		final File frame = new File(Environment.getExternalStorageDirectory(), AppUtils.frameFolder);
		File[] files = frame.listFiles();

		if (frame.isDirectory() && files != null) {
			// Every entry in the folder is added, subfolders included, because the file type is
			// not checked.
			for (File file : files)
			{
				photoItem = new PhotoItem();

				framePaths.add(file.getAbsolutePath());
				frameNames.add(file.getName());
				photoItem.setImageUrl(file.getAbsolutePath());
				frames.add(photoItem);
			}
		}
	}

	/**
	 * Replaces the container's content with a newly rendered banner, but only when an ad has
	 * loaded; otherwise the container is left unchanged. bannerType selects the HEIGHT_120 layout.
	 */
	public final void showNativeBanner() {
		if (bannerAd != null && bannerAd.isAdLoaded()) {
			bannerContainer.removeAllViews();
			NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
					.setBackgroundColor(adBackgroundColor)
					.setTitleTextColor(adTitleColor)
					.setDescriptionTextColor(adDescriptionColor)
					.setButtonBorderColor(adButtonColor)
					.setButtonTextColor(adButtonTextColor)
					.setButtonColor(adButtonColor);
			View adView = NativeBannerAdView.render(this, bannerAd, bannerType, viewAttributes);
			// removeAllViews above makes this the container's only child.
			bannerContainer.addView(adView, 0);
			bannerContainer.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Fetches url over HTTP on the calling thread and decodes the body into a Bitmap. Any
	 * IOException, including a malformed URL or an HTTP error status, returns null. The stream is
	 * closed and the connection disconnected on every path.
	 */
	public static Bitmap downloadBitmap(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoInput(true);
			connection.connect();
			try (InputStream inputStream = connection.getInputStream()) {
				return BitmapFactory.decodeStream(inputStream);
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}


	
    /**
     * Runs JsonFetcher off the UI thread. onPostExecute then parses the result on the UI thread
     * into onlineFrames, sets the list adapter and loads the chosen frame. As an inner class, it
     * reads the activity's keys, prefs and views directly.
     */
    @SuppressLint("StaticFieldLeak")
	public class FrameLoadTask extends AsyncTask<String, String, JSONObject> {
		
		public JSONArray frameArray = new JSONArray();
        public String url,imageUrl,jpgUrl,name;
        public FrameLoadTask(String url, Context cxt) {
            this.url = url;
        }

        public void onPreExecute() {
			super.onPreExecute();
		}

        public JSONObject doInBackground(String... args) {

			return (new JsonFetcher()).fetch(url);
		}

        public void onPostExecute(JSONObject json) {
			// A null result leaves the list and onlineFrames as they were.
			if (json != null) {
				try {
					JSONObject jsonObject = null;
					// Clearing first makes a repeated fetch replace the items rather than append
					// to them.
					onlineFrames.clear();
					// A missing array or key throws JSONException, which ends the parse; items
					// already added stay in onlineFrames.
					frameArray = json.getJSONArray(dataKey);
					for (int j = 0; j < frameArray.length(); j++)
					{
						PhotoItem photoItem = new PhotoItem();
					    jsonObject = frameArray.getJSONObject(j);
						imageUrl = jsonObject.getString(imageUrlKey);
						jpgUrl = jsonObject.getString(jpgUrlKey);
						name =  jsonObject.getString(nameKey);
						photoItem.setImageUrl(imageUrl);
						photoItem.setJpgUrl(jpgUrl);
						photoItem.setName(name);
						onlineFrames.add(photoItem);
						if (onlineFrames != null && onlineFrames.size() > 0) {
							// The adapter is rebuilt after every item, so the list grows while
							// parsing runs.
							getListView(PhotoEditing.this).setAdapter(new OnlineFrameAdapter(getApplicationContext(), onlineFrames));
							photoItem = null;
							jsonObject = null;
							// True only on the last pass, because onlineFrames was cleared first;
							// for 8 items it is true on the 8th pass. The count is then saved as
							// frameSize for the next onCreate, and the frame at
							// AppUtils.frameIndex is loaded from its URL, so frameIndex must be
							// below the item count.
							if(frameArray.length()==onlineFrames.size()){
								prefs.edit().putString("frameSize", String.valueOf(frameArray.length())).apply();
								Picasso.get().load(onlineFrames.get(AppUtils.frameIndex).getImageUrl())
										.into(getFrameImage(PhotoEditing.this), new Callback() {
									@Override
									public void onSuccess() {
										if (getProgressBar(PhotoEditing.this) != null) {
											getProgressBar(PhotoEditing.this).setVisibility(View.GONE);
										}
									}
									@Override
									public void onError(Exception e) {
										e.printStackTrace();
										if (getProgressBar(PhotoEditing.this) != null) {
											getProgressBar(PhotoEditing.this).setVisibility(View.GONE);
										}
									}
								});
							}
                    	}

                    }

				} catch (JSONException e) {
						e.printStackTrace();
				}
            }

    }

}
	/**
	 * Dismisses the progress dialog, then dispatches on the tag given to showAd: "sticker" opens
	 * the picker, "ok" saves the image, and "gallery" starts the image pick with request code 1.
	 * Any other tag only closes the dialog.
	 */
	@Override
	public void onLoadFinished(String type)
	{
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		if(type.equals("sticker")){
			getListView(PhotoEditing.this).setVisibility(View.GONE);
			stickerFragmentShown = true;
		    // Any earlier fragment tagged "dialog" is removed first. The transaction goes on the
		    // back stack, so back closes the new picker.
		    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			Fragment fragmentDialog = getSupportFragmentManager().findFragmentByTag("dialog");
			if (fragmentDialog != null) {
				fragmentTransaction.remove(fragmentDialog);
			}
			fragmentTransaction.addToBackStack(null);
			stickerFragment = new StickerFragment();
			stickerFragment.show(fragmentTransaction, "dialog");
		}
		else if(type.equals("ok")){
			getListView(PhotoEditing.this).setVisibility(View.GONE);
			saveImage();}
		else if(type.equals("gallery")){
			Intent intent = new Intent(
					Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent,1);
		}
	}

	/**
	 * Runs the same three actions by the tag in from, but only when type is "fb" or "google"; any
	 * other type performs no action. Each call ends with exactly one reload: reloadFacebookAd for
	 * "fb", reloadGoogleAd for "google", and neither for other types.
	 */
	@Override
	public void onAdResult(String from, String type)
	{
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		else
		{
			progressDialog = null;
		}
		if(from.equals("sticker")){
			if(type.equals("fb")){
				getListView(PhotoEditing.this).setVisibility(View.GONE);
				stickerFragmentShown = true;
			    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				Fragment fragmentDialog = getSupportFragmentManager().findFragmentByTag("dialog");
				if (fragmentDialog != null) {
					fragmentTransaction.remove(fragmentDialog);
				}
				fragmentTransaction.addToBackStack(null);
				stickerFragment = new StickerFragment();
				stickerFragment.show(fragmentTransaction, "dialog");
				AppUtils.reloadFacebookAd(getApplicationContext());
				return;
			}
			else if(type.equals("google")){
				getListView(PhotoEditing.this).setVisibility(View.GONE);
				stickerFragmentShown = true;
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				Fragment fragmentDialog = getSupportFragmentManager().findFragmentByTag("dialog");
				if (fragmentDialog != null) {
					fragmentTransaction.remove(fragmentDialog);
				}
				fragmentTransaction.addToBackStack(null);
				stickerFragment = new StickerFragment();
				stickerFragment.show(fragmentTransaction, "dialog");
			}
		}
		else if(from.equals("ok")){
			if(type.equals("fb")){
			getListView(PhotoEditing.this).setVisibility(View.GONE);
			saveImage();
			AppUtils.reloadFacebookAd(getApplicationContext());
			return;}
			else if(type.equals("google")){
				getListView(PhotoEditing.this).setVisibility(View.GONE);
				saveImage();
			}
		}
		else if(from.equals("gallery")){
			if(type.equals("fb")){
				Intent intent = new Intent(
						Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent,1);
				AppUtils.reloadFacebookAd(getApplicationContext());
				return;
			}
			else if(type.equals("google")){
				Intent intent = new Intent(
						Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent,1);
			}
		}

		// Reached by every "google" path and by any "fb" path whose from matched none of the three
		// tags.
		if(type.equals("fb")){
			AppUtils.reloadFacebookAd(getApplicationContext());
			return;
		}
		else if(!type.equals("google")){
			return;
		}
		AppUtils.reloadGoogleAd(getApplicationContext());
	}

	/**
	 * Uses the same dispatch as onAdResult, so a failed ad still performs the requested action.
	 * Unlike onAdResult, a dialog that is not showing is left as it is.
	 */
	@Override
	public void onAdFailed(String from, String type)  {
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		if(from.equals("sticker")){
			if(type.equals("fb")){
				getListView(PhotoEditing.this).setVisibility(View.GONE);
				stickerFragmentShown = true;
			    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				Fragment fragmentDialog = getSupportFragmentManager().findFragmentByTag("dialog");
				if (fragmentDialog != null) {
					fragmentTransaction.remove(fragmentDialog);
				}
				fragmentTransaction.addToBackStack(null);
				stickerFragment = new StickerFragment();
				stickerFragment.show(fragmentTransaction, "dialog");
				AppUtils.reloadFacebookAd(getApplicationContext());
				return;
			}
			else if(type.equals("google")){
				getListView(PhotoEditing.this).setVisibility(View.GONE);
				stickerFragmentShown = true;
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				Fragment fragmentDialog = getSupportFragmentManager().findFragmentByTag("dialog");
				if (fragmentDialog != null) {
					fragmentTransaction.remove(fragmentDialog);
				}
				fragmentTransaction.addToBackStack(null);
				stickerFragment = new StickerFragment();
				stickerFragment.show(fragmentTransaction, "dialog");
			}
		}
		else if(from.equals("ok")){
			if(type.equals("fb")){
				getListView(PhotoEditing.this).setVisibility(View.GONE);
				saveImage();
				AppUtils.reloadFacebookAd(getApplicationContext());
				return;}
			else if(type.equals("google")){
				getListView(PhotoEditing.this).setVisibility(View.GONE);
				saveImage();
			}
		}
		else if(from.equals("gallery")){
			if(type.equals("fb")){
				Intent intent = new Intent(
						Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent,1);
				AppUtils.reloadFacebookAd(getApplicationContext());
				return;
			}
			else if(type.equals("google")){
				Intent intent = new Intent(
						Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent,1);	}
		}

		if(type.equals("fb")){
			AppUtils.reloadFacebookAd(getApplicationContext());
			return;
		}
		else if(!type.equals("google")){
			return;
		}
		AppUtils.reloadGoogleAd(getApplicationContext());
	}

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the gallery pick. The decoded image replaces AppUtils.selectedImage
		// and is shown in onResume. decodePicked returns null for an image it cannot decode, and
		// reads it through the URI when the gallery gives no file path.
		if (requestCode == 1 && resultCode == RESULT_OK) 
		{
			Uri selectedImage = data.getData();
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage, projection,
					null, null, null);
			String picturePath = null;
			if (cursor != null) {
				// getColumnIndex returns -1 when the DATA column is absent, and an empty cursor
				// fails moveToFirst; either way picturePath stays null.
				int columnIndex = cursor.getColumnIndex(projection[0]);
				if (cursor.moveToFirst() && columnIndex >= 0) {
					picturePath = cursor.getString(columnIndex);
				}
				cursor.close();
			}
			AppUtils.selectedImage = AppUtils.decodePicked(this, selectedImage, picturePath);
		}
	}

	/**
	 * Starts MainActivity and finishes this screen instead of going back through the task stack;
	 * the header back button calls this method too.
	 */
	@Override
	public void onBackPressed() 
	{
		startActivity(new Intent(this, MainActivity.class));
		finish();

	}
	
	/**
	 * The active sticker leaves edit mode first so its edit state is not captured. createBitmap
	 * copies the drawing cache before the cache is turned off. The file is named folderName_n.jpg
	 * with n drawn from 0 to 999 and moved up past the names already taken, for example
	 * name_427.jpg, so no saved picture is overwritten. The written file is added to the images
	 * table; when it cannot be written, a message says so and the screen stays open.
	 */
	public void saveImage() {
		if (activeSticker != null) 
		{
			activeSticker.setInEdit(false);
		}
		Log.e("height---main--", stickerContainer.getLayoutParams().height + "---------width---" + stickerContainer.getLayoutParams().width);
		Log.e("height---frame--", frameImage.getLayoutParams().height + "---------width---" + frameImage.getLayoutParams().width);
		Log.e("height---img--", mainImage.getLayoutParams().height + "---------width---" + mainImage.getLayoutParams().width);

		Random generator = new Random();
		int n = 1000;
		n = generator.nextInt(n);
		stickerContainer.setDrawingCacheEnabled(true);
        AppUtils.editedBitmap = Bitmap.createBitmap(stickerContainer.getDrawingCache());
		stickerContainer.setDrawingCacheEnabled(false);

		final String appPathDirectoryPart= "/" + AppUtils.folderName;
		File folder = new File(Environment.getExternalStorageDirectory() + appPathDirectoryPart);
		if (!folder.exists()) {
			folder.mkdirs();
		}

		while (new File(folder, String.format("%s_%d.jpg", AppUtils.folderName, n)).exists()) {
			n++;
		}
		final String name = String.format("%s_%d.jpg", AppUtils.folderName, n);
		final File imageFile = new File(folder, name);
		if (imageFile.exists() && imageFile.delete()) {
			try {
				imageFile.createNewFile();
				Log.e("path", String.valueOf(imageFile));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// A false result from compress becomes an IOException, so it follows the same
		// toast-and-return path as a file that cannot be opened.
		try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
			if (!AppUtils.editedBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
					fileOutputStream)) {
				throw new IOException("JPEG not written: " + imageFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(PhotoEditing.this, "Image not saved", Toast.LENGTH_SHORT).show();
			return;
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		// The media scanner adds the written file to the images table; the media store takes no
		// file path from the app itself.
		MediaScannerConnection.scanFile(getApplicationContext(),
				new String[] {imageFile.getAbsolutePath()}, new String[] {"image/jpeg"}, null);
		System.out.println("imageFile"+imageFile);
		
		Toast.makeText(PhotoEditing.this, "Save Image to : " + imageFile, Toast.LENGTH_SHORT).show(); 

		// The File goes in as a Serializable extra under "imageFile", and this screen then
		// finishes.
		Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
		intent.putExtra("imageFile", imageFile);
		startActivity(intent);
		finish();	
	}

	/**
	 * A dialog with four tabs, each backed by a sticker page fragment added in the same order, so
	 * a tab's position equals its pager position. The two listeners keep the selected tab and the
	 * current page in step.
	 */
	public static class StickerFragment extends DialogFragment {

		public TabLayout tabLayout;
		public ViewPager viewPager;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.activity_sticker, container, false);
			tabLayout = view.findViewById(R.id.tabLayout);
			viewPager = view.findViewById(R.id.masterViewPager);
			TabLayout.Tab catOne = tabLayout.newTab();
			catOne.setText("Birthday");
			tabLayout.addTab(catOne);
			TabLayout.Tab catTwo = tabLayout.newTab();
			catTwo.setText("Cakes");
			tabLayout.addTab(catTwo);

			TabLayout.Tab catThr = tabLayout.newTab();
			catThr.setText("Numbers");
			tabLayout.addTab(catThr);

			TabLayout.Tab catfour = tabLayout.newTab();
			catfour.setText("Text");
			tabLayout.addTab(catfour);


			tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
			// Uses the child fragment manager because the pages live inside this dialog fragment.
			StickerPagerAdapter adapter = new StickerPagerAdapter(getChildFragmentManager());
			adapter.addFragment("Birthday", new BirthdayStickerFragment());
			adapter.addFragment("Cakes", new CakeStickerFragment());
			adapter.addFragment("Numbers", new NumberStickerFragment());
			adapter.addFragment("Text", new TextStickerFragment());

			viewPager.setAdapter(adapter);
			viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
			tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					viewPager.setCurrentItem(tab.getPosition());
				}
				@Override
				public void onTabUnselected(TabLayout.Tab tab) {

				}

				@Override
				public void onTabReselected(TabLayout.Tab tab) {

				}
			});
			return view;
		}
	}

}
