/*
 * Adapts a list of local frame file paths for the editor strip. Each cell is a thumbnail from
 * OnlineFrameAdapter.frameThumb, filled by Picasso from the file at that path.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * The editor's frame strip from the frame files saved on the device, by path.
 */
public class FrameListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> paths;

    public FrameListAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb = OnlineFrameAdapter.frameThumb(context, convertView);
        // Picasso reads the image straight from the File, so the path must point at readable
        // storage.
        Picasso.get().load(new File(paths.get(position))).into(thumb);
        return thumb;
    }
}
