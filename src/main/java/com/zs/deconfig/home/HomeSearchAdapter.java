/*
 * Shows a changeable subset of features in a RecyclerView, with each feature's name and
 * Glide-loaded icon. setFilter replaces the shown list with a copy of the one passed in and
 * redraws every row. A tap passes the feature to HomeActivity2.groupMenuItemClicked, so the
 * context must be that activity. Feature code "102" is shown with a fixed label instead of its
 * stored name.
 */
package com.zs.deconfig.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zs.deconfig.R;
import com.zs.deconfig.event_validation.FeaturePOJO;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchAdapter extends RecyclerView.Adapter<HomeSearchAdapter.ViewHolder> {

    private static final String TAG = HomeSearchAdapter.class.getSimpleName();

    private List<FeaturePOJO> featuresList;
    private Context context;
    private int size;

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtFeatureName;
        ImageView imgFeatureLogo;
        View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            this.txtFeatureName = (TextView) view.findViewById(R.id.item_feature_name);
            this.imgFeatureLogo = (ImageView) view.findViewById(R.id.item_feature_logo);
        }
    }

    public HomeSearchAdapter(Context context, List<FeaturePOJO> featuresList, int size) {
        this.context = context;
        this.featuresList = featuresList;
        this.size = size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_feature, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Logs the whole list on every bind.
        Log.d(TAG, featuresList.toString());
        // Feature code 102 is always labelled 'Speakers'
        if (featuresList.get(position).getFeatureCode().equals("102")) {
            holder.txtFeatureName.setText("Speakers");
        } else {
            holder.txtFeatureName.setText(featuresList.get(position).getFeatureName());
        }
        // Loads the icon as a bitmap, shows a half-size thumbnail first, crops it to fill the
        // view, and caches on disk, with the placeholder visible until it loads.
        Glide.with(context).load(featuresList.get(position).getFeatureIconId()).asBitmap()
                .thumbnail(0.5f).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.item_placeholder)
                .into(holder.imgFeatureLogo);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the next layout after setFilter the row has no adapter position; the tap is
                // then ignored.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    ((HomeActivity2)context).groupMenuItemClicked(featuresList.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return featuresList != null ? featuresList.size() : 0;
    }

    /**
     * Copies the given items into a new ArrayList, so later changes to the caller's list do not
     * reach the adapter. notifyDataSetChanged then rebinds every row, and until the next layout
     * the rows have no adapter position.
     */
    public void setFilter(List<FeaturePOJO> featuresList) {
        this.featuresList = new ArrayList<>();
        this.featuresList.addAll(featuresList);

        notifyDataSetChanged();
    }
}
