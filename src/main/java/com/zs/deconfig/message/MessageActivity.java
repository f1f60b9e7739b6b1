/*
 * Shows messages stored locally and refreshes them from the network on demand. When online,
 * tapping the download image chains two GET requests: first the message list from feature 111's
 * URL, then the update list from feature 126's URL. Only when both responses parse does
 * DBProcessingTask replace the stored messages in the background, record the feature's status, and
 * reload the list on the main thread. Any request error or unparseable response hides the progress
 * bar and shows the empty layout with a toast.
 */
package com.zs.deconfig.message;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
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
import com.zs.deconfig.home.HomeDAO;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.EventPOJO;
import com.zs.deconfig.splash.feature_models.MessagePOJO;
import com.zs.deconfig.splash.feature_models.UpdatePOJO;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class MessageActivity extends AppCompatActivity  {

    private MessageAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout layNoDataDownloaded;
    private ImageView imgDownload;
    private List<MessagePOJO> messageList;
    private MessageDAO messageDAO;
    private SplashDAO splashDAO;
    private String strFeatureName;
    private ProgressBar progressBar;
    private TextView txtMsg;
    private static final String TAG = MessageActivity.class.getSimpleName();
    /**
     * Tags passed with each request to the shared Volley queue.
     */
    private static final String FEATURE_MSG_REQUEST = "Msg_Req";
    private static final String FEATURE_UPDATE_REQ ="update_req";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        initViews();

        messageDAO = new MessageDAO(this);
        splashDAO = new SplashDAO(this);
        // The toolbar title is the stored feature name for code 111, and the same name is reused
        // in the failure toast.
        strFeatureName = messageDAO.getThisFeatureName("111");
        toolbar.setTitle(strFeatureName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int deviceWidth = metrics.widthPixels;
        GlobalClass.loadImages(this,GlobalClass.getToolbarHeight(this),deviceWidth,toolbar,R.drawable.toolbar_bg);

        // Shows either the list or the empty layout, depending on whether any messages are stored
        // yet.
        messageList = messageDAO.getAllMessages();
        if(messageList!= null && !messageList.isEmpty()){
            recyclerView.setVisibility(View.VISIBLE);
            layNoDataDownloaded.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.GONE);
            layNoDataDownloaded.setVisibility(View.VISIBLE);
        }
        Log.d(TAG,messageList.toString());
        adapter = new MessageAdapter(this,messageList);
        recyclerView.setAdapter(adapter);
        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is made while offline; an alert is shown instead.
                if(GlobalClass.isNetworkAvailable(MessageActivity.this))
                    getMessage();
                else{
                    GlobalClass.showAlertFragment("","No Internet Connection !",
                            getFragmentManager() );
                }
            }
        });


    }

    private void getMessage() {
        // The empty layout is hidden and the progress bar shown for the whole chain, so every
        // failure path below has to restore both.
        layNoDataDownloaded.setVisibility(View.GONE);
        String url = messageDAO.getFeatureUrl("111");
        setProgressStatus(View.VISIBLE,"");
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d(TAG,response.toString());
                List<MessagePOJO> pojoList = parseMessageDetailsList(String.valueOf(response));

                // Null means the JSON failed to parse, which is reported like a failed request.
                if(pojoList!= null){
                    // The parsed messages are held until the update list arrives; nothing is
                    // written to the database yet.
                    makeApiUpdateRequest(pojoList);
                }else{
                    setProgressStatus(View.GONE,"");
                    layNoDataDownloaded.setVisibility(View.VISIBLE);
                    Toast.makeText(MessageActivity.this,"Something Went Wrong !",Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(error.getMessage()!=null){
                    Log.d(TAG,error.getMessage());
                }
                setProgressStatus(View.GONE,"");
                layNoDataDownloaded.setVisibility(View.VISIBLE);
                Toast.makeText(MessageActivity.this,"Something Went Wrong !",Toast.LENGTH_SHORT).show();
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(request,FEATURE_MSG_REQUEST);
    }

    /**
     * Second request of the chain; messageDetailPOJO is captured here and handed to the background
     * task only when this response parses.
     */
    private void makeApiUpdateRequest(final List<MessagePOJO> messageDetailPOJO) {
        final String url =  messageDAO.getFeatureUrl("126");
        JsonArrayRequest updateRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                List<UpdatePOJO> pojoList = parseUpdateList(response.toString());
                // An empty update list still stores the messages; an unparseable one stores
                // nothing and is reported like a failed request.
                if(pojoList!= null){
                    EventPOJO pojo = new EventPOJO();
                    // The EventPOJO carries only feature code 111, which the task uses for status
                    // updates and to pick the matching update entries.
                    pojo.setFeatureCode("111");
                    new MessageActivity.DBProcessingTask(MessageActivity.this,pojo,pojoList).execute(messageDetailPOJO);
                }else{
                    setProgressStatus(View.GONE,"");
                    layNoDataDownloaded.setVisibility(View.VISIBLE);
                    Toast.makeText(MessageActivity.this,"Something Went Wrong !",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(error.getMessage()!=null){
                    Log.d(TAG,error.getMessage());
                }
                layNoDataDownloaded.setVisibility(View.VISIBLE);
                setProgressStatus(View.GONE,"");
                Toast.makeText(MessageActivity.this,"Something Went Wrong !",Toast.LENGTH_SHORT).show();
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(updateRequest,FEATURE_UPDATE_REQ);
    }

    /**
     * Gson maps the array into UpdatePOJO objects, and a JsonSyntaxException becomes null, which
     * callers treat as a failed download. The list built by Arrays.asList is fixed-size.
     */
    List<UpdatePOJO> parseUpdateList(String jsonStr){
        Gson gson = new Gson();
        List<UpdatePOJO> pojoList;
        try{
            pojoList = Arrays.asList(gson.fromJson(jsonStr,UpdatePOJO[].class));
            Log.d(TAG,"parseUpdateList"+ pojoList.toString());
        } catch (JsonSyntaxException e) {
            pojoList = null;
        }
        return pojoList;
    }

    /**
     * Runs the database replacement off the main thread while holding the activity only weakly, so
     * a finished activity is not kept alive. If the activity has been collected, the task returns
     * "failure" and skips all UI work.
     */
    private static class DBProcessingTask extends AsyncTask<List<MessagePOJO>, Void,String> {
        private EventPOJO eventPOJO;
        private SplashDAO spDAO;
        private List<UpdatePOJO> updatePOJOList;
        private WeakReference<MessageActivity> mParentActivity = null;
        DBProcessingTask(MessageActivity parentActivity,EventPOJO eventPOJO,List<UpdatePOJO> pojoList) {
            this.eventPOJO = eventPOJO;
            mParentActivity = new WeakReference<>(parentActivity);
            updatePOJOList =pojoList;

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The SplashDAO is created here on the main thread and then used in doInBackground, so
            // it stays null if the activity was already gone.
            final MessageActivity parentActivity = mParentActivity.get();
            if(parentActivity != null) {
                parentActivity.setProgressStatus(View.VISIBLE, "");
                spDAO = new SplashDAO(parentActivity);
            }
        }

        @Override
        protected String doInBackground(List<MessagePOJO>... params) {
            MessageActivity parentActivity = mParentActivity.get();
            if(parentActivity != null) {
                // The old messages are removed before the insert, so an insert that fails leaves
                // tb_message empty.
                new HomeDAO(parentActivity).truncateThisFeatureTable("tb_message");
                long status = spDAO.insertFeatureMessageDetails(params[0]);
                // Insert and deselect status are recorded only when the insert returns a value
                // above zero; the update table is modified in both branches.
                if (status > 0) {
                    spDAO.updateFeatureInsertStatus(eventPOJO);
                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                    parentActivity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    return "success";
                }else{
                    parentActivity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                }
            }
                // Reached both for an insert result of zero or less and when the activity is gone.
                return "failure";

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            MessageActivity parentActivity = mParentActivity.get();
            if(parentActivity != null) {
                parentActivity.setProgressStatus(View.GONE, "");
                // Success reloads the list from the database; failure shows the empty layout with
                // a toast naming the feature.
                if (response.equals("success")) {
                    parentActivity.updateMessageList();
                }else if(response.equals("failure")){
                    parentActivity.showFailedToast();
                }
            }
        }
    }

    private void showFailedToast() {
        layNoDataDownloaded.setVisibility(View.VISIBLE);
        Toast.makeText(this,"Will download when "+strFeatureName +" are finalized !",Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a new adapter on the freshly read list instead of changing the old adapter's data.
     */
    private void updateMessageList() {
        recyclerView.setVisibility(View.VISIBLE);
        messageList = messageDAO.getAllMessages();
        adapter = new MessageAdapter(MessageActivity.this,messageList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Applies only the update entries whose feature code equals the event's; for example, entries
     * for 126 are skipped when the event is 111. A null or empty list does nothing.
     */
    private void doModifyUpdateTable(EventPOJO eventPOJO, List<UpdatePOJO> updatePOJO) {
        if(updatePOJO!= null && !updatePOJO.isEmpty()){
            for (int j = 0; j < updatePOJO.size(); j++) {
                if(eventPOJO.getFeatureCode().equals(updatePOJO.get(j).getFeature_code())){
                    splashDAO.modifyUpdateTable(eventPOJO,updatePOJO.get(j));
                }
            }
        }
    }

    public void setProgressStatus(int currentVisibility,String message) {
        progressBar.setVisibility(currentVisibility);
    }

    /**
     * Uses the same parsing rule as parseUpdateList: a malformed response becomes null instead of
     * throwing.
     */
    public List<MessagePOJO> parseMessageDetailsList(String jsonStr){
        Gson gson = new Gson();
        List<MessagePOJO> pojoList;
        try{
            pojoList = Arrays.asList(gson.fromJson(jsonStr,MessagePOJO[].class));
            Log.d(TAG,"parseMessageDetailsList"+ pojoList.toString());
        } catch (JsonSyntaxException e) {
            pojoList = null;
        }
        return pojoList;
    }



    private void initViews(){
        recyclerView = (RecyclerView)findViewById(R.id.message_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layNoDataDownloaded =(LinearLayout) findViewById(R.id.lay_no_data_downloaded);
        imgDownload = findViewById(R.id.image_btn_download);
        progressBar = findViewById(R.id.progress_splash);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
