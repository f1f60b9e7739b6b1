/*
 * Shows the other topics given by the speakers of one program item, marks each one that has a
 * reminder, and lets the user open a reminder editor from that list. newInstance packs the
 * ProgramPOJO into the fragment arguments, onCreate unpacks it, and onCreateView builds the list
 * from ProgramDAO using that item's faculties. The topic being shown is dropped from the list, and
 * each remaining topic is flagged by whether a reminder exists. The result goes to a
 * TopicListAdapter that holds this fragment. Taps on a reminder icon come back through
 * doNavigateToReminder, which needs the programDAO created in onCreateView.
 */
package com.zs.deconfig.program;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zs.deconfig.R;
import com.zs.deconfig.my_schedule.CreateReminderActivity;
import com.zs.deconfig.my_schedule.RemainderDAO;
import com.zs.deconfig.speaker_details.SpeakerPOJO;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ProgramSpeakerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ProgramSpeakerFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the program item and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    private static final String TAG="ProgramSpeakerFragment";
    /**
     * Boolean extra, always set to true on the intent that doNavigateToReminder builds.
     */
    public static final String EDIT_FROM_TOPICS="reminder_edit_topics";
    /**
     * Extra key for the ProgramPOJO that doNavigateToReminder looks up by topic code.
     */
    public static final String PARCEL_REMINDER_ITEM="reminder_item";
    private ProgramPOJO programPOJO;
    private ProgramDAO programDAO;
    private List<ProgramPOJO> speakerTopicList;
    private TextView txtName;
    private RecyclerView recyclerView;
    private TopicListAdapter mAdapter;
    private RemainderDAO remainderDAO;
    private SpeakerPOJO speakerPOJO;
    public ProgramSpeakerFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the item in the arguments Bundle rather than in a field, so Android can restore it
     * when it recreates the fragment.
     */
    public static ProgramSpeakerFragment newInstance(ProgramPOJO param1) {
        ProgramSpeakerFragment fragment = new ProgramSpeakerFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is made with the empty constructor instead of
        // newInstance, and programPOJO then stays null.
        if (getArguments() != null) {
            programPOJO = getArguments().getParcelable(ARG_PARAM1);
            Log.d(TAG, "ParcelProgramPOJO:::"+programPOJO.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_program_speaker, container, false);

        initViews(view);
        // Both DAOs are built from the host activity each time the view is created, and programDAO
        // must exist before any reminder tap reaches doNavigateToReminder.
        programDAO=new ProgramDAO(getActivity());
        remainderDAO=new RemainderDAO(getActivity());
        Log.d("data",String.valueOf(programPOJO));

        if(programPOJO.getFaculties()!=null&& !programPOJO.getFaculties().isEmpty())
        {
            // Topics are fetched with the whole faculties string. The loop below then drops every
            // entry whose TID equals the shown topic's TID, ignoring case, so TIDs [T1, t2, T2]
            // with current T2 leave [T1].
            speakerTopicList=programDAO.getSpeakerTopicList(programPOJO.getFaculties());
            Log.d(TAG, "SpeakerList:::"+speakerTopicList.size()+speakerTopicList.toString());
            //remove current topic from the present list
            for(int i=0;i<speakerTopicList.size();i++)
            {
                // Removing at i shifts the next element into slot i, so i steps back to check it
                // too.
                if(programPOJO.getTID().equalsIgnoreCase(speakerTopicList.get(i).getTID()))
                    speakerTopicList.remove(i--);
            }
            //set active reminder for associating topics
            for(int i=0;i<speakerTopicList.size();i++)
            {
                // There is one lookup per remaining topic, and the flag is written as true or
                // false each time. TopicListAdapter reads it to show or hide the reminder icon.
                if(programDAO.isReminderAvailable(speakerTopicList.get(i).getTID()))
                    speakerTopicList.get(i).setReminderEnable(true);
                else
                    speakerTopicList.get(i).setReminderEnable(false);
            }
            // The faculties string is shown unchanged as the speaker name.
            txtName.setText(programPOJO.getFaculties());


            //set adapter
            mAdapter=new TopicListAdapter(getActivity(),speakerTopicList,ProgramSpeakerFragment.this);
            // The adapter receives this fragment so that reminder taps call back into
            // doNavigateToReminder, and it holds this same list instance.
            recyclerView.setAdapter(mAdapter);
        }
        else
        {
            // No adapter is set in this branch, so the list stays empty under the message.
            txtName.setText("Will be displayed when Programs are finalized");
        }

        return view;
    }

    /**
     * Finds the name view and sets up the list with a vertical LinearLayoutManager, dividers and
     * the default animator. It must run before onCreateView touches txtName or recyclerView.
     */
    private void initViews(View view)
    {

        txtName=view.findViewById(R.id.txt_pgm_speaker_name);

        recyclerView=(RecyclerView)view.findViewById(R.id.my_recycler_view_topics);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    /**
     * Looks up the stored item for the given topic code, then starts CreateReminderActivity with
     * that item and the edit flag set to true.
     */
    public void doNavigateToReminder(String topicCode)
    {
        ProgramPOJO reminderItem=programDAO.getReminderItemByTid(topicCode);
        Intent in=new Intent(getActivity(), CreateReminderActivity.class);
        in.putExtra(PARCEL_REMINDER_ITEM,reminderItem);
        in.putExtra(EDIT_FROM_TOPICS,true);

        startActivity(in);
    }
}
