/*
 * Loads one training program, either from the server or from a Java-serialized JSON copy in app
 * storage. It then flattens the program's levels into an ordered list of training days, plus the
 * day index where each level starts. A preference flag chooses the source: it is set on first
 * launch and cleared only after a fetched program passes its checks and has been saved. Position
 * lookups (day position, next position, level) read the flattened lists, so they give useful
 * answers only after initializeTrainingProgram or fetchTrainingProgram has run. Separate state
 * holds one workout's elements flattened across groups, with running group totals for group
 * lookups.
 */
package com.obtenex.suspension_trainer.helper;

import android.content.Context;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.exception.NoNetworkException;
import com.obtenex.suspension_trainer.exception.NoSpaceException;
import com.obtenex.suspension_trainer.exception.TrainingDataLoadException;
import com.velvotor.webservice.dto.TrainingProgramDeepDto;
import com.velvotor.webservice.dto.WorkoutApplicationPublicDto;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Path;

/**
 * Helper class to fetch and process TrainingPrograms data.
 *
 */
public class TrainingProgramHelper {
    private final Logger mLogger = LoggerFactory.getLogger(PackageLogger.TAG);
    private static final String TRAINING_PROGRAM_FILE_NAME = "training_program_file";
    private final Context mAppContext;
    private TrainingProgramDeepDto mTrainingProgramDeepDto;
    /**
     * Every training day of every level, in level order; an index into this list is the "position"
     * used by getPosition, getNextPosition and getLevel.
     */
    private List<TrainingProgramDeepDto.TrainingDayDeepDto> mTrainingDays = new ArrayList<>();
    /**
     * Position of the first day of each level, starting at 0.
     */
    private List<Integer> mLevelChangesList = new ArrayList<>();
    private Integer mHighestLevel;
    /**
     * Running totals of element counts per group of the current workout; groups of 2 and 3
     * elements give [2, 5].
     */
    private List<Integer> mElementGroupCounts = new ArrayList<>();
    /**
     * All elements of the current workout, concatenated in group order.
     */
    private List<TrainingProgramDeepDto.WorkoutElementDeepDto> mElementDeepDtos = new ArrayList<>();
    private TrainingProgramDeepDto.WorkoutDeepDto mWorkoutDeepDto;


    public TrainingProgramHelper(Context appContext, boolean isFirstLaunch){
        mAppContext = appContext;
        // Setting the flag here makes the first initializeTrainingProgram call fetch from the
        // server even if a saved file exists.
        if (isFirstLaunch) {
            ((WorkoutApplication) mAppContext).getPrefsHelper().setFetchTrainingProgramFlag(true);
        }

    }

    public String getProgressText(){
        // Reads the same flag that initializeTrainingProgram tests, so the message matches the
        // path it will take.
        if (((WorkoutApplication) mAppContext).getPrefsHelper().getFetchTrainingProgramFlag()) {
            return mAppContext.getString(R.string.progress_fetching_training_program_data);
        } else {
            return mAppContext.getString(R.string.progress_loading_training_program_data);
        }
    }

    public void initializeTrainingProgram(boolean resumeWithNoSpace){
        if (((WorkoutApplication) mAppContext).getPrefsHelper().getFetchTrainingProgramFlag()) {
            mLogger.info("TrainingProgramHelper.initializeTrainingProgram: first launch, so fetching from server");
            fetchTrainingProgram(resumeWithNoSpace);
        } else {
            try {
                mLogger.info("TrainingProgramHelper.initializeTrainingProgram: not first launch, so loading from disk");
                getSavedTrainingProgram();
            } catch (TrainingDataLoadException e) {
                mLogger.warn("TrainingProgramHelper.initializeTrainingProgram: loading from disk failed, fetching from server instead");
                fetchTrainingProgram(resumeWithNoSpace);
            }
        }
    }

    public void fetchTrainingProgram(boolean resumeWithNoSpace) throws RuntimeException{
        String url = mAppContext.getString(R.string.api_url);
        try {
            if (!Utils.isConnected(mAppContext)) {
                throw new NoNetworkException();
            }

            // With resumeWithNoSpace true, the fetch goes ahead even when SpaceHelper reports no
            // available space.
            if (!SpaceHelper.hasAvailableSpace() && !resumeWithNoSpace) {
                throw new NoSpaceException();
            }

            RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint(url)
                    .build();

            ObtenexAppResource app = adapter.create(ObtenexAppResource.class);
            WorkoutApplicationPublicDto mAppDto = app.fetch(mAppContext.getString(R.string.workout_application_id));
            // Only the first metadata entry is used; its ref is reduced to an id for the second
            // request, and its premium start level is stored in preferences.
            WorkoutApplicationPublicDto.TrainingProgramsMetadataDto trainingProgramMetadataDto = mAppDto.getTrainingProgramsMetadata().get(0);
            String trainingProgramRef = trainingProgramMetadataDto.getTrainingProgramRef();
            int premiumStartLevel = trainingProgramMetadataDto.getPremiumLevelStart();
            ((WorkoutApplication) mAppContext)
                    .getPrefsHelper()
                    .setPremiumLevelStart(premiumStartLevel);
            ObtenexProgramResource program = adapter.create(ObtenexProgramResource.class);
            mTrainingProgramDeepDto = program.fetch(Utils.getIdFromUrl(trainingProgramRef));
                // Only a program with a name, levels and a self ref is saved and clears the fetch
                // flag; any other program is still used in memory below, but the next start
                // fetches again.
                if (mTrainingProgramDeepDto.getName() != null && mTrainingProgramDeepDto.getTrainingLevels() != null && mTrainingProgramDeepDto.getSelfRef() != null) {
                    saveTrainingProgram();
                    ((WorkoutApplication) mAppContext).getPrefsHelper().setFetchTrainingProgramFlag(false);
                }
            setTrainingData(mTrainingProgramDeepDto.getTrainingLevels());
        } catch (RetrofitError e){
            Response errResponse = e.getResponse();
            mLogger.error("Exception in fetching Training Program : "+ e + "--" + errResponse);
            if(errResponse != null){
                mLogger.error("Exception Response : "+ errResponse.toString());
            }
            throw e;
        }
    }


    public boolean isLoaded(){
        return mTrainingProgramDeepDto != null;
    }

    public TrainingProgramDeepDto getTrainingProgram(){
        return mTrainingProgramDeepDto;
    }

    public List<TrainingProgramDeepDto.TrainingDayDeepDto> getTrainingDays(){
        return mTrainingDays;
    }

    public List<Integer> getLevelChangesList(){ return mLevelChangesList; }

    /**
     * Set by findHighestLevel, so this needs a loaded program.
     */
    public int getHighestLevel(){ return mHighestLevel; }


    /**
     * Ids match whole, and the first match is taken. This returns null when nothing is loaded or
     * nothing matches.
     */
    public TrainingProgramDeepDto.TrainingDayDeepDto getTrainingDay(String trainingDayId){
        if (isLoaded()) {
            for (TrainingProgramDeepDto.TrainingLevelDeepDto trainingLevel : mTrainingProgramDeepDto.getTrainingLevels()) {
                for (TrainingProgramDeepDto.TrainingDayDeepDto trainingDay : trainingLevel.getTrainingDays()) {
                    if(trainingDay.getId().equals(trainingDayId)){
                        return trainingDay;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the index of the first day with this id in mTrainingDays; an unknown id gives 0, the
     * same as the first day.
     */
    public int getPosition(String trainingDayId){
        int position = 0;
        for(int i = 0; i < mTrainingDays.size(); i++){
            if(mTrainingDays.get(i).getId().equals(trainingDayId)){
                position =  i;
                break;
            }
        }
        return position;
    }

    /**
     * Moves one day forward but stays on the last day; with 9 days, position 8 returns 8.
     */
    public int getNextPosition(String trainingDayId){
        int current = getPosition(trainingDayId);
        if(current+1 != mTrainingDays.size()){
            current++;
        }
        return current;
    }

    /**
     * Counts how many level start positions are at or below the given position, giving a 1-based
     * level ordinal rather than a level number. With starts [0, 3, 5], position 4 passes 0 and 3,
     * stops at 5 and returns 2; position 0 returns 1.
     */
    public int getLevel(int position){
        int level = 0;
        for(int i = 0; i < mLevelChangesList.size(); i++){
            if(position < mLevelChangesList.get(i))
                break;
            else {
                level = i+1;
            }
        }
        return level;
    }

    /**
     * Both lists are cleared first, so repeated calls replace the workout state instead of adding
     * to it.
     */
    public void setWorkoutElements(TrainingProgramDeepDto.WorkoutDeepDto workoutDeepDto){
        int count = 0;
        mWorkoutDeepDto = workoutDeepDto;
        mElementGroupCounts.clear();
        mElementDeepDtos.clear();
        for(TrainingProgramDeepDto.WorkoutElementGroupDeepDto w : workoutDeepDto.getWorkoutElementGroups()){
            count += w.getWorkoutElements().size();
            mElementGroupCounts.add(count);
            mElementDeepDtos.addAll(w.getWorkoutElements());
        }
    }

    /**
     * An element starts a group at position 0 or where a running total equals the position; with
     * totals [2, 5], positions 0 and 2 are first.
     */
    public boolean isFirstWorkoutElementInGroup(int position){
        boolean isFirst = false;
        for(Integer i : mElementGroupCounts){
            if(position == 0 || position == i){
                isFirst = true;
                break;
            }
        }
        return isFirst;
    }

    /**
     * Counts the running totals at or below the position, giving a zero-based group index for
     * getGroupName; with totals [2, 5], position 1 gives 0 and position 3 gives 1.
     */
    public int getGroupNumber(int position){
        int groupNumber = 0;
        for(Integer i: mElementGroupCounts){
            if(position < i){
                break;
            }
            else{
                groupNumber++;
            }
        }
        return groupNumber;
    }

    /**
     * groupNumber indexes the workout's group list directly, so it must come from getGroupNumber
     * for the workout last passed to setWorkoutElements.
     */
    public String getGroupName(int groupNumber){
        return mWorkoutDeepDto.getWorkoutElementGroups().get(groupNumber).getName();
    }

    public Integer getWorkoutElementsTotal(){
        return mElementDeepDtos.size();
    }

    public TrainingProgramDeepDto.WorkoutElementDeepDto getWorkoutElement(Integer position){
        // When no elements are set, the workout of the training day id stored in preferences is
        // loaded on demand; that day must be found in the loaded program.
        if(getWorkoutElementsTotal() == 0) {
            String day = ((WorkoutApplication) mAppContext).getPrefsHelper().getCurrentTrainingDay();
            TrainingProgramDeepDto.TrainingDayDeepDto dto = getTrainingDay(day);
            setWorkoutElements(dto.getWorkout());
        }
        return mElementDeepDtos.get(position);
    }

    private void getSavedTrainingProgram(){
        try {
            File file = new File(mAppContext.getFilesDir().toString(), TRAINING_PROGRAM_FILE_NAME);
            // The file holds one String object, as saveTrainingProgram writes it.
            FileInputStream fis = new FileInputStream(file);
            try {
                ObjectInputStream inputStream = new ObjectInputStream(fis);
                // readObject must return a String; the cast hands the JSON text to Gson.
                JsonReader reader = new JsonReader(new StringReader((String) inputStream.readObject()));
                mTrainingProgramDeepDto = new Gson().fromJson(reader, TrainingProgramDeepDto.class);
            } finally {
                fis.close();
            }
            mLogger.debug("TrainingProgramHelper.getSavedTrainingProgram: finished loading training program data from disk");
            setTrainingData(mTrainingProgramDeepDto.getTrainingLevels());
        } catch(IOException | ClassNotFoundException ex){
            // Wraps the cause of the I/O or class failure; initializeTrainingProgram catches this
            // exception to fall back to fetching.
            throw new TrainingDataLoadException(ex.getCause());
        }
    }

    /**
     * Writes the program as Gson JSON inside one Java-serialized String, the format
     * getSavedTrainingProgram reads; an IOException is printed and not rethrown.
     */
    private void saveTrainingProgram(){
        try{
            File file = new File(mAppContext.getFilesDir(), TRAINING_PROGRAM_FILE_NAME);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                ObjectOutputStream outputStream = new ObjectOutputStream(fos);
                outputStream.writeObject(new Gson().toJson(mTrainingProgramDeepDto));
                outputStream.flush();
            } finally {
                fos.close();
            }
        }catch (IOException ex) {
            System.out.println(ex.toString());
        }
    }

    /**
     * Rebuilds the day list, the level starts and the highest level from the same levels; each
     * step replaces its field rather than appending.
     */
    private void setTrainingData(List<TrainingProgramDeepDto.TrainingLevelDeepDto> trainingLevels){
        getAllTrainingDays(trainingLevels);
        generateLevelChangesList(trainingLevels);
        findHighestLevel(trainingLevels);
    }

    private void getAllTrainingDays( List<TrainingProgramDeepDto.TrainingLevelDeepDto> trainingLevelDtos){
        List<TrainingProgramDeepDto.TrainingDayDeepDto> days = new ArrayList<>();
        for(TrainingProgramDeepDto.TrainingLevelDeepDto l : trainingLevelDtos){
            for(TrainingProgramDeepDto.TrainingDayDeepDto d : l.getTrainingDays()){
                days.add(d);
            }
        }
        mTrainingDays = days;
    }

    /**
     * Adds each level's start before adding that level's day count; levels of 3, 2 and 4 days give
     * [0, 3, 5].
     */
    private void generateLevelChangesList(List<TrainingProgramDeepDto.TrainingLevelDeepDto> levelsDto){
        List<Integer> levelChangeList = new ArrayList<>();
        int levelUp = 0;
        for(TrainingProgramDeepDto.TrainingLevelDeepDto level : levelsDto){
            levelChangeList.add(levelUp);
            levelUp += level.getTrainingDays().size();
        }
        mLevelChangesList = levelChangeList;
    }

    private void findHighestLevel(List<TrainingProgramDeepDto.TrainingLevelDeepDto> trainingLevels){
        // Takes the last level in list order rather than searching for the largest number.
        mHighestLevel = trainingLevels.get(trainingLevels.size() - 1).getLevelNumber();
    }

    /**
     * Retrofit interface whose method runs synchronously and returns the parsed body.
     */
    interface ObtenexAppResource {
        @GET("/v1/workout_applications/android/{workout_application_id}")
        WorkoutApplicationPublicDto fetch(@Path("workout_application_id") String workoutApplicationId);
    }

    /**
     * The Accept header asks for the deep training program representation that this DTO maps.
     */
    interface ObtenexProgramResource {
        @GET("/v1/training_programs/{id}")
        @Headers("Accept: application/vnd.obtenex.training-program-deep-v2+json; level=0")
        TrainingProgramDeepDto fetch(@Path("id") String id);
    }
}
