/*
 * Robolectric tests of the registration form. A photo is chosen through the form's popup menu,
 * answered as a gallery or camera app would answer, and run through the image cropper; the form is
 * then submitted and its alerts are read back. A submit with something missing ends in an alert
 * naming one item, so the first test fills the form step by step and checks the message at each
 * stage, then the saved body on the server and the refusal of a repeated email. The camera test
 * registers a fake capture app so the form's capture intent resolves, then checks the crop and the
 * shown image.
 */
package com.zs.deconfig.registration;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.home.HomeActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /** Taps the photo and then the popup menu's entry with this title. */
    private static void photoFrom(RegistrationActivity form, String title) {
        // The click shows a popup menu; idling the main looper lets it attach its window before
        // the search.
        form.findViewById(R.id.img_reg_profile).performClick();
        ShadowLooper.idleMainLooper();
        // The popup sits outside the activity's view tree, so every root window is searched for a
        // ListView, and the entry whose adapter text equals the title is clicked by its position.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            ListView list = findList(windows.getRootView(name));
            if (list != null) {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (list.getAdapter().getItem(i).toString().equals(title)) {
                        // Returns after the first match; a menu without the entry ends in the
                        // AssertionError below.
                        list.performItemClick(null, i, i);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no popup entry " + title);
    }

    private static ListView findList(View view) {
        // Depth-first search that returns the first ListView found, or null when the tree has
        // none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Writes a 300x200 picture to the stream, as a camera or gallery app holds it. */
    private static void picture(OutputStream out) throws Exception {
        // The try-with-resources closes the passed stream even when compression fails, so callers
        // hand the stream over for good.
        try (OutputStream o = out) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /** Answers the request that form started with the picture, then runs the cropper it starts. */
    private static Uri answerAndCrop(RegistrationActivity form, Intent answer) {
        // Takes the picking request off first, so the next started activity read after the result
        // is the cropper's intent.
        Intent request = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, answer);
        Intent crop = shadowOf(form).getNextStartedActivity();
        // Running setup lets the cropper finish by itself, which the assert checks; its result
        // code and intent are then fed back to the form as the crop screen's answer.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        assertTrue(cropper.isFinishing());
        shadowOf(form).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Returns the cropped file's URI from the cropper's result, for tests that inspect the
        // image.
        return com.theartofdev.edmodo.cropper.CropImage.getActivityResult(shadowOf(cropper).getResultIntent()).getUri();
    }

    private static RegistrationActivity openForm(HomeActivity2 home) {
        RegistrationActivity form = AppFlow.openTile(home, "132");
        // Waits until all three spinners have adapters, so the form's lists can be read and
        // selected.
        TestHost.waitFor("the form lists", () -> ((Spinner) form.findViewById(R.id.spinner_cat)).getAdapter() != null
                && ((Spinner) form.findViewById(R.id.spinner_salute)).getAdapter() != null
                && ((Spinner) form.findViewById(R.id.spinner_country)).getAdapter() != null);
        return form;
    }

    /** Waits for the alert that the form shows, reads its message and closes it. */
    private static String alertMessage(Activity activity) {
        // A one-slot array lets the lambda keep the message it found, since a lambda can capture
        // only effectively final locals.
        String[] message = new String[1];
        TestHost.waitFor("an alert", () -> (message[0] = shownAlert(activity)) != null);
        return message[0];
    }

    private static String shownAlert(Activity activity) {
        // Runs pending fragment transactions so that a dialog fragment just committed can be found
        // by its tag.
        activity.getFragmentManager().executePendingTransactions();
        android.app.DialogFragment alert = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("alert_fragment");
        // Alerts are looked for in two forms: a framework AlertDialog inside the DialogFragment
        // tagged "alert_fragment", or a support AlertDialog that is still showing.
        if (alert != null && alert.getDialog() != null) {
            String message = String.valueOf(shadowOf((android.app.AlertDialog) alert.getDialog()).getMessage());
            // Dismissing after reading keeps a later call from returning the same alert again.
            alert.dismissAllowingStateLoss();
            return message;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog && dialog.isShowing()) {
            String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
            dialog.dismiss();
            return message;
        }
        return null;
    }

    private static void fill(RegistrationActivity form, String email) {
        ((Spinner) form.findViewById(R.id.spinner_cat)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spinner_salute)).setSelection(1);
        ((TextView) form.findViewById(R.id.edt_name)).setText("Anil Kumar");
        ((TextView) form.findViewById(R.id.edt_mob_no)).setText("98" + (System.nanoTime() % 100000000L + 100000000L));
        ((TextView) form.findViewById(R.id.edt_email)).setText(email);
        ((TextView) form.findViewById(R.id.edt_city)).setText("Kochi");
    }

    @Test
    public void aRegistrationWithAPickedPhotoReachesTheServerOnceByEmail() throws Exception {
        HomeActivity2 home = AppFlow.signInToHome();
        RegistrationActivity form = openForm(home);
        // The country spinner starts on "India" before anything is chosen.
        assertEquals("India", ((Spinner) form.findViewById(R.id.spinner_country)).getSelectedItem().toString());
        form.findViewById(R.id.btn_reg_submit).performClick();
        // A submit with no photo is refused first.
        assertEquals("Profile Image is Mandatory !", alertMessage(form));

        // The gallery answer points at a file in the app's cache that holds the 300 by 200
        // picture.
        File picked = new File(form.getCacheDir(), "picked.png");
        picture(new FileOutputStream(picked));
        photoFrom(form, "Gallery");
        answerAndCrop(form, new Intent().setData(Uri.fromFile(picked)));
        form.findViewById(R.id.btn_reg_submit).performClick();
        // With a photo in place, the next refusal is the missing category.
        assertEquals("Select Your Category !", alertMessage(form));

        String email = "anil" + System.nanoTime() + "@example.com";
        fill(form, email);
        // Switching accommodation on is what makes the saved body carry "accomodation":"Y".
        form.findViewById(R.id.switch_accommodation).performClick();
        form.findViewById(R.id.btn_reg_submit).performClick();
        assertEquals("Registration Successfully Completed !", alertMessage(form));
        // The newest post to the save endpoint is this submission; it holds the email, the photo
        // as a base64 JPEG data URI and the accommodation flag.
        List<String> saved = TestHost.server().postedTo("form-save");
        String body = saved.get(saved.size() - 1);
        assertTrue(body.contains(email));
        assertTrue(body.contains("\"register_photo\":\"data:image/jpeg;base64,"));
        assertTrue(body.contains("\"accomodation\":\"Y\""));

        // A second form with the same email, and a new clock-based mobile number, ends in the
        // existing-email alert.
        RegistrationActivity again = openForm(home);
        picture(new FileOutputStream(picked));
        photoFrom(again, "Gallery");
        answerAndCrop(again, new Intent().setData(Uri.fromFile(picked)));
        fill(again, email);
        again.findViewById(R.id.btn_reg_submit).performClick();
        assertEquals("E-Mail Id Already Exist ! Submit Another ID", alertMessage(again));
    }

    @Test
    public void aCameraPhotoIsCroppedSquareAndShown() throws Exception {
        HomeActivity2 home = AppFlow.signInToHome();
        // Mounted external storage, the CAMERA permission and a resolvable capture activity are
        // set up before the form opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // An implicit intent resolves only to an activity whose filter includes the default
        // category, so that category is added.
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        RegistrationActivity form = openForm(home);

        photoFrom(form, "Camera");
        // Peeked rather than taken, so answerAndCrop can still take this request as the one it
        // answers.
        Intent capture = shadowOf(form).peekNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Writes the picture to the output URI the capture intent names, as a camera app would;
        // the answer intent is then null because the photo is already in that file.
        picture(form.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        Uri cropped = answerAndCrop(form, null);

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), bounds);
        // The 300 by 200 capture comes back as a 200 by 200 square, the size of its shorter side;
        // only the bounds are decoded.
        assertEquals(200, bounds.outWidth);
        assertEquals(200, bounds.outHeight);
        // The form then shows the cropped photo as its profile image.
        assertNotNull(((ImageView) form.findViewById(R.id.img_reg_profile)).getDrawable());
    }
}
