/*
 * Binds each attendee's name, state and a circular-cropped photo into the rows of a RecyclerView,
 * and forwards row taps to AttendeesActivity. The list passed to the constructor is used as is
 * until setFilter swaps in a copy of a filtered list and redraws all rows. The context must be an
 * AttendeesActivity, because the click handler casts it to call getAttendeesDetails.
 */
package com.zs.deconfig.attendees;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zs.deconfig.R;
import com.zs.deconfig.splash.feature_models.AttendeesPOJO;

import java.util.ArrayList;
import java.util.List;

public class AttendeesAdapter extends RecyclerView.Adapter<AttendeesAdapter.ViewHolder> {

    private static final String TAG = AttendeesAdapter.class.getSimpleName();
    private Context context;
    /**
     * May be null; getItemCount then reports zero rows, so nothing is bound.
     */
    private List<AttendeesPOJO> attendeesPOJOList;

    public AttendeesAdapter(Context context, List<AttendeesPOJO> attendeesPOJOList) {
        this.context = context;
        this.attendeesPOJOList = attendeesPOJOList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendees, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AttendeesPOJO attendeesPOJO = attendeesPOJOList.get(position);
        holder.txtName.setText(attendeesPOJO.getName());
        holder.txtState.setText(attendeesPOJO.getState());

        // Glide loads the photo as a bitmap, shows a half-size thumbnail and the placeholder
        // first, center-crops it, and caches both source and result on disk.
        Glide.with(context).load(attendeesPOJOList.get(position).getPhoto()).asBitmap()
                .thumbnail(0.5f)
                .centerCrop()
                .placeholder(R.drawable.item_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(holder.imgProfile) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.imgProfile.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // The final attendeesPOJO captured here makes a tap open the attendee bound to the row at
        // that moment, even after the holder is recycled and bound again.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AttendeesActivity) context).getAttendeesDetails(attendeesPOJO);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.attendeesPOJOList != null ? this.attendeesPOJOList.size() : 0;
    }

    /**
     * Copies into a new ArrayList, so later changes to the argument do not reach the adapter.
     * notifyDataSetChanged redraws every row without per-item animations.
     */
    public void setFilter(List<AttendeesPOJO> filteredAttendeesList) {
        attendeesPOJOList = new ArrayList<>();
        attendeesPOJOList.addAll(filteredAttendeesList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtName, txtState;
        private ImageView imgProfile;
        private View view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            txtName = (TextView) itemView.findViewById(R.id.item_attendees_name);
            txtState = (TextView) itemView.findViewById(R.id.item_attendees_state);
            imgProfile = (ImageView) itemView.findViewById(R.id.item_attendees_image);
        }
    }
}
