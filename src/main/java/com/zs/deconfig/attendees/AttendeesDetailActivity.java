/*
 * Shows one attendee's profile, received as a Parcelable extra on the launching Intent, and offers
 * call, e-mail and SMS actions for that attendee. onCreate sets the toolbar title, reads the
 * attendee into attendeesPOJO, and binds widgets in initViews before setUpValues fills them. It
 * then registers click listeners that read the same attendeesPOJO field. Buttons whose contact
 * value is null or empty are hidden by setUpValues. Calling goes through a confirmation dialog and
 * then doCallIntent. The CALL_PHONE request builder is kept in permissionRequest so that
 * onRequestPermissionsResult and the deny handler can reach it.
 */
package com.zs.deconfig.attendees;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.firetrap.permissionhelper.action.OnDenyAction;
import com.firetrap.permissionhelper.action.OnGrantAction;
import com.firetrap.permissionhelper.helper.PermissionHelper;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.splash.feature_models.AttendeesPOJO;

public class AttendeesDetailActivity extends AppCompatActivity {

    private static final String TAG = AttendeesDetailActivity.class.getSimpleName();
    /**
     * Request code passed to PermissionHelper for the CALL_PHONE request;
     * onRequestPermissionsResult forwards every code to the helper.
     */
    private static final int REQUEST_STORAGE_CONTACTS = 2;
    /**
     * Set once in onCreate from the Intent extra, then read by setUpValues, the click listeners
     * and doCallIntent.
     */
    private AttendeesPOJO attendeesPOJO;
    private ImageView imgProfile, imgProfileBg, imgShareOption, imgMessageOption;
    private TextView txtMemberName, txtMemberLoc, txtMemberRegNo, txtMemberAddress, txtMemberMob,
            txtMemberEmail, txtInvite;
    private ImageButton imgBtnCallOption, imgBtnMailOption;
    /**
     * Assigned only by runTimePermissionCheck; the deny handler and onRequestPermissionsResult
     * both use it.
     */
    private PermissionHelper.PermissionBuilder permissionRequest;
    private AttendeesDAO attendeesDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.activity_attendees_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        attendeesDAO = new AttendeesDAO(this);
        // The title is whatever getThisFeatureName returns for key "103", followed by " Details".
        toolbar.setTitle(attendeesDAO.getThisFeatureName("103")+" Details");
        // Must run before getSupportActionBar, which returns null until a toolbar is installed.
        setSupportActionBar(toolbar);

        // The Up arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getExtras() returns null when the Intent carries no extras, so this activity must be
        // started with the attendee parcel under AttendeesActivity.ITEM_PARCEL_FROM_ADAPTER.
        attendeesPOJO = getIntent().getExtras().getParcelable(AttendeesActivity.ITEM_PARCEL_FROM_ADAPTER);

        if (attendeesPOJO != null) {
            Log.d(TAG, attendeesPOJO.toString());
        }
        // Must precede setUpValues and the listener registrations, which all use the view fields
        // it assigns.
        initViews();

        // The screen width in pixels and the toolbar height are handed to GlobalClass.loadImages
        // along with the toolbar and its background drawable.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int toolbarHeight=GlobalClass.getToolbarHeight(this);
        GlobalClass.loadImages(this,toolbarHeight,width,toolbar,R.drawable.toolbar_bg);

        setUpValues(attendeesPOJO);

        // The number is not checked here; the dialog always appears, and doCallIntent checks the
        // number afterwards.
        imgBtnCallOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlert();
            }
        });

        imgBtnMailOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is normally hidden when the e-mail is missing, so the else branch is
                // a fallback. A mailto: URI with ACTION_SENDTO opens an e-mail app addressed to
                // the attendee.
                if (attendeesPOJO.getEmail() != null && !attendeesPOJO.getEmail().isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + attendeesPOJO.getEmail()));
                    startActivity(intent);
                } else {
                    GlobalClass.showAlertFragment("","No E-Mail Id Found !",getFragmentManager());
                }
            }
        });

        imgMessageOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * For sending message to a MobileNumber
                 */
                Uri uri = Uri.parse("smsto:" + attendeesPOJO.getMobilenumber());
                // ACTION_SENDTO with an smsto: URI pre-addresses a text message. The chooser
                // titled "Send message" makes the user pick an app each time.
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(Intent.createChooser(intent, "Send message"));
            }
        });
    }

    /**
     * Looks up each widget once and caches it in a field, so later code never searches the view
     * tree again.
     */
    private void initViews() {
        imgProfileBg = (ImageView) findViewById(R.id.img_profile_bg);
        imgShareOption = (ImageView) findViewById(R.id.img_share);
        imgProfile = (ImageView) findViewById(R.id.img_member_profile);
        imgBtnCallOption = (ImageButton) findViewById(R.id.img_btn_call_option);
        imgBtnMailOption = (ImageButton) findViewById(R.id.img_btn_mail_option);
        txtMemberName = (TextView) findViewById(R.id.txt_member_name);
        txtMemberLoc = (TextView) findViewById(R.id.txt_member_state_country);
        txtMemberRegNo = (TextView) findViewById(R.id.txt_member_reg_no);
        txtMemberAddress = (TextView) findViewById(R.id.txt_member_address);
        txtMemberMob = (TextView) findViewById(R.id.txt_member_mob_no);
        txtMemberEmail = (TextView) findViewById(R.id.txt_member_mail_id);
        txtInvite = (TextView) findViewById(R.id.txt_member_share_id);
        imgMessageOption = (ImageView) findViewById(R.id.img_btn_message);
    }

    private void setUpValues(AttendeesPOJO item) {

        txtMemberName.setText(item.getName());
        // Shown as "country, state"; string concatenation turns a null country or state into the
        // text "null".
        txtMemberLoc.setText(item.getCountry() + ", " + item.getState());
        txtMemberRegNo.setText("Register No: " + item.getRegister_number());

        // The address row is removed from the layout when the address is null or empty; otherwise
        // it is prefixed with "Address: ".
        if (item.getAddress() != null && !item.getAddress().isEmpty()) {
            txtMemberAddress.setVisibility(View.VISIBLE);
            txtMemberAddress.setText("Address: " + item.getAddress());
        } else {
            txtMemberAddress.setVisibility(View.GONE);
        }

        // The presence of a mobile number controls both the call and the message buttons. Without
        // one, both are hidden and placeholder text is shown.
        if (item.getMobilenumber() != null && !item.getMobilenumber().isEmpty()) {
            txtMemberMob.setText(item.getMobilenumber());
            imgBtnCallOption.setVisibility(View.VISIBLE);
            imgMessageOption.setVisibility(View.VISIBLE);
        } else {
            txtMemberMob.setText("No Mobile Number !");
            imgBtnCallOption.setVisibility(View.GONE);
            imgMessageOption.setVisibility(View.GONE);
        }

        // The presence of an e-mail controls the mail button in the same way.
        if (item.getEmail() != null && !item.getEmail().isEmpty()) {
            txtMemberEmail.setText(item.getEmail());
            imgBtnMailOption.setVisibility(View.VISIBLE);
        } else {
            txtMemberEmail.setText("No E-Mail Id !");
            imgBtnMailOption.setVisibility(View.GONE);
        }

        // Loads the photo as a bitmap, showing a half-size thumbnail first and user_icon until it
        // arrives. The image is centre-cropped. DiskCacheStrategy.ALL caches both the source and
        // the transformed image.
        Glide
                .with(this)
                .load(item.getPhoto())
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
    }

    /**
     * Only a positive button is set; tapping outside or pressing back dismisses the dialog without
     * calling.
     */
    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Do You Want To Make A Call ?")
                .setCancelable(true);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doCallIntent();
            }
        });
        builder.show();
    }

    private void doCallIntent() {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user must press
        // call, so CALL_PHONE is not needed here.
        if (attendeesPOJO.getMobilenumber() != null && !attendeesPOJO.getMobilenumber().isEmpty()) {
            Intent intentCall = new Intent(Intent.ACTION_DIAL);
            intentCall.setData(Uri.parse("tel:" + attendeesPOJO.getMobilenumber()));
            startActivity(intentCall);
        } else {
            GlobalClass.showAlertFragment("", "No Phone Number Found !", getFragmentManager());
        }
    }

    /******************************
     * Permission Handlers
     **************************************/

    private OnDenyAction onDenyAction = new OnDenyAction() {
        @Override
        public void call(int requestCode, boolean hasBeenDeniedBefore) {
            // The rationale dialog is shown only after an earlier refusal; a first denial does
            // nothing further.
            if (hasBeenDeniedBefore) {
                permissionRequest.showRational(R.string.rationale_title,
                        R.string.permission_call,
                        R.style.DialogTheme);
            }
        }
    };

    private OnGrantAction onGrantAction = new OnGrantAction() {
        @Override
        public void call(int requestCode) {
        }
    };

    /**
     * Builds the CALL_PHONE request and fires it at once, keeping the builder so later results can
     * be routed back to it.
     */
    private void runTimePermissionCheck() {
        permissionRequest = PermissionHelper.with(this)
                .build(Manifest.permission.CALL_PHONE)
                .onPermissionsDenied(onDenyAction)
                .onPermissionsGranted(onGrantAction)
                .request(REQUEST_STORAGE_CONTACTS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Lets the helper match the result and run onGrantAction or onDenyAction. This depends on
        // runTimePermissionCheck having assigned permissionRequest.
        permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up closes this screen; the call still falls through to super for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
