package com.zs.deconfig.directory;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zs.deconfig.R;

import java.util.List;

/**
 * Binds directory category rows with the name, the count of unread chat messages and the chat
 * button; taps go back to the hosting DirectoryCategoryActivity.
 */
public class DirectoryCategoryAdapter extends RecyclerView.Adapter<DirectoryCategoryAdapter.ViewHolder> {

    private DirectoryCategoryActivity activity;
    private List<DirectoryResponsePOJO> categoryList;

    public DirectoryCategoryAdapter(DirectoryCategoryActivity activity, List<DirectoryResponsePOJO> categoryList) {
        this.activity = activity;
        this.categoryList = categoryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_directory_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DirectoryResponsePOJO category = categoryList.get(position);
        holder.txtName.setText(category.getCat_name());
        // Rows are recycled, so both branches set the visibility.
        if (category.getChatCount() != null && !category.getChatCount().equals("0")) {
            holder.txtChatCount.setText(category.getChatCount());
            holder.txtChatCount.setVisibility(View.VISIBLE);
        } else {
            holder.txtChatCount.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openCategory(category);
            }
        });
        holder.imgChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openChat(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtName, txtChatCount;
        private ImageView imgChat;

        public ViewHolder(View itemView) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.txt_dir_category_name);
            txtChatCount = (TextView) itemView.findViewById(R.id.txt_chat_count);
            imgChat = (ImageView) itemView.findViewById(R.id.img_dir_chat);
        }
    }
}
