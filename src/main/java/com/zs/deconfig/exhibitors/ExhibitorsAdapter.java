/*
 * Binds exhibitor records to RecyclerView items. Each item shows the name, the stall number
 * prefixed with "Stall No: ", and a logo that Glide loads from the record's logo string. The
 * activity shows changed data by creating a new adapter over the new list.
 */
package com.zs.deconfig.exhibitors;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zs.deconfig.R;
import com.zs.deconfig.splash.feature_models.ExhibitorsPOJO;

import java.util.List;

public class ExhibitorsAdapter extends RecyclerView.Adapter<ExhibitorsAdapter.MyViewHolder> {

    /**
     * May be null; getItemCount treats null as zero rows, so no item is ever bound from a null
     * list.
     */
    private List<ExhibitorsPOJO> exhibitorsPOJOList;
    private Context context;

    /**
     * Looks up the item's views once, when the item is inflated, so later bindings reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, stall_no, category;
        public ImageView logo;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.txt_stall_name);
            stall_no = (TextView) view.findViewById(R.id.txt_stall_no);
            logo = (ImageView) view.findViewById(R.id.img_exhibitors_logo);

        }
    }


    public ExhibitorsAdapter(Context context, List<ExhibitorsPOJO> exhibitorsPOJOList) {
        this.context = context;
        this.exhibitorsPOJOList = exhibitorsPOJOList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_exhibitors, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // RecyclerView only requests positions below getItemCount, so this index is in range.
        final ExhibitorsPOJO pojo = exhibitorsPOJOList.get(position);

        holder.name.setText(pojo.getName());
        holder.stall_no.setText("Stall No: "+pojo.getStall_no());


        //load exhibitor logo
        Glide.with(context)
                .load(pojo.getClogo())
                .asBitmap()
                .thumbnail(0.5f)
                .centerCrop()
                .placeholder(R.drawable.item_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.logo);
    }

    @Override
    public int getItemCount() {
        return (exhibitorsPOJOList != null) ? exhibitorsPOJOList.size() : 0;
    }
}
