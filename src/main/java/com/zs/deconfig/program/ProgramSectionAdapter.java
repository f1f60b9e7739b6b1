/*
 * Forms one collapsible venue section inside a SectionedRecyclerViewAdapter: a header row plus
 * that venue's programs. The section reports zero items while collapsed. Tapping the header flips
 * the expanded flag, swaps the arrow icon and refreshes the shared adapter. Each program row takes
 * one of four styles, chosen from parent_cat_id and the directChild and subHeader flags that
 * ProgramFragment.setParentCategory sets. Tapping a row opens the program detail activity.
 */
package com.zs.deconfig.program;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zs.deconfig.R;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

/**
 * Section of a SectionedRecyclerViewAdapter
 * to load the respective Venue as Collapsing ListView and load the corresponding Programs
 * into their Venue container.
 */

public class ProgramSectionAdapter extends StatelessSection {
    /**
     * This key is also used by ProgramSearchAdapter.
     */
    public static final String PARCEL_EXTRA_ITEM_PROGRAM = "itemProgramDetailsParcel";
    private static final String TAG = ProgramSectionAdapter.class.getSimpleName();
    /**
     * Starts collapsed, so only the venue header appears until it is tapped.
     */
    private boolean expanded = false;
    private Context context;
    private String title;
    private List<ProgramPOJO> programList;
    private SectionedRecyclerViewAdapter sectionAdapter;
    private ProgramDAO programDAO;

    public ProgramSectionAdapter(Context context, String title, List<ProgramPOJO> programList,
                                 SectionedRecyclerViewAdapter sectionAdapter) {
        // Header layout first, item layout second, matching getHeaderViewHolder and
        // getItemViewHolder.
        super(R.layout.item_program_list_header, R.layout.item_program);
        this.context = context;
        this.title = title;
        this.programList = programList;
        this.sectionAdapter = sectionAdapter;
        programDAO = new ProgramDAO(context);
    }

    @Override
    public int getContentItemsTotal() {
        // Returning 0 while collapsed hides all rows without removing them from programList.
        return expanded ? programList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position counts from the start of this section, not from the start of the whole
        // RecyclerView.
        final ProgramPOJO programPOJO = programList.get(position);
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        Log.d(TAG, String.valueOf(programDAO.isParentCategory(programPOJO.getParent_cat_id())));
        // A parent_cat_id of "0" marks a top-level heading. It is drawn bold, centered and white
        // on a rounded background, with the time shown. Rows are reused, so the other branches
        // reapply colour, typeface and background.
        if (programPOJO.getParent_cat_id().equals("0")) {
            itemHolder.txtProgramName.setTextColor(ContextCompat.getColor(context, R.color.white));
            itemHolder.txtProgramName.setTypeface(null, Typeface.BOLD);
            itemHolder.txtProgramName.setBackgroundResource(R.drawable.rounded_corner_button_colored);
            itemHolder.txtProgramTime.setVisibility(View.VISIBLE);
            itemHolder.txtProgramFaculty.setVisibility(View.GONE);
            itemHolder.txtProgramName.setGravity(Gravity.CENTER);
        } else if (programPOJO.isDirectChild()) {
            //Directly under the parent heading
            itemHolder.txtProgramName.setBackgroundColor(ContextCompat.getColor(context, R.color.white_transparent));
            itemHolder.txtProgramName.setTextColor(ContextCompat.getColor(context, R.color.green));
            itemHolder.txtProgramName.setTypeface(null, Typeface.BOLD);
            itemHolder.txtProgramTime.setVisibility(View.GONE);
            itemHolder.txtProgramFaculty.setVisibility(View.GONE);
        } else if (programPOJO.isSubHeader()) {
            //Sub heading without a direct parent heading
            itemHolder.txtProgramName.setBackgroundColor(ContextCompat.getColor(context, R.color.white_transparent));
            itemHolder.txtProgramName.setTextColor(ContextCompat.getColor(context, R.color.black));
            itemHolder.txtProgramName.setTypeface(null, Typeface.BOLD);
            itemHolder.txtProgramTime.setVisibility(View.GONE);
            itemHolder.txtProgramFaculty.setVisibility(View.GONE);
        } else {
            itemHolder.txtProgramName.setTextColor(ContextCompat.getColor(context, R.color.black));
            itemHolder.txtProgramTime.setVisibility(View.VISIBLE);
            itemHolder.txtProgramFaculty.setVisibility(View.VISIBLE);
            itemHolder.txtProgramName.setGravity(Gravity.START);
            itemHolder.txtProgramName.setTypeface(null, Typeface.NORMAL);
            itemHolder.txtProgramName.setBackgroundColor(ContextCompat.getColor(context, R.color.white_transparent));
        }
        // Newlines are removed from the topic name and the ends trimmed, so multi-line names show
        // on one line.
        itemHolder.txtProgramName.setText(programList.get(position).getTopic_name().replace("\n", "").trim());
        itemHolder.txtProgramTime.setText(programList.get(position).getSession_time_from().trim());
        // Runs after the style branch, so non-empty faculties make the faculty line visible on any
        // row style. Empty or null faculties leave it INVISIBLE, so it still takes space.
        if (programList.get(position).getFaculties() != null && !programList.get(position).getFaculties().isEmpty()) {
            itemHolder.txtProgramFaculty.setVisibility(View.VISIBLE);
            itemHolder.txtProgramFaculty.setText(programList.get(position).getFaculties().trim());
        } else {
            itemHolder.txtProgramFaculty.setVisibility(View.INVISIBLE);
        }

        //Load the program details activity
        itemHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProgramDetailActivity.class);
                // The whole program object goes to the detail activity as a Parcelable extra.
                intent.putExtra(PARCEL_EXTRA_ITEM_PROGRAM, programPOJO);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.txtProgramVenue.setText(title);
        headerHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state takes effect through getContentItemsTotal when the adapter
                // refreshes.
                expanded = !expanded; //toggle state
                headerHolder.imgExpandArrow.
                        setImageResource(expanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
                // The shared adapter is refreshed as a whole because this section's item count
                // changed, which shifts the positions of every later section.
                sectionAdapter.notifyDataSetChanged();
            }
        });
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView txtProgramVenue;
        private View view;
        private ImageView imgExpandArrow;

        public HeaderViewHolder(View view) {
            super(view);
            this.view = view;
            // itemView is the view handed to super, so both lookups search the same header layout.
            txtProgramVenue = (TextView)itemView.findViewById(R.id.txt_pgm_venue_name);
            imgExpandArrow  = (ImageView)view.findViewById(R.id.img_expand_arrow);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView txtProgramTime, txtProgramName, txtProgramFaculty;

        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
            txtProgramTime    = (TextView) view.findViewById(R.id.txt_item_program_time);
            txtProgramName    = (TextView) view.findViewById(R.id.txt_item_program_name);
            txtProgramFaculty = (TextView) view.findViewById(R.id.txt_item_program_faculty);
        }
    }
}
