/*
 * Supplies one section of a sectioned RecyclerView list of features: a header with a category
 * title and a select-all switch, then one row per feature with its own switch. Both kinds of
 * switch write the selected flag onto the shared EventPOJO objects and keep a second list, the
 * features marked for download, in step with those flags. Several sections can share one
 * SectionedRecyclerViewAdapter, which is passed in so whole-list positions can be mapped back into
 * this section's list and every row redrawn after a select-all.
 */
package com.zs.deconfig.splash;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zs.deconfig.R;
import com.zs.deconfig.splash.feature_models.EventPOJO;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

public class FeatureChooseAdapter extends StatelessSection {

    private Context context;
    private String categoryName;
    /**
     * The rows show these objects by index, and the switches set flags on these same objects, so
     * callers holding the list see the changes.
     */
    private List<EventPOJO> featureList;
    /**
     * Starts empty, and binding sets switches with no listener attached, so a feature that arrives
     * already selected is only in this list once the user toggles it.
     */
    private List<EventPOJO> featureListForDownload;
    private SectionedRecyclerViewAdapter sectionAdapter;

    private static final String TAG=FeatureChooseAdapter.class.getSimpleName();

    public FeatureChooseAdapter(Context context, String categoryName, List<EventPOJO> featureList,
                                SectionedRecyclerViewAdapter sectionAdapter) {
        // The first layout is used for the section header, the second for each feature row.
        super(R.layout.item_feature_option_header, R.layout.item_feature_option);
        this.context=context;
        this.categoryName = categoryName;
        this.featureList = featureList;
        this.sectionAdapter = sectionAdapter;
        featureListForDownload=new ArrayList<>();
    }

    @Override public int getContentItemsTotal() {
        // A null list counts as zero rows, so the section shows only its header.
        return featureList != null ? featureList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder iHolder=(ItemViewHolder)holder;
        iHolder.txtFeatureName.setText(featureList.get(position).getFeatureName());
        // The listener left by an earlier binding of this holder is dropped first, so setting the
        // checked state here fires no listener.
        iHolder.switchFeatureSelected.setOnCheckedChangeListener(null);
        iHolder.switchFeatureSelected.setChecked(featureList.get(position).isSelected());
        iHolder.switchFeatureSelected.setTag(position);
        if (featureList.get(position).isSelected()){
            iHolder.switchFeatureSelected.setChecked(true);
        } else{
            iHolder.switchFeatureSelected.setChecked(false);
        }
        iHolder.switchFeatureSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (iHolder.switchFeatureSelected.isChecked()){
                    // getAdapterPosition counts headers and rows of earlier sections, so it is
                    // mapped to a position inside this section. Example: an earlier section with a
                    // header and two rows fills positions 0 to 2, this header sits at 3, and a tap
                    // on position 4 maps to index 0 here.
                    featureList.get(sectionAdapter.getSectionPosition(iHolder.getAdapterPosition())).setSelected(true);
                    // Only a user toggle gets here, and switching off removes the feature first,
                    // so each feature is in the list at most once.
                    featureListForDownload.add(featureList.get(sectionAdapter.getSectionPosition(iHolder.getAdapterPosition())));
                } else {
                    featureList.get(sectionAdapter.getSectionPosition(iHolder.getAdapterPosition())).setSelected(false);
                    // Removing a feature that is not in the list leaves the list unchanged.
                    featureListForDownload.remove(featureList.get(sectionAdapter.getSectionPosition(iHolder.getAdapterPosition())));
                }
            }
        });
    }

    @Override public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeaderViewHolder hHolder = (HeaderViewHolder) holder;
        hHolder.txtFeatureHeader.setText(categoryName);
        hHolder.switchSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (featureList != null && !featureList.isEmpty()) {
                    if (hHolder.switchSelectAll.isChecked()) {
                        for (EventPOJO pojo : featureList) {
                            pojo.setSelected(true);
                            // A feature already switched on is not added a second time.
                            if (!featureListForDownload.contains(pojo))
                                featureListForDownload.add(pojo);
                        }
                        // Every row in all sections is rebound, and each bind reads the new flag
                        // into its switch with the listener detached, so the redraw adds nothing
                        // to the download list.
                        sectionAdapter.notifyDataSetChanged();
                    } else {
                        for (EventPOJO pojo : featureList) {
                            pojo.setSelected(false);
                            // Features that were never switched on are not in the list, so
                            // removing them does nothing.
                            featureListForDownload.remove(pojo);
                        }
                        sectionAdapter.notifyDataSetChanged();
                    }
                } else {
                    // With nothing to select, the user is told so and the switch is turned back
                    // off.
                    Toast.makeText(context,"Nothing Found !",Toast.LENGTH_SHORT).show();
                    hHolder.switchSelectAll.setChecked(false);
                }
            }
        });
    }

    public List<EventPOJO> getSelectedFeatures(){
        // Returns the live list, not a copy: it keeps changing as switches move, and changes a
        // caller makes to it change this section's state.
        return featureListForDownload;
    }


    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView txtFeatureHeader;
        private SwitchCompat switchSelectAll;
        private View view;

        private HeaderViewHolder(View view) {
            super(view);
            this.view=view;
            txtFeatureHeader =view.findViewById(R.id.txt_feature_option_header);
            switchSelectAll=view.findViewById(R.id.check_feature_select_all);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView txtFeatureName;
        private SwitchCompat switchFeatureSelected;
        private View view;

        private ItemViewHolder(View view) {
            super(view);
            this.view=view;
            txtFeatureName=view.findViewById(R.id.txt_feature_name);
            switchFeatureSelected=view.findViewById(R.id.check_feature_select);
        }
    }

}
