/*
 * Shows a list of settings labels in a RecyclerView and turns a tap on a row into a call on the
 * hosting AppSettingsActivity. Each row displays its string, and the click handler switches on
 * that same string, so the label shown is also the command key. The context passed in must be an
 * AppSettingsActivity, because the click handler casts it to that type.
 */
package com.zs.deconfig.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zs.deconfig.R;

import java.util.List;

public class AppSettingsAdapter extends RecyclerView.Adapter<AppSettingsAdapter.ViewHolder> {

    private static final String TAG = "AppSettingsAdapter";

    private List<String> settingsList;
    private Context context;

    /**
     * Keeps the row's root view, which gets the click listener, and its text view, so findViewById
     * runs once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtSettings;
        private View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            txtSettings = (TextView) view.findViewById(R.id.txt_settings_option);
        }
    }

    public AppSettingsAdapter(Context context, List<String> settingsList) {
        this.context = context;
        this.settingsList = settingsList;
    }

    @Override
    public AppSettingsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_app_settings, parent, false);
        return new AppSettingsAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AppSettingsAdapter.ViewHolder holder, int position) {

        holder.txtSettings.setText(settingsList.get(position));

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when the tap happens rather than the bound position, because
                // rows can move after binding.
                String optionName = settingsList.get(holder.getAdapterPosition());
                // Matching is exact and case-sensitive, so any label other than these three does
                // nothing when tapped.
                switch (optionName){
                    case "Logout User":
                        ((AppSettingsActivity)context).exitUserLogin();
                        break;
                    case "Update Features":
                        ((AppSettingsActivity)context).doFeatureUpdate();
                        break;
                    case "Exit Event":
                        ((AppSettingsActivity)context).doExitEvent();
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as an empty one.
        return settingsList != null ? settingsList.size() : 0;
    }
}
