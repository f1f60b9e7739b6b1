package com.zs.deconfig.directory.committee_chat;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zs.deconfig.R;

import java.util.List;

/**
 * Binds the committee's chat messages with sender, text and date; the member's own messages stand
 * at the end side of the row.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    private List<MessagePOJO> messageList;
    private String memberId;

    public ChatAdapter(List<MessagePOJO> messageList, String memberId) {
        this.messageList = messageList;
        this.memberId = memberId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessagePOJO messagePOJO = messageList.get(position);
        holder.txtName.setText(messagePOJO.getMemberName());
        holder.txtMessage.setText(messagePOJO.getMessage());
        holder.txtDate.setText(messagePOJO.getChatDate());
        boolean own = memberId != null && memberId.equals(messagePOJO.getMemberId());
        ((LinearLayout) holder.itemView).setGravity(own ? Gravity.END : Gravity.START);
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtName, txtMessage, txtDate;

        public ViewHolder(View itemView) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.txt_chat_member_name);
            txtMessage = (TextView) itemView.findViewById(R.id.txt_chat_message);
            txtDate = (TextView) itemView.findViewById(R.id.txt_chat_date);
        }
    }
}
