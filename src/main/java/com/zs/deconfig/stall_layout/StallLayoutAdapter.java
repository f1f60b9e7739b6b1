/*
 * Binds each stall layout entry's name to a row inflated from item_stall_layout. It keeps the list
 * it is given rather than a copy, so rows follow that list, and a null list shows no rows.
 */
package com.zs.deconfig.stall_layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zs.deconfig.R;

import java.util.List;

public class StallLayoutAdapter extends RecyclerView.Adapter<StallLayoutAdapter.MyViewHolder> {
    private Context mContext;
    private List<StallLayoutPOJO> stallLayoutResponseModelList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.txt_stall_layout);
        }
    }

    public StallLayoutAdapter(Context mContext, List<StallLayoutPOJO> stallLayoutResponseModelList) {
        this.mContext = mContext;
        this.stallLayoutResponseModelList = stallLayoutResponseModelList;
    }

    @Override
    public StallLayoutAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stall_layout, parent, false);
        return new StallLayoutAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StallLayoutAdapter.MyViewHolder holder, int position) {
        // Called only for positions below getItemCount, so a null list never reaches this lookup.
        StallLayoutPOJO stallLayoutPOJO = stallLayoutResponseModelList.get(position);
        holder.title.setText(stallLayoutPOJO.getName());
    }

    @Override
    public int getItemCount() {
        // Null counts as zero rows, so the activity can pass whatever the DAO returned.
        return stallLayoutResponseModelList != null ? stallLayoutResponseModelList.size() : 0;
    }
}
