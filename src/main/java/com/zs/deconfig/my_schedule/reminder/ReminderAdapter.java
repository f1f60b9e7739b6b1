/*
 * Binds a list of ProgramPOJO sessions to reminder rows and passes taps and long presses to a
 * listener, always using the holder's current adapter position. Multi-selection is kept as
 * positions in a SparseBooleanArray, and onBindViewHolder reads it to set each row's activated
 * state. The list passed to the constructor is held and changed in place by addNewReminderToList,
 * updateListItem and removeData. Selection is keyed by row position, not by item.
 */
package com.zs.deconfig.my_schedule.reminder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zs.deconfig.R;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;

import java.util.ArrayList;
import java.util.List;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.MyViewHolder> {

    /**
     * Static, so every instance of this adapter shares it. -1 means no row is current;
     * toggleSelection sets it and resetCurrentIndex clears it.
     */
    private static int currentSelectedIndex = -1;
    private List<ProgramPOJO> reminderPOJOList;
    private ClickReminderAdapterListener listener;
    private Context context;
    /**
     * Keys are row positions. A key that is present means that row is selected; a deselected row
     * is deleted, not stored as false.
     */
    private SparseBooleanArray selectedItems;

    public interface ClickReminderAdapterListener {
        void onRowClicked(int position);

        void onRowLongClicked(int position);
    }

    public ReminderAdapter(Context context, List<ProgramPOJO> reminderPOJOList,ClickReminderAdapterListener clickReminderAdapterListener) {
        this.context = context;
        this.reminderPOJOList = reminderPOJOList;
        this.listener = clickReminderAdapterListener;
        selectedItems = new SparseBooleanArray();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView session_name, date, time, txtNotifyBy;
        public View view;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            session_name = view.findViewById(R.id.txt_item_reminder_title);
            date = view.findViewById(R.id.txt_item_reminder_date);
            time = view.findViewById(R.id.txt_item_reminder_time);
            txtNotifyBy = view.findViewById(R.id.txt_item_reminder_notify_by);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reminder, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ProgramPOJO reminderPOJO = reminderPOJOList.get(position);
        // binding data on view
        holder.session_name.setText(reminderPOJO.getTopic_name().replace("\n", "").trim());
        holder.date.setText(reminderPOJO.getSession_date());
        holder.time.setText(reminderPOJO.getSession_time_from());
        holder.txtNotifyBy.setText(reminderPOJO.getNotifyBy());

        // activating selection color status if item selected
        holder.itemView.setActivated(selectedItems.get(position, false));

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time because the bound position goes stale
                // after inserts or removals. It is -1 (NO_POSITION) if the row has already left
                // the adapter.
                listener.onRowClicked(holder.getAdapterPosition());
            }
        });

        holder.view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onRowLongClicked(holder.getAdapterPosition());
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                // Returning true consumes the long press, so the click listener does not also fire
                // for the same gesture.
                return true;
            }
        });


    }

    /**
     * this method add new reminder to list on fragment
     * @param program new session object
     */
    public void addNewReminderToList(ProgramPOJO program){
        reminderPOJOList.add(program);
        // The item is appended, so its index is size - 1. A list of 3 grows to 4 and index 3 is
        // notified.
        notifyItemInserted(reminderPOJOList.size() - 1);
    }

    /**
     * this method updates any reminder object
     * @param program new session object
     */
    public void updateListItem(ProgramPOJO program){
        // Matching is by getTID. Four fields are copied onto the stored object instead of
        // replacing it, so its other fields keep their values. With no match, nothing changes and
        // nothing is notified.
        int positionToUpdate = getIndexByID(program.getTID());
        if (positionToUpdate > -1){
            reminderPOJOList.get(positionToUpdate).setTopic_name(program.getTopic_name());
            reminderPOJOList.get(positionToUpdate).setSession_date(program.getSession_date());
            reminderPOJOList.get(positionToUpdate).setSession_time_from(program.getSession_time_from());
            reminderPOJOList.get(positionToUpdate).setNotifyBy(program.getNotifyBy());
            notifyItemChanged(positionToUpdate);
        }
    }

    /**
     * this method finds index from list by id
     * @param id sesion id
     * @return int index of required item in list
     */
    private int getIndexByID(String id){
        for (int i = 0; i < reminderPOJOList.size(); i++) {
            // Null entries are skipped. A stored entry's getTID must not be null, or equals
            // throws. When IDs repeat, the first match wins.
            if(reminderPOJOList.get(i) != null && (reminderPOJOList.get(i).getTID().equals(id))){
                return i;
            }
        }
        return -1;
    }

    void toggleSelection(int position) {
        currentSelectedIndex = position;
        // Toggling position 2 when it is absent puts it as true; toggling again deletes it. The
        // array therefore holds only selected rows, and its size equals the selected count.
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        }
        else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    void selectAll() {
        // Marks every index from 0 to getItemCount() - 1. notifyDataSetChanged then rebinds all
        // rows so each one refreshes its activated state.
        for (int i = 0; i < getItemCount(); i++) {
            selectedItems.put(i, true);
        }
        notifyDataSetChanged();
    }

    void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns a raw List of Integer positions. SparseBooleanArray keeps its keys sorted, so the
     * positions come out in ascending order.
     */
    public List getSelectedItems() {
        List items = new ArrayList(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    int getSelectedItemCount() {
        // This count is correct only because toggleSelection deletes deselected keys instead of
        // storing false.
        return selectedItems.size();
    }

    void removeData(int position) {
        // No notify call is made here, so the caller must send any removal notification to the
        // RecyclerView.
        reminderPOJOList.remove(position);
        resetCurrentIndex();
    }

    ProgramPOJO getItemAtPosition(int position){
        return reminderPOJOList.get(position);
    }

    public void updateData(int position) {
        resetCurrentIndex();
    }

    private void resetCurrentIndex() {
        currentSelectedIndex = -1;
    }
    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return reminderPOJOList != null ? reminderPOJOList.size() : 0;
    }
}
