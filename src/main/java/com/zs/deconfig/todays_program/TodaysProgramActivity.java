/*
 * Lists the sessions stored for the current date, one section per venue, and shows a no-data
 * message when there are none. onCreate sets up the views, takes the title from TodayDAO, and
 * fetches both the day's sessions and its venue list with the same date string. It then filters
 * the sessions into one ProgramSectionAdapter per venue on a shared SectionedRecyclerViewAdapter.
 */
package com.zs.deconfig.todays_program;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zs.deconfig.R;
import com.zs.deconfig.common.Constants;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.program.ProgramSectionAdapter;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's sessions, one collapsible section per hall, as a program tab shows one date.
 */
public class TodaysProgramActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private TextView txtNoDataMsg;
    private TodayDAO todayDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_program);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        initViews();
        todayDAO = new TodayDAO(this);
        // The title is the stored feature name for "124". It is set before setSupportActionBar so
        // that the action bar shows it.
        toolbar.setTitle(todayDAO.getThisFeatureName("124"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this), displayMetrics.widthPixels, toolbar, R.drawable.toolbar_bg);

        // Session dates are stored as "dd-MM-yyyy", the format the program tabs read.
        String today = GlobalClass.getCurrentDate("dd-MM-yyyy");
        List<ProgramPOJO> todaysList = todayDAO.getAllTodaysPrograms(today);
        SectionedRecyclerViewAdapter sectionAdapter = new SectionedRecyclerViewAdapter();
        // Venues become sections in the order the DAO returns them. A venue with no matching
        // session still gets a section, with an empty list, and a session whose hall name matches
        // no venue is left out. For example, sessions in Hall A, Hall A and Hall B under venues
        // [Hall A, Hall B] give sections of 2 and 1.
        for (String venue : todayDAO.getAllProgramVenueList(today)) {
            List<ProgramPOJO> venuePrograms = new ArrayList<>();
            for (ProgramPOJO programPOJO : todaysList) {
                // Calling equals on the venue means a session with a null hall name is simply
                // skipped rather than throwing. The match is exact and case-sensitive.
                if (venue.equals(programPOJO.getHall_name()))
                    venuePrograms.add(programPOJO);
            }
            sectionAdapter.addSection(new ProgramSectionAdapter(this, venue, venuePrograms, sectionAdapter));
        }
        recyclerView.setAdapter(sectionAdapter);

        // The check is on the whole day's list, not per venue, so the list is replaced by the
        // message only when no session at all was found.
        if (todaysList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            txtNoDataMsg.setVisibility(View.VISIBLE);
            txtNoDataMsg.setText(Constants.ERR_NO_DATA_MSG);
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.todays_program_recyclerview);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        txtNoDataMsg = (TextView) findViewById(R.id.txt_no_data_msg);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes this screen, returning to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
