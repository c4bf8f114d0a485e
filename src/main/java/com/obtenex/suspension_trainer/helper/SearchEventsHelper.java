/*
 * Fetches an event listing from the web service, reshapes it for display and answers lookups over
 * the result. fetchEvents makes the Retrofit call chosen by FetchType and splits every event into
 * one entry per occurrence. It then sorts those entries and replaces each place with a copy that
 * carries its distance from the user. startFetch instead launches a FetchEventListingDataTask with
 * a user or location request, moves to a location request if the user one fails, and reports to
 * the listener given to setListener. The lookups, arePlacesIncomplete and the day lists all read
 * the last stored listing, and the day lists are cached until the next fetch clears them.
 */
package com.obtenex.suspension_trainer.helper;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.asynctask.FetchEventListingDataTask;
import com.obtenex.suspension_trainer.comparator.EventComparator;
import com.obtenex.suspension_trainer.comparator.Sorts;
import com.obtenex.suspension_trainer.exception.NoNetworkException;
import com.obtenex.suspension_trainer.listener.OnEventListingFetchListener;
import com.obtenex.suspension_trainer.model.PlaceWithDistance;
import com.velvotor.webservice.dto.EventListingDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Query;

public class SearchEventsHelper {

    private final Logger mLogger = LoggerFactory.getLogger(PackageLogger.TAG);

    private final Context mAppContext;

    /**
     * Holds the listing that the getters and lookups read; it starts empty and is replaced by each
     * response in fetchEvents.
     */
    private EventListingDto mEventsDeepDto;
    /**
     * Must be set through setListener before a started task finishes, because the task callbacks
     * call it without a null check.
     */
    private OnEventListingFetchListener mListener;
    /**
     * The task most recently started by startFetch, checked so a second fetch is not started while
     * it runs.
     */
    private AsyncTask mTask;

    /**
     * Index of the first event of each day, with the matching day labels. Both are filled lazily
     * while empty, and emptied by each fetch.
     */
    private List<Integer> mDateChangesList = new ArrayList<>();
    private List<String> mDatesList = new ArrayList<>();

    /**
     * Chooses which of the four ObtenexEventResource calls fetchEvents makes; the _FULL variants
     * also send cursor_start and page_size.
     */
    public static enum FetchType {
        USER,
        USER_FULL,
        LOCATION,
        LOCATION_FULL
    }

    public SearchEventsHelper(Context appContext) {
        mAppContext = appContext;
        mEventsDeepDto = new EventListingDto();
    }

    public List<EventListingDto.EventDto> getEvents() {
        return mEventsDeepDto.getEvents();
    }

    public List<EventListingDto.PlaceDto> getPlaces() {
        return mEventsDeepDto.getPlaces();
    }

    public List<EventListingDto.ActivityTypeDto> getActivityTypes() {
        return mEventsDeepDto.getActivityTypes();
    }

    /**
     * Makes a blocking network call, so it must not run on the main thread, where Android throws
     * NetworkOnMainThreadException. Only RetrofitError is caught, logged and rethrown; any other
     * exception reaches the caller without logging.
     */
    public void fetchEvents(FetchType fetchType, String loc_lat, String loc_long, String loc_proximity, String user, String cursor_start, String page_size) throws RuntimeException {

        String url = mAppContext.getString(R.string.api_url);

        try {

            // The check comes before any request is built, and the exception is not caught by the
            // RetrofitError handler below, so the stored listing stays as it was.
            if (!Utils.isConnected(mAppContext)) {
                throw new NoNetworkException();
            }

            RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();

            ObtenexEventResource events = adapter.create(ObtenexEventResource.class);
            mLogger.debug("start:" + (new Date()).getTime());
            // The response replaces mEventsDeepDto at once, and if the call throws, the previous
            // listing and day lists are kept. A null fetchType makes the switch throw
            // NullPointerException.
            switch (fetchType) {
                case USER:
                    mEventsDeepDto = events.fetchByUser(user);
                    break;
                case USER_FULL:
                    mEventsDeepDto = events.fetchByUserFull(user,  cursor_start, page_size);
                    break;
                case LOCATION:
                    mEventsDeepDto = events.fetchByLocation(loc_lat, loc_long, loc_proximity);
                    break;
                case LOCATION_FULL:
                    mEventsDeepDto = events.fetchByLocationFull(loc_lat, loc_long, loc_proximity, cursor_start, page_size);
                    break;
            }
            mLogger.debug("lat:" + loc_lat);
            mLogger.debug("long:" + loc_long);
            mLogger.debug("end:" + (new Date()).getTime());
            mLogger.debug("size:" + mEventsDeepDto.getEvents().size());

            List<EventListingDto.EventDto> finalEvents = new ArrayList<>();

            Iterator<EventListingDto.EventDto> tmpEvents = mEventsDeepDto.getEvents().iterator();

            EventListingDto.EventDto newEvent = new EventListingDto.EventDto();

            EventListingDto.EventDto tmpEvent = new EventListingDto.EventDto();

            EventListingDto.EventOccurrenceDto eoFinal = new EventListingDto.EventOccurrenceDto();

            EventListingDto.EventDto finalEvent;

            // One entry per occurrence: each event is cloned with a single occurrence
            while (tmpEvents.hasNext()) {
                tmpEvent = tmpEvents.next();

                Iterator<EventListingDto.EventOccurrenceDto> tmpOCs = tmpEvent.getOccurrences().iterator();

                while (tmpOCs.hasNext()) {
                    eoFinal = tmpOCs.next();
                    // Both occurrence and event are cloned, so an event with three occurrences
                    // yields three entries with one occurrence each. retrieveEvent and
                    // generateDateChangesList read occurrence 0 of each entry.
                    eoFinal = EventHelper.cloneEventOccurrence(eoFinal);

                    finalEvent = EventHelper.cloneEvent(tmpEvent);
                    finalEvent.getOccurrences().clear();
                    finalEvent.getOccurrences().add(eoFinal);
                    finalEvents.add(finalEvent);
                }

            }

            EventComparator ec = new EventComparator(mAppContext, Sorts.EVENT_OCCURRENCE_START);
            Collections.sort(finalEvents, ec);


            Location location = new Location("User");
            // Distances are measured from the given coordinates only when both are present, and
            // otherwise from the location saved in PrefsHelper. The fallback needs mAppContext to
            // be the WorkoutApplication instance, or the cast throws ClassCastException, and with
            // nothing saved it uses -1, -1.
            if ((loc_lat != null) && (loc_long != null)) {
                location.setLatitude(Double.parseDouble(loc_lat));
                location.setLongitude(Double.parseDouble(loc_long));
            } else {
                WorkoutApplication app = (WorkoutApplication) mAppContext;
                LocationHelper.UserLocation savedLocation = app.getPrefsHelper().getLastLocation();
                // Going through the float's string gives its short decimal form: 0.1f becomes 0.1,
                // where a plain cast would give 0.10000000149011612.
                location.setLatitude(Double.parseDouble(Float.toString(savedLocation.getLatitude())));
                location.setLongitude(Double.parseDouble(Float.toString(savedLocation.getLongitude())));
            }

            // One Location is reused for every place, and each distance is taken before the next
            // place overwrites its coordinates.
            Location lPlace = new Location("Place");
            List<EventListingDto.PlaceDto> listPlaces = new ArrayList<>();
            for(EventListingDto.PlaceDto place:mEventsDeepDto.getPlaces()) {
                lPlace.setLatitude(place.getLocation().getLatitude().doubleValue());
                lPlace.setLongitude(place.getLocation().getLongitude().doubleValue());

                float distance = location.distanceTo(lPlace);

                // The distance is passed twice: converted by PlaceHelper.metersToMiles, and as the
                // raw metres from distanceTo.
                listPlaces.add(PlaceHelper.createPlaceWithDistance(place, PlaceHelper.metersToMiles(mAppContext, distance), distance));
            }

            mEventsDeepDto.setPlaces(listPlaces);

            // The events list is refilled in place with clear and addAll rather than replaced
            // through a setter.
            mEventsDeepDto.getEvents().clear();
            mEventsDeepDto.getEvents().addAll(finalEvents);
            // The days are worked out again from the new events when next asked for.
            mDateChangesList = new ArrayList<>();
            mDatesList = new ArrayList<>();

        } catch (RetrofitError e) {
            // Logs the HTTP response when there is one and rethrows, so the caller still sees the
            // failure.
            if (e != null && e.getResponse() != null) {
                Response errResponse = e.getResponse();
                mLogger.error("Exception in fetching Event Listing : " + e + "--" + errResponse);

                if (errResponse != null) {
                    mLogger.error("Exception Response : " + errResponse.toString());
                }
            } else {
                mLogger.error("Exception in fetching Event Listing : " + e + "-- Response is null");
            }
            throw e;
        }
    }

    public void startFetch(final Activity activity, WorkoutApplication app) {

        // Read once here, so a location fallback uses the location saved when startFetch was
        // called, not one saved later.
        final LocationHelper.UserLocation lastLocation = app.getPrefsHelper().getLastLocation();

        // Declared first so that the failure callback of the user task can start it.
        final FetchEventListingDataTask fetchByLocation = new FetchEventListingDataTask(activity) {
            @Override
            public void onRequestDone() {
                mListener.onEventListingFetched();
            }

            @Override
            public void onRequestFailed() {
                mLogger.info("Request Failed");

                mListener.onEventListingFailed();
            }
        };

        FetchEventListingDataTask fetchByUser = new FetchEventListingDataTask(activity) {

            @Override
            public void onRequestDone() {
                mListener.onEventListingFetched();
            }

            @Override
            public void onRequestFailed() {
                mLogger.info("Fetch by User failed, fetching by Location");

                // mTask is pointed at the fallback before it starts, so isAsyncTaskRunning and the
                // next startFetch see that task.
                mTask = fetchByLocation;
                // The location request uses the saved coordinates, the default_radius string and
                // empty user, cursor and page size, listed in the same order as fetchEvents takes
                // its parameters.
                fetchByLocation.execute(FetchType.LOCATION, Float.toString(lastLocation.getLatitude()), Float.toString(lastLocation.getLongitude()), activity.getResources().getString(R.string.default_radius),"","","");
            }
        };

        // A fetch starts only when no task has been started yet or the last one is not RUNNING,
        // for example PENDING or FINISHED. A signed-in user gets a user request, and anyone else
        // gets a location request.
        if((app.getPrefsHelper().getUserRef() != null) && ((mTask == null) || (mTask.getStatus() != AsyncTask.Status.RUNNING))) {
            //If signed in and not currently fetching, go ahead and fetch from user
            mLogger.info("fetching by User");
            mTask = fetchByUser;
            // The coordinates are null here, and in fetchEvents null coordinates mean distances
            // are measured from the saved location.
            fetchByUser.execute(FetchType.USER,null,null,null,app.getPrefsHelper().getUserRef(),null,null);
        } else if (((app.getPrefsHelper().getUserRef() == null)) && ((mTask == null) || (mTask.getStatus() != AsyncTask.Status.RUNNING))) {
            //If not signed in and not currently fetching, go ahead and fetch from location
            mLogger.info("fetching by Location");
            mTask = fetchByLocation;
            fetchByLocation.execute(FetchType.LOCATION, Float.toString(lastLocation.getLatitude()), Float.toString(lastLocation.getLongitude()), activity.getResources().getString(R.string.default_radius),"","","");
        } else if ((mTask != null) && (mTask.getStatus() != AsyncTask.Status.RUNNING)) {
            // Otherwise notify the listener that nothing was fetched
            mLogger.info("not fetching");
            mListener.onEventListingFailed();
        }
    }

    /**
     * True only in the RUNNING state; a task that has not started or has finished counts as idle.
     */
    public boolean isAsyncTaskRunning () {
        return (mTask != null) && (mTask.getStatus() == AsyncTask.Status.RUNNING);
    }

    public void setListener(OnEventListingFetchListener listener) {
        // The listener must not be null, since its class name is read for the log before it is
        // stored.
        mLogger.info("Listener set to " + listener.getClass().getName());
        this.mListener = listener;
    }

    /**
     * Returns true when any place is not a PlaceWithDistance or any event names a place missing
     * from the list. With no places and no events it returns false, and with events but no places
     * it returns true.
     */
    public boolean arePlacesIncomplete() {
        boolean incomplete = false;
        try {

            // Places without distance information fail this cast
            for (EventListingDto.PlaceDto place: mEventsDeepDto.getPlaces()) {
                // For the first place that is not a PlaceWithDistance, the cast throws
                // ClassCastException, which jumps to the catch and marks the listing incomplete.
                PlaceWithDistance placeWithDist = (PlaceWithDistance) place;
            }

            for (EventListingDto.EventDto event: mEventsDeepDto.getEvents()) {
                if(retrievePlace(event.getPlaceRef()) == null) {
                    incomplete = true;
                    break;
                }
            }

        } catch (ClassCastException e) {
            mLogger.error("Error: " + e.getMessage());
            incomplete = true;
        }
        return incomplete;
    }

    /**
     * Matches on the event ref and on its first occurrence's ref, which after fetchEvents picks
     * out one per-occurrence entry; returns null when nothing matches.
     */
    public EventListingDto.EventDto retrieveEvent(String eventSelfRef, String eventOccurrenceSelfRef) {
        for (EventListingDto.EventDto event: mEventsDeepDto.getEvents()) {
            if (event.getSelfRef().equals(eventSelfRef)) {
                if(event.getOccurrences().get(0).getSelfRef().equals(eventOccurrenceSelfRef)) {
                    return event;
                }
            }
        }
        return null;
    }

    /**
     * A linear scan that returns the first place with that ref, or null. arePlacesIncomplete uses
     * the null to spot events whose place is absent.
     */
    public EventListingDto.PlaceDto retrievePlace(String selfRef) {
        for (EventListingDto.PlaceDto place: mEventsDeepDto.getPlaces()) {
            if (place.getSelfRef().equals(selfRef)) {
                return place;
            }
        }
        return null;
    }

    public EventListingDto.ActivityTypeDto retrieveActivityType(String activityTypeSelfRef) {
        for (EventListingDto.ActivityTypeDto type: mEventsDeepDto.getActivityTypes()) {
            if (type.getSelfRef().equals(activityTypeSelfRef)) {
                return type;
            }
        }
        return null;
    }

    /**
     * The lists are built on the first call after a fetch, and only when there are events; with no
     * events the empty list is returned.
     */
    public List<Integer> getDateChangesList(Context context) {
        if ((mDateChangesList.isEmpty()) && (!mEventsDeepDto.getEvents().isEmpty())) {
            generateDateChangesList(context,mEventsDeepDto.getEvents());
        }
        return mDateChangesList;
    }

    public List<String> getDatesList(Context context) {
        if ((mDatesList.isEmpty()) && (!mEventsDeepDto.getEvents().isEmpty())) {
            generateDateChangesList(context,mEventsDeepDto.getEvents());
        }
        return mDatesList;
    }

    /**
     * Does not build the lists, so it returns an empty string until getDateChangesList or
     * getDatesList has run since the last fetch. Both lists are filled together with equal sizes,
     * so checking one and reading the other matches.
     */
    public String getLastDate() {
        return (!mDateChangesList.isEmpty()) ? mDatesList.get(mDatesList.size()-1) : "";
    }


    /**
     * Records the index of each day's first entry together with its label: entries dated Mon, Mon,
     * Tue give [0, 2] and [Mon, Tue]. Each day is compared only with the previous label, using
     * contains, so entries from the same day must be adjacent, and Mon, Tue, Mon gives three
     * labels.
     */
    private void generateDateChangesList(Context context, List<EventListingDto.EventDto> events) {

        List<Integer> dateChangesList = new ArrayList<>();
        List<String> datesList = new ArrayList<>();
        int dateChange = 0;
        String currentDate = "";

        for (EventListingDto.EventDto e:events) {
            String date = DateHelper.formatDateStringToEventDay(context,(e.getOccurrences().get(0).getStart().getDateTime()));
            if (!currentDate.contains(date)) {
                dateChangesList.add(dateChange);
                datesList.add(date);
                currentDate = date;
            }
            dateChange++;
        }

        // Both fields are assigned together at the end, so the index list and the label list
        // correspond entry for entry.
        mDateChangesList = dateChangesList;
        mDatesList = datesList;

    }


    /**
     * All four calls hit the same path with the same Accept header and differ only in their query
     * parameters; Retrofit leaves out any query parameter whose value is null.
     */
    interface ObtenexEventResource {

        @GET("/v1/event_listing/")
        @Headers({"Accept: application/vnd.obtenex.event-listing-v1+json; level=0"})
        EventListingDto fetchByLocation(@Query("location_lat") String loc_lat, @Query("location_long") String loc_long, @Query("location_proximity") String loc_proximity);

        @GET("/v1/event_listing/")
        @Headers({"Accept: application/vnd.obtenex.event-listing-v1+json; level=0"})
        EventListingDto fetchByUser(@Query("user") String user);

        @GET("/v1/event_listing/")
        @Headers({"Accept: application/vnd.obtenex.event-listing-v1+json; level=0"})
        EventListingDto fetchByLocationFull(@Query("location_lat") String loc_lat, @Query("location_long") String loc_long, @Query("location_proximity") String loc_proximity, @Query("cursor_start") String cursor_start, @Query("page_size") String page_size);

        @GET("/v1/event_listing/")
        @Headers({"Accept: application/vnd.obtenex.event-listing-v1+json; level=0"})
        EventListingDto fetchByUserFull(@Query("user") String user, @Query("cursor_start") String cursor_start, @Query("page_size") String page_size);

    }

}
