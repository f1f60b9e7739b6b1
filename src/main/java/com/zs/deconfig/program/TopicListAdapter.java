/*
 * Binds a list of ProgramPOJO topics to rows that show the topic name and, when a topic's reminder
 * flag is set, a reminder icon. Tapping a name finishes the hosting activity and opens
 * ProgramDetailActivity with that topic. Tapping the icon hands the topic's TID to the owning
 * ProgramSpeakerFragment. The context must be an Activity, because the name click casts it to one.
 */
package com.zs.deconfig.program;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zs.deconfig.R;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;

import java.util.List;

public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.MyViewHolder> {

    /**
     * Extra key under which the tapped topic is passed to ProgramDetailActivity.
     */
    public static final String PARCEL_EXTRA_ITEM_PROGRAM="itemProgramDetailsParcel";
    private List<ProgramPOJO> programPOJOList;
    private Context context;
    private ProgramSpeakerFragment fragment;
    /**
     * Keeps the given list by reference, so changes the caller makes to it show up on the next
     * bind.
     */
    public TopicListAdapter(Context context, List<ProgramPOJO> programPOJOList, ProgramSpeakerFragment fragment) {
        this.context=context;
        this.programPOJOList=programPOJOList;
        this.fragment=fragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_topic_program, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
       // Newlines are removed before trimming, so a name such as "Intro\n to X " is shown as
       // "Intro to X".
       ProgramPOJO programPOJO=programPOJOList.get(position);
        // A null or empty topic name clears the text, so a recycled holder does not keep the
        // previous row's name.
        if(programPOJO.getTopic_name()!=null && !programPOJO.getTopic_name().isEmpty())
            holder.txtTopicName.setText(programPOJO.getTopic_name().replace("\n","").trim());
        else
            holder.txtTopicName.setText("");
        // Visibility is set in both branches because a recycled holder keeps the previous row's
        // icon state.
        if(programPOJOList.get(position).isReminderEnable())
        {
            holder.imgActiveReminder.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.imgActiveReminder.setVisibility(View.GONE);
        }
        // The listener captures this row's ProgramPOJO, and the host activity is finished before
        // the detail screen starts.
        holder.txtTopicName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
                Intent in=new Intent(context,ProgramDetailActivity.class);
                in.putExtra(PARCEL_EXTRA_ITEM_PROGRAM,programPOJO);

                context.startActivity(in);
            }
        });

        holder.imgActiveReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's adapter position at click time rather than the bound
                // position, which can be stale once the list changes.
                fragment.doNavigateToReminder(programPOJOList.get(holder.getAdapterPosition()).getTID());
            }
        });

    }


    /**
     * Returns 0 for a null list instead of throwing.
     */
    @Override
    public int getItemCount() {
        int size=0;
        if(programPOJOList!=null)
        {
            size=programPOJOList.size();
        }
        return size;
    }


    /**
     * Holds the name and icon views, looked up once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTopicName;
        public ImageView imgActiveReminder;
        public MyViewHolder(View view) {
            super(view);
            txtTopicName=(TextView)view.findViewById(R.id.txt_item_topic);
            imgActiveReminder=(ImageView)view.findViewById(R.id.img_active_reminder);
        }
    }
}
