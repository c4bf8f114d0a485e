/*
 * Holds one workout as a plain data object: name, image reference, duration in minutes,
 * description points and an ordered list of named groups. Each group holds elements that pair a
 * directive string with an exercise reference. The self reference goes to the SimpleDto parent.
 * Description points are always copied into the object's own list, while group lists are copied
 * only by the full constructor and otherwise kept by reference.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleDto;

import java.util.ArrayList;
import java.util.List;

public class WorkoutDto extends SimpleDto {

    public static final String MEDIA_TYPE = "application/vnd.obtenex.workout-v1+json; level=0";

    private String imageRef;
    private String name;
    private int durationMinutes;
    /**
     * Both lists start empty, so a default-built object returns empty lists rather than null.
     */
    private ArrayList<String> descriptionPoints = new ArrayList<String>();
    private ArrayList<WorkoutElementGroupDto> workoutElementGroups = new ArrayList<WorkoutElementGroupDto>();

    /**
     * Leaves the strings null and the duration at 0, then fills through setters.
     */
    public WorkoutDto(){

    }

    /**
     * Copies both argument lists' elements, so later changes to the caller's lists do not reach
     * this object; a null list makes addAll throw NullPointerException.
     */
    public WorkoutDto(String selfRef, String name, String imageRef, int durationMinutes, List<String> descriptionPoints, List<WorkoutElementGroupDto> workoutElementGroups) {
        super(selfRef);
        this.name = name;
        this.imageRef = imageRef;
        this.durationMinutes = durationMinutes;
        this.descriptionPoints.addAll(descriptionPoints);
        this.workoutElementGroups.addAll(workoutElementGroups);
    }

    public String getImageRef() {
        return imageRef;
    }

    public void setImageRef(String imageRef) {
        this.imageRef = imageRef;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the internal list itself, so callers' edits change this object.
     */
    public ArrayList<WorkoutElementGroupDto> getWorkoutElementGroups() {
        return workoutElementGroups;
    }

    /**
     * Stores the given reference, unlike setDescriptionPoints, so the caller and this object share
     * one list.
     */
    public void setWorkoutElementGroups(ArrayList<WorkoutElementGroupDto> workoutElementGroups) {
        this.workoutElementGroups = workoutElementGroups;
    }

    public List<String> getDescriptionPoints() {
        return descriptionPoints;
    }

    /**
     * Clears and refills the same list instance, keeping earlier references to it valid.
     */
    public void setDescriptionPoints(List<String> descriptionPoints) {
        this.descriptionPoints.clear();
        this.descriptionPoints.addAll(descriptionPoints);
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public void setDurationMinutes(int durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public static class WorkoutElementGroupDto {
        private String name;
        private ArrayList<WorkoutElementDto> workoutElements = new ArrayList<WorkoutElementDto>();

        public WorkoutElementGroupDto() {

        }
        /**
         * Keeps the passed list by reference rather than copying it.
         */
        public WorkoutElementGroupDto(String name, ArrayList<WorkoutElementDto> workoutElementDtos) {
            this.name = name;
            this.workoutElements = workoutElementDtos;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<WorkoutElementDto> getWorkoutElements() {
            return workoutElements;
        }

        public void setWorkoutElements(ArrayList<WorkoutElementDto> workoutElementsDtos) {
            this.workoutElements = workoutElementsDtos;
        }
    }

    /**
     * A directive string paired with an exercise reference; both stay null after the no-arg
     * constructor.
     */
    public static class WorkoutElementDto {
        private String directive;
        private String exerciseRef;

        public WorkoutElementDto(){

        }
        public WorkoutElementDto(String directive, String exerciseRef) {
            this.directive = directive;
            this.exerciseRef = exerciseRef;
        }

        public String getDirective() {
            return directive;
        }

        public void setDirective(String directive) {
            this.directive = directive;
        }

        public String getExerciseRef() {
            return exerciseRef;
        }

        public void setExerciseRef(String exerciseRef) {
            this.exerciseRef = exerciseRef;
        }
    }
}
