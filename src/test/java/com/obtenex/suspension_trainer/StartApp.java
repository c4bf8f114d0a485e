/*
 * Runs the app's launch as a single Robolectric test and prints each screen's visible text,
 * asserting nothing. It repeats AppHost.startInAustin step by step but launches Home itself from
 * the splash's intent. The finally block stops the server even when a wait times out.
 */
package com.obtenex.suspension_trainer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obtenex.suspension_trainer.activity.HomeActivity;
import com.obtenex.suspension_trainer.activity.SplashActivity;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The README's start command (mvn -B -ntp test -Dtest=StartApp): does the host's part (the
 * web-service stand-in, a device location in Austin), then starts the app at its launcher and
 * prints what each screen shows. Surefire runs it only when it is named.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        final WebServiceStandIn server = AppHost.startServer(AppHost.DATA);
        try {
            AppHost.giveStorage();
            // Austin's coordinates and city, as in AppHost.startInAustin.
            AppHost.setLocation(30.2672, -97.7431, "Austin");
            final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print("Splash", AppHost.texts(splash));
            final Intent[] next = new Intent[1];
            AppHost.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                    || splash.isFinishing());
            // No next intent means the splash finished on its own, so its last texts are printed
            // and Home is never opened.
            if (next[0] == null) {
                print("Splash (finished)", AppHost.texts(splash));
                return;
            }
            final HomeActivity home = AppHost.launch(HomeActivity.class, next[0]).get();
            // Home's event search runs as an async task; waiting for it to end lets the printed
            // texts include its result or fallback.
            AppHost.idleUntil(() -> !((WorkoutApplication) home.getApplication())
                    .getSearchEventsHelper().isAsyncTaskRunning());
            print("Home", AppHost.texts(home));
        } finally {
            server.stop();
        }
    }

    private static void print(String screen, List<String> texts) {
        // A header line per screen, then one indented line per text.
        System.out.println("== " + screen + " ==");
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }
}
