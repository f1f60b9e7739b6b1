/*
 * Tests the virtual badge tile from login to the shown barcode. The login screen checks for an
 * empty field and a register and mobile pair that do not match. It then asks the stub server for
 * an OTP, rejects a wrong code, and logs in when an SMS carrying the real code arrives. Later
 * tests reuse a completed login to check the badge's event details, the download of a missing
 * barcode, and logout from settings sending the tile back to login. Dialogs and images appear
 * asynchronously, so the helpers poll through TestHost.waitFor.
 */
package com.zs.deconfig.virtual_badge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.IncomingSms;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.home.AppSettingsActivity;
import com.zs.deconfig.home.HomeActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BadgeLoginActivityTest {

    @Test
    public void otpFromAnSmsAfterAWrongOneLogsInAndShowsTheBarcode() {
        HomeActivity2 home = AppFlow.signInToHome();
        // Before any login, tile 120 opens the login screen.
        BadgeLoginActivity login = AppFlow.openTile(home, "120");
        EditText regNo = login.findViewById(R.id.edt_reg_no);
        View button = login.findViewById(R.id.layout_badge_login_frame);
        // With the register number empty, the click only sets an error on that field.
        button.performClick();
        assertEquals("Field Required !", String.valueOf(regNo.getError()));

        regNo.setText("DC26A002");
        ((EditText) login.findViewById(R.id.edt_mob_no)).setText("9876500009");
        // A mobile number that does not match the register number is refused with an alert, and
        // the button stays in login mode.
        button.performClick();
        assertEquals("Mobile number and Register number could not match !", alertMessage());
        assertEquals("Login now", ((TextView) login.findViewById(R.id.btn_login)).getText().toString());
        // Clearing the recorded dialogs makes the next alertMessage wait for a new alert instead
        // of returning this one.
        ShadowAlertDialog.reset();

        askOtp(login, "DC26A002", "9876500002");
        TextView countdown = login.findViewById(R.id.txt_otp_msg);
        // Running the main looper on for two seconds lets the countdown text be drawn.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertTrue(countdown.getText().toString(), countdown.getText().toString().startsWith("OTP will be detected in: "));

        // The stub server records each OTP it sends, keyed by mobile number.
        String otp = TestHost.server().otpSentTo("9876500002");
        ((EditText) login.findViewById(R.id.edt_otp)).setText(otp.equals("0000") ? "1111" : "0000");
        // The typed code is chosen to differ from the real one: if the real OTP is "0000", "1111"
        // is typed.
        button.performClick();
        assertEquals("Invalid OTP !", alertMessage());

        // The SMS body carries the OTP after "OTP-" and extra spaces; the login goes ahead on this
        // SMS alone, with no further click.
        IncomingSms.deliver(login, "DECONF26 badge login OTP-  " + otp);
        VirtualBadgeActivity badge = AppFlow.startNext(login, VirtualBadgeActivity.class);
        SharedPreferences prefs = badge.getSharedPreferences("event_wizard_pref", Context.MODE_PRIVATE);
        // A successful login stores the user's unique id and category in the shared preferences.
        assertEquals("U26A002", prefs.getString("uniqueID", null));
        assertEquals("Faculty", prefs.getString("category_name", null));
        assertEquals("Priya Das", text(badge, R.id.txt_badge_name));
        assertBarcodeShown(badge);
    }

    @Test
    public void badgeDownloadsItsMissingBarcodeAndShowsTheEvent() {
        HomeActivity2 home = AppFlow.signInToHome();
        BadgeLoginActivity login = AppFlow.openTile(home, "120");
        AppFlow.badgeLogin(login, "DC26A002", "9876500002");
        AppFlow.startNext(login, VirtualBadgeActivity.class);
        // Deleting the barcode saved in the app's private imageDir forces the next badge screen to
        // offer a download.
        assertTrue(new File(home.getDir("imageDir", Context.MODE_PRIVATE), "member_barcode.jpg").delete());

        // After login the same tile opens the badge screen directly.
        VirtualBadgeActivity badge = AppFlow.openTile(home, "120");
        assertEquals("Register No: DC26A002", text(badge, R.id.txt_badge_reg_no));
        assertEquals("Category Name: Faculty", text(badge, R.id.txt_badge_cat_name));
        assertEquals("DeConf 2026", text(badge, R.id.txt_program_name));
        assertEquals("Convention Centre, Kochi", text(badge, R.id.txt_program_place));
        assertEquals("12 Mar 2026 to 14 Mar 2026", text(badge, R.id.txt_program_date));
        View download = badge.findViewById(R.id.image_badge_download);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        assertBarcodeShown(badge);
        // Once the barcode is shown, the download button is hidden.
        assertEquals(View.GONE, download.getVisibility());
    }

    @Test
    public void logoutFromSettingsSendsTheBadgeTileBackToLogin() {
        HomeActivity2 home = AppFlow.signInToHome();
        BadgeLoginActivity login = AppFlow.openTile(home, "120");
        // the built-in test pair asks for an OTP like any other in a build that is not debuggable
        AppFlow.badgeLogin(login, "a001005a", "1234567890");
        AppFlow.startNext(login, VirtualBadgeActivity.class);
        // Tapping the tile now resolves to the badge screen.
        assertEquals(VirtualBadgeActivity.class.getName(), AppFlow.tapTile(home, "120").getComponent().getClassName());

        home.findViewById(R.id.img_btn_app_settings).performClick();
        AppSettingsActivity settings = AppFlow.startNext(home, AppSettingsActivity.class);
        RecyclerView options = settings.findViewById(R.id.settings_recyclerview);
        // A fixed measure and layout creates the option view holders, since
        // findViewHolderForAdapterPosition finds none before a layout pass.
        options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1000, 2000);
        // The first settings option is logout.
        View logout = options.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Logout User", ((TextView) logout.findViewById(R.id.txt_settings_option)).getText().toString());
        logout.performClick();
        // After logout, the tile resolves to the login screen again.
        assertEquals(BadgeLoginActivity.class.getName(), AppFlow.tapTile(home, "120").getComponent().getClassName());
    }

    /**
     * Fills in both fields, clicks login, and returns once the OTP section is visible.
     */
    private static void askOtp(BadgeLoginActivity login, String regNo, String mobile) {
        ((EditText) login.findViewById(R.id.edt_reg_no)).setText(regNo);
        ((EditText) login.findViewById(R.id.edt_mob_no)).setText(mobile);
        login.findViewById(R.id.layout_badge_login_frame).performClick();
        TestHost.waitFor("the OTP sent", () -> login.findViewById(R.id.linear_otp).getVisibility() == View.VISIBLE);
    }

    private static String alertMessage() {
        // ProgressDialog extends AlertDialog, so the progress shown during a request is skipped
        // and the wait lasts until the actual refusal.
        TestHost.waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(refusal).getMessage().toString();
    }

    /**
     * Passes once the barcode image view has a drawable.
     */
    private static void assertBarcodeShown(VirtualBadgeActivity badge) {
        ImageView barcode = badge.findViewById(R.id.img_badge_barcode);
        TestHost.waitFor("the barcode", () -> barcode.getDrawable() != null);
    }

    /**
     * Reads the text of a TextView on the badge screen.
     */
    private static String text(VirtualBadgeActivity badge, int id) {
        return ((TextView) badge.findViewById(id)).getText().toString();
    }
}
