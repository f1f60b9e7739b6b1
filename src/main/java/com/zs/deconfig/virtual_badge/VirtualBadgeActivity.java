/*
 * Shows an attendee's virtual badge: name, register number, category, event name, place and dates,
 * a circular profile photo, a circular event icon and a barcode image. Attendee data come from a
 * parcelable extra when the activity has extras, otherwise from the "event_wizard_pref"
 * preferences. The barcode is kept as member_barcode.jpg in the private "imageDir" directory. When
 * that file is missing, a download icon starts doGetBadgeDetails, which fetches an attendee JSON
 * array and hands the entry matching the stored "reg_no" to doBarcodeDownloadProcess; that method
 * writes the bytes to the file and loads them with loadImageFromStorage.
 */
package com.zs.deconfig.virtual_badge;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.InputStreamVolleyRequest;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.AttendeesPOJO;
import com.zs.deconfig.splash.feature_models.EventPOJO;
import com.zs.deconfig.todays_program.TodayDAO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class VirtualBadgeActivity extends AppCompatActivity {

    private static final String TAG = VirtualBadgeActivity.class.getSimpleName();
    /**
     * Tag under which the badge-details request is added to the shared VolleySingleton queue.
     */
    private static final String BADGE_DETAILS_GET_TAG ="BadgeDetailsRequests" ;

    private TextView txtName,txtRegNo,txtCatName,txtEventName,txtEventAddress,txtEventDate;
    private TextView txtDownloadMsg;
    private ImageView imgProfile,imgBarcode,imgEventLogo,imgEvent;
    private ImageView imgBadgeDownload;
    /**
     * Source of the fallback attendee fields, the event name, place and dates, the icon URL,
     * "uniqueID" for the request URL and the "reg_no" used to pick the matching attendee.
     */
    private SharedPreferences preferences;
    private TodayDAO todayDAO;
    private SplashDAO splashDAO;
    /**
     * Assigned only when the activity starts with extras; in the preferences path it stays null.
     */
    private AttendeesPOJO memberPOJO;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_badge);

        todayDAO=new TodayDAO(this);
        splashDAO=new SplashDAO(this);

        // The toolbar title comes from the feature stored under "120" in TodayDAO.
        String featureName=todayDAO.getThisFeatureName("120");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(featureName);
        setSupportActionBar(toolbar);

        //To Enable Back Button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before setValues and the click listener below, because they use the view fields
        // it assigns; before it runs those fields are null.
        initViews();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The toolbar background is loaded at the toolbar's height and the full screen width.
        int height= GlobalClass.getToolbarHeight(this);
        int width = displaymetrics.widthPixels;
        GlobalClass.loadImages(this,height,width,toolbar,R.drawable.toolbar_bg);

        Bundle extras =getIntent().getExtras();
        preferences = getSharedPreferences("event_wizard_pref", Context.MODE_PRIVATE);

        if (extras != null) {
            // If the extras lack this key, getParcelable returns null and setValues then leaves
            // the views unchanged.
            memberPOJO = extras.getParcelable(BadgeLoginActivity.PARCEL_BADGE_DETAILS);
            Log.d(TAG,"pojo:"+memberPOJO);
            setValues(memberPOJO);
        }
        else
        {
            // Fallback badge built from preferences; each missing key becomes an empty string, so
            // a label such as "Register No: " shows nothing after it.
            AttendeesPOJO mem_pojo=new AttendeesPOJO();
            mem_pojo.setName(preferences.getString("name",""));
            mem_pojo.setPhoto(preferences.getString("image",""));
            mem_pojo.setRegister_number(preferences.getString("reg_no",""));
            mem_pojo.setCategory_name(preferences.getString("category_name",""));
            Log.d(TAG,"else >>>>>"+mem_pojo);
            setValues(mem_pojo);
        }

        // This path must match the directory from getDir("imageDir") plus "member_barcode.jpg"
        // used when saving, or a saved badge is never found again.
        File file = new File(getDir("imageDir", Context.MODE_PRIVATE), "member_barcode.jpg");
        // Only the file's existence decides whether the download option is shown; after a
        // successful download it is set GONE again.
        if(file.exists())
        {
            //When file already exist
            String path=getDir("imageDir", Context.MODE_PRIVATE)+"/";
            // The path ends in "/", and loadImageFromStorage joins it with the file name.
            loadImageFromStorage(path);

        }
        else//Else show the download option
        {
            imgBadgeDownload.setVisibility(View.VISIBLE);
            txtDownloadMsg.setVisibility(View.VISIBLE);
        }

        // The listener is attached in both branches, but it can only be tapped when the icon is
        // visible.
        imgBadgeDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doGetBadgeDetails();
            }
        });
        showLogo();

    }
    private void showLogo()
    {
        // A missing "icon_url" gives an empty string to load; a loaded bitmap is shown cropped to
        // a circle.
        Glide.with(this).load(preferences.getString("icon_url", ""))
                .asBitmap()
                .centerCrop()

                .into(new BitmapImageViewTarget(imgEvent)
                {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wraps the decoded bitmap in a circular drawable instead of showing it as
                        // a plain square.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imgEvent.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
    //To Request Badge Details
    private void doGetBadgeDetails() {

        // Not cancelable by back or outside touches, so only the response or error callback closes
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("This may take a few seconds...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Can return null when the feature's link status is neither "0" nor "1"; the request
        // then fails and its error listener closes the dialog and shows the alert.
        String badgeUrl = makeBadgeRequestUrl();
        Log.d(TAG+"BadgeUrl::",""+badgeUrl);
        // A null body makes this a plain GET; Volley calls either listener on the main thread, so
        // the views can be touched there.
        JsonArrayRequest badgeRequest=new JsonArrayRequest(Request.Method.GET, badgeUrl, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if(progressDialog.isShowing())
                            progressDialog.cancel();
                        Log.d(TAG,response.toString());
                        // The array is turned back into text so Gson can map it; the result is
                        // null only when the JSON syntax is invalid.
                        List<AttendeesPOJO> badgePOJOList = parseAttendeesList(response.toString());

                        if(badgePOJOList==null)
                        {
                            GlobalClass.showAlertFragment("","Can't Connect To Server ! Try Again Later",getFragmentManager());
                        }
                        else if(!badgePOJOList.isEmpty())
                        {
                            // Each entry is checked separately: one with a missing or empty
                            // barcode shows the failure alert even if it belongs to another
                            // attendee, and an entry with a barcode is downloaded only when its
                            // register number equals "reg_no". Example: [{reg "A", barcode ""},
                            // {reg "B", barcode set}] with reg_no "B" shows the alert and then
                            // downloads B. An empty array does nothing further.
                            for (int i=0;i<badgePOJOList.size();i++)
                            {
                                if(badgePOJOList.get(i).getBarcode()==null || badgePOJOList.get(i).getBarcode().isEmpty())
                                {
                                    GlobalClass.showAlertFragment("","Barcode Download Failed !",getFragmentManager());
                                }
                                else
                                {
                                    // Compares with the stored "reg_no", not with memberPOJO,
                                    // which can be null.
                                    if(badgePOJOList.get(i).getRegister_number().equals(preferences.getString("reg_no","")))
                                    {
                                        doBarcodeDownloadProcess(badgePOJOList.get(i));
                                    }
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(error.getMessage()!=null)
                    Log.d(TAG,error.getMessage());
                if(progressDialog.isShowing())
                    progressDialog.cancel();
                GlobalClass.showAlertFragment("","Can't Connect To Server ! Try Again Later",getFragmentManager());

            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(badgeRequest,BADGE_DETAILS_GET_TAG);
    }

    private void doBarcodeDownloadProcess(AttendeesPOJO attendeesPOJO) {

        Log.d(TAG,"BarcodeUrl"+ attendeesPOJO.getBarcode());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Downloading badge details...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Only spaces are encoded, so "a b.jpg" becomes "a%20b.jpg"; other characters pass
        // unchanged.
        InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET,
                attendeesPOJO.getBarcode().replace(" ","%20"),
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        try {
                            if(progressDialog.isShowing())
                                progressDialog.dismiss();

                            //Save to a private directory using Context object
                            File directory = new ContextWrapper(getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE);
                            File barcodeFile = new File(directory, "member_barcode.jpg");

                            try {
                                OutputStream outputStream = new FileOutputStream(barcodeFile);
                                outputStream.write(response);
                                // The toast appears once the write succeeds, before the stream is
                                // closed.
                                Toast.makeText(VirtualBadgeActivity.this, "Download complete.", Toast.LENGTH_LONG).show();
                                outputStream.close();
                                // Hides the download option and shows the new barcode only after
                                // the bytes are written.
                                imgBadgeDownload.setVisibility(View.GONE);
                                txtDownloadMsg.setVisibility(View.GONE);
                                String path=getDir("imageDir", Context.MODE_PRIVATE)+"/";
                                loadImageFromStorage(path);
                            } catch (IOException e) {
                                // A write failure is only logged; the dialog is already closed and
                                // no message is shown.
                                Log.w("ExternalStorage", "Error writing " + barcodeFile, e);
                            }
                        }
                        catch (Exception e)
                        {
                            progressDialog.dismiss();
                            Toast.makeText(VirtualBadgeActivity.this, "Unable to download file", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                // A 404 adds a "not available" toast; the generic failure toast below is shown on
                // every error, so a 404 shows both.
                if (networkResponse != null && networkResponse.statusCode == 404) {
                    Toast.makeText(VirtualBadgeActivity.this,"Virtual Badge not available",Toast.LENGTH_SHORT).show();
                }
                if(error.getMessage()!=null)
                    Log.d(TAG,error.getMessage());
                Toast.makeText(VirtualBadgeActivity.this, "Unable to download file", Toast.LENGTH_SHORT).show();
            }
        }, null);
        // Each download builds a new HurlStack queue rather than using the VolleySingleton queue.
        RequestQueue mRequestQueue = Volley.newRequestQueue(this, new HurlStack());
        mRequestQueue.add(request);
    }


    /**
     * Maps a JSON array to attendees; "[]" gives an empty list and malformed JSON gives null,
     * which the caller reports as a connection failure. The list comes from Arrays.asList, so it
     * is fixed-size and backed by the parsed array.
     */
    public List<AttendeesPOJO> parseAttendeesList(String json) {
        Gson gson = new Gson();
        AttendeesPOJO[] attendees;
        try {
            attendees = gson.fromJson(json, AttendeesPOJO[].class);
            List<AttendeesPOJO> attendeeList = Arrays.asList(attendees);
            Log.d(TAG,"parseParkingList"+attendeeList.toString());
            return attendeeList;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
    private String makeBadgeRequestUrl() {

        String result;
        String baseUrl;

        // The link status of the feature stored under "131" picks the URL style; its feature URL
        // is the base.
        EventPOJO eventPOJO=splashDAO.getThisFeature("131");
        baseUrl=eventPOJO.getFeatureURL();
        if(eventPOJO.getLinkStatus().equals("0"))
        {
            // Path style: base "B" with uniqueID "u1" gives "Bbadge/user_details/u1", so the base
            // needs its own trailing separator.
            result=baseUrl+"badge" +"/" +"user_details" +"/" +preferences.getString("uniqueID","");
            Log.d(TAG,"LoginURL:::"+result);
            return result;
        }
        else
        if(eventPOJO.getLinkStatus().equals("1"))
        {
            // Query style: base "B" with uniqueID "u1" gives "B=user_details&uniqueID=u1", so the
            // base is joined directly to "=user_details".
            result=baseUrl+"=user_details" +"&" +"uniqueID=" +preferences.getString("uniqueID","");
            return result;
        }
        return null;
    }
    /**
     * Looks up every badge view; it must run after setContentView, or each lookup returns null.
     */
    private void initViews() {
        txtName=(TextView)findViewById(R.id.txt_badge_name);
        txtRegNo=(TextView)findViewById(R.id.txt_badge_reg_no);
        txtCatName=(TextView)findViewById(R.id.txt_badge_cat_name);
        txtEventName=(TextView)findViewById(R.id.txt_program_name);
        txtEventAddress=(TextView)findViewById(R.id.txt_program_place);
        txtEventDate=(TextView)findViewById(R.id.txt_program_date);
        txtDownloadMsg=(TextView)findViewById(R.id.txt_download_msg);

        imgProfile=(ImageView)findViewById(R.id.img_badge_profile);
        imgBarcode=(ImageView)findViewById(R.id.img_badge_barcode);
        imgEventLogo=(ImageView)findViewById(R.id.img_event_logo);
        imgEvent=(ImageView)findViewById(R.id.item_icon);

        imgBadgeDownload=(ImageView)findViewById(R.id.image_badge_download);
    }
    /**
     * Does nothing for a null badge, so the layout's default contents stay in place.
     */
    private void setValues(AttendeesPOJO badgePOJO) {

        if(badgePOJO!=null) {
            txtName.setText(badgePOJO.getName());
            txtRegNo.setText("Register No: " + badgePOJO.getRegister_number());
            txtCatName.setText("Category Name: " + badgePOJO.getCategory_name());
            txtEventName.setText(preferences.getString("event_name",""));
            txtEventAddress.setText(preferences.getString("location",""));
            // Both dates are converted from "yyyy-MM-dd hh:mm:ss" to "dd MMM yyyy" and then joined
            // with " to ".
            String dateFrom = GlobalClass.convertDate(preferences.getString("start_name", ""),
                    "yyyy-MM-dd hh:mm:ss",
                    "dd MMM yyyy");

            String dateTo = GlobalClass.convertDate(preferences.getString("end_date", ""),
                    "yyyy-MM-dd hh:mm:ss",
                    "dd MMM yyyy");
            txtEventDate.setText(dateFrom + " to " + dateTo);

            // Shows the user_icon placeholder while loading and a half-size thumbnail first; the
            // disk cache keeps both the source image and the cropped result.
            Glide.with(this).load(badgePOJO.getPhoto())
                    .asBitmap()

                    .thumbnail(0.5f)
                    .centerCrop()
                    .placeholder(R.drawable.user_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new BitmapImageViewTarget(imgProfile) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imgProfile.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            String url=preferences.getString("icon_url","").replace(" ", "%20");
            Log.d(TAG,"VirtualBadge:::"+url);
        }
    }
    private void loadImageFromStorage(String path)
    {
        try {
            // Opening the stream throws FileNotFoundException when the file is missing; it is
            // caught below, so Glide is never asked to load an absent file.
            File f=new File(path, "member_barcode.jpg");
            BitmapFactory.decodeStream(new FileInputStream(f));
            // Memory and disk caching are off because every download writes the same file name; a
            // cached copy would keep showing the old barcode.
            Glide.with(this).load(f)
                    .asBitmap()
                    .thumbnail(0.5f)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE )
                    .skipMemoryCache(true)
                    .into(new BitmapImageViewTarget(imgBarcode));
        }
        catch (OutOfMemoryError | FileNotFoundException e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        int id = item.getItemId();

        // The toolbar's up arrow closes this activity; the super call still runs for every item.
        if(id==android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
