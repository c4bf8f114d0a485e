/*
 * Gives screens one place to read and change the current workout, training day and event lists.
 * The workout and day objects are cached in memory. The day id, element index and last completed
 * day live in preferences, so they outlast the process. Event calls pass straight to the events
 * helper on the application.
 */
package com.obtenex.suspension_trainer.helper;

import android.content.Context;

import com.obtenex.suspension_trainer.WorkoutApplication;
import com.velvotor.webservice.dto.EventListingDto;
import com.velvotor.webservice.dto.TrainingProgramDeepDto;

import java.util.List;

/**
 * User context data to be shared across activities and/or fragments.
 */

public class UserContextHelper {
    private final Context mAppContext;
    private TrainingProgramDeepDto.WorkoutDeepDto mWorkoutDeepDto;
    private TrainingProgramDeepDto.WorkoutElementDeepDto mElementDeepDto;
    /**
     * Cache of the current day, filled from the stored preference id on first read or by
     * setTrainingDay.
     */
    private TrainingProgramDeepDto.TrainingDayDeepDto mTrainingDayDeepDto;




    public UserContextHelper(Context appContext){
        mAppContext = appContext;
    }

    public TrainingProgramDeepDto.WorkoutDeepDto getWorkout() { return mWorkoutDeepDto;}

    public void setWorkout(TrainingProgramDeepDto.WorkoutDeepDto workoutDeepDto) {
        this.mWorkoutDeepDto = workoutDeepDto;
    }

    public TrainingProgramDeepDto.TrainingDayDeepDto getTrainingDay(){
        // A null lookup result is not cached, so the next call looks it up again, for example once
        // the program has loaded.
        if(mTrainingDayDeepDto == null){
            mTrainingDayDeepDto = ((WorkoutApplication) mAppContext).getTrainingProgramHelper().getTrainingDay(getTrainingDayId());
        }
        return mTrainingDayDeepDto;
    }

    /**
     * Sets the cache and the stored id together, so getTrainingDay and getTrainingDayId refer to
     * the same day.
     */
    public void setTrainingDay(TrainingProgramDeepDto.TrainingDayDeepDto trainingDayDeepDto){
        mTrainingDayDeepDto = trainingDayDeepDto;
        ((WorkoutApplication) mAppContext).getPrefsHelper().setCurrentTrainingDay(trainingDayDeepDto.getId());
    }

    public int getCurrentElementIndex(){
        return  ((WorkoutApplication) mAppContext).getPrefsHelper().getCurrentElementIndex();
    }

    public void setCurrentElementIndex(int elementIndex){
        ((WorkoutApplication) mAppContext).getPrefsHelper().setCurrentElementIndex(elementIndex);
    }

    public String getLastCompletedTrainingDay(){
        return  ((WorkoutApplication) mAppContext).getPrefsHelper().getLastCompletedTrainingDay();
    }

    /**
     * Stores only the day's id, so getLastCompletedTrainingDay returns that id, not the object.
     */
    public void setLastCompletedTrainingDay(TrainingProgramDeepDto.TrainingDayDeepDto trainingDayDeepDto){
        ((WorkoutApplication) mAppContext).getPrefsHelper().setLastCompletedTrainingDay(trainingDayDeepDto.getId());
    }

    public String getTrainingDayId(){
        return  ((WorkoutApplication) mAppContext).getPrefsHelper().getCurrentTrainingDay();
    }

    public List<EventListingDto.EventDto> getMyUpcomingEvents(){
        // The boolean selects upcoming (true) or past (false) events from the same helper.
        return ((WorkoutApplication) mAppContext).getMyEventsHelper().getEvents(mAppContext,true);
    }

    public List<EventListingDto.EventDto> getMyPastEvents(){
        return ((WorkoutApplication) mAppContext).getMyEventsHelper().getEvents(mAppContext,false);
    }

    public List<EventListingDto.PlaceDto> getMyEventsPlaces(){return ((WorkoutApplication) mAppContext).getMyEventsHelper().getPlaces();}

    public void removeEventFromMyUpcomingEvents(EventListingDto.EventDto eventDto){ ((WorkoutApplication) mAppContext).getMyEventsHelper().removeEventFromMyEvents(eventDto);}

    public void addEventToMyUpcomingEvents(EventListingDto.EventDto event, EventListingDto.EventOccurrenceDto eventOccurrence, EventListingDto.PlaceDto place, EventListingDto.ActivityTypeDto activityType){ ((WorkoutApplication) mAppContext).getMyEventsHelper().addEventToMyEvents(event,eventOccurrence,place, activityType);}
}
