/*
 * Binds visitor records to list rows that show the name, register number, visit time and an
 * optional remark. The list first comes from the constructor, and each setFilter call replaces it
 * with a fresh copy and redraws every row. Rows that have a remark get a toggle, and its own
 * label, "More..." or "Less", decides whether the remark is shown. A sync icon appears unless the
 * record's sync status is "0".
 */
package com.zs.deconfig.visitors_book;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.splash.feature_models.AttendeesPOJO;

import java.util.ArrayList;
import java.util.List;

public class VisitorsBookViewAdapter extends RecyclerView.Adapter<VisitorsBookViewAdapter.ViewHolder> {

    private static final String TAG = VisitorsBookViewAdapter.class.getSimpleName();

    private Context context;
    /**
     * Shared with the caller until setFilter swaps in a private copy.
     */
    private List<AttendeesPOJO> attendeesPOJOList;

    public VisitorsBookViewAdapter(Context context, List<AttendeesPOJO> attendeesPOJOList) {
        this.context = context;
        this.attendeesPOJOList = attendeesPOJOList;
    }

    @NonNull
    @Override
    public VisitorsBookViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_visitors_book, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitorsBookViewAdapter.ViewHolder holder, int position) {
        final AttendeesPOJO attendee = attendeesPOJOList.get(position);
        holder.txtName.setText(attendee.getName());
        holder.txtRegNo.setText(attendee.getRegister_number());
        // GlobalClass.convertDate turns the stored day/month/year time with a 24-hour clock into
        // day, short month name and 12-hour time.
        String visitedDate = GlobalClass.convertDate(attendee.getVisitedDate(), "dd/MM/yyyy HH:mm:ss", "dd MMM hh:mm");
        holder.txtDate.setText(visitedDate);

        // When there is no remark, the toggle, title and text are hidden and the label is reset to
        // "More...".
        if (attendee.getRemarks() != null && !attendee.getRemarks().isEmpty()) {
            holder.txtOptMoreLess.setVisibility(View.VISIBLE);
            holder.txtRemark.setText(attendee.getRemarks());
        } else {
            holder.txtOptMoreLess.setVisibility(View.GONE);
            holder.txtOptMoreLess.setText("More...");
            holder.txtRemarkTitle.setVisibility(View.GONE);
            holder.txtRemark.setVisibility(View.GONE);
        }

        // A status of "0" hides the icon, and any other value shows it.
        if (attendee.getSyncStatus().equals("0")) {
            holder.imgSyncStatus.setVisibility(View.GONE);
        } else {
            holder.imgSyncStatus.setVisibility(View.VISIBLE);
        }

        // The label is the only toggle state: "More..." opens the remark and switches to "Less",
        // and any other label closes it again.
        holder.txtOptMoreLess.setOnClickListener(v -> {
            if (holder.txtOptMoreLess.getText().toString().equals("More...")) {
                holder.txtRemarkTitle.setVisibility(View.VISIBLE);
                holder.txtRemark.setVisibility(View.VISIBLE);
                holder.txtOptMoreLess.setText("Less");
            } else {
                holder.txtRemarkTitle.setVisibility(View.GONE);
                holder.txtRemark.setVisibility(View.GONE);
                holder.txtOptMoreLess.setText("More...");
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return attendeesPOJOList != null ? attendeesPOJOList.size() : 0;
    }

    public void setFilter(List<AttendeesPOJO> userList) {
        // Copies into a new list, so later changes to the caller's list do not change the rows.
        // notifyDataSetChanged rebinds every row because no per-item difference is computed.
        attendeesPOJOList = new ArrayList<>();
        attendeesPOJOList.addAll(userList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View view;
        private TextView txtName, txtRegNo, txtRemark, txtDate, txtRemarkTitle, txtOptMoreLess;
        private ImageView imgSyncStatus;

        /**
         * Looks up each row's views once when the row is inflated, so binding does not search the
         * view tree again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            this.txtName = view.findViewById(R.id.txt_visitor_name);
            this.txtRegNo = view.findViewById(R.id.txt_reg_no);
            this.txtRemark = view.findViewById(R.id.txt_remark);
            this.txtDate = view.findViewById(R.id.txt_date);
            this.txtRemarkTitle = view.findViewById(R.id.textView28);
            this.txtOptMoreLess = view.findViewById(R.id.txt_more_less);
            this.imgSyncStatus = view.findViewById(R.id.img_sync_status);
        }

    }
}
