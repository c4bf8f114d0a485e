package com.obtenex.suspension_trainer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.obtenex.suspension_trainer.AppHost;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.helper.LocationHelper;
import com.velvotor.webservice.dto.UserDto;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Gives a test its own folder for data it changes, and TemporaryFolder removes the folder
     * after the test.
     */
    @Rule
    public TemporaryFolder mTemp = new TemporaryFolder();

    /** First launch fetches and saves the program and creates the user; the next loads the file and updates the user. */
    @Test
    public void startUpFetchesThenLoadsTheProgramAndCreatesThenUpdatesTheUser() throws Exception {
        final File data = AppHost.copyOfData(mTemp.getRoot());
        final WebServiceStandIn server = AppHost.startServer(data);
        try {
            final WorkoutApplication app = (WorkoutApplication) RuntimeEnvironment.getApplication();
            AppHost.giveStorage();
            AppHost.setLocation(30.2672, -97.7431, "Austin");

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // With no saved program, the first launch reports fetching rather than loading.
            assertEquals(app.getString(R.string.progress_fetching_training_program_data), progressText(splash));
            assertStartsHome(splash);
            // The fetched program sets both the premium start level and the highest level to 3.
            assertEquals(3, app.getPrefsHelper().getPremiumLevelStart());
            assertEquals(3, app.getTrainingProgramHelper().getHighestLevel());
            final Map<String, UserDto> users = server.getUsers();
            assertEquals(1, users.size());
            final String userRef = app.getPrefsHelper().getUserRef();
            assertTrue(users.containsKey(userRef));
            // The address arrives after the coordinates, so the test polls for it before reading
            // the stored location.
            AppHost.idleUntil(() -> app.getPrefsHelper().getLastLocation().getAddress() != null);
            final LocationHelper.UserLocation last = app.getPrefsHelper().getLastLocation();
            assertEquals("1 Main Street, Austin, United States", last.getAddress());
            // The latitude is stored as a float, so it is compared within 0.0001.
            assertEquals(30.2672f, last.getLatitude(), 0.0001f);

            // Restart: the program now comes from its file only, as the server no longer has it.
            assertTrue(new File(data, "workout_applications/1.json").delete());
            app.onCreate();
            AppHost.setLocation(32.7767, -96.7970, "Dallas");
            final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            // Clearing the GPS last known fix leaves the splash with no location to use until one
            // is simulated.
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
            // Installed before the splash is built so its loading tasks are counted.
            final AtomicInteger running = countBackgroundTasks();
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(app.getString(R.string.progress_loading_training_program_data), progressText(splash));
            // Once the loading tasks end and their posted results run, the splash should be loaded
            // but still waiting.
            settle(running);
            // Loaded, and waiting for a location.
            assertTrue(app.getTrainingProgramHelper().isLoaded());
            assertEquals(null, shadowOf(splash).peekNextStartedActivity());
            assertFalse(splash.isFinishing());

            final Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(32.7767);
            location.setLongitude(-96.7970);
            location.setTime(System.currentTimeMillis());
            // Delivers the fix to the location listeners registered with the shadow manager.
            shadowOf(lm).simulateLocation(location);
            assertStartsHome(splash);
            // The same user ref and a single user on the server mean the existing user was updated
            // rather than a new one created, and its first event zone now holds the Dallas
            // latitude.
            assertEquals(userRef, app.getPrefsHelper().getUserRef());
            assertEquals(1, server.getUsers().size());
            assertEquals(32.7767f, server.getUsers().get(userRef).getEventZones().get(0).getLocation().getLatitude(), 0.0001f);
            // Settling again lets pending background work finish before the new address is read.
            settle(running);
            assertEquals("1 Main Street, Dallas, United States", app.getPrefsHelper().getLastLocation().getAddress());
        } finally {
            server.stop();
        }
    }

    /** Play services fails to resolve its connection problem while the splash waits for a location. */
    @Test
    public void anUnresolvedLocationProblemGoesHomeWithoutALocation() throws Exception {
        final WebServiceStandIn server = AppHost.startServer(AppHost.DATA);
        try {
            AppHost.giveStorage();
            // Only GPS is enabled and no fix is simulated, so the splash keeps waiting, as the
            // null started activity below confirms.
            shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            final AtomicInteger running = countBackgroundTasks();
            final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            settle(running);
            assertEquals(null, shadowOf(splash).peekNextStartedActivity());

            // Delivers a canceled result with request code 9000 directly to the activity, after
            // which it must go home without a location.
            splash.onActivityResult(9000, Activity.RESULT_CANCELED, null);
            assertStartsHome(splash);
            // Going home without a location creates no user on the server.
            assertTrue(server.getUsers().isEmpty());
        } finally {
            server.stop();
        }
    }

    private static String progressText(SplashActivity splash) {
        return ((TextView) splash.findViewById(R.id.progress_text)).getText().toString();
    }

    private static void assertStartsHome(SplashActivity splash) throws Exception {
        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so once polling stops the array
        // holds the only reference to it.
        AppHost.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Waits until no AsyncTask runs, then runs what they posted to the main looper. */
    private static void settle(AtomicInteger running) throws Exception {
        AppHost.idleUntil(() -> running.get() == 0);
        // Idling afterwards runs the results the tasks posted to the main looper, such as
        // onPostExecute.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app's AsyncTasks on the usual pool, counting the ones not yet done. */
    private static AtomicInteger countBackgroundTasks() {
        final AtomicInteger running = new AtomicInteger();
        // Every task the shadow runs from now on goes through this executor and its counter.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            // Counting before the hand-off means a queued task already counts, so settle never
            // sees zero while a task is waiting.
            running.incrementAndGet();
            // Tasks run on the real thread pool, so they proceed without the test stepping them.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    // Decrementing in finally marks a task done even when it throws, so settle
                    // does not wait forever on a failed task.
                    running.decrementAndGet();
                }
            });
        });
        return running;
    }
}
