/*
 * Shows a plain list of topic strings, one item_topic row per entry, with the text of each row set
 * straight from the list.
 */
package com.zs.deconfig.speaker_details;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zs.deconfig.R;

import java.util.List;

public class SpeakerTopicAdapter extends RecyclerView.Adapter<SpeakerTopicAdapter.ViewHolder> {

    private static final String TAG = SpeakerTopicAdapter.class.getSimpleName();

    private Context context;
    private List<String> topicList;

    public SpeakerTopicAdapter(Context context, List<String> topicList) {
        this.context = context;
        this.topicList = topicList;
    }

    @Override
    public SpeakerTopicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, parent, false);
        return new SpeakerTopicAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpeakerTopicAdapter.ViewHolder holder, final int position) {
        // Each string is shown as is; the list order from the caller is kept.
        holder.txtTopicName.setText(topicList.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTopicName;

        public ViewHolder(View v) {
            super(v);
            txtTopicName = v.findViewById(R.id.txt_item_topic);
        }
    }

    @Override
    public int getItemCount() {
        // A null topic list, as the detail screen may pass, yields zero rows instead of an
        // exception.
        return (topicList != null ? topicList.size() : 0);
    }

}
