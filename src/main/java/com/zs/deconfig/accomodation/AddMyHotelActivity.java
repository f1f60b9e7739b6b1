package com.zs.deconfig.accomodation;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.zs.deconfig.R;
import com.zs.deconfig.common.Constants;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.splash.feature_models.AccommodationPOJO;

/**
 * Adds one of the user's own hotels, or edits one when started with EDIT_MY_HOTEL set and the hotel
 * under PARCEL_MY_HOTEL_DETAILS. On success the row id goes back as a String extra with RESULT_OK.
 */
public class AddMyHotelActivity extends AppCompatActivity {

    static final String NEW_HOTEL_ID = "my_new_hotel_id";
    static final String EDIT_HOTEL_ID = "my_hotel_edit_id";

    private TextInputLayout layHotelName;
    private TextInputEditText edtHotelName, edtLocation, edtAddress, edtTelephone, edtEmail, edtWebsite, edtCoordinates;
    private AccomodationDAO accomodationDAO;
    private AccommodationPOJO editPOJO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_my_hotel);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (getIntent().getBooleanExtra(AccomodationActivity.EDIT_MY_HOTEL, false)) {
            editPOJO = getIntent().getParcelableExtra(AccomodationActivity.PARCEL_MY_HOTEL_DETAILS);
        }
        toolbar.setTitle(editPOJO != null ? R.string.edit_my_hotel : R.string.add_my_hotel);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this), metrics.widthPixels, toolbar, R.drawable.toolbar_bg);

        initViews();
        accomodationDAO = new AccomodationDAO(this);

        if (editPOJO != null) {
            edtHotelName.setText(editPOJO.getHotel_name());
            edtLocation.setText(editPOJO.getLocation());
            edtAddress.setText(editPOJO.getAddress());
            edtTelephone.setText(editPOJO.getTelphone());
            edtEmail.setText(editPOJO.getEmail());
            edtWebsite.setText(editPOJO.getWebsite_url());
            edtCoordinates.setText(editPOJO.getMap_id());
        }
    }

    private void initViews() {
        layHotelName = (TextInputLayout) findViewById(R.id.lay_hotel_name);
        edtHotelName = (TextInputEditText) findViewById(R.id.edt_hotel_name);
        edtLocation = (TextInputEditText) findViewById(R.id.edt_hotel_location);
        edtAddress = (TextInputEditText) findViewById(R.id.edt_hotel_address);
        edtTelephone = (TextInputEditText) findViewById(R.id.edt_hotel_telephone);
        edtEmail = (TextInputEditText) findViewById(R.id.edt_hotel_email);
        edtWebsite = (TextInputEditText) findViewById(R.id.edt_hotel_website);
        edtCoordinates = (TextInputEditText) findViewById(R.id.edt_hotel_coordinates);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_memo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_check:
                saveHotel();
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the hotel name is required. An add returns the new row id, an edit the id it kept.
     */
    private void saveHotel() {
        String name = edtHotelName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            layHotelName.setError(Constants.ERR_FIELD_REQUIRED);
            edtHotelName.requestFocus();
            return;
        }
        layHotelName.setError(null);

        AccommodationPOJO pojo = new AccommodationPOJO();
        pojo.setHotel_name(name);
        pojo.setLocation(edtLocation.getText().toString().trim());
        pojo.setAddress(edtAddress.getText().toString().trim());
        pojo.setTelphone(edtTelephone.getText().toString().trim());
        pojo.setEmail(edtEmail.getText().toString().trim());
        pojo.setWebsite_url(edtWebsite.getText().toString().trim());
        pojo.setMap_id(edtCoordinates.getText().toString().trim());

        Intent result = new Intent();
        if (editPOJO != null) {
            pojo.setId(editPOJO.getId());
            if (accomodationDAO.updateMyHotelDetails(pojo) <= 0) {
                Toast.makeText(this, Constants.ERR_FAILED_SOMETHING_WRONG, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, Constants.MSG_HOTEL_UPDATED, Toast.LENGTH_SHORT).show();
            result.putExtra(EDIT_HOTEL_ID, String.valueOf(pojo.getId()));
        } else {
            long id = accomodationDAO.insertMyHotel(pojo);
            if (id <= 0) {
                Toast.makeText(this, Constants.ERR_FAILED_SOMETHING_WRONG, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, Constants.MSG_HOTEL_ADDED, Toast.LENGTH_SHORT).show();
            result.putExtra(NEW_HOTEL_ID, String.valueOf(id));
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
