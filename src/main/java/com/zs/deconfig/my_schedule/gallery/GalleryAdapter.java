/*
 * Binds session folder names into grid cells for GalleryActivity and tracks selection in two
 * places: positions in a SparseBooleanArray set each cell's activated state, while a selected flag
 * on each ItemPOJO shows or hides the indicator image. The list belongs to the caller, so removals
 * through removeItem are seen by the activity, which also triggers the redraw after deleting.
 */
package com.zs.deconfig.my_schedule.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zs.deconfig.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {
    /**
     * Static, so every instance of this adapter shares the value; toggleSelection sets it and
     * removeItem puts it back to -1.
     */
    private static int currentSelectedIndex = -1;
    private Context mContext;
    private List<ItemPOJO> galleryPOJOList;
    private SparseBooleanArray selectedItems;


    public GalleryAdapter(Context mContext, List<ItemPOJO> galleryPOJOList) {
        this.mContext = mContext;
        this.galleryPOJOList = galleryPOJOList;
        selectedItems = new SparseBooleanArray();
    }

    String getItemAtPosition(int position) {
        return galleryPOJOList.get(position).getItem();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);

        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.itemView.setActivated(selectedItems.get(position, false));

        holder.session_name.setText(galleryPOJOList.get(position).getItem());

        if (galleryPOJOList.get(position).isSelected()) {
            holder.selectedImg.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImg.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the selected positions in ascending order as boxed Integers, which GalleryActivity
     * turns back into ints through toString and parseInt.
     */
    public List getSelectedItems() {
        List list = new ArrayList(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {

            list.add( selectedItems.keyAt(i));
        }
        return list;
    }

    void clearSelections() {
        selectedItems.clear();
        clearAllItemSelected();
        notifyDataSetChanged();
    }

    private void clearAllItemSelected() {
        for (ItemPOJO item : galleryPOJOList) {
            item.setSelected(false);
        }
    }

    /**
     * Removes without notifying and without shifting the keys in selectedItems, so the caller
     * removes from the highest position down and refreshes the view afterwards.
     */
    public void removeItem(int position) {
        galleryPOJOList.remove(position);
        resetCurrentIndex();
    }

    private void resetCurrentIndex() {
        currentSelectedIndex = -1;
    }

    /**
     * Flips the position in both the array and the item flag; showItemSelectIndication already
     * notifies, so this cell is notified twice.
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

    void showItemSelectIndication(int position, boolean isSelect) {
        if (isSelect) {
            galleryPOJOList.get(position).setSelected(true);
        } else {
            galleryPOJOList.get(position).setSelected(false);
        }
        notifyItemChanged(position);
    }

    int getSelectedItemCount() {
        return selectedItems.size();
    }

    @Override
    public int getItemCount() {
        return galleryPOJOList != null ? galleryPOJOList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView session_name;
        private ImageView selectedImg;

        public MyViewHolder(View view) {
            super(view);
            session_name = view.findViewById(R.id.txt_gallerytitle);
            selectedImg = view.findViewById(R.id.image_delete);
        }
    }
}
