/*
 * Lists audio items as rows labelled with the last segment of their path and tracks multiple
 * selection in two places: a SparseBooleanArray of selected positions sets each row's activated
 * state, and a selected flag on each ItemPOJO shows or hides the indicator image. toggleSelection
 * keeps both in step and clearSelections resets both, while selectAll sets only the position
 * array. Positions are stored as keys, so removing an item does not shift the keys of later
 * selections. currentSelectedIndex is static and so shared by every instance.
 */
package com.zs.deconfig.my_schedule.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zs.deconfig.R;

import java.util.ArrayList;
import java.util.List;

public class AudioRecyclerViewAdapter extends
        RecyclerView.Adapter<AudioRecyclerViewAdapter.MyViewHolder> {
    private static final String TAG = AudioRecyclerViewAdapter.class.getName();
    /**
     * Static, so every adapter instance reads and writes the same value; toggleSelection sets it
     * and removals or updates put it back to -1.
     */
    private static int currentSelectedIndex = -1;
    private Context mContext;
    private List<ItemPOJO> audioPathList;
    private SparseBooleanArray selectedItems;

    public AudioRecyclerViewAdapter(Context mContext, List<ItemPOJO> audioPathList) {
        this.mContext = mContext;
        // The list must not be null here because it is logged immediately, even though
        // getItemCount tolerates null.
        Log.d("URL", audioPathList.toString());
        this.audioPathList = audioPathList;
        selectedItems = new SparseBooleanArray();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_audio_gallery, parent, false);

        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Activated state follows the position array, while the indicator below follows the item's
        // own flag; the two can differ after selectAll.
        holder.itemView.setActivated(selectedItems.get(position, false));
        if (audioPathList.get(position).isSelected()) {
            holder.selectedImg.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImg.setVisibility(View.GONE);
        }
        String item = audioPathList.get(position).getItem();
        // For "/storage/rec/talk1.mp3", lastIndexOf gives the last slash and the label is
        // "talk1.mp3"; a path with no slash gives -1 + 1 = 0, so the whole string is shown.
        String filename = item.substring(item.lastIndexOf("/") + 1);
        holder.record_filename.setText(filename);

    }

    @Override
    public int getItemCount() {
        return audioPathList != null ? audioPathList.size() : 0;
    }

    String getItemAtPosition(int position) {
        return audioPathList.get(position).getItem();
    }

    /**
     * Removes the item without notifying the view and without touching selectedItems, so the
     * caller must refresh the list and must clear or adjust selections itself.
     */
    public void removeItem(int position) {
        audioPathList.remove(position);
        Log.d(TAG, "removed position " + String.valueOf(position));
        resetCurrentIndex();
    }

    void showItemSelectIndication(int position, boolean isSelect) {
        if (isSelect) {
            audioPathList.get(position).setSelected(true);
        } else {
            audioPathList.get(position).setSelected(false);
        }
        notifyItemChanged(position);
    }

    /**
     * Flips the selection at position in both the array and the item flag;
     * showItemSelectIndication already notifies, so this row is notified twice.
     */
    void toggleSelection(int position) {
        currentSelectedIndex = position;
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
            showItemSelectIndication(position, false);
        } else {
            selectedItems.put(position, true);
            showItemSelectIndication(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Marks positions only in selectedItems; the ItemPOJO flags stay as they were, so the
     * indicator images do not change.
     */
    void selectAll() {
        for (int i = 0; i < getItemCount(); i++)
            selectedItems.put(i, true);

        notifyDataSetChanged();

    }

    void clearSelections() {
        selectedItems.clear();
        clearAllItemSelected();
        notifyDataSetChanged();
    }

    private void clearAllItemSelected() {
        for (ItemPOJO i : audioPathList) {
            i.setSelected(false);
        }
    }

    int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Returns the selected positions as boxed Integers in ascending order, the order
     * SparseBooleanArray keeps its keys in.
     */
    public List getSelectedItems() {
        List list = new ArrayList(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            list.add(selectedItems.keyAt(i));
        }
        return list;
    }

    void removeData(int position) {
        audioPathList.remove(position);
        resetCurrentIndex();
    }

    /**
     * The position argument is not used; only the shared index is reset.
     */
    public void updateData(int position) {
        resetCurrentIndex();
    }

    private void resetCurrentIndex() {
        currentSelectedIndex = -1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        TextView record_filename;
        ImageView selectedImg;

        public MyViewHolder(View view) {
            super(view);

            this.view = view;
            record_filename = view.findViewById(R.id.tex_record_filename);
            selectedImg = view.findViewById(R.id.image_delete);
        }


    }
}
