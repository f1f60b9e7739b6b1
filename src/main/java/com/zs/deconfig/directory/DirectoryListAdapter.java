/*
 * One section of the sectioned RecyclerView: a header showing the group title, then one row per
 * person with a name and, when a mobile number exists, a call icon. The
 * SectionedRecyclerViewAdapter library asks this section for its item count and view holders and
 * passes positions relative to the section. A click on the call icon casts the section's context
 * to DirectoryListActivity and hands it the number, so sections must be built with that activity
 * as their context.
 */
package com.zs.deconfig.directory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zs.deconfig.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class DirectoryListAdapter extends StatelessSection {
    private static final String TAG = DirectoryListAdapter.class.getSimpleName();
    private String title;
    private List<DirectoryListPOJO> directoryList;
    private Context context;


    public DirectoryListAdapter(Context context, String title, List<DirectoryListPOJO> directoryList) {
        // Header layout first, item layout second; the library inflates these and passes the views
        // to getHeaderViewHolder and getItemViewHolder.
        super(R.layout.item_directory_list_header, R.layout.item_directory_list);
        this.context = context;
        this.title = title;
        this.directoryList = directoryList;
    }

    @Override
    public int getContentItemsTotal() {
        // A null list counts as an empty section, so only the header is drawn.
        return directoryList != null ? directoryList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
        itemHolder.txtPersonName.setText(directoryList.get(position).getContact_person());
        // Holders are recycled, so the icon is explicitly set both visible and gone; an empty or
        // null mobile hides it, so a listener left over from another row cannot be tapped.
        if (directoryList.get(position).getMobile() != null && !directoryList.get(position).getMobile().isEmpty()) {
            // Copied into a final local so the listener dials this row's number, captured at bind
            // time.
            final String mobNo = directoryList.get(position).getMobile();
            itemHolder.imgDirCall.setVisibility(View.VISIBLE);
            itemHolder.imgDirCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Throws ClassCastException if the section was built with any context other
                    // than DirectoryListActivity.
                    DirectoryListActivity listActivity = (DirectoryListActivity) context;
                    listActivity.makePhoneCall(mobNo);
                }
            });
        } else {
            itemHolder.imgDirCall.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.txtDirectoryCatName.setText(title);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView txtDirectoryCatName;

        public HeaderViewHolder(View view) {
            super(view);

            txtDirectoryCatName = (TextView) view.findViewById(R.id.txt_dir_list_category);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView txtPersonName;
        private ImageView imgDirCall;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;

            txtPersonName = (TextView) view.findViewById(R.id.txt_dir_list_name);
            imgDirCall = (ImageView) view.findViewById(R.id.img_dir_call);

        }
    }

}
