/*
 * Test helpers that set up what the app expects from its surroundings and drive it through
 * Robolectric. startServer and copyOfData provide the local web service and its data, and
 * giveStorage and setLocation prepare the device. startInAustin chains these with startUp, which
 * runs the launcher until it hands off to the next activity. idleUntil is the shared wait: it
 * drains the main looper and polls a condition, and every start and launch depends on it or on a
 * direct idle. texts walks the shown view tree to read a screen back.
 */
package com.obtenex.suspension_trainer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtenex.suspension_trainer.activity.WorkoutActivity;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

/**
 * Does the host's part for tests and the start runner: the web-service stand-in, a device
 * location, waiting for the app's background work, and reading what a screen shows.
 */
public final class AppHost {
    /**
     * A relative path, so it resolves against the directory the tests run in; startServer is
     * usually given it and copyOfData walks it.
     */
    public static final File DATA = new File("stubs/server/data");

    private AppHost() {
    }

    public static WebServiceStandIn startServer(File dataDir) throws Exception {
        // Every server made here uses the same WebServiceStandIn.PORT whatever the data folder;
        // the tests stop each one in @After or a finally block.
        final WebServiceStandIn server = new WebServiceStandIn(dataDir, WebServiceStandIn.PORT);
        server.start();
        return server;
    }

    /** Copies the stand-in's data files into the folder, for a test to change them there. */
    public static File copyOfData(File to) throws Exception {
        // Files.walk yields DATA itself first and then every entry beneath it, parents before
        // children, so each folder is created (empty) before the files inside it;
        // try-with-resources closes the walk's directory handles.
        try (Stream<Path> files = Files.walk(DATA.toPath())) {
            for (Path from : (Iterable<Path>) files::iterator) {
                // Relativizing against DATA keeps the tree shape, e.g.
                // DATA/training_programs/1.json becomes to/training_programs/1.json.
                final Path target = to.toPath().resolve(DATA.toPath().relativize(from).toString());
                // Without this check Files.copy would throw FileAlreadyExistsException for the
                // root folder, which already exists; files already in the target are kept, not
                // overwritten.
                if (!Files.exists(target)) {
                    Files.copy(from, target);
                }
            }
        }
        return to;
    }

    /** Creates the data partition, whose free space the app checks before it saves the program. */
    public static void giveStorage() {
        // mkdirs returns false when the folder already exists, so calling this twice in one test
        // changes nothing.
        android.os.Environment.getDataDirectory().mkdirs();
    }

    /** Turns GPS on with the given last known location, and gives the Geocoder its address. */
    public static void setLocation(double latitude, double longitude, String city) {
        final LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        final Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Gives the fix the present time rather than zero.
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // The street line and country are fixed and only the city varies; the list holds one
        // address, so getFromLocation answers at most one.
        final Address address = new Address(Locale.US);
        address.setAddressLine(0, "1 Main Street");
        address.setLocality(city);
        address.setCountryName("United States");
        final List<Address> addresses = new ArrayList<>();
        addresses.add(address);
        // Replaces the static list HostGeocoder answers from, so the change holds for every
        // Geocoder made afterwards until the next call.
        HostGeocoder.setFromLocation(addresses);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock milliseconds. The condition is checked after each idle, so a
        // condition that is already true returns after one idle without sleeping.
        final long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs the main-thread messages posted so far, including results that
            // background tasks posted back; the 10 ms sleep gives those tasks real time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Checked only after the condition, so the last poll past the deadline still counts. A
            // condition that throws ends the wait at once with its own exception.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Starts the app (creating its user on the stand-in) with the device in Austin. */
    public static WorkoutApplication startInAustin() throws Exception {
        giveStorage();
        // Austin's coordinates, matching the city name given to the geocoder.
        setLocation(30.2672, -97.7431, "Austin");
        // The server must already be running, since start-up creates the user on it; this method
        // never starts one.
        startUp();
        return (WorkoutApplication) RuntimeEnvironment.getApplication();
    }

    /** Opens the workout screen of the training day, starting the app first if it has no program. */
    public static ActivityController<WorkoutActivity> openWorkout(String trainingDayId) throws Exception {
        final WorkoutApplication app = (WorkoutApplication) RuntimeEnvironment.getApplication();
        // A loaded program means start-up already ran in this test, so it is not repeated; without
        // a program, getTrainingDay below would have nothing to look up.
        if (!app.getTrainingProgramHelper().isLoaded()) {
            startInAustin();
        }
        // The day goes into the user context before launching, because WorkoutActivity is started
        // with a bare intent that names no day.
        app.getUserContextHelper().setTrainingDay(app.getTrainingProgramHelper().getTrainingDay(trainingDayId));
        return launch(WorkoutActivity.class, new Intent(app, WorkoutActivity.class));
    }

    /** Starts SplashActivity and waits until it starts the next activity, which is returned. */
    public static Intent startUp() throws Exception {
        final Activity splash = Robolectric.buildActivity(
                com.obtenex.suspension_trainer.activity.SplashActivity.class).setup().get();
        // A one-element array lets the lambda store the intent it finds, since captured locals
        // must be effectively final.
        final Intent[] next = new Intent[1];
        // Each poll takes the next queued started intent from the shadow, so the first one seen is
        // kept. If the splash finishes without starting anything, the result is null.
        idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                || splash.isFinishing());
        return next[0];
    }

    /**
     * Starts an activity for the intent (made, shown and resumed) and lets its work settle. Its
     * window is attached before it resumes: on a device the first layout pass runs before any
     * message that onResume posts, so no answer from a background task finds the views detached.
     */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // visible() runs before resume(), unlike setup(), which resumes first; this gives the
        // order described in the Javadoc above.
        final ActivityController<T> controller = Robolectric.buildActivity(type, intent)
                .create().start().postCreate(null).visible().resume();
        // One idle runs what onResume posted. Work on other threads may still be running when this
        // returns, so callers wait with idleUntil when they need its result.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(Activity activity) {
        final List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not VISIBLE, or when it is detached,
        // so hidden subtrees add nothing.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped. Buttons count too, since Button extends TextView. Children are
        // visited in index order, which gives depth-first layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
