package com.zs.deconfig.program;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zs.deconfig.R;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment is initialized with the Venue list and Date as parameters.
 */

public class ProgramFragment extends Fragment {
    private static final String TAG = ProgramFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private List<String> venueList;
    private List<ProgramPOJO> programList;
    private String strPgmDate;
    private RecyclerView recyclerView;
    private ProgramDAO programDAO;
    private SectionedRecyclerViewAdapter sectionAdapter;

    public ProgramFragment() {
        // Required empty public constructor
    }

    public static ProgramFragment newInstance(ArrayList<String> param1, String param2) {
        ProgramFragment fragment = new ProgramFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            venueList = getArguments().getStringArrayList(ARG_PARAM1);
            strPgmDate = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program, container, false);
        initViews(view);
        programDAO = new ProgramDAO(getActivity());
        sectionAdapter = new SectionedRecyclerViewAdapter();
        // venueList comes only from the arguments, so a fragment created without newInstance fails
        // here with a null list.
        Log.d(TAG, "VenueLIST:::" + venueList.toString());
        // Builds one collapsible section per venue, in venue order, each holding that venue's
        // programs for strPgmDate.
        for (String item : venueList) {
            List<ProgramPOJO> mainProgList = programDAO.getAllPrograms(strPgmDate, item);
            // Flags are set in place on the list returned by the DAO, before the section receives
            // it.
            List<ProgramPOJO> mainList = setParentCategory(mainProgList);
            Log.d(TAG, "FinalPRogramList:::" + mainList.toString());
            sectionAdapter.addSection(new ProgramSectionAdapter(getActivity(), item,
                    mainList, sectionAdapter));
        }
        recyclerView.setAdapter(sectionAdapter);
        return view;
    }

    /**
     * Since the JSON from conference program does not provide the parent category hence
     * derived it programatically
     * @param programList
     * @return  List e.g.
     *           {
     *               "tid": "37",
     *               "topic_name": "The Integrative Cancer Genomics Era",
     *               "parent_cat_id": "33"
     *           },
     *           {
     *                 "tid": "33",
     *                 "topic_name": "Presidential Symposium",
     *                 "parent_cat_id": "0"
     *            },
     */

    private List<ProgramPOJO> setParentCategory(List<ProgramPOJO> programList) {
        // Classifies rows; a row whose parent_cat_id is "0" is a top-level parent and is left
        // unflagged. Only rows that other rows name as their parent are flagged: directChild if
        // their own parent is a top-level row, otherwise subHeader. Other rows stay plain items.
        for (int index = 0; index < programList.size(); index++) {
            if (!programList.get(index).getParent_cat_id().equals("0")) {
                if (programDAO.isParentCategory(programList.get(index).getTID())) {
                    if (doFindDirectChild(programList, programList.get(index).getParent_cat_id())) {
                        programList.get(index).setDirectChild(true);
                    } else {
                        programList.get(index).setSubHeader(true);
                    }
                }
            }
        }
        return programList;
    }

    /**
     * This is a utility method to find if the child has a direct parent
     * tid=1111  parent=3333 & tid=3333    parent=0  will return TRUE
     */
    private boolean doFindDirectChild(List<ProgramPOJO> programList, String parent_cat_id) {
        // Linear scan, so classifying a venue's list is quadratic in its size. Returns true on the
        // first row with the given TID and parent "0", e.g. tid 33 with parent "0" matches
        // parent_cat_id "33".
        boolean isDirectChild = false;
        for (ProgramPOJO item : programList) {
            if (item.getTID().equals(parent_cat_id) && item.getParent_cat_id().equals("0")) {
                isDirectChild = true;
                break;
            }
        }
        return isDirectChild;
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.programs_recyclerview);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
}
