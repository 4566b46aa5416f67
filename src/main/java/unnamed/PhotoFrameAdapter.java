/*
 * Shows photo items in a RecyclerView and saves a tapped item's full image to a folder on external
 * storage. Each bound row loads the item's JPG URL with Picasso under a progress spinner. A tap
 * starts a DownloadImageTask that fetches the item's image URL off the main thread into a PNG
 * named after the item, then calls the click listener with the row position. The tasks share the
 * adapter's downloadedNames list and imageFiles array, which each run fills from the folder
 * listing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.hoarding.frame.R;
import com.ixvetec.hoarding.frame.activity.MainActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class PhotoFrameAdapter extends RecyclerView.Adapter<PhotoFrameAdapter.PhotoViewHolder> {
    public Context context;
    public File[] imageFiles;
    public ArrayList<PhotoItem> items;
    /**
     * Called after every download task, even when nothing was written or the download failed,
     * because errors are caught before onPostExecute.
     */
    public ItemClickListener listener;

    @SuppressLint("StaticFieldLeak")
    public class DownloadImageTask extends AsyncTask<Void, Void, Void> {
        public String url;
        public String fileName;
        public String id;
        public View view;

        /**
         * The id is kept as the row position in text form and parsed back to an int for the
         * listener.
         */
        public DownloadImageTask(View view, int id, String url, String name) {
            this.url = url;
            fileName = name + ".png";
            this.id = String.valueOf(id);
            this.view = view;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... arg0) {
            try {
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setDoInput(true);
                httpURLConnection.connect();
                File file = new File(Environment.getExternalStorageDirectory() + "/HoardingPhotoFrame");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Every run appends the folder's current file names, so downloadedNames covers
                // files saved earlier as well as in this session.
                if (file.isDirectory()) {
                    imageFiles = file.listFiles();
                    for (File f : imageFiles) {
                        downloadedNames.add(f.getName());
                    }
                }
                File image = new File(file, fileName);
                // A name that resolves outside the folder, such as "../x" giving "../x.png", is
                // not written.
                if (!isInsideFolder(file, image)) {
                    return null;
                }
                Log.e("image_name", fileName + "_________" + downloadedNames);
                // An existing file is never overwritten; only images that are not there yet are
                // downloaded. A download that fails leaves no file behind, so a later tap tries
                // again.
                if (!image.exists() && !downloadedNames.contains(fileName)) {
                    Log.e("image_name 1", fileName + "_________" + downloadedNames);

                    try (FileOutputStream fos = new FileOutputStream(image);
                         InputStream is = httpURLConnection.getInputStream()) {
                        byte[] buffer = new byte[1024];
                        int count;
                        // Copies in 1 KB chunks until read signals end of stream.
                        while ((count = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                        }
                    } catch (IOException e) {
                        image.delete();
                        throw e;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        private boolean isInsideFolder(File folder, File target) throws IOException {
            // The trailing separator stops a sibling such as /HoardingPhotoFrame2/a.png from
            // passing the prefix test against /HoardingPhotoFrame.
            String folderPath = folder.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(folderPath);
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            listener.onItemClick(Integer.parseInt(id), view);
        }
    }

    public ArrayList<String> downloadedNames = new ArrayList<>();

    public PhotoFrameAdapter(Context context, ArrayList<PhotoItem> result, ItemClickListener listener) {
        this.context = context;
        this.items = result;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        // Each cell is half the screen wide and 150 px taller than it is wide; a 1080 px screen
        // gives 540 by 690.
        holder.imageView.getLayoutParams().height = (MainActivity.screenWidth / 2) + 150;
        holder.imageView.getLayoutParams().width = (MainActivity.screenWidth / 2);

        // The spinner shows until Picasso reports success or error; both callbacks hide it.
        holder.progressBar.setVisibility(View.VISIBLE);
        final Picasso photoLoader = Picasso.get();
        photoLoader.load(items.get(position).getJpgUrl()).into(holder.imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (holder.progressBar != null)
                    holder.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (holder.progressBar != null)
                    holder.progressBar.setVisibility(View.GONE);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed to the task and later to the
                // listener.
                DownloadImageTask task = new DownloadImageTask(v, position, items.get(position).getImageUrl(), items.get(position).getName());
                task.execute();
            }
        });


    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frame_mainitem_adapter, parent, false);
        return new PhotoViewHolder(itemView);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ProgressBar progressBar;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.appicon);
            progressBar = itemView.findViewById(R.id.progressBar_cyclic);
        }
    }
}
