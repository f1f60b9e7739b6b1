/*
 * Displays each InfoPOJO's title in a row inflated from `item_info_center`. The adapter keeps the
 * list reference it was given, without copying it. To show new data, the activity builds a new
 * adapter rather than notifying this one.
 */
package com.zs.deconfig.info_center;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zs.deconfig.R;

import com.zs.deconfig.splash.feature_models.InfoPOJO;

import java.util.List;

public class InfoCenterAdapter extends RecyclerView.Adapter<InfoCenterAdapter.MyViewHolder> {
    private Context mContext;
    private List<InfoPOJO> infoCenterResponseModelList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.txt_infocenter_header);
        }
    }

    public InfoCenterAdapter(Context mContext, List<InfoPOJO> infoCenterResponseModelList) {
        this.mContext = mContext;
        this.infoCenterResponseModelList = infoCenterResponseModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_info_center, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The position indexes the same list the activity uses for clicks, so both must be the
        // same instance.
        InfoPOJO infoCenterResponseModel = infoCenterResponseModelList.get(position);
        holder.title.setText(infoCenterResponseModel.getTitle());
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows instead of throwing.
        return infoCenterResponseModelList != null ? infoCenterResponseModelList.size() : 0;
    }

}
