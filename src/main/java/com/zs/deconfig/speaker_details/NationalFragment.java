/*
 * Shows the locally stored national speakers in a list and lets the user download a fresh copy.
 * onCreateView reads rows through SpeakerDAO, binds them to the adapter, and opens
 * SpeakersDetailActivity when a row is tapped. The download button runs a chain in order: fetch
 * the speaker JSON, then fetch the update list, then hand both to DBProcessingTask, which writes
 * to the database off the main thread. That task then reloads the list or shows the empty state
 * with a toast. nationalList is shared between the adapter binding and the click handler, and
 * downloadRequest holds whichever request was queued last.
 */
package com.zs.deconfig.speaker_details;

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

public class NationalFragment extends Fragment {

    /**
     * Log tag used by every Log.d call in this class.
     */
    public static final String TAG = "NationalFragment";
    /**
     * Intent extra key under which the tapped SpeakerPOJO is parcelled for SpeakersDetailActivity.
     */
    public static final String PARCEL_SPEAKER_ITEM = "SpeakerItem";

    /**
     * Tags passed with each request to VolleySingleton's queue, one per download step.
     */
    private static final String FEATURE_SPEAKER_NATIONAL_REQ = "speaker_national_req";
    private static final String FEATURE_UPDATE_REQ = "feature_update_req";

    /**
     * Reassigned in onCreateView and in updateRecyclerView. The click handler reads this field at
     * click time, so a tapped position indexes the list most recently bound to the adapter.
     */
    private List<SpeakerPOJO> nationalList = new ArrayList<>();
    private SpeakersRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;

    private SpeakerDAO speakerDAO;
    private SplashDAO splashDAO;
    LinearLayout layNoDataDownloaded;
    private ProgressBar progressBar;
    private ImageView imgDownload;

    /**
     * Name stored in tb_feature for code "102", or null when no row matches. It is sent to the
     * detail screen and built into the failure toast.
     */
    private String strFeatureName;
    // The download request in flight, cancelled when the view goes.
    private JsonArrayRequest downloadRequest;

    public NationalFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_national, container, false);
        // initViews must run first because setupProgressCircleTint reads progressBar, which is
        // only assigned there.
        initViews(view);
        setupProgressCircleTint();

        speakerDAO = new SpeakerDAO(getActivity());
        splashDAO = new SplashDAO(getActivity());
        strFeatureName = speakerDAO.getThisFeatureName("102");

        // The shown DAO builds a new list, so this is empty rather than null when tb_speakers_n
        // has no rows, and the empty-state layout is shown.
        nationalList = speakerDAO.getAllNationalSpeaker();

        if (nationalList == null || nationalList.isEmpty()) {
            layNoDataDownloaded.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            layNoDataDownloaded.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        Log.d(TAG, "Speaker:::" + nationalList.toString());

        // binding the recycler view to SpeakersRecyclerViewAdapter
        adapter = new SpeakersRecyclerViewAdapter(getActivity(), nationalList);
        recyclerView.setAdapter(adapter);

        // The position reported by RecyclerTouchListener is used directly as an index into
        // nationalList.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                SpeakerPOJO item = nationalList.get(position);
                Intent profileIntent = new Intent(getActivity(), SpeakersDetailActivity.class);
                profileIntent.putExtra(PARCEL_SPEAKER_ITEM, item);
                profileIntent.putExtra("strFeatureName", strFeatureName);
                startActivity(profileIntent);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Hides the empty-state layout while the request runs; each failure shows it again with a
        // toast.
        imgDownload.setOnClickListener(v -> {

            // With no network, nothing is queued and the current views stay unchanged.
            if (GlobalClass.isNetworkAvailable(getActivity())) {

                layNoDataDownloaded.setVisibility(View.GONE);
                setProgressStatus(View.VISIBLE);

                // The URL comes from the feature_url column of tb_feature for code "102", and is
                // null when no row matches.
                String requestUrl = speakerDAO.getFeatureUrl("102");

                JsonArrayRequest stringRequest = new JsonArrayRequest(Request.Method.GET, requestUrl, null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());

                        // A body that Gson cannot parse gives null, which fails as a request error
                        // does.
                        List<SpeakerPOJO> speakersPOJOS = parseSpeakersList(response.toString());

                        if (speakersPOJOS != null) {
                            // A parsed list, even an empty one, moves on to the second request,
                            // and the progress bar stays visible.
                            makeApiUpdateRequest(speakersPOJOS);
                        } else {
                            layNoDataDownloaded.setVisibility(View.VISIBLE);
                            setProgressStatus(View.GONE);
                            showInsertErrorAlert();
                        }

                    }
                }, new Response.ErrorListener() {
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

                // Adding request to the queue
                downloadRequest = stringRequest;
                // The request is kept so onDestroyView can cancel it; makeApiUpdateRequest later
                // replaces it with the second request.
                VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest, FEATURE_SPEAKER_NATIONAL_REQ);

            } else {
                Toast.makeText(getActivity(), "No Internet Connection !", Toast.LENGTH_SHORT).show();
            }

        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Only the request stored last is cancelled. A DBProcessingTask already started is not
        // touched here.
        super.onDestroyView();
        // A download still in flight would answer into a screen that is gone.
        if (downloadRequest != null) {
            downloadRequest.cancel();
        }
    }

    /**
     * Binds the views from the inflated layout and gives the list a vertical linear layout with
     * divider lines.
     */
    private void initViews(View view) {

        recyclerView = view.findViewById(R.id.my_recycler_view_national);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        layNoDataDownloaded = view.findViewById(R.id.lay_no_data_downloaded);
        progressBar = view.findViewById(R.id.progress_data_download);
        imgDownload = view.findViewById(R.id.image_btn_download);

    }

    /**
     * Second step of the download: fetches the update list, then hands both lists to the
     * background task. An empty update list is a normal answer; a null one fails as a request
     * error does.
     */
    final void makeApiUpdateRequest(List<SpeakerPOJO> speakersPOJOS) {

        // The update list comes from the URL stored for feature code "126".
        String requestUrl = speakerDAO.getFeatureUrl("126");

        JsonArrayRequest stringRequest = new JsonArrayRequest(Request.Method.GET, requestUrl, null,
                response -> {

                    List<UpdatePOJO> updatePOJOList = parseUpdateList(response.toString());

                    if (updatePOJOList != null) {
                        // The EventPOJO carries only the feature code "102". The task uses it to
                        // pick matching update entries and to mark the insert and deselect status.
                        EventPOJO eventPOJO = new EventPOJO();
                        eventPOJO.setFeatureCode("102");
                        new DBProcessingTask(this, eventPOJO, updatePOJOList).execute(speakersPOJOS);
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

// Adding request to the queue
        downloadRequest = stringRequest;
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest, FEATURE_UPDATE_REQ);

    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    final void setProgressStatus(int visibility) {
        progressBar.setVisibility(visibility);
    }

    final void showInsertErrorAlert() {
        Toast.makeText(getActivity(), "Something Went Wrong !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Tints the indeterminate spinner with colorAccent. Below Lollipop the drawable is wrapped
     * with DrawableCompat so setTint works; newer versions apply a SRC_IN color filter directly.
     */
    private void setupProgressCircleTint() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            Drawable drawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getActivity(), R.color.colorAccent));
            progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(drawable));

        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }

    }

    /**
     * Gson parses the text into a SpeakerPOJO array, which is wrapped as a fixed-size list. For
     * example, "[]" gives an empty list and malformed JSON gives null, so callers must check for
     * null.
     */
    public List<SpeakerPOJO> parseSpeakersList(final String json) {
        Gson gson = new Gson();
        try {
            List<SpeakerPOJO> speakersPOJOList = Arrays.asList(gson.fromJson(json, SpeakerPOJO[].class));
            Log.d(TAG, "parseSpeakersList" + speakersPOJOList.toString());
            return speakersPOJOList;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Parses the same way as parseSpeakersList but into UpdatePOJO, returning null on a
     * JsonSyntaxException.
     */
    public List<UpdatePOJO> parseUpdateList(final String json) {
        Gson gson = new Gson();
        try {
            List<UpdatePOJO> updatePOJOList = Arrays.asList(gson.fromJson(json, UpdatePOJO[].class));
            Log.d(TAG, "parseUpdateList" + updatePOJOList.toString());
            return updatePOJOList;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Shown when the task reports failure: the empty-state layout comes back, the spinner hides,
     * and the toast includes strFeatureName.
     */
    private void showFailedToast() {

        layNoDataDownloaded.setVisibility(View.VISIBLE);
        setProgressStatus(View.GONE);
        Toast.makeText(getActivity(), "Will download when " + strFeatureName + " are finalized !", Toast.LENGTH_SHORT).show();

    }

    /**
     * Runs on the task's background thread. Each update entry whose feature_code equals the
     * event's code is passed to splashDAO.modifyUpdateTable. For example, entries coded "102",
     * "126", "102" give two calls, and a null or empty list gives none.
     */
    private void doModifyUpdateTable(EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {

        if (updatePOJOList != null && !updatePOJOList.isEmpty()) {

            for (int i = 0; i < updatePOJOList.size(); i++) {

                if (eventPOJO.getFeatureCode().equals(updatePOJOList.get(i).getFeature_code())) {
                    splashDAO.modifyUpdateTable(eventPOJO, updatePOJOList.get(i));
                }

            } // loop - ends

        }

    }

    /**
     * Re-reads tb_speakers_n after a successful insert and binds a new adapter to the reloaded
     * list.
     */
    private void updateRecyclerView() {

        // Reloading the list with the freshly downloaded speakers
        recyclerView.setVisibility(View.VISIBLE);

        // Replacing the field here keeps the click handler's indexing in step with the new
        // adapter.
        nationalList = speakerDAO.getAllNationalSpeaker();

            if (nationalList == null || nationalList.isEmpty()) {
                layNoDataDownloaded.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                layNoDataDownloaded.setVisibility(View.GONE);
            }

        // binding the recycler view to SpeakersRecyclerViewAdapter
        adapter = new SpeakersRecyclerViewAdapter(getActivity(), nationalList);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Inserts the downloaded speakers and updates the feature tables off the main thread. It holds
     * the fragment only weakly, so a fragment that has gone can be collected, and each step checks
     * for it.
     */
    private static class DBProcessingTask extends AsyncTask<List<SpeakerPOJO>, Void, String> {

        private WeakReference<NationalFragment> fragmentReference = null;
        private SplashDAO spDAO;
        private EventPOJO eventPOJO;
        private List<UpdatePOJO> updatePOJOList;

        public DBProcessingTask(NationalFragment fragment, EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
            this.eventPOJO = eventPOJO;
            fragmentReference = new WeakReference<>(fragment);
            this.updatePOJOList = updatePOJOList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            NationalFragment nationalFragment = fragmentReference.get();
            if(nationalFragment != null) {
                nationalFragment.setProgressStatus(View.VISIBLE);
                // spDAO is created on the main thread before the background step, and only while
                // the fragment is still present.
                spDAO = new SplashDAO(nationalFragment.getActivity());
            }

        }

        @SafeVarargs
        @Override
        protected final String doInBackground(List<SpeakerPOJO>... params) {

            NationalFragment nationalFragment = fragmentReference.get();
            if (nationalFragment != null) {

                // Performing Insert Operation
                long recordInserted = spDAO.insertFeatureSpeakersNDetails(params[0]);

                // The insert and deselect statuses are marked only when at least one record was
                // inserted.
                if ((recordInserted > 0)) {
                    spDAO.updateFeatureInsertStatus(eventPOJO);
                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                    nationalFragment.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    return "success";
                } else {
                    // The update table is modified even when nothing was inserted, but the result
                    // stays "failure".
                    nationalFragment.doModifyUpdateTable(eventPOJO, updatePOJOList);
                }

            }

            // Also returned when the fragment was gone before the background work began.
            return "failure";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            NationalFragment nationalFragment = fragmentReference.get();
            if (nationalFragment != null) {

                nationalFragment.setProgressStatus(View.GONE);

                // Only "success" or "failure" can come back from doInBackground, so exactly one
                // branch runs.
                if (result.equals("success")) {

                    nationalFragment.updateRecyclerView();

                } else if (result.equals("failure")) {

                    nationalFragment.showFailedToast();

                }

            }

        }

    }

}
