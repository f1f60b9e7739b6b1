/*
 * Scans a barcode with the embedded BarcodeReader fragment and keeps at most its first 8
 * characters as a register number, then looks that number up through VisitorsDAO. When the lookup
 * returns a visitor name, the number and name fill a bottom sheet and scanning pauses. In the
 * sheet, Save stores a timestamped visitor entry unless the number is already recorded, and Cancel
 * clears the sheet and resumes scanning. When no name is found, scanning pauses and the manual
 * visitor form opens with the scanned value. The scanned value, the sheet behaviour and the DAO
 * are fields shared by the click handlers and the scan callback.
 */
package com.zs.deconfig.visitors_book;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.vision.barcode.Barcode;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.splash.feature_models.AttendeesPOJO;

import info.androidhive.barcode.BarcodeReader;

import java.util.List;

public class BarcodeScanActivity extends AppCompatActivity implements BarcodeReader.BarcodeReaderListener {

    private static final String TAG=BarcodeScanActivity.class.getSimpleName();

    private CoordinatorLayout coordinatorLayout;
    private BarcodeReader barcodeReader;
    private TextView txtRegNo,txtName;
    private TextInputEditText edtRemarks;
    private TextInputLayout txtLayRemarks;
    private Button btnCancel,btnSave;
    /**
     * Last scanned value, cut to at most 8 characters in onScanned and passed on to the manual
     * form intents.
     */
    private String strBarcodeValue;

    private VisitorsDAO visitorsDAO;
    /**
     * Created in setBottomSheet, which onCreate runs before any click handler or scan callback can
     * use it.
     */
    private BottomSheetBehavior behavior;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scan);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setToolbarBg(toolbar);

        initViews();
        visitorsDAO=new VisitorsDAO(this);
        // The fragment comes from the layout and sends its scan callbacks to this activity through
        // BarcodeReaderListener.
        barcodeReader = (BarcodeReader) getSupportFragmentManager().findFragmentById(R.id.barcode_fragment);

        setBottomSheet();

        // Hiding the sheet and blanking the fields means the next scan starts with an empty form
        // rather than showing the previous visitor.
        btnCancel.setOnClickListener(view->{
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);

            barcodeReader.resumeScanning();
            txtRegNo.setText(null);
            txtName.setText(null);
            edtRemarks.setText(null);
        });

        btnSave.setOnClickListener(view->{

            // The duplicate check uses the register number shown in the sheet, which is the last
            // scanned value. An existing entry shows an alert that closes the screen without
            // saving.
            boolean booIsExist=visitorsDAO.isExistVisitor(txtRegNo.getText().toString());
            Log.d(TAG,"Exist:::"+booIsExist);
            if(booIsExist)
            {
                alreadyExistAlert();
            }
            else
            {
                // Pattern gives day/month/four-digit year with 24-hour time and seconds, stored as
                // the entry's visited date.
                String strCurrentDateTime=GlobalClass.getCurrentDateAndTime("dd/MM/yyyy HH:mm:ss");

                AttendeesPOJO attendeesPOJO=new AttendeesPOJO();
                attendeesPOJO.setRegister_number(txtRegNo.getText().toString());
                attendeesPOJO.setName(txtName.getText().toString().trim());
                attendeesPOJO.setRemarks(edtRemarks.getText().toString().trim());
                attendeesPOJO.setVisitedDate(strCurrentDateTime);

                // The screen closes only when the insert returns a positive row id; otherwise the
                // sheet stays open with no message.
                long retId=visitorsDAO.addVisitorEntry(attendeesPOJO);
                if(retId>0)
                    finish();
            }
        });
    }

    private void initViews() {
        coordinatorLayout=findViewById(R.id.coordinator_layout);
        txtRegNo=findViewById(R.id.txt_reg_no);
        txtName=findViewById(R.id.txt_doc_name);
        edtRemarks=findViewById(R.id.edt_remark);
        btnCancel=findViewById(R.id.btn_cancel);
        btnSave=findViewById(R.id.btn_save);
    }

    private void setBottomSheet()
    {
        // A peek height of 0 together with hideable means a collapsed sheet shows nothing, so only
        // the expanded and hidden states are visible to the user.
        behavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        behavior.setPeekHeight(0);
        behavior.setHideable(true);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    @Override
    public void onScanned(Barcode barcode) {
        Log.e(TAG,"onScanned: "+barcode.displayValue);
        // The beep plays in the callback itself, while every view, DAO and intent step is posted
        // to the UI thread below.
        barcodeReader.playBeep();

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Takes at most 8 characters: a display value of "AB12345678XY" becomes
                // "AB123456", while "A12" stays "A12".
                strBarcodeValue=barcode.displayValue.substring(0,Math.min(8,barcode.displayValue.length()));

                Log.e(TAG,"onScanned: "+strBarcodeValue);

                AttendeesPOJO pojo=visitorsDAO.getAttendeeDetails(strBarcodeValue);
                // A non-null visitor name means the register number matched a known attendee, so
                // the details are shown in the sheet instead of opening the manual form.
                if(pojo.getVisitorName()!=null)
                {
                    txtRegNo.setText(strBarcodeValue);
                    txtName.setText(pojo.getVisitorName());

                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    barcodeReader.pauseScanning();
                }
                else
                {
                    // Unknown number: the manual form gets the cut value and a true flag marking
                    // that it was opened from a scan.
                    barcodeReader.pauseScanning();

                    Intent intent=new Intent(BarcodeScanActivity.this,VisitorsManualFormActivity.class);
                    intent.putExtra("vb_barcode_string",strBarcodeValue);
                    intent.putExtra("parcel_from_barcode_scan",true);
                    startActivity(intent);
                }
                // Scanning follows the sheet's state. Expanded keeps the reader paused, hidden
                // resumes it, and any other state leaves it as the branch above set it.
                if(behavior.getState()==BottomSheetBehavior.STATE_EXPANDED)
                {
                    barcodeReader.pauseScanning();
                }
                else if(behavior.getState()==BottomSheetBehavior.STATE_HIDDEN)
                {
                    barcodeReader.resumeScanning();
                }
            }
        });
    }

    @Override
    public void onScannedMultiple(List<Barcode> list) {
        Log.e(TAG,"onScannedMultiple: ");
    }

    @Override
    public void onBitmapScanned(SparseArray<Barcode> sparseArray) {
        Log.e(TAG,"onBitmapScanned::");
    }

    @Override
    public void onScanError(String s) {
        Log.e(TAG,"onScanError::");
    }

    @Override
    public void onCameraPermissionDenied() {
        // Without the camera nothing can be scanned, so the screen closes after the toast.
        Toast.makeText(getApplicationContext(), "Camera permission denied!", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Non-cancelable, so the user must choose. "Update Later" opens the manual form with the
     * current value and closes this screen, while "Retry" dismisses the dialog and resumes
     * scanning.
     */
    private void showBarcodeNotFoundAlert()
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(BarcodeScanActivity.this);
        builder.setTitle("Reg.No. not found in Attendees !");
        builder.setMessage("Attendees feature need to be updated ! Kindly update now or Will update later");
        builder.setCancelable(false);
        builder.setPositiveButton("Update Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                Intent intent=new Intent(BarcodeScanActivity.this,VisitorsManualFormActivity.class);
                intent.putExtra("vb_barcode_string",strBarcodeValue);
                intent.putExtra("parcel_from_barcode_scan",true);
                startActivity(intent);

                finish();
            }
        });
        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.dismiss();
                barcodeReader.resumeScanning();
            }
        });
        builder.show();
    }

    private void setToolbarBg(Toolbar toolbar)
    {
        // The screen width in pixels and the toolbar height size the background image loaded into
        // the toolbar.
        DisplayMetrics metrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width= metrics.widthPixels;
        GlobalClass.loadImages(this,GlobalClass.getToolbarHeight(this),width,toolbar,R.drawable.toolbar_bg);
    }

    /**
     * Non-cancelable; "Ok" closes the scanner without saving the duplicate.
     */
    private void alreadyExistAlert()
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("Register Number Already Exists !").setCancelable(false);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.dismiss();
                finish();
            }
        });
        builder.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes this screen, and the item is still passed on to the superclass.
        if(id==android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
}
