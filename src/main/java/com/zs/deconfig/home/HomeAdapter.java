/*
 * Binds a list of FeaturePOJOs to RecyclerView rows that show each feature's name and icon. A tap
 * passes the tapped feature to HomeActivity2.groupMenuItemClicked. The context must be a
 * HomeActivity2, because the click handler casts it to that type. Glide also uses the context to
 * tie image loads to its lifecycle.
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

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

    private static final String TAG = HomeAdapter.class.getSimpleName();
    private List<FeaturePOJO> featuresList;
    private Context context;

    /**
     * Caches the row's root view, which receives clicks, together with the name and icon views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtFeatureName;
        ImageView imgFeatureLogo;
        View itemView;
        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            txtFeatureName = (TextView) view.findViewById(R.id.item_feature_name);
            imgFeatureLogo = (ImageView) view.findViewById(R.id.item_feature_logo);
        }
    }

    public HomeAdapter(Context context, List<FeaturePOJO> featuresList) {
        this.context = context;
        this.featuresList = featuresList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_feature, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Logs the whole list on every bind, not just the row being bound.
        Log.d(TAG, featuresList.toString());
        holder.txtFeatureName.setText(featuresList.get(position).getFeatureName());
        // Loads the icon id as a bitmap with a half-size thumbnail shown first, crops it to fill
        // the view, and caches both original and transformed images on disk; the placeholder shows
        // until loading finishes.
        Glide.with(context).load(featuresList.get(position).getFeatureIconId()).asBitmap().thumbnail(0.5f).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.item_placeholder).into(holder.imgFeatureLogo);

        // The listener reads the position when the tap happens, so it picks the right feature even
        // if rows moved after this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity2)context).groupMenuItemClicked(featuresList.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return featuresList != null ? featuresList.size() : 0;
    }

}
