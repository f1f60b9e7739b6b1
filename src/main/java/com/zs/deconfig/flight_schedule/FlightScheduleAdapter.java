/*
 * Binds each FlightSchedulePOJO's name into a row inflated from item_flight_schedule. It uses the
 * list handed in by the activity without copying it. The activity swaps in a new adapter instead
 * of notifying this one when data changes.
 */
package com.zs.deconfig.flight_schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zs.deconfig.R;

import java.util.List;

public class FlightScheduleAdapter extends RecyclerView.Adapter<FlightScheduleAdapter.MyViewHolder> {

    private Context mContext;
    private List<FlightSchedulePOJO> flightScheduleModelResponseList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_flight_schedule);

        }
    }


    public FlightScheduleAdapter(Context context, List<FlightSchedulePOJO> flightScheduleModelResponseList) {
        this.mContext = context;
        this.flightScheduleModelResponseList = flightScheduleModelResponseList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_flight_schedule, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // onBindViewHolder is only called for positions below getItemCount, so the list is
        // non-null whenever a position exists.
        FlightSchedulePOJO model = flightScheduleModelResponseList.get(position);
        holder.title.setText(model.getName());

    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows rather than throwing.
        return flightScheduleModelResponseList != null ? flightScheduleModelResponseList.size() : 0;
    }

}
