/*
 * Shows the international speakers stored on the device in a list, and lets the user download them
 * when the device is online. The download button starts a chain of two requests. The first fetches
 * speakers from the URL stored for feature code "123", and the second fetches update records from
 * the URL for code "126". Only when both parse does a background task write the speakers and the
 * event and update tables, then reload the list from the database. A request error or parse
 * failure at any stage shows the no-data prompt again, hides the spinner and shows an error toast.
 * One field holds whichever request is running, so destroying the view cancels the current stage.
 */
package com.zs.deconfig.speaker_details;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.RecyclerTouchListener;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.EventPOJO;
import com.zs.deconfig.splash.feature_models.UpdatePOJO;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class InternationalFragment extends Fragment {
    public static final String TAG = NationalFragment.class.getSimpleName();
    private static final String FEATURE_SPEAKER_INTERNATIONAL_REQ = "speaker_international_req";
    private static final String PARCEL_SPEAKER_ITEM = "SpeakerItem";
    private static final String FEATURE_UPDATE_REQ = "feature_update_req";

    private RecyclerView recyclerView;
    private SpeakersRecyclerViewAdapter adapter;
    /**
     * The list the adapter shows and the tap handler indexes. It is replaced, not changed in
     * place, when the list reloads, so both must always be set together.
     */
    private List<SpeakerPOJO> internationalList = new ArrayList<>();

    ImageView imgDownload;
    ProgressBar progressBar;
    LinearLayout layNoDataDownloaded;
    private SpeakerDAO speakerDAO;
    /**
     * Display name of feature "123", read once per view creation. It is sent to the detail screen
     * and used in the failure toast.
     */
    private String strFeatureName;
    private SplashDAO splashDAO;
    // The download request in flight, cancelled when the view goes.
    private JsonArrayRequest downloadRequest;

    public InternationalFragment(){
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("LogNotTimber")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_international, container, false);

        initViews(view);
        setupProgressCircleTint();

        speakerDAO = new SpeakerDAO(getActivity());
        splashDAO = new SplashDAO(getActivity());
        strFeatureName = speakerDAO.getThisFeatureName("123");

        // A null or empty result means nothing has been downloaded yet, so the download prompt is
        // shown in place of the list.
        internationalList = speakerDAO.getAllInternationalSpeaker();
        if (internationalList == null || internationalList.isEmpty()) {
            layNoDataDownloaded.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            layNoDataDownloaded.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // The adapter is given the same list object the tap handler reads, so positions in the
        // view match indexes in internationalList.
        adapter = new SpeakersRecyclerViewAdapter(getActivity(), internationalList);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Reads the field at tap time, not a captured copy, so after updateRecyclerView
                // swaps in a new list and adapter, taps still index the list that is on screen.
                SpeakerPOJO speakerPOJO = internationalList.get(position);
                Intent speakersDetailIntent = new Intent(getActivity(), SpeakersDetailActivity.class);
                speakersDetailIntent.putExtra(PARCEL_SPEAKER_ITEM, speakerPOJO);
                speakersDetailIntent.putExtra("strFeatureName", strFeatureName);
                startActivity(speakersDetailIntent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Offline, only a toast appears and no request is queued. Online, the prompt is hidden and
        // the spinner shown until a later stage ends in success or failure.
        imgDownload.setOnClickListener(view1 -> {
            if (GlobalClass.isNetworkAvailable(getActivity())) {
                // The prompt is hidden while the request runs; each failure shows it again.
                layNoDataDownloaded.setVisibility(View.GONE);
                setProgressStatus(View.VISIBLE);

                // Stage one uses the URL stored for feature "123". The speakers fetched here are
                // not stored yet; they are passed on to the update request.
                String url = speakerDAO.getFeatureUrl("123");
                @SuppressLint("LogNotTimber")
                JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET,
                        url,
                        null,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                Log.d(TAG, response.toString());
                                // The raw array is turned back into a string so Gson can map it
                                // onto SpeakerPOJO objects.
                                List<SpeakerPOJO> speakersPOJOList = parseSpeakersList(response.toString());
                                // Malformed JSON gives null here and fails as a request error does.
                                if (speakersPOJOList != null) {
                                    makeApiUpdateRequest(speakersPOJOList);
                                } else {
                                    layNoDataDownloaded.setVisibility(View.VISIBLE);
                                    setProgressStatus(View.GONE);
                                    showInsertErrorAlert();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @SuppressLint("LogNotTimber")
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.getMessage() != null) {
                            Log.d(TAG, error.getMessage());
                        }
                        layNoDataDownloaded.setVisibility(View.VISIBLE);
                        setProgressStatus(View.GONE);
                        showInsertErrorAlert();
                    }
                });

                // Keeping the request lets onDestroyView cancel it. makeApiUpdateRequest later
                // overwrites this field with its own request, so only the stage currently running
                // is cancelled.
                downloadRequest = request;
                VolleySingleton.getInstance(getActivity()).addToRequestQueue(request, FEATURE_SPEAKER_INTERNATIONAL_REQ);
            } else {
                Toast.makeText(getActivity(), "No Internet Connection !", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A download still in flight would answer into a screen that is gone.
        if (downloadRequest != null) {
            downloadRequest.cancel();
        }
    }

    /**
     * Stage two: fetches the update list for feature "126". On success it hands the speakers from
     * stage one to DBProcessingTask, which does the database work off the main thread. The task
     * gets an event marked with code "123", so only update entries for this feature are applied.
     */
    @SuppressLint("LogNotTimber")
    final void makeApiUpdateRequest(List<SpeakerPOJO> speakersPOJOList) {
        String url = speakerDAO.getFeatureUrl("126");
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET,
                url,
                null,
                response -> {
                    List<UpdatePOJO> updatePOJOList = parseUpdateList(response.toString());
                    // An empty update list is a normal answer; an unparseable one fails as a
                    // request error does.
                    if (updatePOJOList != null) {
                        // Only the feature code is set; it is the key that matches rows in the
                        // event table and entries in the update list.
                        EventPOJO eventPOJO = new EventPOJO();
                        eventPOJO.setFeatureCode("123");
                        new DBProcessingTask(this,
                                eventPOJO,
                                updatePOJOList).execute(speakersPOJOList);
                    } else {
                        layNoDataDownloaded.setVisibility(View.VISIBLE);
                        setProgressStatus(View.GONE);
                        showInsertErrorAlert();
                    }
                }, error -> {
            if (error.getMessage() != null) {
                Log.d(TAG, error.getMessage());
            }
            layNoDataDownloaded.setVisibility(View.VISIBLE);
            setProgressStatus(View.GONE);
            showInsertErrorAlert();
        });

        downloadRequest = request;
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request, FEATURE_UPDATE_REQ);
    }

    /**
     * Writes downloaded speakers and status rows in the background, then updates the screen. The
     * fragment is held weakly, so a pending task does not keep a dead fragment alive. Each phase
     * re-checks it, and a cleared reference ends that phase without touching the UI. The result is
     * passed as the strings "success" or "failure".
     */
    private static class DBProcessingTask extends AsyncTask<List<SpeakerPOJO>, Void, String> {
        private List<UpdatePOJO> updatePOJOList;
        private WeakReference<InternationalFragment> fragmentReference = null;
        private SplashDAO spDAO;
        private EventPOJO eventPOJO;


        public DBProcessingTask(InternationalFragment fragment, EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
            this.eventPOJO = eventPOJO;
            this.fragmentReference = new WeakReference<>(fragment);
            this.updatePOJOList = updatePOJOList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            InternationalFragment internationalFragment = fragmentReference.get();
            if (internationalFragment != null) {
                internationalFragment.setProgressStatus(View.VISIBLE);
                // The DAO is created only if the fragment is still alive. A cleared weak reference
                // stays cleared, so doInBackground can reach spDAO only if it was set here.
                spDAO = new SplashDAO(internationalFragment.getActivity());
            }
        }

        @Override
        protected String doInBackground(List<SpeakerPOJO>... speakersPOJOS) {
            InternationalFragment internationalFragment = fragmentReference.get();
            if (internationalFragment != null) {
                // The list passed to execute arrives as the first vararg element. A positive
                // result counts as a successful insert.
                long inserted = spDAO.insertFeatureSpeakersIDetails(speakersPOJOS[0]);

                if (inserted > 0) {
                    // Update event table for featureInsertStatus
                    spDAO.updateFeatureInsertStatus(eventPOJO);
                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                    // The update table is modified in both branches, so the update record is
                    // applied even when no speakers were inserted. This runs on the background
                    // thread through the fragment's own splashDAO.
                    internationalFragment.doModifyUpdateTable(eventPOJO, updatePOJOList);

                    return "success";
                } else {
                    // A result of zero or less still records the update, but reports failure so
                    // the user sees the not-yet-finalized message.
                    internationalFragment.doModifyUpdateTable(eventPOJO, updatePOJOList);

                    return "failure";
                }
            }
            return "failure";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            InternationalFragment internationalFragment = fragmentReference.get();
            if (internationalFragment != null) {
                internationalFragment.setProgressStatus(View.GONE);

                // On success the list is reloaded from the database rather than shown from the
                // downloaded data, so the screen reflects what was actually stored.
                if (s.equals("success")) {
                    internationalFragment.updateRecyclerView();

                } else if (s.equals("failure")) {
                    internationalFragment.showFailedToast();
                }
            }
        }
    }

    /**
     * Applies each update entry whose feature_code equals the event's code; other entries are
     * ignored. For example, entries with codes "123", "126" and "123" give two modifyUpdateTable
     * calls for event "123". A null or empty list does nothing.
     */
    private void doModifyUpdateTable(EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
        if (updatePOJOList == null || updatePOJOList.isEmpty()) {
            return;
        }

        for (int i = 0; i < updatePOJOList.size(); i++) {
            if (eventPOJO.getFeatureCode().equals(updatePOJOList.get(i).getFeature_code())) {
                splashDAO.modifyUpdateTable(eventPOJO, updatePOJOList.get(i));
            }
        }
    }

    /**
     * Must run before any other view use, since every later step reads these fields.
     */
    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.my_recycler_view_inter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        layNoDataDownloaded = view.findViewById(R.id.lay_no_data_downloaded);
        imgDownload = view.findViewById(R.id.image_btn_download);
        progressBar = view.findViewById(R.id.progress_data_download);
    }

    private void setupProgressCircleTint() {
        // Before Lollipop the spinner drawable is wrapped, tinted and unwrapped through
        // DrawableCompat. On newer versions a SRC_IN color filter tints it to the accent color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable progress = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(progress, ContextCompat.getColor(getActivity(), R.color.colorAccent));
            progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(progress));
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }
    }

    final void setProgressStatus(int status) {
        progressBar.setVisibility(status);
    }

    final void showInsertErrorAlert() {
        Toast.makeText(getActivity(), "Something Went Wrong !", Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("LogNotTimber")
    public List<SpeakerPOJO> parseSpeakersList(String speakersJsonArray) {
        Gson gson = new Gson();

        try {
            SpeakerPOJO[] speakersPOJOS = gson.fromJson(speakersJsonArray, SpeakerPOJO[].class);
            List<SpeakerPOJO> speakersPOJOList = Arrays.asList(speakersPOJOS);
            Log.d(TAG, "parseSpeakersList"+speakersPOJOList.toString());
            return speakersPOJOList;
        } catch (JsonSyntaxException ex) {
            return null;
        }
    }

    @SuppressLint("LogNotTimber")
    public List<UpdatePOJO> parseUpdateList(String updateJsonArray) {
        Gson gson = new Gson();

        try {
            UpdatePOJO[] updatePOJOS = gson.fromJson(updateJsonArray, UpdatePOJO[].class);
            List<UpdatePOJO> updatePOJOList = Arrays.asList(updatePOJOS);
            Log.d(TAG, "parseUpdateList"+updatePOJOList.toString());
            return updatePOJOList;
        } catch (JsonSyntaxException ex) {
            return null;
        }
    }

    private void updateRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
        internationalList = speakerDAO.getAllInternationalSpeaker();
        if (internationalList != null && !internationalList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            layNoDataDownloaded.setVisibility(View.GONE);
        } else {
            layNoDataDownloaded.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        adapter = new SpeakersRecyclerViewAdapter(getActivity(), internationalList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Used when nothing was inserted: the download prompt returns, the spinner stops, and the
     * toast names the feature from strFeatureName.
     */
    private void showFailedToast() {
        layNoDataDownloaded.setVisibility(View.VISIBLE);
        setProgressStatus(View.GONE);
        Toast.makeText(getActivity(), "Will download when " + strFeatureName + " are " + "finalized !", Toast.LENGTH_SHORT).show();
    }
}
