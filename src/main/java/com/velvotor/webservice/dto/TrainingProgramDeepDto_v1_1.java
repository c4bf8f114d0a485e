/*
 * Holds a fully expanded training program as a tree of plain data objects. The program owns its
 * levels, each level owns its days, and each day embeds one workout. A workout owns its
 * description points and element groups, each group holds elements that point at one exercise, and
 * each exercise owns its steps. Only the top class extends SimpleDto and passes it the selfRef;
 * the workout and exercise classes keep their own selfRef fields. Most lists are created with
 * their object and refilled in place by setters, but a group's element list is taken over from the
 * caller instead.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleDto;

import java.util.ArrayList;
import java.util.List;

public class TrainingProgramDeepDto_v1_1 extends SimpleDto {
    /**
     * Media type naming this deep representation; it differs from the shallow program's constant
     * in both name and level parameter.
     */
    public static final String MEDIA_TYPE = "application/vnd.obtenex.training-program-deep-v1+json; level=1";

    /**
     * Leaves name and activity type null and the level list empty, so the object can be filled
     * through setters.
     */
    public TrainingProgramDeepDto_v1_1() { }
    /**
     * The activityTypeRef argument is stored in the activityTypeId field. Levels are copied into
     * this object's own list, so later changes to the caller's list do not show here; a null list
     * makes addAll throw NullPointerException.
     */
    public TrainingProgramDeepDto_v1_1(String selfRef, String name, String activityTypeRef, List<TrainingLevelDeepDto> trainingLevels) {
        super(selfRef);
        this.name = name;
        this.activityTypeId = activityTypeRef;
        this.trainingLevels.addAll(trainingLevels);
    }

    private String name;
    public String getName() { return this.name; }
    public void setName(String value) { this.name = value; }

    private String activityTypeId;
    public String getActivityTypeId() { return this.activityTypeId; }
    public void setActivityTypeId(String value) { this.activityTypeId = value; }

    /**
     * Created once with the object and never reassigned, so the getter hands out the live list and
     * anything added to it changes this DTO directly.
     */
    private ArrayList<TrainingLevelDeepDto> trainingLevels = new ArrayList<TrainingLevelDeepDto>();
    public List<TrainingLevelDeepDto> getTrainingLevels() { return this.trainingLevels; }
    public void setTrainingLevels(List<TrainingLevelDeepDto> values) {
        // Clearing before addAll makes the setter replace rather than append: with two levels held
        // and a list of three given, the result holds exactly those three.
        this.trainingLevels.clear();
        this.trainingLevels.addAll(values);
    }


    /**
     * One level of the program, with a number, a description and its days, held in the same
     * owned-list way as the program's levels.
     */
    public static class TrainingLevelDeepDto {
        public TrainingLevelDeepDto() {}
        /**
         * Days are copied into this level's own list; a null list throws from addAll.
         */
        public TrainingLevelDeepDto(int levelNumber, String description, List<TrainingDayDeepDto> trainingDays) {
            this.description = description;
            this.levelNumber = levelNumber;
            this.trainingDays.addAll(trainingDays);
        }

        private String description;
        public String getDescription() { return this.description; }
        public void setDescription(String value) { this.description = value; }

        /**
         * Plain int, so a level that was never set reads as 0 rather than null.
         */
        private int levelNumber;
        public int getLevelNumber() { return this.levelNumber; }
        public void setLevelNumber(int value) { this.levelNumber = value;}

        private ArrayList<TrainingDayDeepDto> trainingDays = new ArrayList<TrainingDayDeepDto>();
        public List<TrainingDayDeepDto> getTrainingDays() { return this.trainingDays; }
        public void setTrainingDays(List<TrainingDayDeepDto> values) {
            this.trainingDays.clear();
            this.trainingDays.addAll(values);
        }
    }


    /**
     * A single scheduled day, placed by week and day number, that embeds the full workout rather
     * than a reference to it.
     */
    public static class TrainingDayDeepDto {
        public TrainingDayDeepDto() { }
        /**
         * The argument order is week then day, while the fields are declared day first, so callers
         * must pass the week number before the day number.
         */
        public TrainingDayDeepDto(String id, int weekNumber, int dayNumber, WorkoutDeepDto workout) {
            this.id = id;
            this.weekNumber = weekNumber;
            this.dayNumber = dayNumber;
            this.workout = workout;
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
         * Stays null when the no-argument constructor is used; nothing here checks it.
         */
        private WorkoutDeepDto workout;
        public WorkoutDeepDto getWorkout() { return this.workout; }
        public void setWorkout(WorkoutDeepDto value) { this.workout = value; }
    }


    /**
     * A complete workout made of its identity, name, image, length in minutes, description points
     * and the groups of elements that make it up.
     */
    public static class WorkoutDeepDto {
        public WorkoutDeepDto() {}
        /**
         * Both lists are copied in the caller's order into lists owned by the workout; a null for
         * either one throws NullPointerException.
         */
        public WorkoutDeepDto(String selfRef, String name, String image, int durationMinutes, List<String> descriptionPoints, List<WorkoutElementGroupDeepDto> workoutElementGroups) {
            this.selfRef = selfRef;
            this.name = name;
            this.image = image;
            this.durationMinutes = durationMinutes;
            this.descriptionPoints.addAll(descriptionPoints);
            this.workoutElementGroups.addAll(workoutElementGroups);
        }

        private String selfRef;
        public String getSelfRef() { return this.selfRef; }
        public void setSelfRef(String value) { this.selfRef = value; }

        private String name; 
        public String getName() { return this.name; }
        public void setName(String value) { this.name = value; }

        private String image; 
        public String getImage() { return this.image; }
        public void setImage(String value) { this.image = value; }

        private ArrayList<WorkoutElementGroupDeepDto> workoutElementGroups = new ArrayList<WorkoutElementGroupDeepDto>();
        public List<WorkoutElementGroupDeepDto> getWorkoutElementGroups() { return this.workoutElementGroups; }
        public void setWorkoutElementGroups(List<WorkoutElementGroupDeepDto> values) {
            this.workoutElementGroups.clear();
            this.workoutElementGroups.addAll(values);
        }

        /**
         * Owned list that the setter clears and refills, so a reference taken from the getter sees
         * the new points.
         */
        private ArrayList<String> descriptionPoints = new ArrayList<String>();
        public List<String> getDescriptionPoints() { return this.descriptionPoints; }
        public void setDescriptionPoints(List<String> descriptionPoints) {
            this.descriptionPoints.clear();
            this.descriptionPoints.addAll(descriptionPoints);
        }

        /**
         * Whole minutes as an int; 0 when never set.
         */
        private int durationMinutes;
        public int getDurationMinutes() { return this.durationMinutes; }
        public void setDurationMinutes(int value) { this.durationMinutes = value; }
    }


    /**
     * A named group of workout elements.
     */
    public static class WorkoutElementGroupDeepDto {
        public WorkoutElementGroupDeepDto() { }
        /**
         * Unlike the other constructors, this one keeps the caller's list object itself, so adding
         * to that list later also changes this group. Passing null leaves the field null, and the
         * getter then returns null.
         */
        public WorkoutElementGroupDeepDto(String name, ArrayList<TrainingProgramDeepDto_v1_1.WorkoutElementDeepDto> workoutElementDtos) {
            this.name = name;
            this.workoutElementDtos = workoutElementDtos;
        }

        private String name;
        public String getName() { return this.name; }
        public void setName(String value) { this.name = value; }

        private ArrayList<WorkoutElementDeepDto> workoutElementDtos = new ArrayList<>();
        public ArrayList<WorkoutElementDeepDto> getWorkoutElementDtos() { return this.workoutElementDtos; }
        /**
         * Swaps in the caller's list instead of copying it, just as the constructor does.
         */
        public void setWorkoutElementDtos(ArrayList<WorkoutElementDeepDto> values) { this.workoutElementDtos = values; }
    }


    /**
     * Pairs one exercise with the directive string that goes with it in this workout.
     */
    public static class WorkoutElementDeepDto {
        public WorkoutElementDeepDto() { }
        public WorkoutElementDeepDto(String directive, ExerciseDeepDto exercise) {
            this.directive = directive;
            this.exercise = exercise;
        }

        private String directive;
        public String getDirective() { return this.directive; }
        public void setDirective(String value) { this.directive = value; }

        private ExerciseDeepDto exercise;
        public ExerciseDeepDto getExercise() { return this.exercise; }
        public void setExercise(ExerciseDeepDto value) { this.exercise = value; }
    }


    /**
     * An exercise with its own selfRef, name, video id and ordered steps.
     */
    public static class ExerciseDeepDto {
        public ExerciseDeepDto() { }
        /**
         * Steps are copied into the list created with the object; a null list throws from addAll.
         */
        public ExerciseDeepDto(String selfRef, String name, String youTubeVideoId, List<ExerciseStepDeepDto> exerciseStepDtos) {
            this.selfRef = selfRef;
            this.name = name;
            this.youTubeVideoId = youTubeVideoId;
            this.exerciseSteps.addAll(exerciseStepDtos);
        }

        private String selfRef;
        public String getSelfRef() { return this.selfRef; }
        public void setSelfRef(String value) { this.selfRef = value; }

        private String name;
        public String getName() { return this.name; }
        public void setName(String value) { this.name = value; }

        private String youTubeVideoId;
        public String getYouTubeVideoId() { return this.youTubeVideoId; }
        public void setYouTubeVideoId(String value) { this.youTubeVideoId = value; }

        private ArrayList<ExerciseStepDeepDto> exerciseSteps = new ArrayList<ExerciseStepDeepDto>();
        public ArrayList<ExerciseStepDeepDto> getExerciseSteps() {
            return this.exerciseSteps;
        }
        public void setExerciseSteps(ArrayList<ExerciseStepDeepDto> values) {
            this.exerciseSteps.clear();
            this.exerciseSteps = values;
        }
    }


    /**
     * One step of an exercise, made of an image URL and its instruction text.
     */
    public static class ExerciseStepDeepDto {
        public ExerciseStepDeepDto() { }
        public ExerciseStepDeepDto(String imageUrl, String instructions) {
            this.imageUrl = imageUrl;
            this.instructions = instructions;
        }

        private String imageUrl;
        public String getImageUrl() { return this.imageUrl; }
        public void setImageUrl(String value) { this.imageUrl = value; }

        private String instructions;
        public String getInstructions() { return this.instructions; }
        public void setInstructions(String value) { this.instructions = value; }
    }
}
