package com.zs.deconfig;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.database.DataBaseHelper;
import com.zs.deconfig.event_validation.EventChooseActivity;
import com.zs.deconfig.home.HomeActivity2;
import com.zs.deconfig.home.HomeDAO;
import com.zs.deconfig.splash.FeatureChooseOptionActivity;
import com.zs.deconfig.splash.SplashActivity;
import com.zs.deconfig.virtual_badge.BadgeLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' way through the app from its launcher, as a user goes: sign in to the sample event,
 * wait out the splash download, tap a home tile, follow the screen a screen starts.
 */
public final class AppFlow {

    private AppFlow() {
    }

    /** Launcher, sample event id, splash download (feature lists, directory, sponsors), home. */
    public static HomeActivity2 signInToHome() {
        TestHost.server();
        freshInstall();
        EventChooseActivity launcher = Robolectric.buildActivity(EventChooseActivity.class).setup().get();
        ((EditText) launcher.findViewById(R.id.edt_event_id)).setText(TestHost.EVENT_ID);
        launcher.findViewById(R.id.btn_event_details_get).performClick();
        SplashActivity splash = startNext(launcher, SplashActivity.class);
        return startNext(splash, HomeActivity2.class);
    }

    /**
     * The app keeps its database helper and request queue in statics, which outlive a test in
     * Robolectric's sandbox; dropping them gives this test's application its own empty database.
     * The request queues that earlier tests' screens started are never stopped by the app, so
     * their dispatcher threads are ended here rather than piling up in the shared JVM.
     */
    public static void freshInstall() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetworkDispatcher) {
                ((NetworkDispatcher) thread).quit();
            } else if (thread instanceof CacheDispatcher) {
                ((CacheDispatcher) thread).quit();
            }
        }
        try {
            for (Class<?> c : new Class<?>[]{DataBaseHelper.class, VolleySingleton.class}) {
                Field instance = c.getDeclaredField("instance");
                instance.setAccessible(true);
                if (instance.get(null) instanceof DataBaseHelper) {
                    ((DataBaseHelper) instance.get(null)).close();
                }
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Points the feature's URL at another answer of the stand-in, e.g. "directory/NOSUCH" for an empty list. */
    public static void pointFeatureAt(Context context, String featureCode, String apiPath) {
        ContentValues url = new ContentValues();
        url.put("feature_url", "http://203.0.113.10:8095/clubwizard-event/api/" + apiPath);
        DataBaseHelper.getHelper(context).getWritableDatabase().update("tb_feature", url, "feature_code=?", new String[]{featureCode});
    }

    /** Taps the home tile of the feature and returns the screen it opens, built and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openTile(HomeActivity2 home, String featureCode) {
        Intent next = tapTile(home, featureCode);
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the home tile of the feature (scrolling its row to it) and returns the intent it starts. */
    public static Intent tapTile(HomeActivity2 home, String featureCode) {
        String name = featureCode.equals("102") ? "Speakers" : new HomeDAO(home).getThisFeatureName(featureCode);
        ViewGroup rows = home.findViewById(R.id.scroll_linear);
        for (int r = 0; r < rows.getChildCount(); r++) {
            RecyclerView row = rows.getChildAt(r).findViewById(R.id.feature_recyclerview);
            for (int p = 0; p < row.getAdapter().getItemCount(); p++) {
                row.scrollToPosition(p);
                row.measure(View.MeasureSpec.makeMeasureSpec(row.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(row.getHeight(), View.MeasureSpec.EXACTLY));
                row.layout(row.getLeft(), row.getTop(), row.getRight(), row.getBottom());
                RecyclerView.ViewHolder tile = row.findViewHolderForAdapterPosition(p);
                TextView label = tile.itemView.findViewById(R.id.item_feature_name);
                if (label.getText().toString().equals(name)) {
                    tile.itemView.performClick();
                    Intent next = shadowOf(home).getNextStartedActivity();
                    assertNotNull("tile " + featureCode + " opens a screen", next);
                    assertNotNull("tile " + featureCode + " opens a screen", next.getComponent());
                    return next;
                }
            }
        }
        throw new AssertionError("no home tile for feature " + featureCode);
    }

    /** The rows of the feature chooser in order: each section's header, then its feature names. */
    public static List<String> chooserRows(FeatureChooseOptionActivity chooser) {
        ViewGroup list = chooser.findViewById(R.id.feature_choose_recyclerview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView header = list.getChildAt(i).findViewById(R.id.txt_feature_option_header);
            TextView name = list.getChildAt(i).findViewById(R.id.txt_feature_name);
            rows.add((header != null ? header : name).getText().toString());
        }
        return rows;
    }

    /** Switches the feature on in the chooser and submits the choice. */
    public static void chooseFeature(FeatureChooseOptionActivity chooser, String featureName) {
        ViewGroup list = chooser.findViewById(R.id.feature_choose_recyclerview);
        int row = chooserRows(chooser).indexOf(featureName);
        assertTrue(featureName + " is offered", row >= 0);
        list.getChildAt(row).findViewById(R.id.check_feature_select).performClick();
        chooser.findViewById(R.id.btn_feature_submit).performClick();
    }

    /**
     * Waits until from starts an activity (idling the main looper and moving its clock, so the
     * app's answers and delayed starts come), checks its class, and builds and resumes it.
     */
    public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        ShadowActivity shadow = shadowOf(from);
        TestHost.waitFor(from.getClass().getSimpleName() + " starts " + expected.getSimpleName(), () -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // an intent with no component (the storage permission request) is not a screen
            while (shadow.peekNextStartedActivity() != null && shadow.peekNextStartedActivity().getComponent() == null) {
                shadow.getNextStartedActivity();
            }
            return shadow.peekNextStartedActivity() != null;
        });
        Intent next = shadow.getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Badge login as a user goes: the pair, then the OTP the event server sent to the mobile. */
    public static void badgeLogin(BadgeLoginActivity login, String regNo, String mobile) {
        ((EditText) login.findViewById(R.id.edt_reg_no)).setText(regNo);
        ((EditText) login.findViewById(R.id.edt_mob_no)).setText(mobile);
        login.findViewById(R.id.layout_badge_login_frame).performClick();
        TestHost.waitFor("the OTP sent", () -> login.findViewById(R.id.linear_otp).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.edt_otp)).setText(TestHost.server().otpSentTo(mobile));
        login.findViewById(R.id.layout_badge_login_frame).performClick();
    }
}
