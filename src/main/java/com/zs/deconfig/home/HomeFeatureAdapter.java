/*
 * A BaseAdapter for an AdapterView that shows the same feature rows as HomeAdapter: each row has
 * the feature name and a Glide-loaded icon in the item_home_feature layout. Rows are recycled
 * through convertView, with a ViewHolder stored in the view's tag, so each inflated row looks up
 * its child views once. This adapter sets no click listeners. Item ids are simply positions.
 */
package com.zs.deconfig.home;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zs.deconfig.R;
import com.zs.deconfig.event_validation.FeaturePOJO;

import java.util.List;

public class HomeFeatureAdapter extends BaseAdapter {

    private static final String TAG = HomeFeatureAdapter.class.getSimpleName();

    private List<FeaturePOJO> featuresList;
    private Context context;

    /**
     * The inflater is fetched once from the context's system services and reused for every new
     * row.
     */
    private LayoutInflater layoutinflater;

    public HomeFeatureAdapter(Context context, List<FeaturePOJO> featuresList) {
        this.context = context;
        this.featuresList = featuresList;
        this.layoutinflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return featuresList != null ? featuresList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the FeaturePOJO itself; an out-of-range position throws from the list.
        return featuresList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new view is inflated only when none is offered for reuse. The else branch relies on
        // every view having been given its holder tag here.
        if (convertView == null) {
            convertView = layoutinflater.inflate(R.layout.item_home_feature, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With a null or empty list the view is returned without data, although getCount then
        // reports zero rows.
        if (featuresList != null && !featuresList.isEmpty()) {
                Log.d(TAG, featuresList.toString());
                holder.txtFeatureName.setText(featuresList.get(position).getFeatureName());
                // Same Glide chain as HomeAdapter: a half-size thumbnail, center crop, full disk
                // caching and a placeholder until the icon loads.
                Glide.with(context).load(featuresList.get(position).getFeatureIconId()).asBitmap().thumbnail(0.5f).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.item_placeholder).into(holder.imgFeatureLogo);

        }

        return convertView;
    }

    /**
     * Static, because it needs no reference to the adapter.
     */
    private static class ViewHolder {
        public View view;
        public TextView txtFeatureName;
        public ImageView imgFeatureLogo;

        public ViewHolder(View view) {
            this.view = view;
            this.txtFeatureName = (TextView) view.findViewById(R.id.item_feature_name);
            this.imgFeatureLogo = (ImageView) view.findViewById(R.id.item_feature_logo);
        }
    }
}
