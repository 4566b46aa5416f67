/*
 * Adapts an array of font file names for a list. Each row is a centered TextView showing "Abc" at
 * 20 sp in the typeface loaded from assets/fonts/ plus that name. getItem returns the file name,
 * and the id is the position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The text dialog's list of fonts: a sample text in each font of assets/fonts.
 */
public class FontAdapter extends BaseAdapter {
    public Context context;
    public String[] fonts;

    public FontAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView sample = convertView != null ? (TextView) convertView : new TextView(context);
        sample.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp, so rows look shorter on denser screens.
        sample.setPadding(8, 24, 8, 24);
        sample.setTextSize(20);
        sample.setText("Abc");
        // A new Typeface is created from the asset on every call. A name missing from assets/fonts
        // makes createFromAsset throw.
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fonts[position]));
        return sample;
    }
}
