/*
 * Drives the event details screen from the search list against the server's data, with the app
 * started in Austin. One test attends and then leaves an upcoming occurrence, checking the button
 * label, the user's upcoming list, the locally kept place and activity type, and the analytics
 * hit. The other checks that past and full occurrences answer with EventDialog, and that one
 * registered with its organizer opens a browser and records nothing.
 */
package com.obtenex.suspension_trainer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;

import com.obtenex.suspension_trainer.AppHost;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.dialog.EventDialog;
import com.obtenex.suspension_trainer.helper.MyEventsHelper;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The user's listing, by start: Suspension Bootcamp two days ago and tomorrow, Downtown Strap
 * Circuit (full) in two days, Suspension Bootcamp in three, Round Rock Strap Class (registration
 * with its organizer) in four.
 */
@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    private WebServiceStandIn mServer;

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void attendsAnUpcomingOccurrenceAndLeavesItAgain() throws Exception {
        mServer = AppHost.startServer(AppHost.DATA);
        final WorkoutApplication app = AppHost.startInAustin();
        // Row 1 is tomorrow's Suspension Bootcamp. Its intent carries the event ref, the
        // occurrence ref and the flag saying it came from search.
        final Intent intent = EventsTestHost.tapRow(EventsTestHost.search(), 1);
        assertEquals("/v1/events/1", intent.getStringExtra("EVENT_SELFREF"));
        assertEquals("/v1/events/1/occurrences/2", intent.getStringExtra("EVENT_OCCURRENCE_SELFREF"));
        assertTrue(intent.getBooleanExtra("EVENT_IS_FROM_SEARCH", false));

        final EventActivity event = AppHost.launch(EventActivity.class, intent).get();
        assertTrue(AppHost.texts(event).contains("Suspension Bootcamp"));
        assertTrue(AppHost.texts(event).contains(event.getString(R.string.event_details_instruction_header)));
        // Tapping the collapsed header shows the description and tapping the expanded one hides
        // it; each assertion reads the content view's visibility.
        event.findViewById(R.id.event_details_description_expandable_layout).performClick();
        assertEquals(View.VISIBLE, event.findViewById(R.id.event_details_description_content).getVisibility());
        event.findViewById(R.id.event_details_description_expanded_layout).performClick();
        assertEquals(View.GONE, event.findViewById(R.id.event_details_description_content).getVisibility());

        final Button action = (Button) event.findViewById(R.id.event_action);
        final MyEventsHelper myEvents = app.getMyEventsHelper();
        assertEquals("Attend", action.getText().toString());
        // Attending stores the occurrence, its place and its activity type locally and sends a hit
        // in the form category|action|label|value.
        action.performClick();
        assertEquals("Leave", action.getText().toString());
        assertEquals(1, app.getUserContextHelper().getMyUpcomingEvents().size());
        assertNotNull(myEvents.retrievePlace("/v1/places/1"));
        assertNotNull(myEvents.retrieveActivityType("/v1/activity_types/1"));
        assertTrue(EventsTestHost.hits(app).contains("Events|Attend|From Event|1"));

        // Leaving removes the occurrence and drops the place again, so the label goes back to
        // Attend.
        action.performClick();
        assertEquals("Attend", action.getText().toString());
        assertTrue(app.getUserContextHelper().getMyUpcomingEvents().isEmpty());
        assertNull(myEvents.retrievePlace("/v1/places/1"));
    }

    @Test
    public void registersWithTheOrganizerAndRefusesOccurrencesThatCanNoLongerBeAttended() throws Exception {
        mServer = AppHost.startServer(AppHost.DATA);
        final WorkoutApplication app = AppHost.startInAustin();
        final SearchEventsActivity search = EventsTestHost.search();

        // Row 0 was two days ago: a past occurrence hides the instruction block and its action
        // only shows the dialog.
        final EventActivity past = AppHost.launch(EventActivity.class, EventsTestHost.tapRow(search, 0)).get();
        assertEquals(View.GONE, past.findViewById(R.id.event_details_instruction_container).getVisibility());
        assertUnavailable(past);
        // Row 2 is the full Downtown Strap Circuit, refused the same way.
        assertUnavailable(AppHost.launch(EventActivity.class, EventsTestHost.tapRow(search, 2)).get());

        // Row 4, Round Rock Strap Class, takes registration with its organizer.
        final EventActivity register = AppHost.launch(EventActivity.class, EventsTestHost.tapRow(search, 4)).get();
        final Button action = (Button) register.findViewById(R.id.event_action);
        assertEquals("Register", action.getText().toString());
        action.performClick();
        // The tap sends an ACTION_VIEW intent for the organizer's page instead of recording
        // attendance, so both the upcoming and past lists stay empty.
        final Intent browse = shadowOf(register).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://www.example.com/round-rock-strap-class", browse.getDataString());
        assertTrue(app.getUserContextHelper().getMyUpcomingEvents().isEmpty());
        assertTrue(app.getUserContextHelper().getMyPastEvents().isEmpty());
    }

    private static void assertUnavailable(EventActivity event) {
        event.findViewById(R.id.event_action).performClick();
        // The dialog is added through a fragment transaction that runs on the main looper, so the
        // looper is idled before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((DialogFragment) event.getSupportFragmentManager()
                .findFragmentByTag(EventDialog.class.getSimpleName())).getDialog().isShowing());
    }
}
