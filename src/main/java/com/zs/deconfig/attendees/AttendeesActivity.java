/*
 * Shows the attendees stored in the local database in a searchable list, and lets the user
 * download them when the list is empty. A download is two chained Volley GET requests: first the
 * attendee array, then, only if that parses, an update list. Both results are handed to
 * DBProcessingTask, which writes them to the database off the main thread and then reloads the
 * list from the database. The attendeesPOJOList field and the adapter are replaced together after
 * each reload, and search filters that field into the adapter. Tapping a row goes through
 * getAttendeesDetails, which sends the user to a login screen until a "uniqueID" preference
 * exists.
 */
package com.zs.deconfig.attendees;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.AttendeesPOJO;
import com.zs.deconfig.splash.feature_models.EventPOJO;
import com.zs.deconfig.splash.feature_models.UpdatePOJO;
import com.zs.deconfig.virtual_badge.BadgeLoginActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class AttendeesActivity extends AppCompatActivity {

    private static final String TAG = AttendeesActivity.class.getSimpleName();
    /**
     * Intent extra key under which getAttendeesDetails passes the tapped attendee to
     * AttendeesDetailActivity.
     */
    public static final String ITEM_PARCEL_FROM_ADAPTER = "AttendeesItemParcel";
    private RecyclerView recyclerView;
    private ImageView imgDownload;
    private LinearLayout layNoDataDownloaded;
    private String strFeatureName;
    /**
     * Rows last read from the database, reassigned in onCreate and updateRecylerView. Search
     * filters this list, not the adapter's current one, so deleting characters from the query
     * widens the results again.
     */
    private List<AttendeesPOJO> attendeesPOJOList;
    private AttendeesDAO attendeesDAO;
    private SearchView searchView;
    private AttendeesAdapter adapter;
    private ProgressBar progressBar;
    private RelativeLayout rootLayout;
    private SplashDAO splashDAO;
    private SharedPreferences preferences;
    /**
     * Tags under which the two download requests are queued on the shared VolleySingleton queue.
     */
    private static final String FEATURE_ATTENDEES_REQ = "attendees_req";
    private static final String FEATURE_UPDATE_REQ = "api_update_req";
    /**
     * Kept so that onOptionsItemSelected can reattach the same listener to the search view.
     */
    private SearchView.OnQueryTextListener queryTextListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendees);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Must run before setupProgressCircleTint and every later view access, because the view
        // fields stay null until initViews assigns them.
        initViews();
        setupProgressCircleTint();
        // The "uniqueID" value in this preference file decides, in getAttendeesDetails, whether a
        // row tap opens details or the login screen.
        preferences = getSharedPreferences("event_wizard_pref", MODE_PRIVATE);
        attendeesDAO = new AttendeesDAO(this);
        splashDAO = new SplashDAO(this);
        // Can be null when tb_feature has no row for this code, because getThisFeatureName returns
        // null in that case.
        strFeatureName = attendeesDAO.getThisFeatureName("103");
        toolbar.setTitle(strFeatureName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar background image is loaded at the full display width and the toolbar's
        // height.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        GlobalClass.loadImages(AttendeesActivity.this, GlobalClass.getToolbarHeight(AttendeesActivity.this), width, toolbar, R.drawable.toolbar_bg);

        attendeesPOJOList = attendeesDAO.getAllAttendees();
        // getAllAttendees returns an empty list rather than null when the table has no rows. In
        // that case the no-data panel, which holds the download button, replaces the list.
        if (attendeesPOJOList == null || attendeesPOJOList.isEmpty()) {
            layNoDataDownloaded.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            layNoDataDownloaded.setVisibility(View.GONE);
        }
        // The adapter starts with the same list instance as the field, until setFilter gives the
        // adapter its own copy.
        adapter = new AttendeesAdapter(this, attendeesPOJOList);
        recyclerView.setAdapter(adapter);

        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection no request is queued and only an alert is shown, so the
                // no-data panel stays visible for another try.
                if (GlobalClass.isNetworkAvailable(AttendeesActivity.this)) {
                    layNoDataDownloaded.setVisibility(View.GONE);
                    // Hides the no-data panel and shows the spinner for the whole two-request
                    // chain; the error paths show the panel again.
                    setProgressStatus(View.VISIBLE, "Getting " + attendeesDAO.getThisFeatureName("103") + " details...");
                    String url = attendeesDAO.getFeatureUrl("103");
                    JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                            new Response.Listener<JSONArray>() {
                                @Override
                                public void onResponse(JSONArray response) {
                                    Log.d(TAG, response.toString());
                                    final List<AttendeesPOJO> attendeesPOJOList = parseAttendeesList(String.valueOf(response));
                                    // A null result means the body was not valid JSON for an
                                    // attendee array; the download then ends as on an error.
                                    if (attendeesPOJOList != null) {
                                        // The attendees are not stored yet. They travel into
                                        // makeApiUpdateRequest so that both downloads are written
                                        // in one background task.
                                        makeApiUpdateRequest(attendeesPOJOList);
                                    } else {
                                        setProgressStatus(View.GONE, "");
                                        layNoDataDownloaded.setVisibility(View.VISIBLE);
                                        showInsertErrorAlert();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A VolleyError can carry a null message, so logging is guarded.
                            if (error.getMessage() != null) {
                                Log.d(TAG, error.getMessage());
                            }
                            setProgressStatus(View.GONE, "");
                            layNoDataDownloaded.setVisibility(View.VISIBLE);
                            showInsertErrorAlert();
                        }
                    });
                    // Passing the activity gives the singleton a context to build its queue; the
                    // request is tagged with FEATURE_ATTENDEES_REQ.
                    VolleySingleton.getInstance(AttendeesActivity.this).addToRequestQueue(jsonArrayRequest, FEATURE_ATTENDEES_REQ);
                } else {
                    GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
                }
            }
        });
    }

    /**
     * Sets up the list as a vertical linear list with dividers and default item animations, and
     * binds the remaining view fields.
     */
    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.attendees_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layNoDataDownloaded = (LinearLayout) findViewById(R.id.lay_no_data_downloaded);
        progressBar = (ProgressBar) findViewById(R.id.progress_splash);
        imgDownload = (ImageView) findViewById(R.id.image_btn_download);
        rootLayout = (RelativeLayout) findViewById(R.id.root_view);
    }

    /**
     * Second step of the download. The URL comes from the tb_feature row with code "126", and the
     * parsed attendees are carried through the listener closure until this response also parses.
     */
    private void makeApiUpdateRequest(final List<AttendeesPOJO> attendeesPOJOList) {
        String url = attendeesDAO.getFeatureUrl("126");
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        List<UpdatePOJO> updatePOJOList = parseUpdateList(response.toString());
                        // An empty update list still stores the attendees; an unparsable one
                        // ends the download as the error listener does.
                        if (updatePOJOList != null) {
                            // Only the feature code is set. It identifies the feature for the
                            // insert-status and deselect-status updates and for matching update
                            // rows in doModifyUpdateTable.
                            EventPOJO eventPOJO = new EventPOJO();
                            eventPOJO.setFeatureCode("103");
                            // The attendee list is the task's single execute argument, read back
                            // as params[0] in doInBackground.
                            new DBProcessingTask(AttendeesActivity.this, eventPOJO, updatePOJOList).execute(attendeesPOJOList);
                        } else {
                            layNoDataDownloaded.setVisibility(View.VISIBLE);
                            setProgressStatus(View.GONE, "");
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
                setProgressStatus(View.GONE, "");
                showInsertErrorAlert();
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(jsonArrayRequest, FEATURE_UPDATE_REQ);
    }

    private void setProgressStatus(int visibility, String text) {
        progressBar.setVisibility(visibility);
    }

    private void setProgressBarStatus(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /**
     * Before Lollipop the indeterminate drawable is tinted through a DrawableCompat wrapper and
     * then unwrapped back. From Lollipop on, a SRC_IN color filter paints it directly in the
     * accent color.
     */
    private void setupProgressCircleTint() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable progressBarDrawable = progressBar.getIndeterminateDrawable();
            Drawable wrapped = DrawableCompat.wrap(progressBarDrawable);
            DrawableCompat.setTint(wrapped, ContextCompat.getColor(this, R.color.colorAccent));
            progressBarDrawable = DrawableCompat.unwrap(wrapped);
            progressBar.setIndeterminateDrawable(progressBarDrawable);
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }
    }

    private void showInsertErrorAlert() {
        Toast.makeText(this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Gson parses the text as an UpdatePOJO array, and Arrays.asList wraps it in a fixed-size list
     * backed by that array. The method returns null only when Gson throws JsonSyntaxException.
     */
    public List<UpdatePOJO> parseUpdateList(String json) {
        Gson gson = new Gson();
        try {
            UpdatePOJO[] array = gson.fromJson(json, UpdatePOJO[].class);
            List<UpdatePOJO> list = Arrays.asList(array);
            Log.d(TAG, "parseUpdateList" + list.toString());
            return list;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Runs after a failed database insert. It leaves the no-data panel visible, so the download
     * button can be used again.
     */
    private void showFailedToast() {
        layNoDataDownloaded.setVisibility(View.VISIBLE);
        Toast.makeText(AttendeesActivity.this, "Will download when " + strFeatureName + " are finalized !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Rereads the table instead of showing the downloaded list, so the screen shows exactly what
     * was stored, ordered by name. The new adapter also drops any filter that was active.
     */
    private void updateRecylerView() {
        recyclerView.setVisibility(View.VISIBLE);
        attendeesPOJOList = attendeesDAO.getAllAttendees();
        if (attendeesPOJOList == null || attendeesPOJOList.isEmpty()) {
            layNoDataDownloaded.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            layNoDataDownloaded.setVisibility(View.GONE);
        }
        adapter = new AttendeesAdapter(AttendeesActivity.this, attendeesPOJOList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Passes each update entry whose feature_code equals the event's code to modifyUpdateTable.
     * For example, with entry codes "101", "103" and "103" and event code "103", modifyUpdateTable
     * is called twice. A null or empty list does nothing. This is called from doInBackground, off
     * the main thread.
     */
    private void doModifyUpdateTable(EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
        if (updatePOJOList != null && !updatePOJOList.isEmpty()) {
            for (int i = 0; i < updatePOJOList.size(); i++) {
                if (eventPOJO.getFeatureCode().equals(updatePOJOList.get(i).getFeature_code())) {
                    splashDAO.modifyUpdateTable(eventPOJO, updatePOJOList.get(i));
                }
            }
        }
    }

    // Stores the downloaded attendees and update info off the main thread
    private static class DBProcessingTask extends AsyncTask<List<AttendeesPOJO>, Void, String> {

        /**
         * Created in onPreExecute only while the activity still exists.
         */
        private SplashDAO spDAO;
        private EventPOJO eventPOJO;
        private List<UpdatePOJO> updatePOJOList;
        /**
         * A weak reference keeps a pending task from holding a finished activity in memory; each
         * callback checks it for null and then skips its work.
         */
        private WeakReference<AttendeesActivity> mParentActivity = null;

        DBProcessingTask(AttendeesActivity activity, EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
            this.eventPOJO = eventPOJO;
            mParentActivity = new WeakReference<>(activity);
            this.updatePOJOList = updatePOJOList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AttendeesActivity activity = mParentActivity.get();
            if (activity != null) {
                activity.setProgressBarStatus(View.VISIBLE);
                spDAO = new SplashDAO(activity);
            }
        }

        @Override
        protected String doInBackground(List<AttendeesPOJO>... params) {
            AttendeesActivity activity = mParentActivity.get();
            if (activity != null) {
                // A result above zero counts as a successful insert. Only then are the feature's
                // insert and deselect statuses updated, while the update table is modified on both
                // branches.
                long bulkInsertCheck = spDAO.insertFeatureAttendeesDetails(params[0]);
                if (bulkInsertCheck > 0) {
                    spDAO.updateFeatureInsertStatus(eventPOJO);
                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                    activity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    return "success";
                } else {
                    activity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    return "failure";
                }
            }
            // Reached when the activity has been collected. onPostExecute then finds no activity
            // either and does nothing.
            return "failure";
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            AttendeesActivity activity = mParentActivity.get();
            if (activity != null) {
                activity.setProgressBarStatus(View.GONE);
                // "success" rebuilds the list from the database, and "failure" keeps the download
                // panel visible with a toast.
                if (status.equals("success")) {
                    activity.updateRecylerView();
                } else if (status.equals("failure")) {
                    activity.showFailedToast();
                }
            }
        }
    }

    /**
     * Same pattern as parseUpdateList: a fixed-size list backed by the parsed array, or null on
     * JsonSyntaxException.
     */
    public List<AttendeesPOJO> parseAttendeesList(String json) {
        Gson gson = new Gson();
        try {
            AttendeesPOJO[] array = gson.fromJson(json, AttendeesPOJO[].class);
            List<AttendeesPOJO> list = Arrays.asList(array);
            Log.d(TAG, "parseAttendeesList" + list.toString());
            return list;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView = (SearchView) item.getActionView();
        // The listener is stored in queryTextListener as it is attached, so it can be reattached
        // later.
        searchView.setOnQueryTextListener(queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                Log.i("onQueryTextChange", text);
                // Each keystroke filters the full list again. Empty text matches every attendee
                // whose name and state are both non-null, because contains("") is true.
                List<AttendeesPOJO> filteredAttendeesList = filter(attendeesPOJOList, text);
                adapter.setFilter(filteredAttendeesList);
                return true;
            }
        });
        return true;
    }

    /**
     * Case-insensitive substring match on name or state. For example, the query "AR" becomes "ar"
     * and matches the name "Maria". An entry is dropped when either field is null, even if the
     * other would match. toLowerCase uses the default locale.
     */
    private List<AttendeesPOJO> filter(List<AttendeesPOJO> attendeesPOJOList, String query) {
        query = query.toLowerCase();
        final List<AttendeesPOJO> filteredAttendeesPOJOList = new ArrayList<>();
        for (AttendeesPOJO attendeesPOJO : attendeesPOJOList) {
            if (attendeesPOJO.getName() != null && attendeesPOJO.getState() != null) {
                final String name = attendeesPOJO.getName().toLowerCase();
                final String state = attendeesPOJO.getState().toLowerCase();
                if (name.contains(query) || state.contains(query)) {
                    filteredAttendeesPOJOList.add(attendeesPOJO);
                }
            }
        }
        return filteredAttendeesPOJOList;
    }

    /**
     * Called from the adapter's row click. When there is no stored "uniqueID", the login screen
     * opens instead of the details. The attendee travels as an extra, which compiles only because
     * AttendeesPOJO is Parcelable or Serializable.
     */
    public void getAttendeesDetails(AttendeesPOJO attendeesPOJO) {
        String uniqueID = preferences.getString("uniqueID", null);
        if (uniqueID == null) {
            startActivity(new Intent(AttendeesActivity.this, BadgeLoginActivity.class));
        } else {
            Intent intent = new Intent(AttendeesActivity.this, AttendeesDetailActivity.class);
            intent.putExtra(ITEM_PARCEL_FROM_ADAPTER, attendeesPOJO);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen. Every selected item, Up included, reattaches the stored
        // query listener before the default handling runs.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        searchView.setOnQueryTextListener(queryTextListener);
        return super.onOptionsItemSelected(item);
    }
}
