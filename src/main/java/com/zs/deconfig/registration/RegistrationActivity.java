/*
 * Runs a registration form that loads category, salutation and country lists from the server into
 * three spinners, lets the user pick a profile photo, validates the typed fields and posts
 * everything as one JSON object. The photo path runs through activity results: the popup menu
 * starts either the camera (after a runtime permission grant) or a gallery chooser, both results
 * go to the crop screen, and the crop result fills imgUserProfile and strBase64Image. On submit
 * the form reads strBase64Image, strAccReq and the current spinner selections, so photo, switch
 * and lists feed one request. The numeric code in the server's reply decides which dialog follows.
 */
package com.zs.deconfig.registration;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firetrap.permissionhelper.action.OnDenyAction;
import com.firetrap.permissionhelper.action.OnGrantAction;
import com.firetrap.permissionhelper.helper.PermissionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.VolleySingleton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity {

    private static final String TAG = RegistrationActivity.class.getSimpleName();
    /**
     * Request codes 104, 105 and 106 only need to differ from each other and from the crop
     * library's code, so that permission and activity results can be told apart.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 104;
    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 105;
    public static final int GALLERY_IMAGE_ACTIVITY_REQUEST_CODE = 106;
    /**
     * Each of the four network calls is added to the shared Volley queue under its own tag.
     */
    private static final String REGISTRATION_SUBMIT_REQUEST_TAG = "Registration_submit_reqest_tag";
    private static final String REGISTRATION_CATEGORY_REQUEST_TAG = "Registration_category_request_tag";
    private static final String REGISTRATION_SALUTATION_REQUEST_TAG = "Registration_salute_request_tag";
    private static final String REGISTRATION_COUNTRY_REQUEST_TAG = "Registration_country_request_tag";
    /**
     * Fixed file name for camera captures, so each new capture writes over the previous one in the
     * same folder.
     */
    public String photoFileName = "photo.jpg";
    /**
     * Used both as the name of the picture subfolder and as the log tag in getPhotoFileUri.
     */
    public String APP_TAG = "apicon";
    private Spinner spinnerCountry, spinnerCategory, spinnerSalutation;
    private TextInputLayout txtLayName, txtLayMobNo, txtLayEmail, txtLayInstitutionName, txtLayAddress, txtLayCity, txtLayState;
    private TextInputEditText edtName, edtMobNo, edtEmail, edtInstitutionName, edtAddress, edtCity, edtState;
    private Uri picUri;
    private ImageView imgUserProfile, imgAttachPhoto;
    private Button btnSubmit;
    /**
     * strBase64Image stays null until a crop result has been encoded; strAccReq holds the literal
     * "Y" or "N" sent as the accommodation value and starts as "N", matching an unchecked switch.
     */
    private String strBase64Image, strAccReq = "N";
    /**
     * Built only when the camera menu item is chosen, and read again by onRequestPermissionsResult
     * to route the system's answer back into the helper.
     */
    private PermissionHelper.PermissionBuilder permissionRequestCamera;
    private RegistrationDAO registrationDAO;
    private View viewCatSpinnerProgress, viewSaluteSpinnerProgress, viewCountrySpinnerProgress;
    private SwitchCompat switchAccommodation;


    /**
     * Called by the permission helper on denial; a rationale dialog with the camera-permission
     * text is shown only when the helper passes true, otherwise the denial is silent.
     */
    private OnDenyAction onDenyAction = new OnDenyAction() {
        @Override
        public void call(int i, boolean b) {
            if (b) {
                permissionRequestCamera.showRational(
                        R.string.rationale_title,
                        R.string.permission_camera,
                        R.style.DialogTheme);
            }
        }
    };
    /**
     * Once camera permission is granted the capture intent starts straight away, so the user
     * doesn't have to pick the menu item a second time.
     */
    private OnGrantAction onGrantAction = new OnGrantAction() {
        @Override
        public void call(int requestCode) {
            cameraIntent();
        }
    };

    /**
     * Views are bound before the DAO is built and the toolbar is titled, since the title is
     * written into the toolbar found here. The list downloads start before any listeners are
     * attached; their callbacks arrive later on the main thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        Toolbar toolbar = findViewById(R.id.toolbar);
        initViews();
        registrationDAO = new RegistrationDAO(this);
        toolbar.setTitle(registrationDAO.getThisFeatureName("132"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = GlobalClass.getToolbarHeight(this);
        // The toolbar background image is loaded at the screen width and the toolbar height
        // measured just above.
        GlobalClass.loadImages(this, height, width, toolbar, R.drawable.toolbar_bg);

        //get basic details
        makeRegBasicDetailsGetReq();

        imgUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(RegistrationActivity.this, v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.reg_popup_menu, popup.getMenu());

                // force the popup to show the menu icons
                try {
                    // PopupMenu hides item icons by default. Reflection reaches its private helper
                    // and calls setForceShowIcon(true). If the field or method can't be found, the
                    // exception is only printed and the menu still opens, just without icons.
                    Field fieldPopup = PopupMenu.class.getDeclaredField("mPopup");
                    fieldPopup.setAccessible(true);
                    Object menuPopupHelper = fieldPopup.get(popup);
                    Method setForceIcons = menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Camera goes through the permission check first, while the gallery
                        // chooser needs no runtime permission in this code. Returning false leaves
                        // the click unconsumed, and the popup still closes.
                        switch (item.getItemId()) {
                            case R.id.action_camera:
                                runTimeCameraPermissionCheck();
                                break;
                            case R.id.action_gallery:
                                galleryIntent();
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                popup.show();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateForm stops at the first failing check, so nothing is built or sent until
                // every check passes.
                if (validateForm()) {
                    RegistrationDetailsPOJO submitPOJO = new RegistrationDetailsPOJO();
                    // The Base64 string gets a data-URI prefix so the server receives a
                    // self-describing JPEG.
                    submitPOJO.setRegister_photo("data:image/jpeg;base64," + strBase64Image);
                    // These casts hold because each spinner adapter is built from a list of
                    // exactly that POJO type in the set*Spinner methods.
                    submitPOJO.setCategory_id(((CategoryPOJO) spinnerCategory.getSelectedItem()).getCat_id());
                    submitPOJO.setSalutation(((SalutationPOJO) spinnerSalutation.getSelectedItem()).getId());
                    submitPOJO.setRegister_name(edtName.getText().toString().trim());
                    submitPOJO.setRegister_mobile(edtMobNo.getText().toString().trim());
                    submitPOJO.setRegister_email(edtEmail.getText().toString().trim());
                    submitPOJO.setRegister_inst_name(edtInstitutionName.getText().toString().trim());
                    submitPOJO.setRegister_address(edtAddress.getText().toString().trim());
                    submitPOJO.setCity(edtCity.getText().toString().trim());
                    submitPOJO.setState(edtState.getText().toString().trim());
                    submitPOJO.setCountry(((CountryPOJO) spinnerCountry.getSelectedItem()).getCountry_id());
                    // strAccReq is sent as "Y" or "N", whatever the switch last reported through
                    // its click listener.
                    submitPOJO.setAccomodation(strAccReq);
                    Log.d(TAG, "RegSubmit:::" + submitPOJO.toString());
                    submitRegistration(submitPOJO);
                }
            }
        });
        // The click listener reads isChecked() after the switch has already toggled, so the stored
        // flag matches what the user now sees.
        switchAccommodation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (switchAccommodation.isChecked()) {
                    strAccReq = "Y";
                } else {
                    strAccReq = "N";
                }
            }
        });
    }


    /**
     * Every field used later is bound here, which is why onCreate calls this before using any
     * view.
     */
    private void initViews() {
        spinnerCountry = findViewById(R.id.spinner_country);
        spinnerCategory = findViewById(R.id.spinner_cat);
        spinnerSalutation = findViewById(R.id.spinner_salute);
        imgUserProfile = findViewById(R.id.img_reg_profile);
        txtLayName = findViewById(R.id.txt_lay_name);
        txtLayMobNo = findViewById(R.id.txt_lay_mob_no);
        txtLayEmail = findViewById(R.id.txt_lay_email);
        txtLayInstitutionName = findViewById(R.id.txt_lay_inst_name);
        txtLayAddress = findViewById(R.id.txt_lay_address);
        txtLayCity = findViewById(R.id.txt_lay_city);
        txtLayState = findViewById(R.id.txt_lay_state);
        edtName = findViewById(R.id.edt_name);
        edtMobNo = findViewById(R.id.edt_mob_no);
        edtEmail = findViewById(R.id.edt_email);
        edtInstitutionName = findViewById(R.id.edt_institution_name);
        edtAddress = findViewById(R.id.edt_address);
        edtCity = findViewById(R.id.edt_city);
        edtState = findViewById(R.id.edt_state);
        imgUserProfile = findViewById(R.id.img_reg_profile);
        imgAttachPhoto = findViewById(R.id.img_attach_photo);
        viewCatSpinnerProgress = findViewById(R.id.cat_spinner_progress);
        viewSaluteSpinnerProgress = findViewById(R.id.salutation_spinner_progress);
        viewCountrySpinnerProgress = findViewById(R.id.country_spinner_progress);
        switchAccommodation = findViewById(R.id.switch_accommodation);
        btnSubmit = findViewById(R.id.btn_reg_submit);

    }

    /**
     * Shows a blocking progress dialog and posts the form as JSON. The server's reply is parsed
     * back into the same POJO type only to read its code. Both the success and error callbacks
     * dismiss the dialog before showing anything else.
     */
    private void submitRegistration(final RegistrationDetailsPOJO submitPOJO) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("This may take a few seconds...");
        // The dialog can't be cancelled by the back key or by a touch outside it, so the user
        // can't resubmit while a request is in flight.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        JsonObjectRequest registrationRequest = new JsonObjectRequest(Request.Method.POST, "http://api.example/api/request.php?type=form-save",
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null result means the reply could not be mapped onto the POJO and is treated
                // like a server failure.
                RegistrationDetailsPOJO submitPOJO = GlobalClass.deserializeFromJson(response.toString(), RegistrationDetailsPOJO.class);
                if (submitPOJO == null) {
                    GlobalClass.showAlertFragment("", "Can't Connect To Server ! Try Again Later", getFragmentManager());
                } else {
                    Log.d(TAG, submitPOJO.toString());
                    // 200 leads to the success dialog, 600 to the duplicate e-mail alert, 800 to
                    // the duplicate mobile alert and 500 to the connection alert; any other code
                    // dismisses the progress dialog and shows nothing.
                    switch (submitPOJO.getCode()) {
                        case 200:
                            showRegSuccessDialog();
                            break;
                        case 600:
                            GlobalClass.showAlertFragment("", "E-Mail Id Already Exist ! Submit Another ID", getFragmentManager());
                            break;
                        case 800:
                            GlobalClass.showAlertFragment("", "Mobile Number Already Exist ! Submit Another Number", getFragmentManager());
                            break;
                        case 500:
                            GlobalClass.showAlertFragment("", "Can't Connect To Server ! Try Again Later", getFragmentManager());
                            break;
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (error.getMessage() != null) {
                    Log.d(TAG, error.getMessage());
                }
                // Every network failure, with or without a message, ends in the same generic
                // alert.
                GlobalClass.showAlertFragment("", "Can't Connect To Server ! Try Again Later", getFragmentManager());
            }
        }) {

            @Override
            public byte[] getBody() {
                Gson gson = new Gson();
                String strSubmitPojo = gson.toJson(submitPOJO);
                Log.d(TAG, "Request " + strSubmitPojo);
                return strSubmitPojo.getBytes();
            }

            @Override
            public String getBodyContentType() {
                // Overridden together with getBody so the server is told the body is plain JSON.
                return "application/json";
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(registrationRequest, REGISTRATION_SUBMIT_REQUEST_TAG);

    }

    /**
     * The dialog can't be dismissed without pressing Ok, and Ok closes the whole activity, so a
     * successful registration always leaves this screen.
     */
    private void showRegSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Registration Successfully Completed !")
                .setCancelable(false);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                });
        builder.show();
    }

    /**
     * Checks run in a fixed order: network, photo, category, salutation, name, mobile, e-mail.
     * Each shows its own message and the chain stops at the first failure, so the user sees one
     * error at a time. Address, institution, city and state are not checked here.
     */
    private boolean validateForm() {
        if (!GlobalClass.isNetworkAvailable(this)) {
            GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
            return false;
        } else if (!isPhotoAvailable()) {
            return false;
        } else if (!isValidCategory()) {
            return false;
        } else if (!isValidSalutation()) {
            return false;
        } else if (!validName()) {
            return false;
        } else if (!validMobile()) {
            return false;
        } else return validEmail();
    }

    private boolean isValidSalutation() {
        // Position 0 is the placeholder that the category and salutation loaders insert at index
        // 0. The text comparison is a second guard against that placeholder being selected.
        if (spinnerSalutation.getSelectedItemPosition() == 0 || spinnerSalutation.getSelectedItem().toString().equals("Select Salutation")) {
            GlobalClass.showAlertFragment("", "Select Your Salutation !", getFragmentManager());
            return false;
        } else {
            return true;
        }
    }

    private boolean isValidCategory() {
        if (spinnerCategory.getSelectedItemPosition() == 0 || spinnerCategory.getSelectedItem().toString().equals("Select Category")) {
            GlobalClass.showAlertFragment("", "Select Your Category !", getFragmentManager());
            return false;
        } else {
            return true;
        }
    }

    private boolean isPhotoAvailable() {
        // Presence of any drawable in the profile view counts as having a photo; a crop result
        // puts one there through Glide.
        if (imgUserProfile.getDrawable() == null) {
            GlobalClass.showAlertFragment("", "Profile Image is Mandatory !", getFragmentManager());
            return false;
        } else {
            return true;
        }
    }

    /**
     * Name must be non-empty after trimming, must not be all digits, and may contain only ASCII
     * letters, digits and spaces. For example "Ravi 2" passes, "12345" fails the digit test, and
     * "O'Neil" fails the pattern because of the apostrophe.
     */
    private boolean validName() {
        if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
            txtLayName.setError("Field Required !");
            requestFocus(edtName);
            return false;
        } else {
            if (TextUtils.isDigitsOnly(edtName.getText().toString().trim()) || !edtName.getText().toString().trim().matches("[a-zA-Z0-9 ]+")) {
                txtLayName.setError("Enter valid name !");
                requestFocus(edtName);
                return false;
            } else {
                // Turning the error off also clears a message left over from an earlier failed
                // attempt.
                txtLayName.setErrorEnabled(false);
            }
        }
        return true;
    }

    /**
     * Only the length is checked: a trimmed value of at least 10 characters passes. For example
     * "987654321" (9 characters) is rejected and "9876543210" is accepted.
     */
    private boolean validMobile() {
        if (TextUtils.isEmpty(edtMobNo.getText().toString().trim())) {
            txtLayMobNo.setError("Field Required !");
            requestFocus(edtMobNo);
            return false;
        } else if (edtMobNo.getText().toString().trim().length() < 10) {
            txtLayMobNo.setError("Invalid Mobile Number !");
            requestFocus(edtMobNo);
            return false;
        } else {
            txtLayMobNo.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * An empty value and a malformed value get different messages, and focus moves back to the
     * field in both cases.
     */
    private boolean validEmail() {
        if (TextUtils.isEmpty(edtEmail.getText().toString().trim())) {
            txtLayEmail.setError("Field Required !");
            requestFocus(edtEmail);
            return false;
        } else {
            if (!isValidEmal(edtEmail.getText().toString().trim())) {
                txtLayEmail.setError("Invalid Email !");
                requestFocus(edtEmail);
                return false;
            } else {
                txtLayEmail.setErrorEnabled(false);
                return true;
            }
        }
    }

    //for runtime permission
    private void runTimeCameraPermissionCheck() {
        // The helper is kept in a field because the system answer arrives later through
        // onRequestPermissionsResult. On grant or denial it calls onGrantAction or onDenyAction.
        permissionRequestCamera = PermissionHelper.with(this)
                .build(Manifest.permission.CAMERA)
                .onPermissionsDenied(onDenyAction)
                .onPermissionsGranted(onGrantAction)
                .request(REQUEST_CAMERA_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to the helper built in runTimeCameraPermissionCheck, the only
        // permission request this activity makes, so the matching action runs.
        permissionRequestCamera.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The camera app writes the full image to the URI in EXTRA_OUTPUT instead of returning it in
     * the result intent, so the capture branch of onActivityResult rebuilds the same URI from
     * photoFileName. If no app can handle the intent, nothing starts.
     */
    private void cameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoFileUri(photoFileName));
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(cameraIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * ACTION_GET_CONTENT wrapped in a chooser lets the user pick any image source; the chosen URI
     * comes back in the result's data.
     */
    private void galleryIntent() {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(i, "Select File"), GALLERY_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    /**
     * The three request codes are checked in separate ifs. Gallery and camera results both go to
     * the crop screen with guidelines and a fixed aspect ratio. The crop screen's own result then
     * fills the profile view and the Base64 string. Cancelled results (resultCode not OK) are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == GALLERY_IMAGE_ACTIVITY_REQUEST_CODE) {
                picUri = data.getData();
                Log.d("GalleryUri", String.valueOf(data));
                CropImage.activity(picUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setFixAspectRatio(true)
                        .start(this);

            }
            if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.activity(getPhotoFileUri(photoFileName))
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setFixAspectRatio(true)
                        .start(this);
            }
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Log.d("CropUri", String.valueOf(result.getUri()));
                Uri resultUri = result.getUri();
                Bitmap bitmap;
                try {
                    // A full bitmap is decoded here only for encoding. Glide loads the same URI
                    // separately for display, with a half-size thumbnail first and both caches
                    // turned off, so the view always reads the current crop file.
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                    Glide.with(this)
                            .load(result.getUri())
                            .asBitmap()
                            .thumbnail(0.5f)
                            .centerCrop()
                            .placeholder(R.drawable.user_icon)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(imgUserProfile);
                    // If decoding throws IOException, the stack trace is printed and
                    // strBase64Image keeps its earlier value.
                    strBase64Image = convertImageToBase64(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Compresses at JPEG quality 100 and Base64-encodes the bytes. If encoding runs out of memory,
     * it compresses again at quality 80 and encodes that smaller array instead. A second
     * OutOfMemoryError is not caught. A null return is possible only when an Exception is caught.
     */
    private String convertImageToBase64(Bitmap bitmap) {
        String encodedImage = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            System.gc();
            encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            byteArray = byteArrayOutputStream.toByteArray();
            encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
            Log.e(TAG, "Out of memory error catched");
        }
        return encodedImage;
    }

    /**
     * Returns a URI for the named file under the app's private Pictures/apicon folder, or null
     * when external storage isn't mounted. From Android N on, a plain file URI can't be handed to
     * another app, so FileProvider is used with the authority "<package name>.provider"; that
     * authority must match a provider declared for the app, or getUriForFile throws.
     */
    public Uri getPhotoFileUri(String fileName) {
        // Only continue if the SD Card is mounted
        Uri providerUri = null;
        if (isExternalStorageAvailable()) {
            // Get safe storage directory for photos
            // Use `getExternalFilesDir` on Context to access package-specific directories.
            File mediaStorageDir = new File(getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES), APP_TAG);
            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                Log.d(APP_TAG, "failed to create directory");
            }
            // Return the file target for the photo based on filename
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                providerUri = Uri.fromFile(new File(mediaStorageDir.getPath() + File.separator + fileName));
                return providerUri;
            } else {
                File file = new File(mediaStorageDir.getPath() + File.separator + fileName);
                providerUri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", file);
            }
        }
        return providerUri;
    }

    /**
     * Only a fully mounted, writable state counts; a read-only mount returns false.
     */
    private boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * The three list requests are sent together and finish independently, each with its own
     * progress view and error alert. When offline, none is sent and the spinners stay without
     * adapters.
     */
    private void makeRegBasicDetailsGetReq() {
        if (!GlobalClass.isNetworkAvailable(this)) {
            GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
        } else {
            doGetAllCategoryDetails();
            doGetAllSalutationDetails();
            doGetAllCountryDetails();
        }
    }

    private void doGetAllCategoryDetails() {
        setSpinnerProgressVisibility(viewCatSpinnerProgress, View.VISIBLE);
        JsonArrayRequest categoryList = new JsonArrayRequest(Request.Method.GET, "http://api.example/api/request.php?type=category-details",
                null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d(TAG, "CategoryList:::" + response.toString());
                // The placeholder goes in first so that index 0 is always the entry the validators
                // reject. Because of it the list is never empty, so only a parse failure (null)
                // reaches the error branch; an empty array from the server leaves just the
                // placeholder.
                List<CategoryPOJO> list = new ArrayList<>();
                list.add(0, new CategoryPOJO("", "", "Select Category", ""));
                List<CategoryPOJO> categories = parseCategoryList(response.toString());
                if (categories != null) list.addAll(categories);

                if (categories != null && !list.isEmpty()) {
                    Log.d(TAG, "ParsedList" + list.toString());
                    setCategorySpinner(list);
                } else {
                    setSpinnerProgressVisibility(viewCatSpinnerProgress, View.GONE);
                    GlobalClass.showAlertFragment("", "Something Went Wrong. Try Again Later !", getFragmentManager());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setSpinnerProgressVisibility(viewCatSpinnerProgress, View.GONE);
                if (error.getMessage() != null) {
                    Log.d(TAG, error.getMessage());
                }
                GlobalClass.showAlertFragment("", "Something Went Wrong. Try Again Later !", getFragmentManager());

            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(categoryList, REGISTRATION_CATEGORY_REQUEST_TAG);
    }

    private void doGetAllSalutationDetails() {
        setSpinnerProgressVisibility(viewSaluteSpinnerProgress, View.VISIBLE);
        JsonArrayRequest salutationList = new JsonArrayRequest(Request.Method.GET, "http://api.example/api/request.php?type=salutation",
                null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Same flow as the category loader: placeholder at index 0, parsed entries after
                // it, and the alert only when parsing returns null.
                Log.d(TAG, "CategoryList:::" + response.toString());
                List<SalutationPOJO> list = new ArrayList<>();
                list.add(0, new SalutationPOJO("", "Select Salutation", ""));
                List<SalutationPOJO> salutations = parseSalutationList(response.toString());
                if (salutations != null) list.addAll(salutations);

                if (salutations != null && !list.isEmpty()) {
                    Log.d(TAG, "ParsedList" + list.toString());
                    setSalutationSpinner(list);
                } else {
                    setSpinnerProgressVisibility(viewSaluteSpinnerProgress, View.GONE);
                    GlobalClass.showAlertFragment("", "Something Went Wrong. Try Again Later !", getFragmentManager());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setSpinnerProgressVisibility(viewSaluteSpinnerProgress, View.GONE);
                if (error.getMessage() != null) {
                    Log.d(TAG, error.getMessage());
                }
                GlobalClass.showAlertFragment("", "Something Went Wrong. Try Again Later !", getFragmentManager());
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(salutationList, REGISTRATION_SALUTATION_REQUEST_TAG);
    }

    private void doGetAllCountryDetails() {
        setSpinnerProgressVisibility(viewCountrySpinnerProgress, View.VISIBLE);
        JsonArrayRequest countryList = new JsonArrayRequest(Request.Method.GET, "http://api.example/api/request.php?type=country",
                null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d(TAG, "CountryList:::" + response.toString());
                // Unlike the other two lists, countries get no placeholder, so an empty array as
                // well as a parse failure leads to the alert.
                List<CountryPOJO> list = parseCountryList(response.toString());

                if (list != null && !list.isEmpty()) {
                    Log.d(TAG, "ParsedList" + list.toString());
                    setCountrySpinner(list);
                } else {
                    setSpinnerProgressVisibility(viewCountrySpinnerProgress, View.GONE);
                    GlobalClass.showAlertFragment("", "Something Went Wrong. Try Again Later !", getFragmentManager());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setSpinnerProgressVisibility(viewCountrySpinnerProgress, View.GONE);
                if (error.getMessage() != null) {
                    Log.d(TAG, error.getMessage());
                }
                GlobalClass.showAlertFragment("", "Something Went Wrong. Try Again Later !", getFragmentManager());
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(countryList, REGISTRATION_COUNTRY_REQUEST_TAG);
    }

    /**
     * Hides the progress view before attaching the adapter. ArrayAdapter shows each entry through
     * its toString().
     */
    private void setCategorySpinner(List<CategoryPOJO> categoryPOJOList) {
        setSpinnerProgressVisibility(viewCatSpinnerProgress, View.GONE);
        ArrayAdapter<CategoryPOJO> categoryPOJOArrayAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, categoryPOJOList);
        spinnerCategory.setAdapter(categoryPOJOArrayAdapter);
    }

    private void setSalutationSpinner(List<SalutationPOJO> salutationPOJOList) {
        setSpinnerProgressVisibility(viewSaluteSpinnerProgress, View.GONE);
        ArrayAdapter<SalutationPOJO> salutationPOJOArrayAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, salutationPOJOList);
        spinnerSalutation.setAdapter(salutationPOJOArrayAdapter);
    }

    private void setCountrySpinner(List<CountryPOJO> countryPOJOList) {
        setSpinnerProgressVisibility(viewCountrySpinnerProgress, View.GONE);
        ArrayAdapter<CountryPOJO> countryPOJOArrayAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, countryPOJOList);
        spinnerCountry.setAdapter(countryPOJOArrayAdapter);
        int spinnerPosition;
        // Preselects the entry named exactly "India". The loop doesn't stop at a match, so if
        // several entries carry that name, the last one stays selected. If none does, the spinner
        // keeps position 0.
        for (int i = 0; i < countryPOJOList.size(); i++) {
            if (countryPOJOList.get(i).getCountry_name().equals("India")) {
                spinnerPosition = countryPOJOArrayAdapter.getPosition(countryPOJOList.get(i));
                spinnerCountry.setSelection(spinnerPosition);
            }
        }
    }

    /**
     * Parses a JSON array with Gson into a fixed-size list and returns null on malformed JSON;
     * callers treat null as a failed load.
     */
    public List<CategoryPOJO> parseCategoryList(String strValue) {
        Gson gson = new Gson();
        try {
            List<CategoryPOJO> categoryPojo = Arrays.asList(gson.fromJson(strValue, CategoryPOJO[].class));
            Log.d(TAG, "parseCategoryList" + categoryPojo.toString());
            return categoryPojo;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Same pattern as parseCategoryList: null on a syntax error, otherwise a fixed-size list
     * backed by the parsed array.
     */
    public List<SalutationPOJO> parseSalutationList(String strValue) {
        Gson gson = new Gson();
        try {
            List<SalutationPOJO> salutationPojo = Arrays.asList(gson.fromJson(strValue, SalutationPOJO[].class));
            Log.d(TAG, "parseSalutationList" + salutationPojo.toString());
            return salutationPojo;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Same pattern again; this list goes straight to the adapter without being copied.
     */
    public List<CountryPOJO> parseCountryList(String strValue) {
        Gson gson = new Gson();
        try {
            List<CountryPOJO> countryPojo = Arrays.asList(gson.fromJson(strValue, CountryPOJO[].class));
            Log.d(TAG, "parseCountryList" + countryPojo.toString());
            return countryPojo;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Shared by all three loaders to show or hide their spinner progress views.
     */
    private void setSpinnerProgressVisibility(View viewProgress, int visibility) {
        viewProgress.setVisibility(visibility);
    }

    private boolean isValidEmal(String strEmail) {
        final String emailPattern = "^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$";
        final Pattern email_pattern = Pattern.compile(emailPattern);
        final Matcher matcher = email_pattern.matcher(strEmail);
        return matcher.matches();
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually took focus, so the user can
        // correct the field at once.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow was enabled in onCreate; pressing it closes the form without submitting.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
