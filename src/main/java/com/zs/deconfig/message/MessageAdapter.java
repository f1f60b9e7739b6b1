/*
 * Binds stored messages to rows that show the message text, a date and a time. Each message's date
 * string is split at spaces into a date part and a time part, and GlobalClass reformats each part
 * separately for display.
 */
package com.zs.deconfig.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.splash.feature_models.MessagePOJO;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private Context context;
    private List<MessagePOJO> messageList;
    private static final String TAG = MessageAdapter.class.getSimpleName();

    public MessageAdapter(Context context, List<MessagePOJO> list) {
        this.context = context;
        this.messageList =list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message, parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
       // A null, empty or single-space message shows placeholder text instead.
       if(messageList.get(position).getMessage() != null && !messageList.get(position).getMessage().isEmpty()
               && !messageList.get(position).getMessage().equals(" ")){
           holder.txtMessage.setText(messageList.get(position).getMessage());
       }else{
           holder.txtMessage.setText("No message content available !");
       }
        String date= messageList.get(position).getDate();
        // The stored value must hold a date and a time separated by a space, in yyyy-MM-dd and
        // HH:mm:ss form; for example, a time part of 14:05:00 is shown as 02:05 PM.
        String[] sep= date.split(" ");
        Log.d(TAG,sep[0]);
        Log.d(TAG,sep[1]);
        String strDate =sep[0];
        String strTime =sep[1];
        holder.txtDate.setText(GlobalClass.convertDate(strDate,"yyyy-MM-dd","dd MMM yyyy"));
        holder.txtTime.setText(GlobalClass.convertTime(strTime,"HH:mm:ss","hh:mm a"));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return messageList != null ? messageList.size() : 0 ;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView txtDate;
        private TextView txtTime;
        private TextView txtMessage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            txtDate = itemView.findViewById(R.id.txt_date);
            txtTime = itemView.findViewById(R.id.txt_time);
            txtMessage = itemView.findViewById(R.id.txt_message);
        }
    }
}
