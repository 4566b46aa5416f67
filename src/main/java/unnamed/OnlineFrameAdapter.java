/*
 * Adapts the downloaded PhotoItem frames for the editor's strip, loading each frame's jpgUrl
 * preview with Picasso. frameThumb builds the strip cell and is also called by FrameListAdapter,
 * so both strips share one cell size and look.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The editor's frame strip from the online frame list: each frame's preview by URL.
 */
public class OnlineFrameAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<PhotoItem> frames;

    public OnlineFrameAdapter(Context context, ArrayList<PhotoItem> frames) {
        this.context = context;
        this.frames = frames;
    }

    /**
     * A strip cell: the given one again, or a new fixed-size image.
     */
    public static ImageView frameThumb(Context context, View convertView) {
        if (convertView != null) {
            // The cast assumes the strip only hands back cells that this method made.
            return (ImageView) convertView;
        }
        ImageView thumb = new ImageView(context);
        // Converts 72 dp to pixels. At density 2.0 the cell is 144 px square; at 1.5 it is 108,
        // since the cast truncates.
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        thumb.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // The padding is 4 raw pixels on each side and is not scaled by density.
        thumb.setPadding(4, 4, 4, 4);
        thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return thumb;
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public Object getItem(int position) {
        return frames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb = frameThumb(context, convertView);
        // Only the preview URL is loaded here; the strip never fetches the full frame at imageUrl.
        Picasso.get().load(frames.get(position).getJpgUrl()).into(thumb);
        return thumb;
    }
}
