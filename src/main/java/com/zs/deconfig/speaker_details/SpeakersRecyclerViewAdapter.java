/*
 * Binds a list of speakers to item_speakers rows, showing each speaker's name, a country line and
 * a circular photo loaded with Glide. Unlike the search adapter it shows the country rather than
 * the nationality, hides the country line when it is empty, and attaches no click handling or
 * filtering; the list given to the constructor is used as is.
 */
package com.zs.deconfig.speaker_details;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zs.deconfig.R;

import java.util.List;

public class SpeakersRecyclerViewAdapter extends RecyclerView.Adapter<SpeakersRecyclerViewAdapter.MyViewHolder> {
    private Context context;
    private List<SpeakerPOJO> speakerList;

    public SpeakersRecyclerViewAdapter(Context context, List<SpeakerPOJO> speakerList) {
        this.context = context;
        // The list is logged with toString, so the caller must pass a non-null list even though
        // getItemCount allows null.
        Log.d("URL", speakerList.toString());
        this.speakerList = speakerList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_speakers, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SpeakerPOJO speakerPOJO = speakerList.get(position);
        holder.txtSpeakerName.setText(speakerPOJO.getFaculty_name());

        // Visibility is set in both branches because holders are recycled: a row hidden for a
        // speaker without a country would otherwise stay hidden for the next speaker bound to it.
        if (speakerPOJO.getCountry() != null && !speakerPOJO.getCountry().isEmpty()) {
            holder.txtSpeakerCountry.setVisibility(View.VISIBLE);
            holder.txtSpeakerCountry.setText(speakerPOJO.getCountry());
        }else {
            holder.txtSpeakerCountry.setVisibility(View.GONE);
        }

        // Loads the photo as a bitmap with a half-size thumbnail, center crop, item_placeholder
        // while loading and full disk caching, then draws it as a circle through the custom
        // target.
        Glide.with(context)
                .load(speakerList.get(position).getImage())
                .asBitmap()
                .thumbnail(0.5f)
                .centerCrop()
                .placeholder(R.drawable.item_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(holder.imgSpeakerProfile) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.imgSpeakerProfile.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return (speakerList != null ? speakerList.size() : 0);
    }

    /**
     * Holds the row's name, country and photo views so onBindViewHolder does not search the layout
     * again for each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtSpeakerName, txtSpeakerCountry;
        private ImageView imgSpeakerProfile;

        public MyViewHolder(View view) {
            super(view);
            txtSpeakerName = view.findViewById(R.id.txt_speaker_name);
            txtSpeakerCountry = view.findViewById(R.id.txt_speaker_country);
            imgSpeakerProfile = view.findViewById(R.id.img_speakers);
        }
    }
}
