/*
 * Dashboard that opens the scan, view-data and manual-entry screens and sends two JSON POST
 * requests through the Volley singleton queue. Sync reads the unsynced visitor rows from
 * VisitorsDAO and merges each with its attendee details and the stored remark and visit date. It
 * warns when some rows have no match and, on a "00" reply, marks the sent entries as synced. The
 * email action sends the company name, event id and email from the "event_wizard_pref"
 * preferences. Both requests show a non-cancelable progress dialog that either callback dismisses,
 * and both map the server's status string to an alert.
 */
package com.zs.deconfig.visitors_book;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.zs.deconfig.R;
import com.zs.deconfig.attendees.AttendeesActivity;
import com.zs.deconfig.attendees.AttendeesDAO;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.home.AppSettingsActivity;
import com.zs.deconfig.splash.feature_models.AttendeesPOJO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PharmaDashboardActivity extends AppCompatActivity {

    private static final String TAG=PharmaDashboardActivity.class.getSimpleName();
    /**
     * Tags passed to VolleySingleton when queuing, keeping sync and email requests apart in the
     * queue.
     */
    private static final String VB_DATA_SYNC_REQ_TAG="data_sync_req";
    private static final String VB_EMAIL_DATA_TO_COMPANY_REQ_TAG="email_req";
    private ImageView btnScan,btnViewData,btnSync,btnEmail,btnManualEntry;

    private VisitorsDAO visitorsDAO;
    private AttendeesDAO attendeesDAO;

    /**
     * Read each time a request body is built, so values saved by other screens are picked up on
     * each click.
     */
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharma_dashboard);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setToolbarBg(toolbar);

        visitorsDAO=new VisitorsDAO(this);
        attendeesDAO=new AttendeesDAO(this);

        preferences=getSharedPreferences("event_wizard_pref",MODE_PRIVATE);

        initView();

        btnScan.setOnClickListener(view->startActivity(new Intent(PharmaDashboardActivity.this,BarcodeScanActivity.class)));

        btnViewData.setOnClickListener(view->startActivity(new Intent(PharmaDashboardActivity.this,VisitorsBookViewActivity.class)));

        // Sync runs only with a network connection and builds its payload from local rows before
        // any request is made.
        btnSync.setOnClickListener(view->{

            if(GlobalClass.isNetworkAvailable(PharmaDashboardActivity.this))
            {
                List<VisitorsPOJO> unsynclist=visitorsDAO.getAllUnSyncedData();
                if(unsynclist.isEmpty())
                {
                    Toast.makeText(this, "No Pending Data for Sync !", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Log.d(TAG,"unsync:::"+unsynclist.toString());
                    List<AttendeesPOJO> listForSync=new ArrayList<>();
                    // Each unsynced row is matched to attendee details by register number, and its
                    // own remark and visit date are copied over. Only results with a non-null
                    // register number are kept.
                    for(int i=0;i<unsynclist.size();i++)
                    {
                        AttendeesPOJO attendeesPOJO=visitorsDAO.getAttendeeDetails(unsynclist.get(i).getRegisterNumber());
                        attendeesPOJO.setRemarks(unsynclist.get(i).getRemark());
                        attendeesPOJO.setVisitedDate(unsynclist.get(i).getVisittedDate());

                        if(attendeesPOJO.getRegisterNumber()!=null)
                            listForSync.add(attendeesPOJO);
                    }
                    // Example: with 5 unsynced rows and 3 matches, the warning dialog offers to
                    // send the 3. With 0 matches, the "not found" alert shows. With all 5 matched,
                    // the request goes out at once.
                    if(!listForSync.isEmpty())
                    {
                        if(unsynclist.size()!=listForSync.size())
                        {
                            // Some Data Not Available
                            showNoDataNotMatchAlert(listForSync);
                        }
                        else
                            makeSyncRequest(listForSync);
                   }
                    else
                    {
                        // No Data in the List, so cannot Sync
                        showNoDataFoundAlert();
                    }
                    Log.d(TAG,"listForSync:::"+listForSync.toString());
                }
            }
            else
                GlobalClass.showAlertFragment("","No Internet Connection !",getFragmentManager());

        });

        // The email action sends no visitor rows; the request carries only company name, event id
        // and company email.
        btnEmail.setOnClickListener(view->makeEmailRequest());

        btnManualEntry.setOnClickListener(view->{

            Intent intent=new Intent(PharmaDashboardActivity.this,VisitorsManualFormActivity.class);
            // A false flag tells the manual form it was not opened from a scan, and no barcode
            // value is attached.
            intent.putExtra("parcel_from_barcode_scan",false);
            startActivity(intent);

        });
    }

    private void initView()
    {
        btnScan=findViewById(R.id.btn_scan_barcode);
        btnViewData=findViewById(R.id.btn_view_data);
        btnSync=findViewById(R.id.btn_sync);
        btnEmail=findViewById(R.id.btn_email_data);
        btnManualEntry=findViewById(R.id.btn_manual_entry);
    }

    /**
     * Non-cancelable. "Update Now" opens AttendeesActivity when the attendee list is non-null and
     * empty, and otherwise opens AppSettingsActivity; "Cancel" only closes the dialog.
     */
    private void showNoDataFoundAlert()
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(PharmaDashboardActivity.this);
        builder.setTitle("Reg.No. not found in Attendees !");
        builder.setMessage("Attendees feature need to be updated ! Kindly update now.");
        builder.setCancelable(false);
        builder.setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                if(attendeesDAO.getAllAttendees()!=null
                        && attendeesDAO.getAllAttendees().isEmpty())
                {
                    Intent intent=new Intent(PharmaDashboardActivity.this,AttendeesActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Intent intent=new Intent(PharmaDashboardActivity.this,AppSettingsActivity.class);
                    startActivity(intent);
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * "Proceed" sends only the matched entries. Because the "00" handler marks just the submitted
     * list, unmatched rows stay unsynced and return on the next Sync.
     */
    private void showNoDataNotMatchAlert(List<AttendeesPOJO> listForSync)
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(PharmaDashboardActivity.this);
        builder.setTitle("Warning !");
        builder.setMessage("Some Visitor info not available in Attendees. Kindly update Attendees or Do you want to proceed?");
        builder.setCancelable(false);
        builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                makeSyncRequest(listForSync);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void makeEmailRequest()
    {
        // The network is checked before the payload is built, and a missing preference becomes an
        // empty string.
        if(GlobalClass.isNetworkAvailable(this))
        {
            VisitorsSubmitPOJO submitPOJO=new VisitorsSubmitPOJO();
            submitPOJO.setCompanyName(preferences.getString("vb_pharmacy_name",""));
            submitPOJO.setEventId(preferences.getString("event_id",""));
            submitPOJO.setCompanyEmail(preferences.getString("vb_company_email",""));

            doEmailDataToCompany(submitPOJO);
        }
        else
            GlobalClass.showAlertFragment("","No Internet Connection !",getFragmentManager());
    }

    private void doEmailDataToCompany(VisitorsSubmitPOJO submitPOJO)
    {
        // The user cannot dismiss this dialog; only the success or error listener below closes it.
        final ProgressDialog progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("This may take a few seconds...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        final Gson gson=new Gson();

        // The request is created with a null JSONObject, but getBody is overridden, so the Gson
        // form of submitPOJO becomes the actual body.
        JsonObjectRequest request=new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10:8095/clubwizard-event/api/emailVisitorDetails",null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                Log.d(TAG,response.toString());
                if(progressDialog.isShowing())
                    progressDialog.dismiss();

                Log.d(TAG,"Response "+response.toString());
                // The reply is parsed into VisitorsSubmitPOJO and its status picks the alert: "00"
                // success, "01" generic failure, "02" invalid user, "03" nothing to send yet. A
                // null parse result, a null status or any other status shows nothing.
                VisitorsSubmitPOJO responsePOJO=GlobalClass.deserializeFromJson(response.toString(),VisitorsSubmitPOJO.class);
                if(responsePOJO!=null && responsePOJO.getStatus()!=null)
                {
                    switch (responsePOJO.getStatus())
                    {
                        case "00":
                            GlobalClass.showAlertFragment("","Data Successfully E-mailed to Your Company !",getFragmentManager());
                            break;

                        case "01":
                            GlobalClass.showAlertFragment("","Something Went Wrong. Try Again Later !",getFragmentManager());
                            break;

                        case "02":
                            GlobalClass.showAlertFragment("","Invalid User !",getFragmentManager());
                            break;

                        case "03":
                            GlobalClass.showAlertFragment("","Till No Data Available to Send. Kindly Sync Data to Server !",getFragmentManager());
                            break;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if(progressDialog.isShowing())
                    progressDialog.dismiss();

                // Every Volley failure shows the same alert, and the message is logged only when
                // it is non-null.
                if(error.getMessage()!=null)
                    Log.d(TAG,error.getMessage());
                GlobalClass.showAlertFragment("","Can't Connect To Server ! Try Again Later",getFragmentManager());
            }
        })
        {
            @Override
            public byte[] getBody() {
                // Serialized when Volley asks for the body at send time; String.getBytes() uses
                // the platform default charset.
                String reqString=gson.toJson(submitPOJO);

                Log.d(TAG,"Request:::"+reqString);
                return reqString.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };

        VolleySingleton.getInstance(this).addToRequestQueue(request,VB_EMAIL_DATA_TO_COMPANY_REQ_TAG);
    }

    /**
     * Unlike the email payload, this one carries the agent name and phone and the list of visitors
     * to store.
     */
    private void makeSyncRequest(List<AttendeesPOJO> listForSync)
    {
        VisitorsSubmitPOJO submitPOJO=new VisitorsSubmitPOJO();
        submitPOJO.setCompanyName(preferences.getString("vb_pharmacy_name",""));
        submitPOJO.setEventId(preferences.getString("event_id",""));
        submitPOJO.setAgentName(preferences.getString("vb_user_name",""));
        submitPOJO.setAgentPhone(preferences.getString("vb_phone_no",""));
        submitPOJO.setVisitorsList(listForSync);

        doSyncAllDataToBackEnd(submitPOJO);
    }

    private void doSyncAllDataToBackEnd(VisitorsSubmitPOJO submitPOJO)
    {
        final ProgressDialog progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("This may take a few seconds...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        final Gson gson=new Gson();

        JsonObjectRequest request=new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10:8095/clubwizard-event/api/insertVisitorDetails",null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                Log.d(TAG,response.toString());
                if(progressDialog.isShowing())
                    progressDialog.dismiss();

                // Here only "00" changes local data, and there is no "03" case, so that status
                // gives no alert.
                VisitorsSubmitPOJO responsePOJO=GlobalClass.deserializeFromJson(response.toString(),VisitorsSubmitPOJO.class);
                if(responsePOJO!=null)
                {
                    if(responsePOJO.getStatus()!=null)
                    {
                        switch (responsePOJO.getStatus())
                        {
                            case "00":
                                // Mark the submitted entries as synced
                                visitorsDAO.changeSyncStatusSuccess(submitPOJO.getVisitorsList());
                                // The list marked is the same object that was serialized, so only
                                // rows actually sent change state.
                                GlobalClass.showAlertFragment("","Visitors Details Successfully Synced !",getFragmentManager());
                                break;

                            case "01":
                                GlobalClass.showAlertFragment("","Something Went Wrong. Try Again Later !",getFragmentManager());
                                break;

                            case "02":
                                GlobalClass.showAlertFragment("","Invalid User !",getFragmentManager());
                                break;
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // On failure no local row is marked, so the same entries are offered again on the
                // next Sync.
                if(progressDialog.isShowing())
                    progressDialog.dismiss();

                if(error.getMessage()!=null)
                    Log.d(TAG,error.getMessage());
                GlobalClass.showAlertFragment("","Can't Connect To Server ! Try Again Later",getFragmentManager());
            }
        })
        {
            @Override
            public byte[] getBody() {
                String reqString=gson.toJson(submitPOJO);

                Log.d(TAG,"Request:::"+reqString);
                return reqString.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };

        // Queued under the sync tag; the response arrives through the listeners above.
        VolleySingleton.getInstance(this).addToRequestQueue(request,VB_DATA_SYNC_REQ_TAG);
    }

    private void setToolbarBg(Toolbar toolbar)
    {
        // The screen width and the toolbar height size the toolbar background image.
        DisplayMetrics metrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width= metrics.widthPixels;
        GlobalClass.loadImages(this,GlobalClass.getToolbarHeight(this),width,toolbar,R.drawable.toolbar_bg);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes the dashboard, and the item is still passed on to the superclass.
        if(id==android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

}
