/*
 * Shows accommodation records as one titled section inside a SectionedRecyclerViewAdapter, binding
 * each AccommodationPOJO to a row with name, location and website, plus call, email and map icons
 * that appear only when the matching field is non-empty. Row selection is kept in a
 * SparseBooleanArray keyed by adapter-wide position, which toggleSelection, selectAll and the bind
 * step all read or write. Taps and long presses reach the ClickAdapterListener only when isManual
 * is set. The list passed in is held by reference, so additions, edits and removals made here
 * change the caller's list, and each change notifies the outer sectionAdapter.
 */
package com.zs.deconfig.accomodation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zs.deconfig.R;
import com.zs.deconfig.splash.feature_models.AccommodationPOJO;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

public class AccomodationAdapter extends StatelessSection {

    /**
     * Must be an AccomodationActivity, because the call and map icon handlers cast it to that type
     * and would throw ClassCastException otherwise.
     */
    private Context context;
    private String strSectionTitle;
    private List<AccommodationPOJO> accommodationList;
    private SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * Keys are positions across the whole RecyclerView, headers included, not indexes into
     * accommodationList; a key present with value true marks the row as selected.
     */
    private SparseBooleanArray selectedItems;
    /**
     * Static, so every instance of this section shares one value; toggleSelection sets it, and
     * removeData and updateData put it back to -1.
     */
    private static int currentSelectedIndex = -1;
    private ClickAdapterListener listener;
    /**
     * When false, tapping or long-pressing a row does nothing beyond consuming the long press.
     */
    private boolean isManual;

    public AccomodationAdapter(Context context, String strSectionTitle,
                               List<AccommodationPOJO> accommodationList,
                               SectionedRecyclerViewAdapter sectionAdapter,
                               ClickAdapterListener listener,
                               boolean isManual) {
        // The first layout is used for the section header and the second for each accommodation
        // row.
        super(R.layout.item_directory_list_header, R.layout.item_accomodation);
        this.context = context;
        this.strSectionTitle = strSectionTitle;
        this.accommodationList = accommodationList;
        this.sectionAdapter = sectionAdapter;
        this.listener = listener;
        this.isManual = isManual;
        selectedItems = new SparseBooleanArray();
    }

    @Override
    public int getContentItemsTotal() {
        // A null list is treated as an empty section with no rows.
        return accommodationList != null ? accommodationList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The position the library passes here is relative to this section, so it indexes
        // accommodationList directly.
        final AccommodationPOJO pojo = accommodationList.get(position);
        itemHolder.txtHotelName.setText(pojo.getHotel_name());
        itemHolder.txtLocation.setText(pojo.getLocation());
        itemHolder.txtWebUrl.setText(pojo.getWebsite_url());

        // The lookup uses the adapter-wide position to match the keys in selectedItems; if this
        // section comes first, its first row sits at 1, just below the header at 0.
        itemHolder.view.setActivated(selectedItems.get(itemHolder.getAdapterPosition(), false));

        // Null and empty strings are treated the same, and each icon below follows the same rule
        // for its own field.
        if (pojo.getWebsite_url() != null && !pojo.getWebsite_url().isEmpty())
            itemHolder.txtWebUrl.setVisibility(View.VISIBLE);
        else
            itemHolder.txtWebUrl.setVisibility(View.GONE);

        if (pojo.getMap_id() != null && !pojo.getMap_id().isEmpty())
            itemHolder.imgMap.setVisibility(View.VISIBLE);
        else
            itemHolder.imgMap.setVisibility(View.GONE);

        if (pojo.getEmail() != null && !pojo.getEmail().isEmpty())
            itemHolder.imgEmail.setVisibility(View.VISIBLE);
        else
            itemHolder.imgEmail.setVisibility(View.GONE);

        if (pojo.getTelphone() != null && !pojo.getTelphone().isEmpty())
            itemHolder.imgCall.setVisibility(View.VISIBLE);
        else
            itemHolder.imgCall.setVisibility(View.GONE);

        // Handlers are set again on every bind, so a recycled view always acts on the pojo of the
        // row it now shows.
        itemHolder.imgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             ((AccomodationActivity) context).makePhoneCall(pojo.getTelphone());
            }
        });
        itemHolder.imgEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND).setType("text/message");
                // A mailto URI built from the row's email fills in the recipient, and the subject
                // is always the fixed text set below.
                emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", pojo.getEmail(), null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                context.startActivity(Intent.createChooser(emailIntent, "Send Email"));
            }
        });
        // The whole pojo is passed on, not just map_id, so the activity gets every field of the
        // row.
        itemHolder.imgMap.setOnClickListener((view) -> {
            ((AccomodationActivity) context).goToMapView(pojo);
        });

        // The position is read at tap time rather than bind time, so it reflects the row's current
        // adapter-wide place.
        itemHolder.view.setOnClickListener((v) -> {
            if (isManual) {
                listener.onRowClicked(itemHolder.getAdapterPosition());
            }
        });

        // Returns true even when isManual is false, so the long press is always consumed and no
        // ordinary click follows it.
        itemHolder.view.setOnLongClickListener((view) -> {
            if (isManual) {
                listener.onRowLongClicked(itemHolder.getAdapterPosition());
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
            return true;
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.txtFeatureHeader.setText(strSectionTitle);
    }

    /**
     * Appends to the shared list and then refreshes every section, which rebinds the rows and
     * their selection state.
     */
    public void addNewItemToList(AccommodationPOJO pojo) {
        accommodationList.add(pojo);
        sectionAdapter.notifyItemInserted(accommodationList.size());
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the existing entry by id and copies each field into that same object instead of
     * replacing it; distance is copied here too. If no id matches, the list is left alone but the
     * full refresh still runs.
     */
    void updateListItem(AccommodationPOJO pojo) {
        int position = getIndexByID(pojo.getId());
        if (position > -1) {
            accommodationList.get(position).setId(pojo.getId());
            accommodationList.get(position).setHotel_name(pojo.getHotel_name());
            accommodationList.get(position).setLocation(pojo.getLocation());
            accommodationList.get(position).setAddress(pojo.getAddress());
            accommodationList.get(position).setEmail(pojo.getEmail());
            accommodationList.get(position).setTelphone(pojo.getTelphone());
            accommodationList.get(position).setMap_id(pojo.getMap_id());
            accommodationList.get(position).setDistance(pojo.getDistance());
            accommodationList.get(position).setWebsite_url(pojo.getWebsite_url());

            sectionAdapter.notifyItemChanged(position);
        }
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Linear scan in which the first match wins and null entries are skipped; returns -1 when no
     * entry has the id.
     */
    private int getIndexByID(int selectedItemId) {
        for (int position = 0; position < accommodationList.size(); position++) {
            if (accommodationList.get(position) != null &&
                    (accommodationList.get(position).getId() == selectedItemId)) {
                return position;
            }
        }
        return -1;
    }

    /**
     * Converts an adapter-wide position to an index in this section; for example, with this
     * section first, adapter position 3 is two rows below the header and maps to list index 2.
     */
    public AccommodationPOJO getItemAtPosition(int position) {
        int resultPosition = sectionAdapter.getSectionPosition(position);
        return accommodationList.get(resultPosition);
    }

    /**
     * pos is adapter-wide; calling it twice with the same value selects the row and then deselects
     * it, and only that one row is redrawn.
     */
    void toggleSelection(int pos) {
        currentSelectedIndex = pos;
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        sectionAdapter.notifyItemChanged(pos);
    }

    void selectAll() {
        // Keys are adapter-wide positions, as toggleSelection stores them: the own-hotels section
        // comes first, so its rows follow its header at positions 1..n.
        for (int i = 0; i < getContentItemsTotal(); i++) {
            selectedItems.put(i + 1, true);
        }
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Drops every selection and redraws all rows, so no view stays in the activated state.
     */
    void clearSelections() {
        selectedItems.clear();
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the selected adapter positions as Integers in ascending order, because a
     * SparseBooleanArray keeps its keys sorted.
     */
    public List getSelectedItems() {

        List items =
                new ArrayList(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Removes the entry at the converted index but sends no change notification itself, and leaves
     * the existing keys in selectedItems unchanged.
     */
    void removeData(int position) {
        int resultPosition = sectionAdapter.getSectionPosition(position);
        accommodationList.remove(resultPosition);
        resetCurrentIndex();
    }

    /**
     * The position argument is ignored; only the shared index is reset.
     */
    public void updateData(int position) {
        resetCurrentIndex();
    }

    private void resetCurrentIndex() {
        currentSelectedIndex = -1;
    }

    int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Looks up each row's views once when the holder is created, so binding does not repeat
     * findViewById.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private View view;
        public TextView txtHotelName, txtLocation, txtWebUrl;
        public ImageView imgCall, imgMap, imgEmail;

        private ItemViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.txtHotelName = (TextView) itemView.findViewById(R.id.txt_hotelname);
            this.txtLocation = (TextView) itemView.findViewById(R.id.txt_location);
            this.txtWebUrl = (TextView) itemView.findViewById(R.id.txt_web_site);
            this.imgCall = (ImageView) itemView.findViewById(R.id.img_view_call);
            this.imgEmail = (ImageView) itemView.findViewById(R.id.img_view_email);
            this.imgMap = (ImageView) itemView.findViewById(R.id.img_view_map);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private View view;
        private TextView txtFeatureHeader;

        private HeaderViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.txtFeatureHeader = (TextView) itemView.findViewById(R.id.txt_dir_list_category);
        }
    }

    /**
     * Both callbacks receive adapter-wide positions and fire only while isManual is true.
     */
    interface ClickAdapterListener {
        void onRowClicked(int position);

        void onRowLongClicked(int position);
    }
}
