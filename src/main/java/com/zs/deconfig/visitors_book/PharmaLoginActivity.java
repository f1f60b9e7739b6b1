/*
 * Registers a pharmacy for the visitors book in two stages, and the text of one button decides
 * which stage runs. In the "Submit" stage the company name, email and unique ID are validated. The
 * ID is accepted only if it equals the last six hex digits of an HmacMD5 of the normalized name
 * keyed with the email, and then the detail fields appear and the button becomes "Register". In
 * the "Register" stage the phone number and name are validated, all five values and a registered
 * flag are saved to the "event_wizard_pref" preferences, and the dashboard starts. On a later
 * launch that flag sends the user straight to the dashboard, and the phone field can be filled
 * from the Google Play services hint picker.
 */
package com.zs.deconfig.visitors_book;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PharmaLoginActivity extends AppCompatActivity {

    private static final String TAG = PharmaLoginActivity.class.getSimpleName();

    private TextInputLayout layCompanyName, layUniqueId, layCompanyEmail, layPhoneNumber, layName;
    private TextInputEditText edtCompanyName, edtUniqueId, edtCompanyEmail, edtPhoneNumber, edtName;
    private Button btnRegister;

    /**
     * Request code that ties the hint picker result in onActivityResult back to the phone field.
     */
    private final static int PHONE_NUM_HINT = 1001;
    private CredentialsClient mCredentialsClient;

    /**
     * Opened at the start of onCreate and used by both the registration check there and the save
     * in the Register stage.
     */
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = getSharedPreferences("event_wizard_pref", Context.MODE_PRIVATE);
        // Only the Register stage writes this flag as true, so true means registration was
        // completed on an earlier run.
        boolean isRegister = preferences.getBoolean("vb_is_register", false);
        Log.d(TAG, String.valueOf(isRegister));

        // jumpToDashboardActivity starts the dashboard and finishes this activity, while the rest
        // of onCreate below still runs and sets up the views.
        if (isRegister) {
            jumpToDashboardActivity();
        }

        setContentView(R.layout.activity_pharma_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the Up arrow, which onOptionsItemSelected handles as a plain finish. The empty
        // title leaves only the toolbar background.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        setToolbarBg(toolbar);
        initViews();

        // phoneNumberGetHint needs this client, and the phone focus listener that calls it is
        // attached further down.
        mCredentialsClient = Credentials.getClient(this);

        edtUniqueId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Forces the ID to upper case so that it can match the uppercase hex from
                // bytesToHex. The setText call re-enters this watcher, but on that second pass the
                // text is already upper case and nothing changes. The cursor is moved to the end
                // because setText resets it.
                String text = s.toString();
                if (!text.equals(text.toUpperCase())) {
                    String txt = text.toUpperCase();
                    edtUniqueId.setText(txt);
                    edtUniqueId.setSelection(edtUniqueId.getText().length());
                }
            }
        });

       // Fires both when the field gains focus and when it loses it. The picker opens only while
       // the field is empty.
       edtPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
           @Override
           public void onFocusChange(View v, boolean hasFocus) {
               if (edtPhoneNumber.getText().toString().isEmpty()) {
                   phoneNumberGetHint();
               }
           }
       });

        // The button label holds the form state: "Submit" until the ID is verified, then
        // "Register" after doVisibleDetailForm sets it.
        btnRegister.setOnClickListener(v -> {
            if (btnRegister.getText().toString().equals("Submit")) {
                if (validateForm()) {
                    // The email is trimmed, and the name is lower-cased with all whitespace
                    // removed, so "Acme Pharma " and "acmepharma" give the same ID.
                    String uniqueRandomNum = generateUniqueId(edtCompanyEmail.getText().toString().trim()
                            , edtCompanyName.getText().toString().replaceAll("\\s", "").toLowerCase());
                    Log.d(TAG, "UniqueID::::" + uniqueRandomNum);

                    int uniqueLength = uniqueRandomNum.length(), last6Digit = 6;

                    // An HmacMD5 tag is 16 bytes, which is 32 hex characters, so substring(26)
                    // keeps the last six. For example, a digest ending "...3FA09C" yields
                    // "3FA09C", compared with the trimmed entry.
                    String uniqueId = uniqueRandomNum.substring(uniqueLength-last6Digit);
                    if (uniqueId.equals(edtUniqueId.getText().toString().trim())) {
                        doVisibleDetailForm();
                    } else {
                        GlobalClass.showAlertFragment("", "Invalid Company Name or Unique ID !", getFragmentManager());
                    }
                }
            } else if (btnRegister.getText().toString().equals("Register")) {
                if (validateDetails()) {
                    // All five values are trimmed before they are stored. The flag set here is the
                    // one onCreate reads on the next launch.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("vb_pharmacy_name", edtCompanyName.getText().toString().trim());
                    editor.putString("vb_unique_id", edtUniqueId.getText().toString().trim());
                    editor.putString("vb_company_email", edtCompanyEmail.getText().toString().trim());
                    editor.putString("vb_phone_no", edtPhoneNumber.getText().toString().trim());
                    editor.putString("vb_user_name", edtName.getText().toString().trim());
                    editor.putBoolean("vb_is_register", true);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the dashboard starts without waiting.
                    editor.apply();

                    jumpToDashboardActivity();
                }
            }
        });

    }

    /**
     * finish() takes this screen off the back stack, so pressing Back from the dashboard does not
     * return to the login form.
     */
    private void jumpToDashboardActivity() {
        Intent intent = new Intent(this, PharmaDashboardActivity.class);
        startActivity(intent);
        finish();
    }

    private void initViews() {
        layCompanyName = findViewById(R.id.lay_company_name);
        layUniqueId = findViewById(R.id.lay_unique_id);
        layCompanyEmail = findViewById(R.id.lay_email);
        layPhoneNumber = findViewById(R.id.lay_ph_no);
        layName = findViewById(R.id.lay_name);
        edtCompanyName = findViewById(R.id.edt_company_name);
        edtUniqueId = findViewById(R.id.edt_unique_id);
        edtCompanyEmail = findViewById(R.id.edt_email);
        edtPhoneNumber = findViewById(R.id.edt_ph_no);
        edtName = findViewById(R.id.edt_name);
        btnRegister = findViewById(R.id.btn_register);
    }

    /**
     * Validate form fields
     * @return if valid - true else - false
     */
    private boolean validateForm() {
        // Checks run in the order name, email, unique ID and stop at the first failure. Only that
        // field gets an error and the focus, and the fields after it keep their previous error
        // state.
        if (!isValidCompanyName()) {
            return false;
        } else if (!isValidCompanyEmail()) {
            return false;
        } else if (!isValidUniqueId()) {
            return false;
        }
        return true;
    }

    /**
     * Validate form fields
     * @return if valid - true else - false
     */
    private boolean validateDetails() {
        // Phone is checked before name, and as in validateForm the first failure ends the check.
        if (!isValidPhoneNumber()) {
            return false;
        } else if (!isValidName()) {
            return false;
        }
        return true;
    }

    /**
     * Make the visible of details form
     */
    private void doVisibleDetailForm() {
        layCompanyEmail.setVisibility(View.VISIBLE);
        layPhoneNumber.setVisibility(View.VISIBLE);
        layName.setVisibility(View.VISIBLE);
        btnRegister.setText("Register");

        // Name and ID are locked after verification, so the values saved in the Register stage are
        // the ones that matched the hash.
        edtCompanyName.setEnabled(false);
        edtUniqueId.setEnabled(false);
    }

    /**
     * Is validate name
     * @return true or false
     */
    private boolean isValidName() {
        // On success, setErrorEnabled(false) clears a message left by an earlier failed attempt.
        if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
            layName.setError("Field Required !");
            requestFocus(edtName);
            return false;
        } else
            layName.setErrorEnabled(false);

        return true;
    }

    /**
     * Is validate Phone Number
     * @return true or false
     */
    private boolean isValidPhoneNumber() {
        if (TextUtils.isEmpty(edtPhoneNumber.getText().toString().trim())) {
            layPhoneNumber.setError("Field Required !");
            requestFocus(edtPhoneNumber);
            return false;
        } else if (edtPhoneNumber.getText().toString().trim().length() < 10) {
            layPhoneNumber.setError("Please Enter Valid Phone Number !");
            requestFocus(edtPhoneNumber);
            return false;
        } else
            layPhoneNumber.setErrorEnabled(false);

        return true;
    }

    /**
     * Is validate Company email
     * @return true or false
     */
    private boolean isValidCompanyEmail() {
        if (TextUtils.isEmpty(edtCompanyEmail.getText().toString().trim())) {
            layCompanyEmail.setError("Field Required !");
            requestFocus(edtCompanyEmail);
            return false;
        } else if (!isValidEmal(edtCompanyEmail.getText().toString().trim())) {
            layCompanyEmail.setError("Invalid Email !");
            requestFocus(edtCompanyEmail);
            return false;
        } else
            layCompanyEmail.setErrorEnabled(false);

        return true;
    }

    /**
     * Is validate Unique Id
     * @return true or false
     */
    private boolean isValidUniqueId() {
        if (TextUtils.isEmpty(edtUniqueId.getText().toString().trim())) {
            layUniqueId.setError("Field Required !");
            requestFocus(edtUniqueId);
            return false;
        } else
            layUniqueId.setErrorEnabled(false);

        return true;
    }

    /**
     * Is validate company name
     * @return true or false
     */
    private boolean isValidCompanyName() {
        if (TextUtils.isEmpty(edtCompanyName.getText().toString().trim())) {
            layCompanyName.setError("Field Required !");
            requestFocus(edtCompanyName);
            return false;
        } else
            layCompanyName.setErrorEnabled(false);

        return true;
    }

    /**
     * Email validation
     * @param userEmail email to be validated
     * @return if valid - true else - false
     */
    private boolean isValidEmal(String userEmail) {
        final String EMAIL_PATTERN = "^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(userEmail);
        return matcher.matches();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker returns a result other than OK, so the field is left unchanged.
        if (resultCode == RESULT_OK && intent != null) {
            Credential credential = intent.getParcelableExtra(Credential.EXTRA_KEY);
            if (requestCode == PHONE_NUM_HINT) {
                // For a phone number hint, the credential id holds the chosen number. The cursor
                // is then moved to the end of the text.
                edtPhoneNumber.setText(credential.getId());
                edtPhoneNumber.setSelection(edtPhoneNumber.getText().length());
            }
        }
    }

    /**
     * Get Phone Number
     */
    private void phoneNumberGetHint() {

        // Asks for phone numbers known to the device and shows a cancel button. The choice comes
        // back in onActivityResult under PHONE_NUM_HINT.
        HintRequest hintRequest = new HintRequest.Builder()
                .setHintPickerConfig(new CredentialPickerConfig.Builder()
                        .setShowCancelButton(true)
                        .build())
                .setPhoneNumberIdentifierSupported(true)
                .build();

        PendingIntent intent = mCredentialsClient.getHintPickerIntent(hintRequest);
        try {
            // If the picker cannot be launched, the error is only logged and the user types the
            // number by hand.
            startIntentSenderForResult(intent.getIntentSender(), PHONE_NUM_HINT, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "Could not start hint picker Intent", e);
        }
    }

    /**
     * Set matrix size to the image bg of toolbar
     * @param toolbar passing toolbar
     */
    private void setToolbarBg(Toolbar toolbar) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The screen width in pixels and the toolbar height from GlobalClass are passed with the
        // toolbar_bg drawable to GlobalClass.loadImages.
        int mWidth = metrics.widthPixels;
        int mHeight = GlobalClass.getToolbarHeight(this);
        int image = R.drawable.toolbar_bg;
        GlobalClass.loadImages(this, mHeight,mWidth,toolbar,image);
    }

    /**
     * Generate unique id as the HmacMD5 of the company name keyed with the company email
     * @param companyEmail company email used as key
     * @param companyName company name to be hashed
     * @return unique id
     */
    private String generateUniqueId(String companyEmail, String companyName) {
        // The email bytes in the platform default charset form the key and the normalized name is
        // the message, so the same pair always gives the same ID.
        SecretKeySpec key = new SecretKeySpec((companyEmail).getBytes(), "HmacMD5");
        Mac mac = null;
        try {
            mac = Mac.getInstance("HmacMD5");
            mac.init(key);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        // If the Mac could not be obtained, the byte array stays empty and the hex string returned
        // is empty.
        byte[] bytes = new byte[0];
        if (mac != null) {
            bytes = mac.doFinal(companyName.getBytes());
        }
        return bytesToHex(bytes);
    }

    /**
     * Bytes to hex
     * @param bytes passing bytes
     * @return string
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        // Each byte becomes two uppercase hex digits with a leading zero where needed. For
        // example, 10 gives "0A" and -1 gives "FF".
        for (byte b : bytes) result.append(String.format("%02X", b));
        return result.toString();
    }

    private void requestFocus(View view) {
        // The soft keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up arrow closes this screen, and every item still reaches the default handling in
        // super.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
