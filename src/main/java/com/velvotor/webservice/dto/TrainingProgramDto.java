/*
 * Holds a shallow training program made of its name, an activity type reference and its levels.
 * Each day points at its workout through a reference string instead of embedding it. The top class
 * extends SimpleDto, passes selfRef up, and overrides validate only to delegate to the parent.
 * Each object owns its lists, and setters clear and refill them in place.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.HttpMethod;
import com.welvevex.vroom.dto.SimpleDto;

import java.util.ArrayList;
import java.util.List;

public class TrainingProgramDto extends SimpleDto {
    /**
     * Media type for this shallow form, kept apart from the deep program's constant.
     */
    public static final String MEDIA_TYPE = "application/vnd.obtenex.training-program-v1+json; level=0";

    public TrainingProgramDto() { }
    /**
     * Levels are copied into the owned list; a null list makes addAll throw.
     */
    public TrainingProgramDto(String selfRef, String name, String activityTypeRef, List<TrainingLevelDto> trainingLevels) {
        super(selfRef);
        this.name = name;
        this.activityTypeRef = activityTypeRef;
        this.trainingLevels.addAll(trainingLevels);
    }

    /**
     * Adds no checks of its own; the outcome for the given HTTP method rests entirely on
     * SimpleDto's validate.
     */
    @Override
    public void validate(HttpMethod httpMethod) {
        super.validate(httpMethod);
    }

    private String name;
    public String getName() { return this.name; }
    public void setName(String value) { this.name = value; }

    private String activityTypeRef;
    public String getActivityTypeRef() { return this.activityTypeRef; }
    public void setActivityTypeRef(String value) { this.activityTypeRef = value; }

    private ArrayList<TrainingLevelDto> trainingLevels = new ArrayList<TrainingLevelDto>();
    public ArrayList<TrainingLevelDto> getTrainingLevels() { return this.trainingLevels; }
    /**
     * Clears and refills the existing list, so a list obtained earlier from the getter shows the
     * new levels.
     */
    public void setTrainingLevels(ArrayList<TrainingLevelDto> values) {
        this.trainingLevels.clear();
        this.trainingLevels.addAll(values);
    }

    /**
     * A level with its number, description and days; it has the same shape as the deep level but
     * holds shallow days.
     */
    public static class TrainingLevelDto {
        public TrainingLevelDto() {}
        public TrainingLevelDto(int levelNumber, String description, List<TrainingDayDto> trainingDays) {
            this.description = description;
            this.levelNumber = levelNumber;
            this.trainingDays.addAll(trainingDays);
        }

        private String description;
        public String getDescription() { return this.description; }
        public void setDescription(String value) { this.description = value; }

        private int levelNumber;
        public int getLevelNumber() { return this.levelNumber; }
        public void setLevelNumber(int value) { this.levelNumber = value;}

        private ArrayList<TrainingDayDto> trainingDays = new ArrayList<TrainingDayDto>();
        public ArrayList<TrainingDayDto> getTrainingDays() { return this.trainingDays; }
        public void setTrainingDays(ArrayList<TrainingDayDto> value) {
            this.trainingDays.clear();
            this.trainingDays.addAll(value);
        }
    }


    public static class TrainingDayDto {
        public TrainingDayDto() { }
        /**
         * Arguments come week then day, the reverse of the field declaration order.
         */
        public TrainingDayDto(String id, int weekNumber, int dayNumber, String workoutRef) {
            this.id = id;
            this.weekNumber = weekNumber;
            this.dayNumber = dayNumber;
            this.workoutRef = workoutRef;
        }

        private String id;
        public String getId() { return this.id; }
        public void setId(String value) { this.id = value; }

        private int dayNumber;
        public int getDayNumber() { return this.dayNumber; }
        public void setDayNumber(int value) { this.dayNumber = value; }

        private int weekNumber;
        public int getWeekNumber() { return this.weekNumber; }
        public void setWeekNumber(int value) { this.weekNumber = value; }

        /**
         * A reference string to the workout, in place of the embedded workout that the deep form
         * carries.
         */
        private String workoutRef;
        public String getWorkoutRef() { return this.workoutRef; }
        public void setWorkoutRef(String value) { this.workoutRef = value; }
    }
}
