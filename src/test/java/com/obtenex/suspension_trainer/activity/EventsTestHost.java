/*
 * Package-private helpers shared by the events tests. search builds the search screen and waits
 * for its list fragment, tapRow clicks a list row and returns the intent the click started, and
 * hits reads the tracker's sent events.
 */
package com.obtenex.suspension_trainer.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.obtenex.suspension_trainer.AppHost;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.fragment.EventListFragment;

import org.robolectric.Robolectric;

import java.util.List;

/** The host's part for the events tests: the app started in Austin, its lists and hits. */
final class EventsTestHost {

    private EventsTestHost() {
    }

    /** Opens Search events, as the drawer does, and waits for its list. */
    static SearchEventsActivity search() throws Exception {
        final SearchEventsActivity search = Robolectric.buildActivity(SearchEventsActivity.class).setup().get();
        // The fragment slot may still be empty right after setup, so this polls until an
        // EventListFragment is there, or fails after ten seconds.
        AppHost.idleUntil(() -> search.getSupportFragmentManager()
                .findFragmentById(R.id.search_events_fragment) instanceof EventListFragment);
        return search;
    }

    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    /** Taps a row of the shown list and returns the intent that sent. */
    static Intent tapRow(Activity activity, int position) {
        // The row view is passed as null and the id equals the position.
        list(activity).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the tap started nothing; each call takes the next queued intent, so an intent
        // left unread earlier would be returned here instead.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The analytics hits sent so far, as "category|action|label|value". */
    static List<String> hits(WorkoutApplication app) {
        // Looks the tracker up by the app's tracking-id string, the same lookup key the app's
        // resources give.
        return GoogleAnalytics.getInstance(app).getTracker(app.getString(R.string.ga_trackingId)).getSentEvents();
    }
}
