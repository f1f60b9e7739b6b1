/*
 * Shows search results as rows of session time, topic name and faculties; tapping a row opens the
 * program detail screen. The list starts as the caller's list and is replaced by a copy on each
 * setFilter call, which redraws every row.
 */
package com.zs.deconfig.program;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zs.deconfig.R;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;

import java.util.ArrayList;
import java.util.List;

/**
 *  Adapter class implementing RecyclerViewAdapter to populate of Program which are searched
 *  by keyword either of Program or Faculty
 */
public class ProgramSearchAdapter extends RecyclerView.Adapter<ProgramSearchAdapter.ViewHolder> {

    private static final String TAG ="ProgramSearchAdapter" ;
    private List<ProgramPOJO> programList;
    private Context context;

    public ProgramSearchAdapter(Context context, List<ProgramPOJO> programList) {
        this.context = context;
        this.programList = programList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_program, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured as final so that the click listener opens the program bound to this row at bind
        // time.
        final ProgramPOJO programPOJO = programList.get(position);
        holder.txtProgramDate.setText(programList.get(position).getSession_time_from());
        holder.txtProgramName.setText(programList.get(position).getTopic_name());
        // INVISIBLE rather than GONE keeps the row height the same whether or not faculties exist.
        if (programList.get(position).getFaculties() != null && !programList.get(position).getFaculties().isEmpty()) {
            holder.txtProgramFaculty.setVisibility(View.VISIBLE);
            holder.txtProgramFaculty.setText(programList.get(position).getFaculties());
        } else {
            holder.txtProgramFaculty.setVisibility(View.INVISIBLE);
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProgramDetailActivity.class);
                // Uses the same extra key as ProgramSectionAdapter, so the detail activity reads
                // the program the same way from both lists.
                intent.putExtra(ProgramSectionAdapter.PARCEL_EXTRA_ITEM_PROGRAM, programPOJO);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return programList != null ? programList.size() : 0;
    }

    /**
     * Copies into a new list, so the adapter no longer shares the activity's full list. Later
     * changes to the list passed in do not reach the adapter.
     */
    public void setFilter(List<ProgramPOJO> filtedPgmList) {
        programList = new ArrayList<>();
        programList.addAll(filtedPgmList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView txtProgramDate, txtProgramName, txtProgramFaculty;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            txtProgramDate    = (TextView) view.findViewById(R.id.txt_item_program_time);
            txtProgramName    = (TextView) view.findViewById(R.id.txt_item_program_name);
            txtProgramFaculty = (TextView) view.findViewById(R.id.txt_item_program_faculty);
        }
    }
}
