package com.obtenex.suspension_trainer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.obtenex.suspension_trainer.AppHost;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.sun.net.httpserver.HttpServer;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashFailuresTest {
    @Rule
    public TemporaryFolder mTemp = new TemporaryFolder();

    @Test
    public void eachFetchFailureShowsItsDialogAndDismissingItFinishes() throws Exception {
        // Storage is granted first so the storage check passes and the only fault left is the
        // fetch; with no server running yet, the fetch cannot connect.
        AppHost.giveStorage();
        dialogFinishesSplash(R.string.unable_to_connect_to_server);

        // An empty data folder: the server answers, but it has no program to return, which the
        // splash reports as training_program_not_found.
        final File data = mTemp.newFolder("data");
        WebServiceStandIn server = AppHost.startServer(data);
        try {
            dialogFinishesSplash(R.string.training_program_not_found);
        } finally {
            server.stop();
        }

        // The applications file holds JSON cut off after its opening bracket, so the answer cannot
        // be parsed and the splash shows service_error instead of the not-found message.
        new File(data, "workout_applications").mkdir();
        Files.write(new File(data, "workout_applications/1.json").toPath(),
                "{\"trainingProgramsMetadata\": [".getBytes(StandardCharsets.UTF_8));
        server = AppHost.startServer(data);
        try {
            dialogFinishesSplash(R.string.service_error);
        } finally {
            server.stop();
        }

        // Taking the network away comes last because the shadow setting stays for the rest of this
        // test and would hide the server cases above.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        dialogFinishesSplash(R.string.no_network);
    }

    /** A device whose data partition isn't there, so the app finds no free space on it. */
    @Implements(Environment.class)
    public static class NoDataPartition extends ShadowEnvironment {
        @Implementation
        protected static File getDataDirectory() {
            // Points the data directory at a folder under the cache that is never created;
            // free-space queries on a missing path report zero, so the app's storage check fails
            // and the no_space dialog appears.
            return new File(RuntimeEnvironment.getApplication().getCacheDir(), "no-data-partition");
        }
    }

    @Test
    @Config(shadows = NoDataPartition.class)
    public void lowStorageLeaveOpensTheSettingsAndContinueGoesOnWithoutTheCheck() throws Exception {
        // The server has full data, so the low-storage dialog is the only thing standing between
        // the splash and a normal start.
        final WebServiceStandIn server = AppHost.startServer(AppHost.DATA);
        try {
            // A location is set so that, once the check is passed, start-up can go on to register
            // a user.
            AppHost.setLocation(30.2672, -97.7431, "Austin");
            final ActivityController<SplashActivity> controller =
                    Robolectric.buildActivity(SplashActivity.class).setup();
            final SplashActivity splash = controller.get();
            // The negative button leaves for the application settings screen and keeps the splash
            // open so it can check again on return.
            click(shownDialog(R.string.no_space), DialogInterface.BUTTON_NEGATIVE);
            assertEquals(Settings.ACTION_APPLICATION_SETTINGS,
                    shadowOf(splash).getNextStartedActivity().getAction());
            assertFalse(splash.isFinishing());

            // Back from the settings with storage still low.
            controller.pause().stop().restart().start().resume();
            // The dialog shows again after the return, so the check runs on each resume; the
            // positive button carries on without it.
            click(shownDialog(R.string.no_space), DialogInterface.BUTTON_POSITIVE);
            assertEquals(HomeActivity.class.getName(), nextActivity(splash).getComponent().getClassName());
            // Exactly one user on the server shows that start-up went all the way through
            // registration after the check was skipped.
            assertEquals(1, server.getUsers().size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void locationServicesOffAsksAndDecliningGoesHomeWithoutALocation() throws Exception {
        final WebServiceStandIn server = AppHost.startServer(AppHost.DATA);
        try {
            AppHost.giveStorage();
            final LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.LOCATION_SERVICE);
            // With both the GPS and network providers off, the splash treats location services as
            // disabled and asks the user to turn them on.
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
            final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Declining with the negative button goes straight to Home; with no location no user
            // is registered, as the empty user list below confirms.
            click(shownDialog(R.string.location_services_disabled), DialogInterface.BUTTON_NEGATIVE);
            assertEquals(HomeActivity.class.getName(), nextActivity(splash).getComponent().getClassName());
            assertTrue(splash.isFinishing());
            assertTrue(server.getUsers().isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aLaterLaunchReachesHomeWhenTheServiceNoLongerKnowsTheUser() throws Exception {
        WebServiceStandIn server = AppHost.startServer(AppHost.DATA);
        try {
            // The first launch registers a user in Austin and stores it; the server is then
            // stopped, and its users go with it.
            AppHost.startInAustin();
        } finally {
            server.stop();
        }
        // Restarted, the stand-in has forgotten the user: its update answers 404.
        server = AppHost.startServer(AppHost.DATA);
        try {
            ((WorkoutApplication) RuntimeEnvironment.getApplication()).onCreate();
            // A different city gives the launch a location change to send for the stored user, and
            // that update is what now meets the 404.
            AppHost.setLocation(32.7767, -96.7970, "Dallas");
            final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The splash still reaches Home after the failed update, and the empty user list shows
            // it did not register the user anew.
            assertEquals(HomeActivity.class.getName(), nextActivity(splash).getComponent().getClassName());
            assertTrue(server.getUsers().isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void leavingWhileTheProgramLoadsShowsItsOutcomeOnceOnReturn() throws Exception {
        AppHost.giveStorage();
        final List<Runnable> fetches = new ArrayList<>();
        // Background tasks are queued in this list instead of running, so the test decides when
        // each fetch runs relative to the activity's lifecycle.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        final ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class)
                .create().start().postCreate(null).resume();
        // Back while it loads: that fetch goes on alone.
        controller.pause().stop().restart().start().resume();
        // Still one queued task after the pause and resume: coming back while the fetch is pending
        // does not start a second one.
        assertEquals(1, fetches.size());

        // Away when it fails (no server): its dialog waits for the return.
        controller.pause().stop().saveInstanceState(new Bundle());
        // The fetch runs while the activity is stopped and, with no server, fails.
        fetches.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog is shown while the activity is away; the failure is held until it returns.
        assertEquals(null, ShadowDialog.getLatestDialog());
        controller.restart().start().resume();
        // Resuming after the saved state queues one more task; draining it lets the held outcome
        // show as a single connection dialog.
        fetches.remove(0).run();
        click(shownDialog(R.string.unable_to_connect_to_server), DialogInterface.BUTTON_POSITIVE);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void anEmptyAnswerToTheNewUserStillGoesHome() throws Exception {
        final WebServiceStandIn server = AppHost.startServer(AppHost.DATA);
        try {
            AppHost.startInAustin();
        } finally {
            server.stop();
        }
        final HttpServer created = HttpServer.create(new InetSocketAddress("127.0.0.1", WebServiceStandIn.PORT), 0);
        created.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(201, -1);
            exchange.close();
        });
        created.start();
        try {
            // The activity is only created, and createNewUser is called directly with the splash
            // as both context and callback, so the test controls what is sent.
            final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
            final Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(30.2672);
            location.setLongitude(-97.7431);
            ((WorkoutApplication) RuntimeEnvironment.getApplication()).getUserHelper()
                    .createNewUser(splash, "", location, splash);
            // Even with nothing in the 201 answer, the user helper's callback still takes the
            // splash on to Home.
            assertEquals(HomeActivity.class.getName(), nextActivity(splash).getComponent().getClassName());
        } finally {
            created.stop(0);
        }
    }

    /**
     * Used for the fetch failures: the positive button must close the splash without starting any
     * other screen.
     */
    private static void dialogFinishesSplash(int messageId) throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(shownDialog(messageId), DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    /** Waits for the next dialog to show, and checks its message. */
    private static AlertDialog shownDialog(int messageId) throws Exception {
        // Polls until the latest dialog exists and is showing, since the failures arrive from
        // background work after setup returns.
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Compares the shown message with the resource text, so the wrong dialog fails here rather
        // than at the click.
        assertEquals(RuntimeEnvironment.getApplication().getString(messageId),
                shadowOf((AlertDialog) dialog).getMessage().toString());
        return (AlertDialog) dialog;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper after the click lets the work the button posts, such as finishing
        // or starting an activity, run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextActivity(SplashActivity splash) throws Exception {
        // A one-element array lets the lambda keep the intent it finds; getNextStartedActivity
        // removes the intent from the shadow's queue, so a second call would not return it.
        final Intent[] next = new Intent[1];
        AppHost.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }
}
