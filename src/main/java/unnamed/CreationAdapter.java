package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * MyCreation's grid of saved pictures, by file path. A tap reports the position to the listener.
 */
public class CreationAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> paths;
    public OnImageClickListener listener;

    public CreationAdapter(Context context, ArrayList<String> paths, OnImageClickListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(context);
        int size = parent.getWidth() / 3;
        // Resizes the LayoutParams the grid already gave the cell, keeping its flags on them: a new
        // object drops forceAdd, and the first cell was then never attached and never loaded.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(size, size);
        }
        params.width = size;
        params.height = size;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.get().load(new File(paths.get(position))).fit().centerCrop().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onImageClick(position, view);
            }
        });
        return imageView;
    }
}
