/*
 * Tests the visitors book behind tile 134: activation, adding visitors by scan or by hand, the
 * book list, and sync and mail to the stub server. A new sign-in and a VisitorsDAO over the same
 * context are made before each test. The DAO adds and reads visitors directly alongside the
 * screens. The dashboard helper writes the preferences that a passed activation leaves, so the
 * tile forwards straight to the dashboard. Alerts may appear as a framework DialogFragment or as a
 * support AlertDialog, and alertMessage reads and dismisses whichever is showing.
 */
package com.zs.deconfig.visitors_book;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.vision.barcode.Barcode;
import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.home.HomeActivity2;
import com.zs.deconfig.splash.feature_models.AttendeesPOJO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.TimeZone;

import info.androidhive.barcode.BarcodeReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VisitorsBookTest {

    /**
     * Recreated before each test by signIn.
     */
    private HomeActivity2 home;
    /**
     * Reads and writes the same visitor table the screens use, so tests can add rows and check
     * what was stored.
     */
    private VisitorsDAO visitors;

    @Before
    public void signIn() {
        home = AppFlow.signInToHome();
        visitors = new VisitorsDAO(home);
    }

    /** The dashboard from tile 134, behind the activation check with the prefs that a passed activation writes. */
    private PharmaDashboardActivity dashboard(String company) {
        // With vb_is_register set to true, the login screen opened from the tile forwards straight
        // to the dashboard.
        home.getSharedPreferences("event_wizard_pref", Context.MODE_PRIVATE).edit()
                .putString("vb_pharmacy_name", company).putString("vb_unique_id", "A1B2C3")
                .putString("vb_company_email", "desk@medica.test").putString("vb_phone_no", "9876543210")
                .putString("vb_user_name", "Ravi").putBoolean("vb_is_register", true).apply();
        PharmaLoginActivity login = AppFlow.openTile(home, "134");
        return AppFlow.startNext(login, PharmaDashboardActivity.class);
    }

    /**
     * Clicks the button and returns the activity that the click starts.
     */
    private static <T extends Activity> T tap(Activity from, int button, Class<T> next) {
        from.findViewById(button).performClick();
        return AppFlow.startNext(from, next);
    }

    /** Waits for the alert that the screen shows, reads its message and closes it. */
    private static String alertMessage(Activity activity) {
        // The lambda cannot assign a local variable, so the polled result goes into a one-element
        // array.
        String[] message = new String[1];
        TestHost.waitFor("an alert", () -> (message[0] = shownAlert(activity)) != null);
        return message[0];
    }

    private static String shownAlert(Activity activity) {
        // Running pending transactions makes a DialogFragment that was just committed findable by
        // its tag.
        activity.getFragmentManager().executePendingTransactions();
        android.app.DialogFragment alert = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("alert_fragment");
        if (alert != null && alert.getDialog() != null) {
            String message = String.valueOf(shadowOf((android.app.AlertDialog) alert.getDialog()).getMessage());
            // The alert is dismissed after reading, so a later call cannot return the same message
            // again.
            alert.dismissAllowingStateLoss();
            return message;
        }
        // Falls back to the latest support AlertDialog, but only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
            dialog.dismiss();
            return message;
        }
        // Null keeps waitFor polling until an alert appears.
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Stores a visitor directly through the DAO, always with the same remark.
     */
    private void addVisitor(String regNo, String name, String date) {
        AttendeesPOJO visitor = new AttendeesPOJO();
        visitor.setRegister_number(regNo);
        visitor.setName(name);
        visitor.setRemarks("Met at stall");
        visitor.setVisitedDate(date);
        visitors.addVisitorEntry(visitor);
    }

    @Test
    public void activationRefusesAnEmptyFieldAndAWrongUniqueId() {
        PharmaLoginActivity login = AppFlow.openTile(home, "134");
        login.findViewById(R.id.btn_register).performClick();
        // An empty company name stops activation with an error on its input layout.
        assertEquals("Field Required !", String.valueOf(((TextInputLayout) login.findViewById(R.id.lay_company_name)).getError()));

        ((TextView) login.findViewById(R.id.edt_company_name)).setText("Medica");
        ((TextView) login.findViewById(R.id.edt_email)).setText("desk@medica.test");
        ((TextView) login.findViewById(R.id.edt_unique_id)).setText("a1b2c3");
        login.findViewById(R.id.btn_register).performClick();
        // This company name and id pair is refused with an alert.
        assertEquals("Invalid Company Name or Unique ID !", alertMessage(login));
        // After a refusal the phone number field stays hidden.
        assertEquals(View.GONE, login.findViewById(R.id.lay_ph_no).getVisibility());
    }

    private static BarcodeScanActivity scan(PharmaDashboardActivity dashboard, String code) {
        // Opens the scanner and passes a Barcode straight to the reader fragment's detection
        // callback, with no camera involved.
        BarcodeScanActivity scan = tap(dashboard, R.id.btn_scan_barcode, BarcodeScanActivity.class);
        Barcode barcode = new Barcode();
        barcode.displayValue = code;
        ((BarcodeReader) scan.getSupportFragmentManager().findFragmentById(R.id.barcode_fragment)).onBarcodeDetected(barcode);
        // Running the main looper carries out the UI work that the detection posted.
        ShadowLooper.idleMainLooper();
        return scan;
    }

    @Test
    public void aScannedAttendeeIsAddedOnceAndAnUnknownCodeGoesToTheForm() {
        PharmaDashboardActivity dashboard = dashboard("Medica");
        // The scanned code is a register number and an event id joined by "|".
        BarcodeScanActivity scan = scan(dashboard, "DC26A002|DECONF26");
        assertEquals("Priya Das", text(scan, R.id.txt_doc_name));
        // A known attendee opens the bottom sheet fully, with the name filled in.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(scan.findViewById(R.id.bottom_sheet)).getState());
        ((TextView) scan.findViewById(R.id.edt_remark)).setText("Wants samples");
        scan.findViewById(R.id.btn_save).performClick();
        assertTrue(scan.isFinishing());
        List<AttendeesPOJO> book = visitors.getAllVisitors();
        assertEquals(1, book.size());
        assertEquals("Wants samples", book.get(0).getRemarks());

        scan = scan(dashboard, "DC26A002|DECONF26");
        scan.findViewById(R.id.btn_save).performClick();
        // Saving the same register number a second time is refused, and the book still holds one
        // entry.
        assertEquals("Register Number Already Exists !", alertMessage(scan));
        assertEquals(1, visitors.getAllVisitors().size());

        // Codes not found among attendees, both full-length and short, open the manual form with
        // the code already filled in.
        VisitorsManualFormActivity form = AppFlow.startNext(scan(dashboard, "ZZ999999"), VisitorsManualFormActivity.class);
        assertEquals("ZZ999999", text(form, R.id.txt_reg_no));
        form = AppFlow.startNext(scan(dashboard, "ZZ99"), VisitorsManualFormActivity.class);
        assertEquals("ZZ99", text(form, R.id.txt_reg_no));
    }

    @Test
    public void afternoonVisitsKeepTheirHourAndARecycledRowDropsTheRemark() {
        TimeZone zone = TimeZone.getDefault();
        // The offset puts local time at about 15:00: if the UTC hour is 9, the offset is +6 and
        // the local hour is 15.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(15 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        try {
            PharmaDashboardActivity dashboard = dashboard("Medica");
            BarcodeScanActivity scan = scan(dashboard, "DC26A002|DECONF26");
            ((TextView) scan.findViewById(R.id.edt_remark)).setText("Wants samples");
            scan.findViewById(R.id.btn_save).performClick();
            VisitorsManualFormActivity form = tap(dashboard, R.id.btn_manual_entry, VisitorsManualFormActivity.class);
            ((TextView) form.findViewById(R.id.edt_reg_no)).setText("ZZ999999");
            form.findViewById(R.id.btn_save).performClick();
            for (AttendeesPOJO visitor : visitors.getAllVisitors()) {
                // Characters 11 to 12 of a stored date such as "01/03/2026 15:20:00" are the hour,
                // "15"; a value below 15 would mean the afternoon hour was not kept as a 24-hour
                // hour.
                assertTrue(visitor.getVisitedDate(), Integer.parseInt(visitor.getVisitedDate().substring(11, 13)) >= 15);
            }

            RecyclerView rows = tap(dashboard, R.id.btn_view_data, VisitorsBookViewActivity.class).findViewById(R.id.recycler_view);
            // The book lists newest first, so child 1 is the scanned visitor with the remark and
            // child 0 is the later manual entry.
            RecyclerView.ViewHolder withRemark = rows.getChildViewHolder(rows.getChildAt(1));
            // Expands the row so its remark shows.
            withRemark.itemView.findViewById(R.id.txt_more_less).performClick();
            assertEquals(View.VISIBLE, withRemark.itemView.findViewById(R.id.txt_remark).getVisibility());
            // Binding the same holder to position 0, the entry without a remark, acts like
            // recycling the row.
            rows.getAdapter().bindViewHolder(withRemark, 0);
            assertEquals(View.GONE, withRemark.itemView.findViewById(R.id.textView28).getVisibility());
            // The recycled row must hide both the remark label and the remark text.
            assertEquals(View.GONE, withRemark.itemView.findViewById(R.id.txt_remark).getVisibility());
        } finally {
            // Restores the default time zone so later tests run in the usual zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void manualEntryNeedsARegisterNumberAndFillsTheNameFromAttendees() {
        VisitorsManualFormActivity form = tap(dashboard("Medica"), R.id.btn_manual_entry, VisitorsManualFormActivity.class);
        form.findViewById(R.id.btn_save).performClick();
        // Saving with no register number sets an error on its input layout.
        assertEquals("Field Required !", String.valueOf(((TextInputLayout) form.findViewById(R.id.txt_lay_reg_no)).getError()));

        ((TextView) form.findViewById(R.id.edt_reg_no)).setText("dc26a002");
        // Typing a register number fills the name from the attendees table, even when the number
        // is typed in lower case.
        assertEquals("Priya Das", text(form, R.id.edt_doc_name));
        ((TextView) form.findViewById(R.id.edt_remark)).setText("Met at stall");
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(form.isFinishing());
        AttendeesPOJO stored = visitors.getAllVisitors().get(0);
        // The stored register number is in upper case.
        assertEquals("DC26A002", stored.getRegister_number());
        assertEquals("Priya Das", stored.getName());
    }

    @Test
    public void theBookListsNewestFirstSearchesByNameAndMarksSyncedVisitors() {
        PharmaDashboardActivity dashboard = dashboard("Medica");
        addVisitor("DC26A002", "Priya Das", "01/03/2026 10:15:00");
        AttendeesPOJO synced = new AttendeesPOJO();
        synced.setRegisterNumber("DC26A002");
        // Marking by register number alone flags this visitor as synced.
        visitors.changeSyncStatusSuccess(Collections.singletonList(synced));
        addVisitor("ZZ999999", "Vikram Shah", "01/03/2026 11:40:00");

        VisitorsBookViewActivity book = tap(dashboard, R.id.btn_view_data, VisitorsBookViewActivity.class);
        RecyclerView rows = book.findViewById(R.id.recycler_view);
        // The later visit is listed first, and only the synced row shows the sync icon.
        assertEquals("Vikram Shah", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_visitor_name)).getText().toString());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.img_sync_status).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.img_sync_status).getVisibility());

        Toolbar toolbar = book.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("priya", false);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void syncSendsTheVisitorsFoundInAttendeesAndTheBookIsThenMailed() {
        // nanoTime makes the company name different on every run.
        PharmaDashboardActivity dashboard = dashboard("Medica " + System.nanoTime());
        dashboard.findViewById(R.id.btn_email_data).performClick();
        // Before any sync, mailing is refused with an alert.
        assertEquals("Till No Data Available to Send. Kindly Sync Data to Server !", alertMessage(dashboard));

        addVisitor("DC26A002", "Priya Das", "01/03/2026 10:15:00");
        addVisitor("ZZ999999", "Vikram Shah", "01/03/2026 11:40:00");
        // The count before the sync gives the index of the body this sync posts.
        int posted = TestHost.server().postedTo("insertVisitorDetails").size();
        dashboard.findViewById(R.id.btn_sync).performClick();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        // One visitor is not among the attendees, so the sync first warns; the positive button
        // goes on.
        assertTrue(((TextView) warning.findViewById(android.R.id.message)).getText().toString().startsWith("Some Visitor info not available"));
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Visitors Details Successfully Synced !", alertMessage(dashboard));
        List<String> bodies = TestHost.server().postedTo("insertVisitorDetails");
        assertEquals(posted + 1, bodies.size());
        // Only the visitor known as an attendee is sent, with the remark that was stored.
        assertTrue(bodies.get(posted).contains("\"registerNumber\":\"DC26A002\""));
        assertTrue(bodies.get(posted).contains("\"remarks\":\"Met at stall\""));
        List<VisitorsPOJO> unsynced = visitors.getAllUnSyncedData();
        assertEquals(1, unsynced.size());
        // The visitor who is not an attendee stays unsynced.
        assertEquals("ZZ999999", unsynced.get(0).getRegisterNumber());

        dashboard.findViewById(R.id.btn_email_data).performClick();
        // After a sync, mailing the book succeeds.
        assertEquals("Data Successfully E-mailed to Your Company !", alertMessage(dashboard));
    }
}
