/*
 * Turns a list of venue layouts into RecyclerView rows. Each new holder inflates one
 * item_venue_layout view and keeps its text view, and each bind writes the name of the entry at
 * that position into a reused holder. The adapter holds the caller's list itself, so edits to that
 * list show only after the adapter is notified.
 */
package com.zs.deconfig.venue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zs.deconfig.R;

import java.util.List;

/**
 * Binds each stored venue layout's name to one row; tapping and downloading are handled by the
 * activity.
 */
public class VenueLayoutAdapter extends RecyclerView.Adapter<VenueLayoutAdapter.MyViewHolder> {

    private Context mContext;
    private List<VenueLayoutPOJO> venueLayoutList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_venue_layout);

        }
    }


    public VenueLayoutAdapter(Context context, List<VenueLayoutPOJO> venueLayoutList) {
        this.mContext = context;
        this.venueLayoutList = venueLayoutList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // but leaves attaching the row to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_venue_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        VenueLayoutPOJO model = venueLayoutList.get(position);
        holder.title.setText(model.getName());

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound against it.
        return venueLayoutList != null ? venueLayoutList.size() : 0;
    }

}
