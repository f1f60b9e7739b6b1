/*
 * Holds the app's shared compile-time constants: server endpoint URLs, server response codes,
 * feature identifiers, activity request codes, SharedPreferences file and key names, and
 * user-facing message text. Every member is a public static final String or int set to a literal,
 * so each is a constant variable that javac copies into the classes that read it. Changing a value
 * therefore needs a rebuild of every class that uses it, not just this one. The class has no
 * behavior and no mutable state.
 */
package com.zs.deconfig.common;

/**
 * All members are static constants, so code reads them through the class name and never needs an
 * instance.
 */
public class Constants {

    // Event  Validation
    public static final String EVENT_VALIDATION_URL ="http://203.0.113.10:8095/clubwizard-event/api/feature/";

    // Event  Notifications
    public static final String EVENT_NOTIFICATION_URL ="https://fcm.googleapis.com/fcm/send";
    /**
     * Stored with the "key=" prefix, the form the FCM send endpoint above accepts as an
     * Authorization header value, so no prefix has to be added where it is used.
     */
    public static final String FCM_NOTIFICATION_KEY = "key=YOUR_FCM_SERVER_KEY";

    // Events Mandatory Update
    public static final String APP_MANDATORY_UPDATE_CHECK_URL = "http://203.0.113.10:8095/clubwizard-event/api/featureModification";

    // Events Path
    public static final String VISITORS_BOOK_COMMON_URL = "http://203.0.113.10:8095/clubwizard-event/api/";

    // Common Values
    public static final String OTP_DELIMITER = "-";
    /**
     * Both delimiters are single characters that are not regex metacharacters, so String.split
     * splits on them literally; for example "12-34".split(OTP_DELIMITER) gives ["12", "34"].
     */
    public static final String CHAT_OTP_DELIMITER = ":";
    public static final String SPEAKERS = "Speakers";

    // Server communication
    public static final int ACTIVITY_REQ_CODE_1 = 101;
    /**
     * startActivityForResult returns a result only for non-negative request codes; 101 and 102
     * also differ from the 995–999 codes below, so one onActivityResult can tell all of them
     * apart.
     */
    public static final int ACTIVITY_REQ_CODE_2 = 102;
    /**
     * Server status is matched as exact text, so each accepted spelling needs its own constant:
     * "Success", "success" and the code "00" are three separate values a caller has to test.
     */
    public static final String RESPONSE_SUCCESS = "Success";
    public static final String RESPONSE_SUCCESS_00 = "00";
    public static final String RESPONSE_SUCCESS_SMALL = "success";
    public static final String RESPONSE_FAILED = "Failed";
    /**
     * Numeric status codes are kept as strings, so "01" and "1" are different values, and run-time
     * response text has to be compared with equals rather than ==.
     */
    public static final String RESPONSE_FAILED_01 = "01";
    public static final String RESPONSE_INVALID_USER = "Invalid user";
    /**
     * Differs from RESPONSE_INVALID_USER only in the case of the U; String.equals is case
     * sensitive, so a check against one does not match the other unless equalsIgnoreCase is used.
     */
    public static final String RESPONSE_INVALID_USER2 = "Invalid User";
    public static final String RESPONSE_INVALID_USER_02 = "02";
    public static final String RESPONSE_NO_DATA_03 = "03";
    public static final String RESPONSE_INVALID_EVENT = "Invalid event";
    public static final String RESPONSE_OTP_FAILED = "OTP FAILED";
    public static final String RESPONSE_OTP_VERIFIED = "OTP VERIFIED";

    // Barcode
    public static final String PARCEL_IS_FROM_BARCODE_SCAN = "parcel_from_barcode_scan";
    public static final String PARCEL_VB_BARCODE_VALUE = "vb_barcode_string";

    // Response
    public static final String RESPONSE_TRUE = "true";
    /**
     * Boolean.parseBoolean accepts these texts in any case, while equals against these constants
     * matches only the lowercase form.
     */
    public static final String RESPONSE_FALSE = "false";

    // Approval
    public static final String INSERT_SUCCESS = "success";
    /**
     * Same value as RESPONSE_SUCCESS_SMALL, so either constant matches a "success" reply.
     */
    public static final String INSERT_FAILURE = "failure";

    // Registration
    public static final String REG_SALUTATION_REQUEST_URL = "http://registration.example/api/request.php?type=salutation";
    /**
     * All four registration URLs point at the same request.php endpoint and differ only in the
     * value of the type query parameter.
     */
    public static final String REG_CATEGORY_REQUEST_URL = "http://registration.example/api/request.php?type=category-details";
    public static final String REG_COUNTRY_REQUEST_URL = "http://registration.example/api/request.php?type=country";
    public static final String REG_SUBMIT_URL = "http://registration.example/api/request.php?type=form-save";

    /**
     * Absolute path inside the app's private data directory, ending in a slash so a file name can
     * be appended directly. It has the layout Android uses for Context.getDir("imageDir", ...),
     * which adds the app_ prefix. The package segment has to match the installed package name for
     * the path to exist.
     */
    public static final String LOCAL_STORAGE_PATH = "/data/data/com.zs.deconfig/app_imageDir/";

    // Preferences content
    public static final String PREF_KEY_EVENT_ID_FOR_DIRECTORY = "event_id_for_directory";

    // Messages
    public static final String MSG_HOTEL_UPDATED =  "Hotel Successfully Updated";
    public static final String MSG_HOTEL_ADDED = "Hotel Successfully Updated" ;

    public static final String MSG_MEMO_UPDATED = "Memo Updated";
    public static final String MSG_MEMO_SAVED = "Memo Created";

    public static final String MSG_REMINDER_ADDED = "Reminder Successfully Added";
    public static final String MSG_REMINDER_UPDATED = "Reminder Successfully Updated";
    /**
     * None of these messages contain format placeholders, so they are shown exactly as written.
     */
    public static final String MSG_REGISTRATION_SUCCESS = "Registration Successfully Completed !";
    public static final String MSG_REGISTRATION_EMAIL_EXIST = "E-Mail Id Already Exist ! Submit Another ID";
    public static final String MSG_REGISTRATION_MOBILE_EXIST = "Mobile Number Already Exist ! Submit Another Number";

    public static final String MSG_VB_DATA_SYNC_SUCCESS = "Visitors Details Successfully Synced !";
    public static final String MSG_VB_EMAIL_DATA_SUCCESS = "Data Successfully E-mailed to Your Company !";

    public static final String MSG_DIALOG_MAKE_CALL_ALERT = "Do You Want To Make A Call ?";
    public static final String MSG_DIALOG_VB_BARCODE_NOT_FOUND_TITLE = "Reg.No. not found in Attendees !";
    public static final String MSG_DIALOG_VB_SYNC_WARNING = "Warning !";
    public static final String MSG_DIALOG_VB_BARCODE_NOT_FOUND = "Attendees feature need to be updated ! Kindly update now or Will update later";
    public static final String MSG_DIALOG_VB_SYNC_DATA_PARTIAL_AVAILABLE = "Some Visitor info not available in Attendees. Kindly update Attendees or Do you want to proceed?";
    public static final String MSG_DIALOG_VB_SYNC_DATA_NOT_FOUND = "Attendees feature need to be updated ! Kindly update now.";

    public static final String MSG_DIALOG_RETRY_BUTTON = "Retry";
    public static final String MSG_DIALOG_CANCEL_BUTTON = "Cancel";
    public static final String MSG_DIALOG_PROCEED_BUTTON = "Proceed";
    public static final String MSG_DIALOG_UPDATE_FEATURE_BUTTON = "Update Attendees";
    public static final String MSG_DIALOG_MANUALLY_ADD_BUTTON = "Update Later";
    public static final String MSG_DIALOG_OK_BUTTON = "Ok";
    public static final String MSG_DIALOG_YES_BUTTON = "Yes";
    /**
     * Same text as MSG_DIALOG_CANCEL_BUTTON, so Yes/No dialogs and Retry/Cancel dialogs show the
     * same negative label.
     */
    public static final String MSG_DIALOG_NO_BUTTON = "Cancel";

    public static final String MSG_DIALOG_IMAGE_BUTTON = "IMAGE";
    public static final String MSG_DIALOG_VIDEO_BUTTON = "VIDEO";
    public static final String MSG_DIALOG_CAMERA_CHOOSE_OPTION = "Please Choose Your Option";
    public static final String MSG_DIALOG_MANDATORY_UPDATE = "Some of your data will be lost. Which can be downloaded again !";
    public static final String MSG_DIALOG_UPDATE_NOW_BUTTON = "Update Now";

    public static final String MSG_PROGRESS_DIALOG = "This may take a few seconds...";
    public static final String MSG_UPDATE_PROGRESS_DIALOG = "Checking for App Updates...";

    public static final String DIALOG_TITLE_MANDATORY_UPDATE_FOUND = "Mandatory Update Available !";

    // Error Messages
    public static final String ERR_NO_DATA_MSG = "No Data Found !";
    public static final String ERR_NO_PHONE_NO_MSG = "No Phone Number Found !";
    public static final String ERR_NO_EMAIL_ID_MSG = "No E-Mail Id Found !";
    public static final String ERR_SERVER_FAILURE_MSG = "Can't Connect To Server ! Try Again Later";
    public static final String ERR_INTERNET_FAILURE_MSG = "No Internet Connection !";
    public static final String ERR_SPLASH_SCREEN_INTERNET_FAILURE_MSG = "Unable to check for Event Update !";
    public static final String ERR_FIELD_REQUIRED = "Field Required !";
    public static final String ERR_FIELD_INVALID_STRING = "Please Enter Valid Event Id !";
    public static final String ERR_FIELD_INVALID_DATA = "Please Enter Valid Data !";
    public static final String ERR_FIELD_INVALID_PH_NO = "Please Enter Valid Phone Number !";
    public static final String ERR_FIELD_INVALID_EMAIL = "Please Enter Valid E-mail Id !";
    public static final String ERR_LOGIN_FAILED = "You Are Not Allowed to Login !";
    public static final String ERR_FAILED_SOMETHING_WRONG = "Something Went Wrong. Try Again Later !";
    public static final String ERR_WIFI_NOT_CONNECTED = "Wi-Fi Not Connected !";
    public static final String ERR_VISITORS_BOOK_LOGIN = "Invalid Company Name or Unique ID !";
    public static final String ERR_VISITORS_BOOK_NO_DATA_FOUND = "Till No Data Available to Send. Kindly Sync Data to Server !";
    public static final String ERR_VISITORS_VISITOR_EXISTS = "Register Number Already Exists !";
    public static final String ERR_NOT_MATCHED_USER = "Mobile number and Register number could not match !";
    public static final String ERR_INVALID_MOB_NO = "Invalid Mobile Number !";
    public static final String ERR_OTP_VERIFICATION = "Invalid OTP !";
    public static final String ERR_INVALID_EMAIL = "Invalid Email !";
    /**
     * Same text as ERR_INVALID_MOB_NO, so either constant shows an identical message.
     */
    public static final String ERR_INVALID_MOBILE = "Invalid Mobile Number !";
    public static final String ERR_INVALID_NAME = "Enter valid name !";
    public static final String ERR_INVALID_USER = "Invalid User !";
    public static final String ERR_INVALID_EVENT = "Invalid Event !";
    public static final String ERR_BARCODE_DOWNLOAD_FAILED =  "Barcode Download Failed !";
    public static final String ERR_FEED_FAILED = "Failed to submit feedback! Try again later";
    public static final String ERR_FEED_SUCCESS = "Feedback successfully submited !";
    public static final String ERR_CATEGORY_NOT_SELECTED = "Select Your Category !";
    public static final String ERR_SALUTATION_NOT_SELECTED = "Select Your Salutation !";
    public static final String ERR_PROFILE_IMAGE_NOT_FOUND = "Profile Image is Mandatory !";

    // Request Codes
    public static final int REQ_APP_SETTINGS_CODE = 998;
    /**
     * The codes 995–999 are distinct from each other and from 101 and 102. They also fit in the
     * lower 16 bits, which the support library's FragmentActivity requires of request codes passed
     * through it.
     */
    public static final int REQ_SETTINGS_UPDATE_CODE = 997;
    public static final int REQ_SPLASH_UPDATE_CODE = 999;
    public static final int REQ_CODE_ADD_MY_HOTEL = 996;
    public static final int REQ_CODE_EDIT_MY_HOTEL = 995;

    // Request types
    public static final String FEATURE_REQ_OBJECT_TYPE = "0";
    public static final String FEATURE_REQ_LIST_TYPE = "1";

    // Features List
    public static final String FEATURE_KEY_LOGIN = "131";
    /**
     * Feature identifiers are numeric strings, and each value is unique: 100 to 132, then 134, and
     * 1001 for invites further down. They are compared as text, so "0100" does not match "100".
     */
    public static final String FEATURE_KEY_PROGRAM = "100";
    public static final String FEATURE_KEY_POSTER = "101";

    public static final String FEATURE_KEY_SPEAKERS_N = "102";
    public static final String FEATURE_KEY_SPEAKERS_I = "123";

    public static final String FEATURE_KEY_ATTENDEES = "103";
    public static final String FEATURE_KEY_DIRECTORY = "104";

    public static final String FEATURE_KEY_PARKING = "105";
    public static final String FEATURE_KEY_PICKUP = "106";
    public static final String FEATURE_KEY_FLIGHTS = "107";
    public static final String FEATURE_KEY_ACCOMMODATION = "108";

    public static final String FEATURE_KEY_VENUE = "109";
    public static final String FEATURE_KEY_STALL = "110";
    public static final String FEATURE_KEY_MESSAGE = "111";
    public static final String FEATURE_KEY_ATTRACTION = "112";

    public static final String FEATURE_KEY_ABOUT = "113";
    public static final String FEATURE_KEY_EXHIBITORS = "114";
    public static final String FEATURE_KEY_SPONSORS = "115";
    public static final String FEATURE_KEY_INFO = "116";
    public static final String FEATURE_KEY_HELP = "117";
    public static final String FEATURE_KEY_FEEDBACK = "118";
    public static final String FEATURE_KEY_NOTIFICATION = "119";
    public static final String FEATURE_KEY_VIRTUAL_BADGE = "120";
    public static final String FEATURE_KEY_SOCIAL_MEDIA = "121";
    public static final String FEATURE_KEY_WEBSITE = "122";

    public static final String FEATURE_KEY_MY_SCHEDULE="125";
    /**
     * 124 and 125 are declared out of numeric order; declaration order has no effect, only the
     * values matter.
     */
    public static final String FEATURE_KEY_TODAY_PROGRAM = "124";
    public static final String FEATURE_KEY_UPDATE = "126";
    public static final String FEATURE_KEY_SPOT_REGISTRATION = "127";
    public static final String FEATURE_KEY_POLLING = "128";
    public static final String FEATURE_KEY_QUIZ = "129";
    public static final String FEATURE_KEY_SEND_NOTIFICATION = "130";
    public static final String FEATURE_KEY_REGISTRATION = "132";

    public static final String FEATURE_KEY_VISITORS_BOOK = "134";

    // Visitor book communication
    public static final String OTP_REQUEST_URL = "http://203.0.113.10:8095/clubwizard-event/api/otp/get" ;
    /**
     * Ends with an empty mobile= parameter, so a number appended directly to this string becomes
     * that parameter's value. The string is used as is, without URL encoding, so a leading + in a
     * number would be read as a space by standard query decoding.
     */
    public static final String OTP_VALIDATION_URL = "http://www.webpostservice.com/sendsms/otp_response.php?username=YOUR_USERNAME&password=YOUR_PASSWORD&mobile=";
    /**
     * 1001 lies outside the 100–134 range used by the other feature keys.
     */
    public static final String FEATURE_KEY_INVITE = "1001";

    //Default Pref
    public static final String PREF_NAME = "event_wizard_pref";
    /**
     * These key strings and PREF_NAME are saved on the device, so changing a value leaves earlier
     * saved data unreachable. DownloadStatus reads PREF_KEY_EVENT_NAME from the PREF_NAME file to
     * pick its documents folder.
     */
    public static final String PREF_KEY_EVENT_ID = "event_id";
    public static final String PREF_KEY_EVENT_NAME = "event_name";
    public static final String PREF_KEY_EVENT_ICON_URL = "icon_url";
    public static final String PREF_KEY_EVENT_LOCATION = "location";
    public static final String PREF_KEY_EVENT_START_DATE = "start_name";
    public static final String PREF_KEY_EVENT_END_DATE = "end_date";
    public static final String PREF_KEY_COMMON_URL = "common_app_url";
    public static final String PREF_KEY_EVENT_LOGIN_ID = "event_idlogin";


    public static final String PREF_KEY_EVENT_MODIFIED_DATE = "event_modified_date";

    public static final String PREF_KEY_NOTIFICATION_KEY = "notification_key";
    public static final String PREF_KEY_IS_REGISTERED = "key_isRegistered";
    public static final String PREF_KEY_INITIAL_LOGIN = "key_initial_login";
    public static final String PREF_SEND_NOTIFICATION = "notification_status";


    public static final String PREF_CATEGORY_NAME = "category_name";
    public static final String PREF_USER_NAME = "name";
    public static final String PREF_IMAGE = "image";
    public static final String PREF_REG_NO = "reg_no";
    public static final String PREF_UNIQUE_ID = "uniqueID";

    // For Registration Module related
    public static final String PREF_KEY_VISITOR_BOOK_IS_REGISTERED = "vb_is_register";
    /**
     * The vb_ prefix keeps the visitor-book registration keys apart from the other preference keys
     * in the same file.
     */
    public static final String PREF_KEY_VISITOR_REG_UNIQUE_ID = "vb_unique_id";
    public static final String PREF_KEY_VISITOR_REG_COMPANY_NAME = "vb_pharmacy_name";
    public static final String PREF_KEY_VISITOR_REG_COMPANY_EMAIL = "vb_company_email";
    public static final String PREF_KEY_VISITOR_REG_NAME = "vb_user_name";
    public static final String PREF_KEY_VISITOR_REG_MOBILE_NUMBER = "vb_phone_no";

    // For chat feature
    public static final String PREF_COMMITTEE_CHAT_COMMITTEE_ID = "chat_committee_id";
    /**
     * The chat_ prefix keeps the chat keys apart from the other preference keys in the same file.
     */
    public static final String PREF_COMMITTEE_CHAT_COMMITTEE_NAME = "chat_committee_name";
    public static final String PREF_COMMITTEE_CHAT_MEMBER_ID = "chat_member_id";
    public static final String PREF_COMMITTEE_CHAT_MEMBER_NAME = "chat_member_name";
    public static final String PREF_IS_MEMBER_LOGGED_IN = "chat_member_successfully_logged_in";

}
