/*
 * Shows one sticker list as a grid of pictures loaded by URL. A tap adds the downloaded picture to
 * the photo being edited. Each subclass picks its list through stickers(), which onCreateView
 * reads once. Both the adapter and the click listener then index that same list by grid position.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ixvetec.hoarding.frame.R;
import com.ixvetec.hoarding.frame.activity.PhotoEditing;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One tab of the sticker dialog: a grid of the stickers of one of MainActivity's lists, by URL. A
 * tap adds that picture to the photo.
 */
public abstract class StickerTabFragment extends Fragment {

    /**
     * The grid's adapter and its click listener both read this list object.
     */
    public abstract ArrayList<AdItem> stickers();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.sticker_tab, container, false);
        final ArrayList<AdItem> stickers = stickers();
        grid.setAdapter(new ArrayAdapter<AdItem>(getContext(), 0, stickers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid passes one in; otherwise it makes a new
                // ImageView.
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                // Each cell is a square a quarter of the grid's width wide. For example, a 400 px
                // grid gives 100 x 100 cells, each with 8 px padding on every side.
                int size = parent.getWidth() / 4;
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                image.setPadding(8, 8, 8, 8);
                Picasso.get().load(stickers.get(position).getUrl()).into(image);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Downloads the bitmap at the tapped sticker's URL and hands it to
                // PhotoEditing.addSticker.
                PhotoEditing.addSticker(getContext(), PhotoEditing.downloadBitmap(stickers.get(position).getUrl()));
            }
        });
        return grid;
    }
}
