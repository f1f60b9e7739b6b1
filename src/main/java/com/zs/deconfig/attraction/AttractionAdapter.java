/*
 * Binds attraction records to RecyclerView rows, showing the title, the description rendered from
 * HTML and a circular icon loaded by Glide. Tapping a row starts AttractionDetailActivity with
 * that row's AttractionsPOJO put as an intent extra under ITEM_PARCEL_FROM_ATTRACTION_ADAPTER.
 */
package com.zs.deconfig.attraction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zs.deconfig.R;
import com.zs.deconfig.splash.feature_models.AttractionsPOJO;

import java.util.List;

public class AttractionAdapter extends RecyclerView.Adapter<AttractionAdapter.ViewHolder> {

    private static final String TAG = AttractionAdapter.class.getSimpleName();

    /**
     * Intent extra key under which the tapped item is passed to AttractionDetailActivity.
     */
    public static final String ITEM_PARCEL_FROM_ATTRACTION_ADAPTER = "AttractionListItemParcel";
    private Context context;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<AttractionsPOJO> attractionsList;

    public AttractionAdapter(Context context, List<AttractionsPOJO> data) {
        this.context = context;
        this.attractionsList = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_attraction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AttractionAdapter.ViewHolder holder, int position) {
        // Kept final so the click listener sends the item bound at this position.
        final AttractionsPOJO item = attractionsList.get(position);
        
        holder.txtTitle.setText(attractionsList.get(position).getTitle());
        // A null description clears the text, so a recycled holder shows no other item's
        // description.
        if (attractionsList.get(position).getDescription() != null) {
            // From API 24 on, FROM_HTML_MODE_COMPACT is passed; older versions use the
            // single-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.txtDesc.setText(Html.fromHtml(attractionsList.get(position).getDescription(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.txtDesc.setText(Html.fromHtml(attractionsList.get(position).getDescription()));
            }
        } else {
            holder.txtDesc.setText("");
        }

        // Shows the placeholder, then a half-size thumbnail, then the full image. Each bitmap is
        // swapped for a circular drawable in setResource. DiskCacheStrategy.ALL caches both the
        // source and the resized image.
        Glide.with(context).
                load(attractionsList.get(position).getIcon()).
                asBitmap().thumbnail(0.5f).centerCrop().
                placeholder(R.drawable.item_placeholder).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(new BitmapImageViewTarget(holder.imgIcon) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.imgIcon.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // The listener is set again on each bind, so a recycled row opens the item it shows now.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentDetail = new Intent(context, AttractionDetailActivity.class);
                intentDetail.putExtra(ITEM_PARCEL_FROM_ATTRACTION_ADAPTER, item);
                context.startActivity(intentDetail);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (attractionsList != null) ? attractionsList.size() : 0;
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView txtTitle, txtDesc;
        private ImageView imgIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            txtTitle = (TextView) itemView.findViewById(R.id.item_attraction_name);
            txtDesc = (TextView) itemView.findViewById(R.id.item_attraction_desc);
            imgIcon = (ImageView) itemView.findViewById(R.id.item_attraction_image);
        }
    }


}
