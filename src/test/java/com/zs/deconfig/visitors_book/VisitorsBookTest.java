package com.zs.deconfig.visitors_book;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.vision.barcode.Barcode;
import com.zs.deconfig.R;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.AttendeesPOJO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import info.androidhive.barcode.BarcodeReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VisitorsBookTest {

    private VisitorsDAO visitors;

    @Before
    public void attendee() throws Exception {
        java.lang.reflect.Field helper = com.zs.deconfig.database.DataBaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        AttendeesPOJO attendee = new AttendeesPOJO();
        attendee.setRegister_number("AB123456");
        attendee.setName("Asha Rao");
        new SplashDAO(RuntimeEnvironment.getApplication()).insertFeatureAttendeesDetails(Collections.singletonList(attendee));
        visitors = new VisitorsDAO(RuntimeEnvironment.getApplication());
    }

    /** The dashboard, reached behind the activation check with the prefs that a passed activation writes. */
    private PharmaDashboardActivity dashboard() {
        RuntimeEnvironment.getApplication().getSharedPreferences("event_wizard_pref", Context.MODE_PRIVATE).edit()
                .putString("vb_pharmacy_name", "Medica").putString("vb_unique_id", "A1B2C3")
                .putString("vb_company_email", "desk@medica.test").putString("vb_phone_no", "9876543210")
                .putString("vb_user_name", "Ravi").putBoolean("vb_is_register", true).apply();
        PharmaLoginActivity login = Robolectric.setupActivity(PharmaLoginActivity.class);
        assertTrue(login.isFinishing());
        return next(login, PharmaDashboardActivity.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String alertMessage(Activity activity) {
        ShadowLooper.idleMainLooper();
        android.app.DialogFragment alert = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("alert_fragment");
        Dialog dialog = alert != null ? alert.getDialog() : ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog) {
            return String.valueOf(shadowOf((android.app.AlertDialog) dialog).getMessage());
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void activationRefusesAnEmptyFieldAndAWrongUniqueId() {
        PharmaLoginActivity login = Robolectric.setupActivity(PharmaLoginActivity.class);
        login.findViewById(R.id.btn_register).performClick();
        assertEquals("Field Required !", String.valueOf(((TextInputLayout) login.findViewById(R.id.lay_company_name)).getError()));

        ((TextView) login.findViewById(R.id.edt_company_name)).setText("Medica");
        ((TextView) login.findViewById(R.id.edt_email)).setText("desk@medica.test");
        ((TextView) login.findViewById(R.id.edt_unique_id)).setText("a1b2c3");
        login.findViewById(R.id.btn_register).performClick();
        assertEquals("Invalid Company Name or Unique ID !", alertMessage(login));
        assertEquals(View.GONE, login.findViewById(R.id.lay_ph_no).getVisibility());
    }

    private static BarcodeScanActivity scan(PharmaDashboardActivity dashboard, String code) {
        dashboard.findViewById(R.id.btn_scan_barcode).performClick();
        BarcodeScanActivity scan = next(dashboard, BarcodeScanActivity.class);
        Barcode barcode = new Barcode();
        barcode.displayValue = code;
        ((BarcodeReader) scan.getSupportFragmentManager().findFragmentById(R.id.barcode_fragment)).onBarcodeDetected(barcode);
        ShadowLooper.idleMainLooper();
        return scan;
    }

    @Test
    public void aScannedAttendeeIsAddedOnceAndAnUnknownCodeGoesToTheForm() {
        PharmaDashboardActivity dashboard = dashboard();
        BarcodeScanActivity scan = scan(dashboard, "AB123456|DECONF26");
        assertEquals("Asha Rao", ((TextView) scan.findViewById(R.id.txt_doc_name)).getText().toString());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(scan.findViewById(R.id.bottom_sheet)).getState());
        ((TextView) scan.findViewById(R.id.edt_remark)).setText("Wants samples");
        scan.findViewById(R.id.btn_save).performClick();
        assertTrue(scan.isFinishing());
        List<AttendeesPOJO> book = visitors.getAllVisitors();
        assertEquals(1, book.size());
        assertEquals("Wants samples", book.get(0).getRemarks());

        scan = scan(dashboard, "AB123456|DECONF26");
        scan.findViewById(R.id.btn_save).performClick();
        assertEquals("Register Number Already Exists !", alertMessage(scan));
        assertEquals(1, visitors.getAllVisitors().size());

        scan = scan(dashboard, "ZZ999999");
        VisitorsManualFormActivity form = next(scan, VisitorsManualFormActivity.class);
        assertEquals("ZZ999999", ((TextView) form.findViewById(R.id.txt_reg_no)).getText().toString());
    }

    @Test
    public void manualEntryNeedsARegisterNumberAndFillsTheNameFromAttendees() {
        PharmaDashboardActivity dashboard = dashboard();
        dashboard.findViewById(R.id.btn_manual_entry).performClick();
        VisitorsManualFormActivity form = next(dashboard, VisitorsManualFormActivity.class);
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("Field Required !", String.valueOf(((TextInputLayout) form.findViewById(R.id.txt_lay_reg_no)).getError()));

        ((TextView) form.findViewById(R.id.edt_reg_no)).setText("ab123456");
        assertEquals("Asha Rao", ((TextView) form.findViewById(R.id.edt_doc_name)).getText().toString());
        ((TextView) form.findViewById(R.id.edt_remark)).setText("Met at stall");
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(form.isFinishing());
        AttendeesPOJO stored = visitors.getAllVisitors().get(0);
        assertEquals("AB123456", stored.getRegister_number());
        assertEquals("Asha Rao", stored.getName());
    }

    @Test
    public void theBookListsNewestFirstSearchesByNameAndMarksSyncedVisitors() {
        PharmaDashboardActivity dashboard = dashboard();
        AttendeesPOJO synced = new AttendeesPOJO();
        synced.setRegister_number("AB123456");
        synced.setName("Asha Rao");
        synced.setVisitedDate("01/03/2026 10:15:00");
        visitors.addVisitorEntry(synced);
        synced.setRegisterNumber("AB123456");
        visitors.changeSyncStatusSuccess(Collections.singletonList(synced));
        AttendeesPOJO later = new AttendeesPOJO();
        later.setRegister_number("CD654321");
        later.setName("Vikram Shah");
        later.setVisitedDate("01/03/2026 11:40:00");
        visitors.addVisitorEntry(later);

        dashboard.findViewById(R.id.btn_view_data).performClick();
        VisitorsBookViewActivity book = next(dashboard, VisitorsBookViewActivity.class);
        RecyclerView rows = book.findViewById(R.id.recycler_view);
        assertEquals("Vikram Shah", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_visitor_name)).getText().toString());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.img_sync_status).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.img_sync_status).getVisibility());

        android.support.v7.widget.Toolbar toolbar = book.findViewById(R.id.toolbar);
        ((android.support.v7.widget.SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("asha", false);
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
