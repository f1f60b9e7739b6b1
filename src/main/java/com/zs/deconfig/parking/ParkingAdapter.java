/*
 * Binds each ParkingPOJO's name to the single text view of an item_parking row. The list passed in
 * is held by reference, so ParkingActivity shows new data by building a new adapter.
 */
package com.zs.deconfig.parking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zs.deconfig.R;
import com.zs.deconfig.splash.feature_models.ParkingPOJO;

import java.util.List;

public class ParkingAdapter extends RecyclerView.Adapter<ParkingAdapter.MyViewHolder> {

    private Context mContext;
    private List<ParkingPOJO> parkingPOJOList;

    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public TextView title;

        public MyViewHolder(View view) {
            super(view);

           title= (TextView) view.findViewById(R.id.pdfname);
        }
    }


    public ParkingAdapter(Context mContext, List<ParkingPOJO> parkingPOJOList) {
        this.mContext = mContext;
        this.parkingPOJOList = parkingPOJOList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_parking, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position indexes the same list ParkingActivity reads on taps, so both must refer to one
        // list.
        ParkingPOJO parkingPOJO = parkingPOJOList.get(position);
        holder.title.setText(parkingPOJO.getName());

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        if (this.parkingPOJOList != null){
            return parkingPOJOList.size();
        }else {
            return 0;
        }
    }
}
