/*
 * Displays one program's topic description and panel members, which it receives as a Parcelable
 * argument. The factory stores the program in the fragment arguments, and onCreate reads it back
 * before the view exists. onCreateView inflates the layout, binds the views, and then fills each
 * section. When a field is null or empty, its section shows a placeholder message instead.
 */
package com.zs.deconfig.program;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zs.deconfig.R;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;

/**
 * Fragment to display the details of the Program namely, Topic Description and Panel Members
 */

public class ProgramDetailsFragment extends Fragment {
    private static final String TAG = ProgramDetailsFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private ProgramPOJO programPOJO;

    private TextView txtTopicDesc, txtNoDataError, txtPanelMembersName;
    private LinearLayout layTopicDesc, layPanelMembers;
    private ProgramDAO programDAO;

    public ProgramDetailsFragment() {}

    /**
     * The program goes into the arguments bundle rather than a field, so a fragment that the
     * framework re-creates still finds it in onCreate.
     */
    public static ProgramDetailsFragment newInstance(ProgramPOJO programPOJO) {
        ProgramDetailsFragment fragment = new ProgramDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, programPOJO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The view code below reads programPOJO without a null check, so this read from the
            // arguments has to happen before onCreateView runs.
            programPOJO = getArguments().getParcelable(ARG_PARAM1);
            Log.d(TAG, programPOJO.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program_detail, container, false);
        initViews(view);
        programDAO = new ProgramDAO(getActivity());
        // Applies only when both fields are null or empty: both sections are hidden and one shared
        // message is shown in their place. The text fields are still filled below, but they stay
        // hidden.
        if ((programPOJO.getTopic_description() == null ||
                programPOJO.getTopic_description().isEmpty()) &&
                (programPOJO.getPanel_members() == null ||
                programPOJO.getPanel_members().isEmpty())){
            layTopicDesc.setVisibility(View.GONE);
            layPanelMembers.setVisibility(View.GONE);
            txtNoDataError.setVisibility(View.VISIBLE);
            txtNoDataError.setText("Will be displayed when Programs are finalized");
        }

        // Each field falls back to the placeholder on its own. For example, a description with no
        // panel members shows the description and the placeholder under panel members.
        if (programPOJO.getTopic_description() != null && !programPOJO.getTopic_description().isEmpty())
            txtTopicDesc.setText(programPOJO.getTopic_description());
        else
            txtTopicDesc.setText("Will be displayed when Programs are finalized");

        if (programPOJO.getPanel_members() != null && !programPOJO.getPanel_members().isEmpty()) {
            txtPanelMembersName.setText(programPOJO.getPanel_members());
        }else {
            txtPanelMembersName.setText("Will be displayed when Programs are finalized");
        }
        return view;
    }

    /**
     * Must run before the visibility and text calls in onCreateView, since those write to these
     * fields.
     */
    private void initViews(View view) {
        txtTopicDesc        = (TextView) view.findViewById(R.id.txt_topic_discription);
        txtNoDataError      = (TextView) view.findViewById(R.id.txt_no_data_msg);
        txtPanelMembersName = (TextView) view.findViewById(R.id.txt_panel_members);
        layTopicDesc        = (LinearLayout) view.findViewById(R.id.lay_topic_desc);
        layPanelMembers     = (LinearLayout) view.findViewById(R.id.lay_panel_members);
    }
}
