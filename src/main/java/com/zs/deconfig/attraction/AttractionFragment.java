package com.zs.deconfig.attraction;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zs.deconfig.R;

/**
 * One tab of AttractionActivity: the stored attractions of one category.
 */
public class AttractionFragment extends Fragment {

    private static final String ARG_CATEGORY = "category";

    public AttractionFragment() {
        // Required empty public constructor
    }

    public static AttractionFragment newInstance(String category) {
        AttractionFragment fragment = new AttractionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_attraction, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        String category = getArguments().getString(ARG_CATEGORY);
        recyclerView.setAdapter(new AttractionAdapter(getActivity(), new AttractionDAO(getActivity()).getAllAttractions(category)));
        return recyclerView;
    }
}
