package com.obtenex.suspension_trainer.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obtenex.suspension_trainer.AppHost;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.helper.SearchEventsHelper.FetchType;
import com.obtenex.suspension_trainer.model.PlaceWithDistance;
import com.velvotor.webservice.dto.EventListingDto;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;

/**
 * The rules the event jobs rest on: the listing's filters, its flattening and order (search), and
 * the bookkeeping of attended events (My events). Near Austin: places 1 to 3 within 4 miles, Round
 * Rock (4) at 17; 5 and 6 far away.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsRulesTest {

    private WebServiceStandIn mServer;
    private WorkoutApplication mApp;
    private SearchEventsHelper mHelper;

    @Before
    public void startServer() throws Exception {
        mServer = AppHost.startServer(AppHost.DATA);
        mApp = (WorkoutApplication) RuntimeEnvironment.getApplication();
        mHelper = mApp.getSearchEventsHelper();
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void findsTheEventsWithinTheDistanceOneRowPerOccurrenceInStartOrder() {
        // A 25-mile radius around Austin reaches places 1 to 4, Round Rock included.
        mHelper.fetchEvents(FetchType.LOCATION, "30.2672", "-97.7431", "25", null, null, null);
        final List<EventListingDto.EventDto> events = mHelper.getEvents();
        assertEquals(8, events.size());
        for (int i = 0; i < events.size(); i++) {
            // Every row carries exactly one occurrence: an event that repeats becomes one row per
            // occurrence.
            assertEquals(1, events.get(i).getOccurrences().size());
            if (i > 0) {
                // Order is checked by comparing the start strings as text.
                assertTrue(start(events.get(i - 1)).compareTo(start(events.get(i))) <= 0);
            }
        }
        assertEquals(Arrays.asList("/v1/places/1", "/v1/places/2", "/v1/places/3", "/v1/places/4"), refs(mHelper.getPlaces()));
        // Distance text is kept on the place, shown in miles to one decimal.
        assertEquals("0.2 mi", ((PlaceWithDistance) mHelper.retrievePlace("/v1/places/2")).getDistanceText());
        assertFalse(mHelper.arePlacesIncomplete());
        // The per-type occurrence counts, 5 + 1 + 2, add up to the 8 rows.
        assertEquals(Arrays.asList("/v1/activity_types/1=5", "/v1/activity_types/2=1", "/v1/activity_types/3=2"), counts());
        // Days: two ago, yesterday, tomorrow, in two days (two events), in three, four and five.
        assertEquals(Arrays.asList(0, 1, 2, 3, 5, 6, 7), mHelper.getDateChangesList(mApp));
        assertEquals(7, mHelper.getDatesList(mApp).size());

        // At 10 miles, Round Rock at 17 drops out with its one event, leaving 7 rows.
        mHelper.fetchEvents(FetchType.LOCATION, "30.2672", "-97.7431", "10", null, null, null);
        assertEquals(7, mHelper.getEvents().size());
        assertEquals(Arrays.asList("/v1/places/1", "/v1/places/2", "/v1/places/3"), refs(mHelper.getPlaces()));
        // Round Rock's day (in four days) is gone with it.
        assertEquals(Arrays.asList(0, 1, 2, 3, 5, 6), mHelper.getDateChangesList(mApp));
    }

    @Test
    public void findsTheEventsInTheUsersZonesOfTheUsersActivityTypes() throws Exception {
        // Registers a user in Austin so that a user ref is stored.
        AppHost.startInAustin();
        // A USER fetch filters by the user's zones and activity types: 5 events at places 1, 2 and
        // 4, all of type 1.
        mHelper.fetchEvents(FetchType.USER, null, null, null, mApp.getPrefsHelper().getUserRef(), null, null);
        assertEquals(5, mHelper.getEvents().size());
        assertEquals(Arrays.asList("/v1/places/1", "/v1/places/2", "/v1/places/4"), refs(mHelper.getPlaces()));
        assertEquals(Arrays.asList("/v1/activity_types/1=5"), counts());

        try {
            // An unknown user makes the fetch throw a RetrofitError carrying the 404 instead of
            // returning an empty list.
            mHelper.fetchEvents(FetchType.USER, null, null, null, "/v1/users/99", null, null);
            fail();
        } catch (RetrofitError e) {
            assertEquals(404, e.getResponse().getStatus());
        }
    }

    @Test
    public void keepsPlacesAndTypesWhileAttendedEventsUseThemAndSplitsByEnd() {
        mHelper.fetchEvents(FetchType.LOCATION, "30.2672", "-97.7431", "25", null, null, null);
        // By start: Suspension Bootcamp two days ago (Zilker Park), Sunrise Yoga yesterday,
        // Suspension Bootcamp tomorrow (Zilker Park), Sunrise Yoga, Downtown Strap Circuit
        // (Republic Square) in two days.
        final List<EventListingDto.EventDto> events = mHelper.getEvents();
        final EventListingDto.EventDto pastBootcamp = events.get(0);
        final EventListingDto.EventDto bootcamp = events.get(2);
        final EventListingDto.EventDto circuit = events.get(4);
        final UserContextHelper user = mApp.getUserContextHelper();
        final MyEventsHelper myEvents = mApp.getMyEventsHelper();
        // Added as circuit, bootcamp, past bootcamp, yet places come out as 2 then 1: a place
        // appears once, in the order it was first added.
        for (EventListingDto.EventDto event : Arrays.asList(circuit, bootcamp, pastBootcamp)) {
            user.addEventToMyUpcomingEvents(event, event.getOccurrences().get(0),
                    mHelper.retrievePlace(event.getPlaceRef()), mHelper.retrieveActivityType(event.getActivityTypeRef()));
        }
        assertEquals(Arrays.asList("/v1/places/2", "/v1/places/1"), refs(myEvents.getPlaces()));
        assertTrue(myEvents.isAttended(pastBootcamp) && myEvents.isAttended(bootcamp));
        assertFalse(myEvents.isAttended(events.get(5)));
        // Upcoming events are kept in start order, bootcamp tomorrow before circuit in two days,
        // and the event from two days ago is split off into the past list.
        assertEquals(Arrays.asList(bootcamp, circuit), user.getMyUpcomingEvents());
        assertEquals(Arrays.asList(pastBootcamp), user.getMyPastEvents());

        user.removeEventFromMyUpcomingEvents(bootcamp);
        // Place 1 stays after the bootcamp goes because the past bootcamp still uses it.
        assertFalse(myEvents.isAttended(bootcamp));
        assertEquals(Arrays.asList("/v1/places/2", "/v1/places/1"), refs(myEvents.getPlaces()));
        user.removeEventFromMyUpcomingEvents(circuit);
        // Removing the circuit drops place 2, which no other attended event uses.
        assertEquals(Arrays.asList("/v1/places/1"), refs(myEvents.getPlaces()));
        assertNotNull(myEvents.retrieveActivityType("/v1/activity_types/1"));
        user.removeEventFromMyUpcomingEvents(pastBootcamp);
        assertTrue(myEvents.getPlaces().isEmpty());
        // Once the last event using them is removed, the place and the activity type are both
        // gone.
        assertNull(myEvents.retrieveActivityType("/v1/activity_types/1"));
    }

    @Test
    public void aMissingEventsFileLeavesTheSavedPlacesAndTypes() {
        mHelper.fetchEvents(FetchType.LOCATION, "30.2672", "-97.7431", "25", null, null, null);
        final EventListingDto.EventDto event = mHelper.getEvents().get(0);
        mApp.getUserContextHelper().addEventToMyUpcomingEvents(event, event.getOccurrences().get(0),
                mHelper.retrievePlace(event.getPlaceRef()), mHelper.retrieveActivityType(event.getActivityTypeRef()));
        // Only the events file is deleted; places and types are stored apart from it.
        assertTrue(new File(mApp.getFilesDir(), "my_events_file").delete());

        // A helper built again from the files still has the place and type even though its events
        // file is missing.
        final MyEventsHelper loaded = new MyEventsHelper(mApp, false);
        assertEquals(Arrays.asList("/v1/places/1"), refs(loaded.getPlaces()));
        assertNotNull(loaded.retrieveActivityType("/v1/activity_types/1"));
    }

    private static String start(EventListingDto.EventDto event) {
        return event.getOccurrences().get(0).getStart().getDateTime();
    }

    private static List<String> refs(List<EventListingDto.PlaceDto> places) {
        final List<String> refs = new ArrayList<>();
        for (EventListingDto.PlaceDto place : places) {
            refs.add(place.getSelfRef());
        }
        return refs;
    }

    private List<String> counts() {
        final List<String> counts = new ArrayList<>();
        for (EventListingDto.ActivityTypeDto type : mHelper.getActivityTypes()) {
            counts.add(type.getSelfRef() + "=" + type.getEventOccurrenceCount());
        }
        return counts;
    }
}
