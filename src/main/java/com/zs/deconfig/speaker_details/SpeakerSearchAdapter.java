/*
 * Binds speakers to item_speakers rows on the search screen, showing name, nationality and a
 * circular photo. The owning screen replaces the rows through setFilter whenever its query
 * changes. Tapping a row opens SpeakersDetailActivity for that speaker, passing the speaker as a
 * parcelable extra and a title prefix built from the nationality.
 */
package com.zs.deconfig.speaker_details;

import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

public class SpeakerSearchAdapter extends RecyclerView.Adapter<SpeakerSearchAdapter.ViewHolder> {

    private static final String TAG = SpeakerSearchAdapter.class.getSimpleName();

    private Context context;
    /**
     * Rows currently shown; starts as the caller's list and becomes a private copy after the first
     * setFilter call.
     */
    private List<SpeakerPOJO> speakerList;

    public SpeakerSearchAdapter(Context context, List<SpeakerPOJO> speakerList) {
        this.context = context;
        this.speakerList = speakerList;
    }

    @Override
    public SpeakerSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_speakers, parent, false);
        return new SpeakerSearchAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpeakerSearchAdapter.ViewHolder holder, final int position) {

        final SpeakerPOJO speakerPOJO = speakerList.get(position);

        holder.txtSpeakerName.setText(speakerPOJO.getFaculty_name());
        holder.txtSpeakerCountry.setText(speakerPOJO.getNationality());

        // Glide loads the image URL as a bitmap, shows a half-size thumbnail first, center-crops
        // it, shows item_placeholder while loading and caches on disk; the custom target below
        // replaces the plain bitmap with a circular one.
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

        // The extras use the keys SpeakersDetailActivity reads: "SpeakerItem" for the parcelable
        // speaker and "strFeatureName" for the title prefix.
        holder.view.setOnClickListener(v -> {
            SpeakerPOJO item = speakerList.get(position);
            Intent speakerDetailsIntent = new Intent(context, SpeakersDetailActivity.class);
            speakerDetailsIntent.putExtra("SpeakerItem", item);
            // Example: nationality "International" gives "International speaker", which the detail
            // screen turns into the title "International speaker Details".
            speakerDetailsIntent.putExtra("strFeatureName", speakerList.get(position).getNationality() + " speaker");
            context.startActivity(speakerDetailsIntent);
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row's root view is kept so the whole row, not just a child view, takes the click.
         */
        private View view;
        private TextView txtSpeakerName, txtSpeakerCountry;
        private ImageView imgSpeakerProfile;

        public ViewHolder(View v) {
            super(v);
            view = v;
            txtSpeakerName = view.findViewById(R.id.txt_speaker_name);
            txtSpeakerCountry = view.findViewById(R.id.txt_speaker_country);
            imgSpeakerProfile = view.findViewById(R.id.img_speakers);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return (speakerList != null ? speakerList.size() : 0);
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * touch the rows; notifyDataSetChanged then rebinds every visible row.
     */
    public void setFilter(List<SpeakerPOJO> speakerModels) {
        speakerList = new ArrayList<>();
        speakerList.addAll(speakerModels);
        notifyDataSetChanged();
    }
}
