/*
 * Binds a list of PickupPOJO items to a RecyclerView. Each item gets one row inflated from
 * item_pickup, with the row's text set to the item's name. The list reference is kept as given, so
 * the row count and content follow whatever that list holds when the view asks.
 */
package com.zs.deconfig.pickup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zs.deconfig.R;

import java.util.List;

public class PickUpAdapter extends RecyclerView.Adapter<PickUpAdapter.MyViewHolder> {

    private Context mContext;
    private List<PickupPOJO> pickupResponseModelList;

    /**
     * Finds the name TextView once per inflated row, so each rebind only has to set its text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;


        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.txt_pickupschedule_name);
        }


    }


    public PickUpAdapter(Context mContext, List<PickupPOJO> pickupResponseModel) {
        this.mContext = mContext;
        this.pickupResponseModelList = pickupResponseModel;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves it to RecyclerView to attach the row to the
        // parent.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pickup, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final PickupPOJO pickupPOJO = pickupResponseModelList.get(position);
        holder.title.setText(pickupPOJO.getName());



    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing a NullPointerException.
        return (pickupResponseModelList != null) ? pickupResponseModelList.size() : 0;
    }
}
