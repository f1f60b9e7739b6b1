/*
 * Exercises the hotel screen opened from home tile "108": its own-hotel and event-hotel sections,
 * the download, call, mail and map actions, the add and edit form, multi-select delete, and a
 * failed then empty download. The helpers lay out the RecyclerView at a fixed 480×1600 pixels so
 * that its rows exist as children. Each child is then mapped to either a section header's title or
 * a hotel's name, so list positions line up with the strings being asserted. The form is driven by
 * building AddMyHotelActivity from the intent the list started, then passing its result back into
 * the list by hand.
 */
package com.zs.deconfig.accomodation;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.database.DataBaseHelper;
import com.zs.deconfig.home.HomeActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccomodationActivityTest {

    /**
     * Each test starts from a fresh sign-in, and tile "108" is the one that opens the hotel list.
     */
    private static AccomodationActivity openHotels() {
        return AppFlow.openTile(AppFlow.signInToHome(), "108");
    }

    private static RecyclerView list(AccomodationActivity hotels) {
        // Pending item animations are ended first so that rows just removed or changed are no
        // longer children. Measure and layout are then forced at 480×1600 px, which is tall enough
        // for the up to seven rows the tests expect to see at once.
        RecyclerView rv = hotels.findViewById(R.id.recycler_view_accomodation);
        rv.getItemAnimator().endAnimations();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    /** Each shown row: a section header's title, or a hotel's name. */
    private static List<String> rows(AccomodationActivity hotels) {
        RecyclerView rv = list(hotels);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView header = rv.getChildAt(i).findViewById(R.id.txt_dir_list_category);
            TextView name = rv.getChildAt(i).findViewById(R.id.txt_hotelname);
            // A row holds either a header title or a hotel name view, and the header is checked
            // first. Children are read in layout order, which is top-down adapter order.
            rows.add((header != null ? header : name).getText().toString());
        }
        return rows;
    }

    private static View row(AccomodationActivity hotels, String name) {
        // rows lays the list out again on the same RecyclerView, so the index it returns points at
        // the same child here. A missing name fails with a named assertion rather than an index of
        // -1.
        RecyclerView rv = list(hotels);
        int index = rows(hotels).indexOf(name);
        assertTrue(name + " is listed", index >= 0);
        return rv.getChildAt(index);
    }

    private static AddMyHotelActivity form(Intent form) {
        return Robolectric.buildActivity(AddMyHotelActivity.class, form).setup().get();
    }

    /** The hotel form: fills in name and website, saves, and hands its result back. */
    private static AddMyHotelActivity save(AccomodationActivity hotels, Intent form, AddMyHotelActivity add,
                                           String name, String website) {
        ((TextView) add.findViewById(R.id.edt_hotel_name)).setText(name);
        ((TextView) add.findViewById(R.id.edt_hotel_website)).setText(website);
        // The tests expect the check item to validate the form, and on success to set a result and
        // finish the form.
        shadowOf(add).clickMenuItem(R.id.menu_check);
        // Robolectric does not deliver a result to the starting activity by itself, so the list
        // receives the form's code and data here. This also runs after a failed validation, and
        // addAndEditAnOwnHotel then checks that the form is still open.
        shadowOf(hotels).receiveResult(form, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        return add;
    }

    private static void addOwnHotel(AccomodationActivity hotels, String name, String website) {
        hotels.findViewById(R.id.fab).performClick();
        // getNextStartedActivity pops this intent, so later calls see only newer starts.
        Intent form = shadowOf(hotels).getNextStartedActivity();
        save(hotels, form, form(form), name, website);
    }

    @Test
    public void hotelsShowOwnAndEventSectionsAndTheDownloadedListTakesNewHotels() {
        AccomodationActivity hotels = openHotels();
        assertEquals("Accommodation", hotels.getSupportActionBar().getTitle().toString());
        // Two section headers and the two event hotels, with no own hotels yet.
        assertEquals("[My Own Hotels, Event Hotels, Harbour View Hotel, Lakeside Inn]", rows(hotels).toString());
        View harbour = row(hotels, "Harbour View Hotel");
        assertEquals("Marine Drive", ((TextView) harbour.findViewById(R.id.txt_location)).getText().toString());
        assertEquals("http://www.harbourview.example", ((TextView) harbour.findViewById(R.id.txt_web_site)).getText().toString());
        // Lakeside Inn has no website, so its website line is hidden rather than left blank.
        assertEquals(View.GONE, row(hotels, "Lakeside Inn").findViewById(R.id.txt_web_site).getVisibility());

        // the download stores the event's hotels again and rebuilds the list from the database
        RecyclerView.Adapter before = list(hotels).getAdapter();
        hotels.findViewById(R.id.image_btn_download).performClick();
        // Adapters are compared rather than item counts, because the count after the download
        // equals the count before it.
        TestHost.waitFor("hotels downloaded", () -> list(hotels).getAdapter() != before);
        assertEquals(View.GONE, hotels.findViewById(R.id.progress_splash).getVisibility());
        // The two section headers plus every stored event hotel: two stored hotels give 4. The
        // delete test shows that getAllAccomodation leaves own hotels out, since it reports 2
        // while one own hotel remains.
        assertEquals(2 + new AccomodationDAO(hotels).getAllAccomodation().size(), list(hotels).getAdapter().getItemCount());

        // an own hotel added after the download shows in the rebuilt list
        addOwnHotel(hotels, "Guest House", "");
        // Index 1 is the first row under the My Own Hotels header.
        assertEquals("Guest House", rows(hotels).get(1));
    }

    @Test
    public void callMailAndMapAHotel() {
        AccomodationActivity hotels = openHotels();
        View harbour = row(hotels, "Harbour View Hotel");

        harbour.findViewById(R.id.img_view_call).performClick();
        Intent call = shadowOf(hotels).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals("tel:04842000001", call.getDataString());

        harbour.findViewById(R.id.img_view_email).performClick();
        // The mail button starts a chooser, and the mailto intent itself travels in its
        // EXTRA_INTENT.
        Intent mail = shadowOf(hotels).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals("stay@harbourview.example", mail.getData().getSchemeSpecificPart());

        harbour.findViewById(R.id.img_view_map).performClick();
        // The tests expect GoogleMapActivity to hand off to a geo: viewer at once and then finish.
        GoogleMapActivity map = AppFlow.startNext(hotels, GoogleMapActivity.class);
        Intent geo = shadowOf(map).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The label follows the coordinates in brackets and is URL-encoded, with the comma as %2C
        // and spaces as %20.
        assertEquals("geo:9.9816,76.2755?q=9.9816%2C76.2755(Harbour%20View%20Hotel)", geo.getDataString());
        assertTrue(map.isFinishing());

        // a hotel without mail or map offers neither
        View lakeside = row(hotels, "Lakeside Inn");
        assertEquals(View.GONE, lakeside.findViewById(R.id.img_view_email).getVisibility());
        assertEquals(View.GONE, lakeside.findViewById(R.id.img_view_map).getVisibility());
    }

    @Test
    public void addAndEditAnOwnHotel() {
        AccomodationActivity hotels = openHotels();
        hotels.findViewById(R.id.fab).performClick();
        Intent form = shadowOf(hotels).getNextStartedActivity();
        // A save with an empty name must flag the name field and leave the form open.
        AddMyHotelActivity add = save(hotels, form, form(form), "", "");
        assertEquals("Field Required !", String.valueOf(
                ((TextInputLayout) add.findViewById(R.id.lay_hotel_name)).getError()));
        assertFalse(add.isFinishing());

        // The same form and the same intent are used again, so the valid save reaches the list as
        // the result of this add request.
        save(hotels, form, add, "Guest House", "http://guest.example");
        assertTrue(add.isFinishing());
        assertEquals("Hotel Successfully Updated", ShadowToast.getTextOfLatestToast());
        // The new own hotel sits under My Own Hotels and above Event Hotels.
        assertEquals("[My Own Hotels, Guest House, Event Hotels, Harbour View Hotel, Lakeside Inn]", rows(hotels).toString());
        assertEquals("http://guest.example",
                ((TextView) row(hotels, "Guest House").findViewById(R.id.txt_web_site)).getText().toString());

        // a tap on an own hotel opens it for editing; the edit shows in the list and is stored
        row(hotels, "Guest House").performClick();
        Intent edit = shadowOf(hotels).getNextStartedActivity();
        AddMyHotelActivity editor = form(edit);
        assertEquals("Guest House", ((TextView) editor.findViewById(R.id.edt_hotel_name)).getText().toString());
        assertEquals("http://guest.example", ((TextView) editor.findViewById(R.id.edt_hotel_website)).getText().toString());
        save(hotels, edit, editor, "Guest House Annex", "http://annex.example");
        assertTrue(editor.isFinishing());
        assertEquals("[My Own Hotels, Guest House Annex, Event Hotels, Harbour View Hotel, Lakeside Inn]", rows(hotels).toString());
        assertEquals("http://annex.example",
                ((TextView) row(hotels, "Guest House Annex").findViewById(R.id.txt_web_site)).getText().toString());
        // Checks the stored copy as well as the list, so an edit that only changed the screen
        // would fail here.
        assertEquals("http://annex.example", new AccomodationDAO(hotels).getMyAccommodation().get(0).getWebsite_url());
    }

    @Test
    public void longPressSelectsOwnHotelsAndDeleteRemovesThem() {
        AccomodationActivity hotels = openHotels();
        addOwnHotel(hotels, "Guest House", "");
        addOwnHotel(hotels, "Hostel", "");
        addOwnHotel(hotels, "Homestay", "");

        // event hotels are not selectable
        row(hotels, "Harbour View Hotel").performLongClick();
        row(hotels, "Guest House").performLongClick();
        // Homestay ends up deleted, which shows that a plain tap during selection adds a row to
        // the selection instead of opening the editor.
        row(hotels, "Homestay").performClick();
        // The delete action is looked up from the window's decor view rather than the activity's
        // content view.
        hotels.getWindow().getDecorView().findViewById(R.id.action_delete).performClick();

        assertEquals("[My Own Hotels, Hostel, Event Hotels, Harbour View Hotel, Lakeside Inn]", rows(hotels).toString());
        // Three own hotels were added and two deleted, which leaves one. Both event hotels remain.
        assertEquals(1, new AccomodationDAO(hotels).getMyAccommodation().size());
        assertEquals(2, new AccomodationDAO(hotels).getAllAccomodation().size());
    }

    @Test
    public void aFailedUpdateListOffersTheDownloadAgainAndAnEmptyOneStillStoresTheHotels() {
        HomeActivity2 home = AppFlow.signInToHome();
        // Every stored hotel is deleted, so only a download can fill the list.
        DataBaseHelper.getHelper(home).getWritableDatabase().delete("tb_accommodation", null, null);
        // Points feature 126 at a path for which, as the wait below expects, the download fails.
        AppFlow.pointFeatureAt(home, "126", "feature/NOSUCH/126");
        AccomodationActivity hotels = AppFlow.openTile(home, "108");
        View progress = hotels.findViewById(R.id.progress_splash);
        hotels.findViewById(R.id.image_btn_download).performClick();
        // The progress bar is hidden when the request ends, whether it succeeded or failed.
        TestHost.waitFor("the download fails", () -> progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, hotels.findViewById(R.id.lay_no_data_downloaded).getVisibility());

        // With feature 126 pointed at directory/NOSUCH, the download is expected to store both
        // event hotels again.
        AppFlow.pointFeatureAt(home, "126", "directory/NOSUCH");
        hotels.findViewById(R.id.image_btn_download).performClick();
        TestHost.waitFor("the hotels are stored", () -> progress.getVisibility() == View.GONE);
        assertEquals("[My Own Hotels, Event Hotels, Harbour View Hotel, Lakeside Inn]", rows(hotels).toString());
    }
}
