/*
 * Binds a list of memos to rows that show a date and a title, and tracks a multi-selection of rows
 * by position. Row clicks and long clicks go to the ClickAdapterListener with the holder's current
 * position. The listener's owner drives selection through toggleSelection, selectAll and
 * clearSelections, which mark rows as activated on the next bind. The memo list is shared with the
 * caller, which adds, updates or removes entries through this adapter's methods.
 */
package com.zs.deconfig.memo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zs.deconfig.R;

import java.util.ArrayList;
import java.util.List;

public class MemoAdapter extends RecyclerView.Adapter<MemoAdapter.ViewHolder> {

    private Context context;
    private List<MemoPOJO> pojoList;
    private ClickAdapterListener listener;
    /**
     * Holds selected row positions; a key is present only while selected, so size() equals the
     * selected count.
     */
    private SparseBooleanArray selectedItems;
    private static int currentSelectedIndex = -1;

    public MemoAdapter(Context context, List<MemoPOJO> memoList,ClickAdapterListener listener) {
        this.context = context;
        this.pojoList = memoList;
        this.listener = listener;
       selectedItems = new SparseBooleanArray();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_memo_list, parent,false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.txtDate.setText(pojoList.get(position).getCreatedDate());
        holder.txtTitle.setText(pojoList.get(position).getTitle());
        // The activated state mirrors the selection, so a recycled view loses an old highlight
        // when it is bound again.
        holder.itemView.setActivated(selectedItems.get(position, false));
        holder.view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // getAdapterPosition is read at click time rather than using the bound position,
                // so the index stays correct after rows are inserted or moved without a rebind.
                listener.onRowClicked(holder.getAdapterPosition());
            }
        });
        holder.view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onRowLongClicked(holder.getAdapterPosition());
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                // Returning true consumes the long press so a normal click does not also fire.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return pojoList != null ? pojoList.size() : 0;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtDate;
        private TextView txtTitle;
        public View view;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            txtDate = itemView.findViewById(R.id.textView13);
            txtTitle = itemView.findViewById(R.id.textView11);
        }
    }
    MemoPOJO getItemAtPosition(int position) {
        return pojoList.get(position);
    }

    void addNewMemoToList(MemoPOJO newMemo){
        // Appends the memo and notifies only the new last slot; for example, a list of 3 gets the
        // memo at index 2.
        pojoList.add(newMemo);
        notifyItemInserted(pojoList.size() - 1);
    }

    void updateListItem(MemoPOJO memo) {
        // The memo is matched by id and its fields are copied into the existing list object; an id
        // not in the list is ignored.
        int index = getIndexByID(memo.getId());
        if(index>-1) {
            pojoList.get(index).setId(memo.getId());
            pojoList.get(index).setTitle(memo.getTitle());
            pojoList.get(index).setContent(memo.getContent());
            pojoList.get(index).setCreatedDate(memo.getCreatedDate());
            notifyItemChanged(index);
        }
    }

    /**
     * Linear scan that skips null entries and returns the first index holding the id, or -1 if
     * none does.
     */
    private int getIndexByID(int id){
        for (int i = 0; i < pojoList.size(); i++) {
            if (pojoList.get(i) != null) {
                if (pojoList.get(i).getId() == id) {
                    return i;
                }
            }
        }
        return -1;
    }
    void toggleSelection(int pos) {
        currentSelectedIndex = pos;
        // Deselecting deletes the key instead of storing false, which keeps size() equal to the
        // selected count.
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        }
        else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }
    void selectAll(){
        // Marks every position from 0 to getItemCount()-1, then rebinds all rows.
        for (int i = 0; i < getItemCount(); i++) {
            selectedItems.put(i, true);
        }
        notifyDataSetChanged();
    }
    void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }
    public List getSelectedItems() {
        List items =
                new ArrayList(selectedItems.size());
        // Returns the selected positions as Integers in ascending order, since SparseBooleanArray
        // keeps its keys sorted.
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Removes the memo at this position from the shared list and resets the current selected index
     * to -1.
     */
    void removeData(int position) {
        pojoList.remove(position);
        resetCurrentIndex();
    }

    public void updateData(int position) {
        resetCurrentIndex();
    }


    private void resetCurrentIndex() {
        currentSelectedIndex = -1;
    }

    interface ClickAdapterListener {
        void onRowLongClicked(int position);
        void onRowClicked(int position);
    }
}
