/*
 * Shows stored notifications as read-only rows with title, message, date and time. It displays the
 * list in the order it was given and has no click handling.
 */
package com.zs.deconfig.notification;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zs.deconfig.R;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private static final String TAG = NotificationAdapter.class.getSimpleName();

    private Context context;
    private List<NotificationPOJO> notificationList;

    /**
     * Caches the four TextViews once per inflated row, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView txtTitle, txtDate, txtTime, txtMessage;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            txtTitle = view.findViewById(R.id.txt_title);
            txtMessage = view.findViewById(R.id.txt_message);
            txtDate = view.findViewById(R.id.txt_date);
            txtTime = view.findViewById(R.id.txt_time);
        }
    }

    public NotificationAdapter(Context context, List<NotificationPOJO> notificationList) {
        this.context = context;
        this.notificationList = notificationList;
    }

    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context instead of the parent's. attachToRoot is false
        // because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false);
        return new NotificationAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final NotificationAdapter.ViewHolder holder, int position) {
        // Each field is read from the list at the bound position and written straight into its
        // TextView, with no formatting.
        holder.txtTitle.setText(notificationList.get(position).getTitle());
        holder.txtMessage.setText(notificationList.get(position).getMessage());
        holder.txtDate.setText(notificationList.get(position).getDate());
        holder.txtTime.setText(notificationList.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return notificationList != null ? notificationList.size() : 0;
    }
}
