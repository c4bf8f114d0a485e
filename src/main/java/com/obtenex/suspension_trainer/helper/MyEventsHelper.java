package com.obtenex.suspension_trainer.helper;

import android.content.Context;
import android.location.Location;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.comparator.EventComparator;
import com.obtenex.suspension_trainer.comparator.Sorts;
import com.obtenex.suspension_trainer.exception.MyEventsDataLoadException;
import com.obtenex.suspension_trainer.model.PlaceWithDistance;
import com.velvotor.webservice.dto.EventListingDto.ActivityTypeDto;
import com.velvotor.webservice.dto.EventListingDto.EventDto;
import com.velvotor.webservice.dto.EventListingDto.EventOccurrenceDto;
import com.velvotor.webservice.dto.EventListingDto.PlaceDto;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps three lists: saved events, their places and their activity types. Each list is stored in
 * its own file in the app's files directory as one serialized String holding a JSON array. Every
 * change rewrites the whole file.
 */
public class MyEventsHelper
{
    private final Logger mLogger = LoggerFactory.getLogger(PackageLogger.TAG);

    private static final String MY_EVENTS_FILE = "my_events_file";

    private static final String MY_EVENTS_PLACES_FILE = "my_events_places_file";

    private static final String MY_EVENTS_ACTIVITY_TYPES_FILE = "my_events_activity_types_file";

    private final Context mAppContext;

    private List<EventDto> mMyEventsDto = new ArrayList<EventDto>();

    private List<PlaceDto> mMyEventsPlacesDto = new ArrayList<PlaceDto>();

    private List<ActivityTypeDto> mMyEventsActivityTypesDto = new ArrayList<ActivityTypeDto>();

    /**
     * The context must be the WorkoutApplication itself, because loading places casts it directly.
     */
    public MyEventsHelper(Context application, boolean isFirstLaunch)
    {
        mAppContext = application;

        initializeMyEvents(isFirstLaunch);
    }

    /**
     * Initializes the My Events lists
     * <p>
     * On the first launch the disk files are written out empty, otherwise the
     * saved values are loaded from them.
     * </p>
     * 
     * @param isFirstLaunch
     */
    public void initializeMyEvents(boolean isFirstLaunch)
    {
        // On the first launch the lists are still empty, so the three files are overwritten with
        // empty arrays.
        if (isFirstLaunch) {
            mLogger.info("MyEventsHelper.initializeMyEvents: first launch, so initiate disk files");

            // this is the first launch so we need to start the my events disk files over
            saveMyEvents();

            saveMyEventsPlaces();

            saveMyEventsActivityTypes();
        }
        else {
            mLogger.info("MyEventsHelper.initializeMyEvents: not first launch, so loading from disk");

            // Each list loads on its own, so a failure leaves only that list empty and is not
            // reported. Loading appends to the lists, so calling this again without a first launch
            // duplicates entries.
            try {

                // it is not the first launch so re-hydrate the my events data off the disk 
                getSavedMyEvents();
            }
            catch (Exception e) {
                // loading errors are ignored
            }
            try {
                getSavedMyEventsPlaces();
            }
            catch (Exception e) {
                // loading errors are ignored
            }
            try {
                getSavedMyEventsActivityTypes();
            }
            catch (Exception e) {
                // loading errors are ignored
            }
        }
    }

    /**
     * Locates the saved my events file data and fills in the loaded data
     * 
     */
    private void getSavedMyEvents() {

        try {

            File myEventsFile = new File(mAppContext.getFilesDir(), MY_EVENTS_FILE);

            FileInputStream fis = new FileInputStream(myEventsFile);
            ObjectInputStream inputStream = new ObjectInputStream(fis);

            // get the complete formatted events json file into a json array
            JsonParser jsonParser = new JsonParser();
            // The file holds one String object, as the save methods write it, so the cast matches
            // their format.
            JsonArray jArray = jsonParser.parse((String) inputStream.readObject()).getAsJsonArray();
            Gson gson = new Gson();

            for (JsonElement obj : jArray) {

                EventDto event = gson.fromJson(obj, EventDto.class);
                mMyEventsDto.add(event);
            }

            fis.close();
            inputStream.close();

            mLogger.debug("MyEventsHelper.getSavedMyEvents: finished loading My Events data from disk");
            
        } catch (ClassNotFoundException ex) {
            
            throw new MyEventsDataLoadException(ex.getCause());
            
        } catch (IOException ex) {
            
            System.out.println(ex.toString());

            throw new MyEventsDataLoadException(ex.getCause());
        }
    }

    /**
     * Locates the saved my events places file data and fills in the loaded data
     * 
     */
    private void getSavedMyEventsPlaces() {

        try {

            File myEventsFile = new File(mAppContext.getFilesDir(), MY_EVENTS_PLACES_FILE);

            FileInputStream fis = new FileInputStream(myEventsFile);
            ObjectInputStream inputStream = new ObjectInputStream(fis);

            // get the complete formatted events json file into a json array
            JsonParser jsonParser = new JsonParser();
            JsonArray jArray = jsonParser.parse((String) inputStream.readObject()).getAsJsonArray();
            Gson gson = new Gson();

            // recreate the last location the user was at to determine distance away to the event
            LocationHelper.UserLocation locUser = ((WorkoutApplication)mAppContext).getPrefsHelper().getLastLocation();
            
            // Distance is computed only when a last location was saved, which always comes with
            // its address. An unset location loads places without distance.
            if (locUser.getAddress() != null) {
            
                Location l = new Location("User");
                l.setLatitude(locUser.getLatitude());
                l.setLongitude(locUser.getLongitude());

                // One Location is reused for every place. distanceTo reads it right away, and the
                // stored place copies its fields from p.
                Location lPlace = new Location("Event");
                
                for (JsonElement obj : jArray) {

                    PlaceWithDistance p = gson.fromJson(obj, PlaceWithDistance.class);
                    
                    // The coordinates are narrowed to float before the distance is measured.
                    lPlace.setLongitude(p.getLocation().getLongitude().floatValue());
                    lPlace.setLatitude(p.getLocation().getLatitude().floatValue());
                    
                    float distance = l.distanceTo(lPlace);
                    
                    mMyEventsPlacesDto.add(PlaceHelper.createPlaceWithDistance(p, 
                            PlaceHelper.metersToMiles(mAppContext, distance), 
                            distance));            
                }
            }
            else {                
                // the user's last location was unavailable so just load the place without distance from here
                for (JsonElement obj : jArray) {

                    mMyEventsPlacesDto.add(gson.fromJson(obj, PlaceWithDistance.class));
                }
            }

            fis.close();
            inputStream.close();

            mLogger.debug("MyEventsHelper.getSavedMyEventsPlaces: finished loading My Events Places data from disk");
            
        } catch (ClassNotFoundException ex) {
            
            throw new MyEventsDataLoadException(ex.getCause());
            
        } catch (IOException ex) {
            
            System.out.println(ex.toString());

            throw new MyEventsDataLoadException(ex.getCause());
        }
    }

    /**
     * Locates the saved my events activity types file data and fills in the loaded data
     * 
     */
    private void getSavedMyEventsActivityTypes() {

        try {

            File myEventsFile = new File(mAppContext.getFilesDir(), MY_EVENTS_ACTIVITY_TYPES_FILE);

            FileInputStream fis = new FileInputStream(myEventsFile);
            ObjectInputStream inputStream = new ObjectInputStream(fis);

            // get the complete formatted events json file into a json array
            JsonParser jsonParser = new JsonParser();
            JsonArray jArray = jsonParser.parse((String) inputStream.readObject()).getAsJsonArray();
            Gson gson = new Gson();

            for (JsonElement obj : jArray) {

                ActivityTypeDto at = gson.fromJson(obj, ActivityTypeDto.class);
                mMyEventsActivityTypesDto.add(at);
            }

            fis.close();
            inputStream.close();

            mLogger.debug("MyEventsHelper.getSavedMyActivityTypesEvents: finished loading My Events data from disk");

        } catch (ClassNotFoundException ex) {
            
            throw new MyEventsDataLoadException(ex.getCause());
            
        } catch (IOException ex) {
            
            System.out.println(ex.toString());

            throw new MyEventsDataLoadException(ex.getCause());
        }
    }

    /**
     * IO errors are only printed. The in-memory list can then differ from the file until the next
     * successful save.
     */
    public void saveMyEvents() {

        try {

            // if the file does not exist it will be created
            File myEventsFile = new File(mAppContext.getFilesDir(), MY_EVENTS_FILE);

            FileOutputStream fos = new FileOutputStream(myEventsFile);
            try {
                ObjectOutputStream outputStream = new ObjectOutputStream(fos);

                Gson gson = new Gson();

                // save the My Events data
                outputStream.writeObject(gson.toJson(mMyEventsDto));

                outputStream.flush();
            } finally {
                fos.close();
            }
          
        } catch (IOException ex) {
            
            System.out.println(ex.toString());
        }
    }

    public void saveMyEventsPlaces() {

        try {

            // if the file does not exist it will be created
            File myEventsFile = new File(mAppContext.getFilesDir(), MY_EVENTS_PLACES_FILE);

            FileOutputStream fos = new FileOutputStream(myEventsFile);
            try {
                ObjectOutputStream outputStream = new ObjectOutputStream(fos);

                Gson gson = new Gson();

                // save the My Events places data
                outputStream.writeObject(gson.toJson(mMyEventsPlacesDto));

                outputStream.flush();
            } finally {
                fos.close();
            }

        } catch (IOException ex) {
            
            System.out.println(ex.toString());
        }
    }

    public void saveMyEventsActivityTypes() {

        try {

            // if the file does not exist it will be created
            File myEventsFile = new File(mAppContext.getFilesDir(), MY_EVENTS_ACTIVITY_TYPES_FILE);

            FileOutputStream fos = new FileOutputStream(myEventsFile);
            try {
                ObjectOutputStream outputStream = new ObjectOutputStream(fos);

                Gson gson = new Gson();

                // save the My Events activity types data
                outputStream.writeObject(gson.toJson(mMyEventsActivityTypesDto));

                outputStream.flush();
            } finally {
                fos.close();
            }

        } catch (IOException ex) {
            
            System.out.println(ex.toString());
        }
    }

    /**
     * This changes the caller's event so that it keeps only the chosen occurrence. That occurrence
     * at index 0 is what later identifies it. Events are not checked for duplicates, but places
     * and activity types are added only when their selfRef is new.
     */
    public void addEventToMyEvents(EventDto event, EventOccurrenceDto eventOccurrence, PlaceDto place, ActivityTypeDto activityType) {

        // clear the master occurrence list and set it to this one single occurrence
        event.getOccurrences().clear();
        event.getOccurrences().add(eventOccurrence);
    
        mMyEventsDto.add(event);

        saveMyEvents();

        // add the place if it's not already been added
        int posLocatPlace = findPlace(place.getSelfRef());

        if (posLocatPlace < 0) {
            // it wasn't found so add it to the list
            mMyEventsPlacesDto.add(place);

            // and save the new location to the disk
            saveMyEventsPlaces();
        }

        // add the activity type if it's not already been added
        int posLocatActivityType = findActivityTypes(activityType.getSelfRef());

        if (posLocatActivityType < 0) {
            // it wasn't found so add it to the list
            mMyEventsActivityTypesDto.add(activityType);

            // and save the new activity type to the disk
            saveMyEventsActivityTypes();
        }
    }

    /**
     * Only the first matching entry is removed. The place and activity-type checks run after the
     * removal, so the removed event no longer counts as a user.
     */
    public void removeEventFromMyEvents(EventDto event) {

        int posLocat = findEvent(event);

        if (posLocat >= 0) {

            mMyEventsDto.remove(posLocat);

            saveMyEvents();

            // remove the associated event place if it's not referenced anywhere else
            if (!isPlaceUsed(event.getPlaceRef())) {
                removePlaceFromPlaces(event.getPlaceRef());
            }

            // remove the associated activity type if it's not referenced anywhere else
            if (!isActivityTypeUsed(event.getActivityTypeRef())) {
                removeActivityTypeFromActivityTypes(event.getActivityTypeRef());                
            }
        }
        else {
            mLogger.debug("MyEventsHelper.removeEventFromMyEvents: Event not found");
        }
    }

    private void removePlaceFromPlaces(String placeRef) {

        int posLocat = findPlace(placeRef);

        if (posLocat >= 0) {

            mMyEventsPlacesDto.remove(posLocat);

            saveMyEventsPlaces();
        }
        else {
            mLogger.debug("MyEventsHelper.removePlaceFromPlaces: Place not found");
        }        
    }

    private void removeActivityTypeFromActivityTypes(String activityTypeRef) {

        int posLocat = findActivityTypes(activityTypeRef);

        if (posLocat >= 0) {

            mMyEventsActivityTypesDto.remove(posLocat);

            saveMyEventsActivityTypes();
        }
        else {
            mLogger.debug("MyEventsHelper.removeActivityTypeFromActivityTypes: Activity Type not found");
        }        
    }

    /**
     * Returns -1 when no place has this selfRef. A stored place with a null selfRef throws here.
     */
    private int findPlace(String placeRef) {

        int posLocat = -1;

        for (PlaceDto p : mMyEventsPlacesDto) {
            
            if (p.getSelfRef().equals(placeRef)) {

                posLocat = mMyEventsPlacesDto.indexOf(p);
                break;
            }
        }

        return posLocat;
    }   

    private int findActivityTypes(String activityTypeRef) {

        int posLocat = -1;

        for (ActivityTypeDto at : mMyEventsActivityTypesDto) {
            
            if (at.getSelfRef().equals(activityTypeRef)) {

                posLocat = mMyEventsActivityTypesDto.indexOf(at);
                break;
            }
        }

        return posLocat;
    }   

    private boolean isPlaceUsed(String placeRef) {

        boolean found = false;

        for (EventDto e : mMyEventsDto) {

            if (e.getPlaceRef().equals(placeRef)) {

                found = true;

                break;
            }
        }

        return found;
    }

    private boolean isActivityTypeUsed(String activityTypeRef) {

        boolean found = false;

        for (EventDto e : mMyEventsDto) {

            if (e.getActivityTypeRef().equals(activityTypeRef)) {

                found = true;

                break;
            }
        }

        return found;
    }

    public boolean isAttended(EventDto event) {

        return hasEvent(event);
        
    }

    private boolean hasEvent(EventDto event) {

        return findEvent(event) >= 0;
    }

    /**
     * Returns the index of the first entry with the same event and first-occurrence selfRef, or
     * -1.
     */
    private int findEvent(EventDto event) {

        int posLocat = -1;
        
        for (EventDto e : mMyEventsDto) {

            if (isSameEvent(e, event)) {
                
                posLocat = mMyEventsDto.indexOf(e);
                break;
            }
        }

        return posLocat;
    }

    /**
     * Gets the My Events list from the loaded data
     * 
     * @param context
     *            - for access to the application string resources
     * @param upcoming
     *            - if true then only the upcoming events are given otherwise
     *            only the past events are given
     * @return - the list of events sorted by occurrence start
     */
    public List<EventDto> getEvents(Context context, boolean upcoming) {

        // The test uses the end of the first occurrence. An event that ends exactly now falls into
        // neither list.
        List<EventDto> events = new ArrayList<EventDto>();

        // decide if we need to dig up the upcoming or past workouts
        Date today = new Date();

        if (upcoming) {

            for (EventDto e : mMyEventsDto) {

                Date eventEnd = DateHelper.formatString(context, e.getOccurrences().get(0).getEnd().getDateTime(), R.string.occurrence_datetime_format);
                if (eventEnd.after(today)) {
                    events.add(e);
                }
            }
        }
        else {
            for (EventDto e : mMyEventsDto) {

                Date eventEnd = DateHelper.formatString(context, e.getOccurrences().get(0).getEnd().getDateTime(), R.string.occurrence_datetime_format);
                if (eventEnd.before(today)) {
                    events.add(e);
                }
            }
        }

        // sort the list of events to display in date order
        Collections.sort(events, new EventComparator(mAppContext, Sorts.EVENT_OCCURRENCE_START));

        return events;
    }

    /**
     * Gets the places of the My Events data
     * 
     * @return - the list of places
     */
    public List<PlaceDto> getPlaces() {

        // This returns the live list. Callers' changes alter it directly and are not written to
        // disk.
        return mMyEventsPlacesDto;
    }

    /**
     * Retrieves a single event, if it exists
     * 
     * @param eventSelfRef
     * @param eventOccurrenceSelfRef
     * @return
     */
    public EventDto retrieveEvent(String eventSelfRef, String eventOccurrenceSelfRef) {

        EventDto e = null;

        for (EventDto ev : mMyEventsDto) {

            if (isSameEvent(ev, eventSelfRef, eventOccurrenceSelfRef)) {

                e = ev;
                break;
            }
        }

        return e;
    }

    /**
     * Retrieves a single event place based on a provided place self reference
     *  
     * @param selfRef
     * @return
     */
    public PlaceDto retrievePlace(String selfRef) {

        PlaceDto p = null;

        for (PlaceDto pl : mMyEventsPlacesDto) {

            if (pl.getSelfRef().equals(selfRef)) {

                p = pl;
                break;
            }
        }

        return p;
    }

    /**
     * Retrieves a single event activity type based on a provided activity type self reference
     *  
     * @param activityTypeSelfRef
     * @return
     */
    public ActivityTypeDto retrieveActivityType(String activityTypeSelfRef) {

        ActivityTypeDto at = null;

        for (ActivityTypeDto type : mMyEventsActivityTypesDto) {

            if (type.getSelfRef().equals(activityTypeSelfRef)) {

                at = type;
                break;
            }
        }

        return at;
    }

    /**
     * Identity is the event selfRef plus the first occurrence's selfRef. An event with no
     * occurrences throws.
     */
    private boolean isSameEvent(EventDto e1, EventDto e2) {

        return isSameEvent(e1, e2.getSelfRef(), e2.getOccurrences().get(0).getSelfRef());
    }

    private boolean isSameEvent(EventDto e1, EventDto e2, EventOccurrenceDto oc) {

        return isSameEvent(e1, e2.getSelfRef(), oc.getSelfRef());
    }

    private boolean isSameEvent(EventDto e1, String eventSelfRef, String ocSelfRef) {

        boolean same = false;

        if (e1.getSelfRef().equals(eventSelfRef) &&
                e1.getOccurrences().get(0).getSelfRef().equals(ocSelfRef)) {

            same = true;
        }

        return same;
    }

}
