/*
 * Checks the six document screens from one table holding each tile id, activity class, list id,
 * expected names and first file. It covers listing, refilling an emptied list, tapping a row to
 * download the file into the event's documents folder and offer it in a chooser, reopening from
 * the finished-download notification, a cut-off download, and opening stored layouts with no
 * network. Each test walks the table on a single signed-in home, so notifications and started
 * activities left by one screen are cleared or popped before the next screen is checked. Rows are
 * tapped with real touch events, and assertOffers compares the chooser's content URI and the
 * stored bytes against the server's copy of the file.
 */
package com.zs.deconfig.common;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.flight_schedule.FlightScheduleActivity;
import com.zs.deconfig.home.HomeActivity2;
import com.zs.deconfig.parking.ParkingActivity;
import com.zs.deconfig.pickup.PickupActivity;
import com.zs.deconfig.posters.PosterActivity;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.stall_layout.StallLayoutActivity;
import com.zs.deconfig.venue.VenueLayoutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The six document screens: their lists, their download buttons and opening a document. */
@RunWith(RobolectricTestRunner.class)
public class DocumentScreensTest {

    /** Home tile, screen, list, the stand-in's document names and the first document's file. */
    private static final Object[][] SCREENS = {
            {"101", PosterActivity.class, R.id.my_recycler_view_posters, "[Genomics Poster, Conference Apps Poster]", "poster-genomics.pdf"},
            {"105", ParkingActivity.class, R.id.my_recycler_view_pdf, "[Parking Instructions]", "parking.pdf"},
            {"106", PickupActivity.class, R.id.my_recycler_view_pickupschedule, "[Airport Pickup Schedule]", "pickup.pdf"},
            {"107", FlightScheduleActivity.class, R.id.my_recycler_view_flight_schedule, "[Flight Schedule]", "flights.pdf"},
            {"109", VenueLayoutActivity.class, R.id.my_recycler_view_venue_layout, "[Venue Layout]", "venue.pdf"},
            {"110", StallLayoutActivity.class, R.id.my_recycler_view_stallLayout, "[Stall Layout]", "stalls.pdf"},
    };

    /**
     * FileProvider keeps the roots it resolved in a static, which outlives a test in Robolectric's
     * sandbox while each test gets its own external storage folder.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The field is private, so reflection is needed to reach it. Clearing it makes each test
        // resolve roots against its own storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void eachTileListsItsDocumentsAndATapStoresTheFileAndOffersIt() throws Exception {
        HomeActivity2 home = AppFlow.signInToHome();
        for (Object[] screen : SCREENS) {
            Activity activity = AppFlow.openTile(home, (String) screen[0]);
            // Fails here if the tile opens a different screen from the one the table names.
            assertEquals(screen[1], activity.getClass());
            RecyclerView list = activity.findViewById((int) screen[2]);
            assertEquals(screen[3], names(list));

            tap(list);
            // The file downloads asynchronously, so the chooser is awaited rather than read at
            // once.
            assertOffers(waitForStart(home.getApplication()), (String) screen[4]);
        }
    }

    @Test
    public void downloadButtonRefillsEachEmptiedList() {
        HomeActivity2 home = AppFlow.signInToHome();
        // Every table is emptied, so each screen opens on its no-data layout.
        new SplashDAO(home).truncateAllTables();
        for (Object[] screen : SCREENS) {
            Activity activity = AppFlow.openTile(home, (String) screen[0]);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_no_data_downloaded).getVisibility());
            activity.findViewById(R.id.image_btn_download).performClick();
            RecyclerView list = activity.findViewById((int) screen[2]);
            // Each poll calls names, which advances the looper by 100 ms, so the list has time to
            // rebuild.
            TestHost.waitFor(screen[0] + " lists its documents again", () -> screen[3].equals(names(list)));
        }
    }

    @Test
    public void aStoredFileOpensAtOnceAndSoDoesTheFinishedDownloadsNotification() throws Exception {
        HomeActivity2 home = AppFlow.signInToHome();
        Application app = home.getApplication();
        tap(AppFlow.openTile(home, "101").findViewById(R.id.my_recycler_view_posters));
        waitForStart(app);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The first notification is the finished download. A notification needs a registered
        // channel on Android 8 and later.
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        assertNotNull(notifications.getNotificationChannel(done.getChannelId()));
        // Fires the notification's pending intent as a user's tap would.
        done.contentIntent.send();
        shadowOf(getMainLooper()).idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // A chooser started from the application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertOffers(chooser, "poster-genomics.pdf");

        // The file is already stored, so this tap offers it at once without waiting.
        tap(AppFlow.openTile(home, "101").findViewById(R.id.my_recycler_view_posters));
        assertOffers(shadowOf(app).getNextStartedActivity(), "poster-genomics.pdf");
    }

    @Test
    public void aCutDownloadKeepsNoFileAndAnEmptyUpdateListStillStoresTheDocuments() throws Exception {
        HomeActivity2 home = AppFlow.signInToHome();
        AppFlow.pointFeatureAt(home, "126", "directory/NOSUCH");
        android.database.sqlite.SQLiteDatabase db = com.zs.deconfig.database.DataBaseHelper.getHelper(home).getWritableDatabase();
        android.content.ContentValues url = new android.content.ContentValues();
        NotificationManager notifications = home.getSystemService(NotificationManager.class);
        java.util.function.Supplier<String> shown = () -> shadowOf(notifications).getAllNotifications().isEmpty() ? null
                : String.valueOf(shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
        // a server that sends the start of a document and then drops the connection
        java.net.ServerSocket server = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
        Thread serve = new Thread(() -> {
            while (true) {
                try (java.net.Socket socket = server.accept()) {
                    java.io.BufferedReader request = new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream()));
                    // Reads the request line and headers up to the blank line before any reply is
                    // sent.
                    for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                        // the request is read up to its blank line
                    }
                    // Announces an 8-byte chunk, sends exactly "%PDF-1.4" and closes without the
                    // terminating zero-length chunk, so the client sees the body end early.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n8\r\n%PDF-1.4\r\n".getBytes());
                } catch (java.io.IOException e) {
                    // accept throws once the finally block closes the socket, which ends the loop
                    // and the thread.
                    return;
                }
            }
        });
        // As a daemon, the thread cannot keep the JVM alive if it is still blocked in accept.
        serve.setDaemon(true);
        serve.start();
        try {
            // Runs the parking, pickup and flight-schedule screens (tiles 105 to 107).
            for (Object[] screen : new Object[][]{SCREENS[1], SCREENS[2], SCREENS[3]}) {
                String table = GlobalClass.tableNamesMapping().get(screen[0]);
                String name = "cut-" + screen[0] + ".pdf";
                // Every row of the screen's table gets a URL on this server with a name unique to
                // the tile, for example cut-105.pdf.
                url.put("file", "http://127.0.0.1:" + server.getLocalPort() + "/" + name);
                db.update(table, url, null, null);
                Activity activity = AppFlow.openTile(home, (String) screen[0]);
                // Notifications and started activities from the previous screen are cleared, so
                // the checks below see only this download.
                notifications.cancelAll();
                shadowOf(home.getApplication()).clearNextStartedActivities();
                tap(activity.findViewById((int) screen[2]));
                // Waits past the in-progress text for the download's final text.
                TestHost.waitFor(screen[0] + " download ends", () -> shown.get() != null && !shown.get().equals("Download in progress"));
                assertEquals("Download failed", shown.get());
                // After the cut, no viewer is offered and no partial file is left in the documents
                // folder.
                assertEquals(null, shadowOf(home.getApplication()).getNextStartedActivity());
                assertEquals(false, new File(Environment.getExternalStorageDirectory(), "EventWizard/Documents/DeConf 2026/" + name).exists());

                // Emptying the table lets the download button restore the screen's documents,
                // which shows that an empty update list still stores them.
                db.delete(table, null, null);
                activity = AppFlow.openTile(home, (String) screen[0]);
                activity.findViewById(R.id.image_btn_download).performClick();
                RecyclerView list = activity.findViewById((int) screen[2]);
                TestHost.waitFor(screen[0] + " stores its documents", () -> screen[3].equals(names(list)));
            }
        } finally {
            server.close();
        }
    }

    @Test
    public void anEmptyUpdateListStoresTheLayoutsAndAStoredLayoutOpensOffline() throws Exception {
        HomeActivity2 home = AppFlow.signInToHome();
        AppFlow.pointFeatureAt(home, "126", "directory/NOSUCH");
        android.database.sqlite.SQLiteDatabase db = com.zs.deconfig.database.DataBaseHelper.getHelper(home).getWritableDatabase();
        List<Activity> screens = new ArrayList<>();
        for (Object[] screen : new Object[][]{SCREENS[4], SCREENS[5]}) {
            // Emptying the table makes the venue and stall layout lists depend on the download
            // alone.
            db.delete(GlobalClass.tableNamesMapping().get(screen[0]), null, null);
            Activity activity = AppFlow.openTile(home, (String) screen[0]);
            activity.findViewById(R.id.image_btn_download).performClick();
            RecyclerView list = activity.findViewById((int) screen[2]);
            TestHost.waitFor(screen[0] + " stores its layouts", () -> screen[3].equals(names(list)));
            assertEquals(View.GONE, activity.findViewById(R.id.progress_splash).getVisibility());
            File stored = new File(Environment.getExternalStorageDirectory(), "EventWizard/Documents/DeConf 2026/" + screen[4]);
            stored.getParentFile().mkdirs();
            // Copies the server's file into the documents folder by hand, so the later tap finds
            // it already stored.
            Files.copy(new File("stubs/eventserver/data/DECONF26/files/" + screen[4]).toPath(), stored.toPath());
            screens.add(activity);
        }
        // With no active network, each layout must open from storage alone.
        shadowOf(home.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (int i = 0; i < screens.size(); i++) {
            // SCREENS[4 + i] follows the order the screens were added, so i = 0 is Venue Layout
            // and i = 1 is Stall Layout.
            tap(screens.get(i).findViewById((int) SCREENS[4 + i][2]));
            assertOffers(waitForStart(home.getApplication()), (String) SCREENS[4 + i][4]);
        }
    }

    /** The file is stored under the event's documents folder and offered to a viewer. */
    private static void assertOffers(Intent chooser, String name) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The space in the event folder name appears as %20 in the content URI.
        assertEquals("content://com.zs.deconfig.provider/external_files/EventWizard/Documents/DeConf%202026/" + name,
                view.getData().toString());
        File stored = new File(Environment.getExternalStorageDirectory(), "EventWizard/Documents/DeConf 2026/" + name);
        // The stored file must match the server's copy byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/eventserver/data/DECONF26/files/" + name).toPath()),
                Files.readAllBytes(stored.toPath()));
    }

    private static Intent waitForStart(Application app) {
        // peek leaves the intent queued, so the getNextStartedActivity below both returns and
        // consumes it.
        TestHost.waitFor("a viewer is offered", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static String names(RecyclerView list) {
        // Advances the main looper by 100 ms so that posted and delayed UI updates run before the
        // rows are read. Each row's first child must be the TextView holding the document's name.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return names.toString();
    }

    /** A finger's tap on the list's first row. */
    private static void tap(RecyclerView list) {
        View row = list.getChildAt(0);
        // The centre of the first row, in the list's own coordinates.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP at the same point 50 ms apart are well under the long-press timeout, so the
        // list sees a click.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
