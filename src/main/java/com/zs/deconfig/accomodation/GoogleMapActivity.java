package com.zs.deconfig.accomodation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zs.deconfig.splash.feature_models.AccommodationPOJO;

/**
 * Shows a hotel's location. No map is drawn here: the hotel's coordinates (map_id, as
 * "latitude,longitude") and name are handed to whichever map app the device offers, as a geo: view.
 */
public class GoogleMapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccommodationPOJO pojo = getIntent().getParcelableExtra(AccomodationActivity.PARCEL_LOCATION_DETAILS);
        Uri location = Uri.parse("geo:" + pojo.getMap_id() + "?q="
                + Uri.encode(pojo.getMap_id() + "(" + pojo.getHotel_name() + ")"));
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, location), pojo.getHotel_name()));
        finish();
    }
}
