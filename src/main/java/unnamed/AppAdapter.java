/*
 * Binds a list of AppItem entries to cells inflated from app_item, one cell per entry in list
 * order. onBindViewHolder sets the name and hands the logo URL to Picasso for the cell's
 * ImageView. It also sets a click listener that opens the link as an ACTION_VIEW intent through
 * the stored context. The list is kept by reference, not copied.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.hoarding.frame.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The start screen's grid of apps: each cell shows the app's logo and name, and a tap opens the
 * app's link.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
    public Context context;
    public ArrayList<AppItem> apps;

    public AppAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the view itself while the parent's layout
        // params still apply.
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // The entry is final so the click listener below captures it. A recycled holder gets a
        // fresh listener on its next bind.
        final AppItem app = apps.get(position);
        holder.name.setText(app.getName());
        Picasso.get().load(app.getLogoUrl()).into(holder.logo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startActivity throws ActivityNotFoundException for a link that no installed app
                // can open.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView name;

        public AppViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in app_item, or these fields are null and binding throws.
            logo = itemView.findViewById(R.id.img_logo);
            name = itemView.findViewById(R.id.txt_app_name);
        }
    }
}
