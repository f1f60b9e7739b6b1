package com.zs.deconfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zs.deconfig.home.HomeActivity2;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.AttendeesPOJO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** TEMP stand-in for AppFlow until it lands on main; not to be committed. */
public final class Temp {
    public static HomeActivity2 signInToHome() {
        TestHost.server();
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("event_wizard_pref", Context.MODE_PRIVATE).edit()
                .putString("event_id", "DECONF26").putString("notification_key", "YOUR_FCM_SERVER_KEY").commit();
        AttendeesPOJO a = new AttendeesPOJO();
        a.setRegister_number("a001005a");
        a.setName("Test Delegate");
        AttendeesPOJO b = new AttendeesPOJO();
        b.setRegister_number("DC26A002");
        b.setName("Priya Das");
        new SplashDAO(c).insertFeatureAttendeesDetails(Arrays.asList(a, b));
        return Robolectric.buildActivity(HomeActivity2.class).get();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openTile(HomeActivity2 home, String code) {
        Context c = RuntimeEnvironment.getApplication();
        Class<? extends Activity> type;
        switch (code) {
            case "134": type = com.zs.deconfig.visitors_book.PharmaLoginActivity.class; break;
            case "132": type = com.zs.deconfig.registration.RegistrationActivity.class; break;
            default: throw new AssertionError(code);
        }
        return (T) Robolectric.buildActivity((Class<Activity>) type, new Intent(c, type).putExtra("featureCode", code)).setup().get();
    }

    public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        ShadowActivity shadow = shadowOf(from);
        TestHost.waitFor(from.getClass().getSimpleName() + " starts " + expected.getSimpleName(), () -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadow.peekNextStartedActivity() != null;
        });
        Intent next = shadow.getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
