/*
 * Checks that events the user joins survive an application restart and are split between the
 * upcoming and past lists of MyEventsActivity. The test fetches events through
 * EventsTestHost.search() and adds the first two to the user's upcoming events. It then re-runs
 * the application's onCreate and the launcher start-up, and reads the single row in each list.
 * Finally it opens the past row and expects the event screen to offer Leave.
 */
package com.obtenex.suspension_trainer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.obtenex.suspension_trainer.AppHost;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.helper.SearchEventsHelper;
import com.velvotor.webservice.dto.EventListingDto;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyEventsActivityTest {

    private WebServiceStandIn mServer;

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void switchesBetweenUpcomingAndPastEventsKeptAcrossARestart() throws Exception {
        mServer = AppHost.startServer(AppHost.DATA);
        final WorkoutApplication app = AppHost.startInAustin();
        EventsTestHost.search();
        // Attended: Suspension Bootcamp two days ago (it has ended since) and tomorrow.
        final SearchEventsHelper search = app.getSearchEventsHelper();
        // Takes the first two events in the search helper's order, each with its first occurrence
        // and its place and activity type looked up by reference.
        for (int i = 0; i < 2; i++) {
            final EventListingDto.EventDto event = search.getEvents().get(i);
            app.getUserContextHelper().addEventToMyUpcomingEvents(event, event.getOccurrences().get(0),
                    search.retrievePlace(event.getPlaceRef()), search.retrieveActivityType(event.getActivityTypeRef()));
        }

        // A restart: the application made anew, then started at its launcher.
        app.onCreate();
        // Calling onCreate again on the same application object rebuilds its state, so the lists
        // read afterwards show only what it kept across creation.
        AppHost.startUp();
        final MyEventsActivity myEvents = Robolectric.buildActivity(MyEventsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The upcoming list is shown first and holds only the future occurrence, and the past
        // button swaps in the other one.
        assertEquals("/v1/events/1/occurrences/2", occurrence(EventsTestHost.list(myEvents)));
        ((Button) myEvents.findViewById(R.id.myevents_switch_past)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("/v1/events/1/occurrences/1", occurrence(EventsTestHost.list(myEvents)));

        final Intent intent = EventsTestHost.tapRow(myEvents, 0);
        // The default of true makes a missing extra fail, so the row must set it to false
        // explicitly.
        assertFalse(intent.getBooleanExtra("EVENT_IS_FROM_SEARCH", true));
        final EventActivity event = AppHost.launch(EventActivity.class, intent).get();
        // A joined event shows Leave on its action button.
        assertEquals("Leave", ((Button) event.findViewById(R.id.event_action)).getText().toString());
    }

    /** The occurrence of the list's only row. */
    private static String occurrence(ListView list) {
        // Asserting one row before reading item 0 makes a list that holds both occurrences fail,
        // instead of passing on its first row.
        assertEquals(1, list.getCount());
        return ((EventListingDto.EventDto) list.getAdapter().getItem(0)).getOccurrences().get(0).getSelfRef();
    }
}
