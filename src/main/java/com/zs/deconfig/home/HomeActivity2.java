/*
 * Builds the home screen of an event app: it reads the event name, logo address and ids from a
 * private preferences file, subscribes to a Firebase topic for the event, and lays out the
 * features returned by HomeDAO. The features appear as horizontal rows grouped by section and as a
 * flat grid for search. Before any adapter receives them, the lists get icons, lose entries with
 * codes 123 and 126, and have code 102 renamed to Speakers, all in place. Typing in the search
 * field swaps the grouped rows for filtered results. Taps are routed by feature code in
 * groupMenuItemClicked, where some targets depend on stored login keys. The settings screen is
 * opened for a result, and leaving the app takes two Back presses within two seconds.
 */
package com.zs.deconfig.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zs.deconfig.R;
import com.zs.deconfig.about.AboutActivity;
import com.zs.deconfig.accomodation.AccomodationActivity;
import com.zs.deconfig.app_help.AppHelpActivity;
import com.zs.deconfig.attendees.AttendeesActivity;
import com.zs.deconfig.attraction.AttractionActivity;
import com.zs.deconfig.common.AutofitRecyclerView;
import com.zs.deconfig.common.Constants;
import com.zs.deconfig.directory.DirectoryCategoryActivity;
import com.zs.deconfig.event_validation.EventChooseActivity;
import com.zs.deconfig.event_validation.FeaturePOJO;
import com.zs.deconfig.exhibitors.ExhibitorsActivity;
import com.zs.deconfig.feedback.FeedbackActivity;
import com.zs.deconfig.flight_schedule.FlightScheduleActivity;
import com.zs.deconfig.info_center.InfoCenterActivity;
import com.zs.deconfig.message.MessageActivity;
import com.zs.deconfig.my_schedule.MyScheduleActivity;
import com.zs.deconfig.notification.NotificationActivity;
import com.zs.deconfig.notification.send_notification.SendNotificationActivity;
import com.zs.deconfig.parking.ParkingActivity;
import com.zs.deconfig.pickup.PickupActivity;
import com.zs.deconfig.posters.PosterActivity;
import com.zs.deconfig.program.ProgramActivity;
import com.zs.deconfig.registration.RegistrationActivity;
import com.zs.deconfig.social_media.SocialMediaActivity;
import com.zs.deconfig.speaker_details.SpeakersContainerActivity;
import com.zs.deconfig.splash.feature_models.AttendeesPOJO;
import com.zs.deconfig.sponsors.SponsorsActivity;
import com.zs.deconfig.stall_layout.StallLayoutActivity;
import com.zs.deconfig.todays_program.TodaysProgramActivity;
import com.zs.deconfig.venue.VenueLayoutActivity;
import com.zs.deconfig.virtual_badge.BadgeLoginActivity;
import com.zs.deconfig.virtual_badge.VirtualBadgeActivity;
import com.zs.deconfig.visitors_book.PharmaLoginActivity;
import com.zs.deconfig.website_polling_quiz.EventWebsiteActivity;
import com.zs.deconfig.website_polling_quiz.WebsiteActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity hosting the grouped feature rows, the search grid, the sponsor shortcut and the
 * settings button; every list it shows comes from HomeDAO.
 */
public class HomeActivity2 extends AppCompatActivity {

    private static final String TAG = HomeActivity2.class.getSimpleName();
    /**
     * Flat list of all features, fetched once in onCreate; the search filter reads it on every
     * keystroke, and setupSearchList has already stripped codes 123 and 126 from it in place.
     */
    private List<FeaturePOJO> featuresList;
    /**
     * True only during the two seconds after a first Back press; a second press within that window
     * exits.
     */
    private boolean doubleBackToExitPressedOnce = false;

    private SearchView searchView;
    private AutofitRecyclerView recyclerViewSearch;
    private HomeSearchAdapter searchAdapter;
    private TextView txtNoFeatureErr, txtEventName;
    private ImageView imgHomelogo, event_logo, event_logo_right, imgHomeHeader;
    private LinearLayout linearScrollLayout;
    private View viewSponsors;
    private RelativeLayout searchResultLayout;
    private ImageButton imgBtnAppSettings;
    /**
     * Private file event_wizard_pref, which holds the event and user keys read throughout this
     * class (event_id, uniqueID, name, notification_status and others).
     */
    private SharedPreferences preferences;
    /**
     * Data source for both the grouped map used by the rows and the flat list used by search.
     */
    private HomeDAO homeDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Views must be bound before anything below touches them, such as txtEventName or
        // viewSponsors.
        initViews();
        // Opened before any key is read, because txtEventName, the topic subscription and showLogo
        // all depend on it.
        preferences = getSharedPreferences("event_wizard_pref", Context.MODE_PRIVATE);
        homeDAO = new HomeDAO(this);

        // A missing event_name leaves the title empty rather than failing.
        txtEventName.setText(preferences.getString("event_name", ""));

        homeDAO.getThisFeatureName("115");

        // The topic name is the stored event id with _Android appended, so an id of 42 subscribes
        // to 42_Android and the device gets the pushes sent to that event's Android topic.
        FirebaseMessaging.getInstance().subscribeToTopic(preferences.getString("event_id", "")+"_Android");

        Log.d(TAG,"subscribeToTopic:::"+preferences.getString("event_id", "")+"_Android");

        loadHomeHeader();
        // Features keyed by section; LinkedHashMap keeps insertion order, so the rows appear in
        // the order the DAO added the sections.
        LinkedHashMap<String, List<FeaturePOJO>> linkedfeatureList = homeDAO.getFeaturesFromDB();

        // Debug dump of each section key with its feature list; it has no effect on the layout.
        for (Map.Entry<String, List<FeaturePOJO>> entry : linkedfeatureList.entrySet()) {
            Log.d(TAG, entry.getKey() + ", " + entry.getValue());
        }
        // Adds one horizontal row per section to linearScrollLayout, which must be bound and empty
        // at this point.
        inflateHomeLayout(linkedfeatureList);

        // The sponsor banner always opens SponsorsActivity directly, apart from the code-based
        // routing.
        viewSponsors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeActivity2.this, SponsorsActivity.class);
                startActivity(intent);
            }
        });

        // Separate flat fetch for search; it goes through the same rename and icon steps as the
        // rows.
        featuresList = homeDAO.getAllFeatures();
        Log.d(TAG,"FeatureListDB::"+featuresList.toString());

        // Renaming code 102 before setupSearchList means a search for "speak" matches that feature
        // under its new name.
        setupHomeFeature(featuresList);
        Log.d(TAG,"FinalFeatureList::"+featuresList.toString());

        // Also mutates featuresList: icons are set and codes 123 and 126 are removed, so filter
        // never returns them.
        setupSearchList(featuresList);

        // The lookups below reach the SearchView's inner query field and its search and close
        // buttons by the support library's ids, so their colors and icons can be changed to match
        // the header.
        searchView.setQueryHint("Search your feature here");
        ((EditText)searchView.findViewById(R.id.search_src_text)).setHintTextColor(getResources().getColor(R.color.white));
        ((EditText)searchView.findViewById(R.id.search_src_text)).setTextColor(getResources().getColor(R.color.white));

        ((ImageView)searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.ic_search);
        ((ImageView)searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close);

        // Search works on each keystroke, not on submit.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false leaves the submit key to the SearchView's default handling; results
            // are already current from onQueryTextChange.
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // Switches between the two layouts on every change and returns true to mark the change
            // as handled.
            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the query, whether by backspace or the close button, restores the
                // grouped rows and hides the results.
                if (newText.isEmpty()) {
                    linearScrollLayout.setVisibility(View.VISIBLE);
                    searchResultLayout.setVisibility(View.GONE);
                } else {
                    linearScrollLayout.setVisibility(View.GONE);
                    searchResultLayout.setVisibility(View.VISIBLE);
                    // Example: typing "Acc" hides the rows and shows every feature whose name
                    // contains "acc" in any case, such as Accomodation.
                    List<FeaturePOJO> filteredList = filter(featuresList, newText);
                    searchAdapter.setFilter(filteredList);
                    // The message is shown only when the filter matches nothing, so it never sits
                    // on top of real results.
                    if (filteredList.isEmpty()) {
                        txtNoFeatureErr.setVisibility(View.VISIBLE);
                        txtNoFeatureErr.setText("No matching feature found !");
                    } else {
                        txtNoFeatureErr.setVisibility(View.GONE);
                    }
                }
                return true;
            }
        });

        // Returning false lets the SearchView close normally; the empty-text branch above then
        // brings the rows back.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                return false;
            }
        });

        // The settings button opens AppSettingsActivity for a result, which onActivityResult
        // handles.
        imgBtnAppSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 openAppUpdate();

            }
        });
        showLogo();



    }

    /**
     * Loads the event icon from the stored icon_url into the logo view and displays it as a
     * circle.
     */
    private void showLogo(){
        // setResource is overridden so the centre-cropped bitmap is wrapped in a
        // RoundedBitmapDrawable before display; setCircular(true) sets the corner radius to half
        // the smaller side, which turns the square crop into a circle.
        Glide.with(HomeActivity2.this).load(preferences.getString("icon_url", "")).asBitmap().centerCrop().into(new BitmapImageViewTarget(imgHomelogo) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imgHomelogo.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * Binds every view field from activity_home; each id must exist in that layout, or the later
     * calls on the field fail.
     */
    private void initViews() {
        linearScrollLayout = findViewById(R.id.scroll_linear);
        viewSponsors = findViewById(R.id.layout_sponsor_option);
        txtEventName = findViewById(R.id.txt_home_event_name);
        event_logo = findViewById(R.id.imageView_eventlogo);
        event_logo_right = findViewById(R.id.img_event_logo_right);
        txtNoFeatureErr = findViewById(R.id.txt_home_no_feature_err);
        recyclerViewSearch = findViewById(R.id.search_recyclerview);
        searchResultLayout = findViewById(R.id.search_layout_linear);
        searchView = findViewById(R.id.edt_home_search);
        imgBtnAppSettings = findViewById(R.id.img_btn_app_settings);
        imgHomeHeader = findViewById(R.id.img_home_header);
        imgHomelogo = findViewById(R.id.imageView_eventlogo);
    }



    /**
     * Draws the bundled header image, showing a half-size thumbnail first and caching both the
     * source and the transformed result on disk.
     */
    private void loadHomeHeader() {
        Glide.with(HomeActivity2.this)
                .load(R.drawable.home_head)
                .asBitmap()
                .thumbnail(0.5f)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgHomeHeader);
    }

    /**
     * Case-insensitive substring match on feature names that keeps the input order. For example,
     * the query "SPE" becomes "spe", which matches "Speakers" but not "Sponsors". The input list
     * is not changed, and every feature must have a non-null name.
     */
    private List<FeaturePOJO> filter(List<FeaturePOJO> pl, String query) {
        query = query.toLowerCase();

        // A new list is returned each time, so the adapter's filter replaces its contents and
        // never appends to an earlier result.
        final List<FeaturePOJO> filteredModeList = new ArrayList<>();
        for (FeaturePOJO model : pl) {
            final String text = model.getFeatureName().toLowerCase();
            if (text.contains(query)) {
                filteredModeList.add(model);
            }
        }
        return filteredModeList;
    }

    /**
     * Prepares the flat list for the search grid; the adapter is handed the same list object,
     * after its in-place edits, together with its size.
     */
    private void setupSearchList(List<FeaturePOJO> fl) {
        List<FeaturePOJO> pl = setUpFeatureIcons(fl);
        pl = removeFeaturesNotToShowInMenu(pl);
        // setHasFixedSize tells the RecyclerView that content changes do not change its own size,
        // which saves a layout pass when the filter updates the results.
        recyclerViewSearch.setHasFixedSize(true);
        searchAdapter = new HomeSearchAdapter(this, pl,pl.size());
        recyclerViewSearch.setAdapter(searchAdapter);
    }

    /**
     * Gives every feature with code 102 the display name Speakers, whatever name the DAO stored,
     * by editing the objects in place.
     */
    private void setupHomeFeature (List<FeaturePOJO> fl){
        for (FeaturePOJO featurePOJO : fl) {
            if (featurePOJO.getFeatureCode().equals("102")) {
                featurePOJO.setFeatureName("Speakers");
            }
        }
    }

    /**
     * For each section, inflates an item_home view, fills its header and horizontal list, and
     * appends it to linearScrollLayout.
     */
    private void inflateHomeLayout(LinkedHashMap<String, List<FeaturePOJO>> linkedList) {
        for (String key : linkedList.keySet()) {
            final List<FeaturePOJO> pl = linkedList.get(key);
            Log.d(TAG, "map item " + pl.toString());
            View view = getLayoutInflater().inflate(R.layout.item_home, linearScrollLayout, false);
            TextView txtFeatureGroupName = view.findViewById(R.id.txt_feature_section_name);
            FrameLayout rightArrow=view.findViewById(R.id.lay_right_arrow);
            FrameLayout leftArrow=view.findViewById(R.id.lay_left_arrow);
            // Each section list must hold at least one feature, because its first entry supplies
            // the header text.
            txtFeatureGroupName.setText(linkedList.get(key).get(0).getFeatureGroupName());
            RecyclerView recyclerView = view.findViewById(R.id.feature_recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // These calls edit pl in place, so the map's lists also end up with icons and without
            // codes 123 and 126.
            List<FeaturePOJO> mList = setUpFeatureIcons(pl);
            mList = removeFeaturesNotToShowInMenu(mList);

            setupHomeFeature(mList);
            final HomeAdapter adapter = new HomeAdapter(this, mList);
            recyclerView.setAdapter(adapter);
            linearScrollLayout.addView(view);
            // Keeps the scroll-hint arrows in step with the row's scroll position; the arrow views
            // are captured per row, so each row controls only its own arrows.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Example: with 6 features, when index 5 (6 minus 1) is visible the right
                    // arrow hides and the left arrow shows. Scrolling back until index 0 is
                    // visible reverses this. In between, neither branch runs and the arrows keep
                    // their last state. If every item fits on screen, the first branch wins.
                    if(((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition()==adapter.getItemCount()-1){
                        rightArrow.setVisibility(View.GONE);
                        leftArrow.setVisibility(View.VISIBLE);

                    }else if(((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition()==0){
                        leftArrow.setVisibility(View.GONE);
                        rightArrow.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Sets a drawable on each feature according to its code and returns the same list it was
     * given. A code with no case here, such as 123, 126 or 133, keeps whatever icon id it already
     * had.
     */
    private List<FeaturePOJO> setUpFeatureIcons(List<FeaturePOJO> list) {
        for (int i = 0; i < list.size(); i++) {
            switch (list.get(i).getFeatureCode()) {
                case "100":
                    list.get(i).setFeatureIconId(R.drawable.programs);
                    break;

                case "101":
                    list.get(i).setFeatureIconId(R.drawable.posters);
                    break;

                case "102":
                    list.get(i).setFeatureIconId(R.drawable.speaker);
                    break;

                case "103":
                    list.get(i).setFeatureIconId(R.drawable.attendees);
                    break;

                case "104":
                    list.get(i).setFeatureIconId(R.drawable.directory);
                    break;

                case "105":
                    list.get(i).setFeatureIconId(R.drawable.parkinginstruction);
                    break;

                case "106":
                    list.get(i).setFeatureIconId(R.drawable.pickupschedule);
                    break;

                case "107":
                    list.get(i).setFeatureIconId(R.drawable.flightschedule);
                    break;

                case "108":
                    list.get(i).setFeatureIconId(R.drawable.accomodation);
                    break;

                case "109":
                    list.get(i).setFeatureIconId(R.drawable.venuelayout);
                    break;
                case "110":
                    list.get(i).setFeatureIconId(R.drawable.stalllayout);
                    break;

                case "111":
                    list.get(i).setFeatureIconId(R.drawable.message);
                    break;

                case "112":
                    list.get(i).setFeatureIconId(R.drawable.attraction);
                    break;

                case "113":
                    list.get(i).setFeatureIconId(R.drawable.about);
                    break;

                case "114":
                    list.get(i).setFeatureIconId(R.drawable.exhibitors);
                    break;

                case "115":
                    list.get(i).setFeatureIconId(R.drawable.sponsors);
                    break;

                case "116":
                    list.get(i).setFeatureIconId(R.drawable.info);
                    break;

                case "117":
                    list.get(i).setFeatureIconId(R.drawable.help);
                    break;

                case "118":
                    list.get(i).setFeatureIconId(R.drawable.feedback);
                    break;

                case "119":
                    list.get(i).setFeatureIconId(R.drawable.notification);
                    break;

                case "120":
                    list.get(i).setFeatureIconId(R.drawable.virtualbadge);
                    break;

                case "121":
                    list.get(i).setFeatureIconId(R.drawable.socialmedia);
                    break;

                case "122":
                    list.get(i).setFeatureIconId(R.drawable.website);
                    break;
                case "124":
                    list.get(i).setFeatureIconId(R.drawable.todays);
                    break;
                case "125":
                    list.get(i).setFeatureIconId(R.drawable.myschedule);
                    break;
                case "127":
                    list.get(i).setFeatureIconId(R.drawable.spot_reg);
                    break;
                case "128":
                    list.get(i).setFeatureIconId(R.drawable.polling);
                    break;
                case "129":
                    list.get(i).setFeatureIconId(R.drawable.quiz);
                    break;

                case "130":
                    list.get(i).setFeatureIconId(R.drawable.send_notification);
                    break;

                // 1001 is an app-side code for the invite feature, matched by the same case in
                // groupMenuItemClicked.
                case "1001":
                    list.get(i).setFeatureIconId(R.drawable.invitefriend);
                    break;

                case "131":
                    list.get(i).setFeatureIconId(R.drawable.login);
                    break;
                case "132":
                    list.get(i).setFeatureIconId(R.drawable.registration);
                    break;
                case  "134":
                    list.get(i).setFeatureIconId(R.drawable.visitors_book);
                default:
                    break;
            }
        }
        return list;
    }

    /**
     * Removes every entry whose code is 123 or 126 in place and returns the same list. Example
     * trace: for [123, 126, 100], j=0 removes 123 and steps back to -1, the loop brings j back to
     * 0 and 126 is removed, then 100 at j=0 is kept, leaving [100].
     */
    private List<FeaturePOJO> removeFeaturesNotToShowInMenu(List<FeaturePOJO> list) {
        for (int j = 0; j < list.size(); j++) {
            // After a removal, step back so the element shifted into this slot is checked too
            switch (list.get(j).getFeatureCode()) {
                case "123":
                    list.remove(list.get(j));
                    j--;
                    break;

                case "126":
                    list.remove(list.get(j));
                    j--;
                    break;
            }
        }
        return list;
    }

    /**
     * Opens the screen for a tapped feature according to its code; a code with no case does
     * nothing. Most cases start an activity with no extras through doStartActivity. The others add
     * a featureCode extra or check a stored login key first.
     */
    public void groupMenuItemClicked(FeaturePOJO pojo) {
        switch (pojo.getFeatureCode()) {

            case "100":
                doStartActivity(ProgramActivity.class);
                break;

            case "102":
                doStartActivity(SpeakersContainerActivity.class);
                break;

            case "103":
                doStartActivity(AttendeesActivity.class);
                break;

            case "104":
                doStartActivity(DirectoryCategoryActivity.class);
                break;
            case "105":
                doStartActivity(ParkingActivity.class);
                break;
            case "106":
                doStartActivity(PickupActivity.class);
                break;
            case "107":
                doStartActivity(FlightScheduleActivity.class);
                break;
            case "108":
                doStartActivity(AccomodationActivity.class);
                break;
            case "101":
                doStartActivity(PosterActivity.class);
                break;
            case "109":
                doStartActivity(VenueLayoutActivity.class);
                break;

            case "110":
                doStartActivity(StallLayoutActivity.class);
                break;

            case "111":
                doStartActivity(MessageActivity.class);
                break;

            case "112":
                doStartActivity(AttractionActivity.class);
                break;

            case "113":
                doStartActivity(AboutActivity.class);
                break;

            case "114":
                doStartActivity(ExhibitorsActivity.class);
                break;

            case "115":
                doStartActivity(SponsorsActivity.class);
                break;

            case "116":
                doStartActivity(InfoCenterActivity.class);
                break;

            case "117":
                doStartActivity(AppHelpActivity.class);
                break;

            case "118":
                doStartActivity(FeedbackActivity.class);
                break;

            case "119":
                doStartActivity(NotificationActivity.class);
                break;

            // Virtual badge: if a uniqueID is stored, the badge opens straight away with the
            // user's details; otherwise the user is sent to BadgeLoginActivity.
            case "120":

                if (preferences.getString("uniqueID",null)!=null){
                    Intent intent = new Intent(this, VirtualBadgeActivity.class);
                    intent.putExtra("BadgeDetailsParcel",getUserDataFromPref());
                    startActivity(intent);
                }else {
                    doStartActivity(BadgeLoginActivity.class);
                }
                break;

            case "121":
                doStartActivity(SocialMediaActivity.class);
                break;

            case "122":
                // The featureCode extra tells the receiving screen which feature it was opened
                // for.
                Intent intent = new Intent(this, EventWebsiteActivity.class);
                intent.putExtra("featureCode","122");
                startActivity(intent);
                break;
            case "124":
                doStartActivity(TodaysProgramActivity.class);
                break;
            case "125":
                doStartActivity(MyScheduleActivity.class);
                break;
            // Code 131 follows the same rule as 120, opening the badge when uniqueID exists and
            // the login screen otherwise.
            case "131":

                if(preferences.getString("uniqueID",null) != null) {
                    Intent badgeIntent = new Intent(this, VirtualBadgeActivity.class);
                    badgeIntent.putExtra("BadgeDetailsParcel",getUserDataFromPref());
                    startActivity(badgeIntent);
                }else {
                    doStartActivity(BadgeLoginActivity.class);
                }
                break;
            case "127":

                // Codes 127, 128 and 129 all open WebsiteActivity; only the featureCode extra
                // tells them apart.
                Intent websiteIntent = new Intent(this, WebsiteActivity.class);
                websiteIntent.putExtra("featureCode","127");
                startActivity(websiteIntent);
                break;
            case "128":
                Intent intent2 = new Intent(this, WebsiteActivity.class);
                intent2.putExtra("featureCode","128");
                startActivity(intent2);
                break;

            case "129":
                Intent intent3 = new Intent(this, WebsiteActivity.class);
                intent3.putExtra("featureCode","129");
                startActivity(intent3);
                break;
            case "130":
                // Only the presence of notification_status is checked, not its value. When it is
                // missing, the login screen gets a sendNotificationId extra so it knows the login
                // was started for sending a notification.
                if (preferences.getString("notification_status", null) != null) {
                    doStartActivity(SendNotificationActivity.class);
                }else {
                    Intent intent4 = new Intent(this, BadgeLoginActivity.class);
                    intent4.putExtra("sendNotificationId", "sendNotification");
                    startActivity(intent4);
                }
                break;
            case "1001":
                // Inviting a friend requires a stored uniqueID; without one the user goes to
                // BadgeLoginActivity first.
                if (preferences.getString("uniqueID",null)==null){
                    Intent intent5 = new Intent(this, BadgeLoginActivity.class);
                    startActivity(intent5);

                }else {

                    // The stored name goes into the invite subject, and a missing name leaves the
                    // subject without one.
                    String userName=preferences.getString("name","");
                    // An implicit ACTION_SEND text/plain intent lets the user choose any app that
                    // can share text; startActivity throws ActivityNotFoundException if no app can
                    // handle it.
                    Intent inviteIntent = new Intent();
                    inviteIntent.setType("text/plain");
                    inviteIntent.setAction(android.content.Intent.ACTION_SEND);
                    inviteIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Invitation to join ICC 2019, Kochi  on 20-22 Sept 2019 from "+userName);
                    inviteIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Dear Friend,"+"\n"+
                            "\n"+
                            "I have registered for the  ICC 2019 to be held in Kochi  on 20th September 2019 to 22th September 2019 and it would be great if you too can join. "+"\n"+
                            "\n"+
                            "Kochi  is a beautiful place and it would be the perfect time for a visit as well as attend the conference. Let’s plan a get-together. You can register for ICC 2019 http://www.conference-site.example from right here or you can download their very useful APP from Play Store and App Store."+"\n"+" Android App:https://urlzs.com/eGvfS "+"\n"+
                            "\n"+
                            "\n"+
                            "Let me know when you have registered");

                    startActivity(inviteIntent);
                }
                break;
            case "132":
                Intent intent5 = new Intent(this, RegistrationActivity.class);
                intent5.putExtra("featureCode","132");
                startActivity(intent5);
                break;

            case  "134":
                doStartActivity(PharmaLoginActivity.class);
            default:
                break;
        }
    }

    /**
     * Builds the badge details from preferences, with an empty string for any key that is missing;
     * the object must be Parcelable or Serializable to be accepted by putExtra.
     */
    private AttendeesPOJO getUserDataFromPref() {
        AttendeesPOJO pojo = new AttendeesPOJO();
        pojo.setName(preferences.getString("name", ""));
        pojo.setPhoto(preferences.getString("image",""));
        pojo.setRegister_number(preferences.getString("reg_no", ""));
        pojo.setCategory_name(preferences.getString("category_name",""));
        return pojo;
    }

    /**
     * Starts the given activity with an explicit intent that carries no extras; this screen stays
     * on the back stack.
     */
    private void doStartActivity(Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
    }

    /**
     * REQ_APP_SETTINGS_CODE is the request code used by openAppUpdate. On RESULT_OK the user goes
     * back to event selection and this screen is finished so Back won't return to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQ_APP_SETTINGS_CODE && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, EventChooseActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The request code must match the one checked in onActivityResult, or the return to event
     * selection never runs.
     */
    private void openAppUpdate() {
        Intent intent = new Intent(this, AppSettingsActivity.class);
        startActivityForResult(intent, Constants.REQ_APP_SETTINGS_CODE);
    }

    /**
     * Exits only on a second Back press within two seconds of the first.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        // The flag is set before the toast and timer, so a second press that arrives while the
        // toast is showing reaches super.onBackPressed.
        doubleBackToExitPressedOnce = true;
        Toast.makeText(HomeActivity2.this, "Press once again to exit", Toast.LENGTH_SHORT).show();
        // The Handler is bound to the main looper because onBackPressed runs on the UI thread;
        // after 2000 ms it clears the flag, so a later press starts a new two-second window.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
