/*
 * Holds a training program as one nested tree of plain objects: the program has an activity type
 * and a list of levels. Each level has a list of days, each day one workout, each workout named
 * groups of elements, each element one exercise, and each exercise a list of steps. The root
 * passes its selfRef to the SimpleDto superclass; the nested classes do not extend SimpleDto, so
 * those that need a selfRef keep their own field. Most list fields start empty and are filled by
 * copying, so they stay non-null. The exceptions are WorkoutElementGroupDeepDto and
 * ExerciseDeepDto's step setter, which keep whatever list they are handed.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleDto;

import java.util.ArrayList;
import java.util.List;

public class TrainingProgramDeepDto extends SimpleDto {
	private String name;

	private ActivityTypeDeepDto activityType;

	/**
	 * This list object is created once and kept for the life of the DTO. The constructor and
	 * setter copy entries into it, and the getter returns this same list, so edits made through
	 * the getter change the DTO.
	 */
	private ArrayList<TrainingLevelDeepDto> trainingLevels = new ArrayList<TrainingLevelDeepDto>();

	public TrainingProgramDeepDto() {
	}

	/**
	 * The entries of the given list are copied, so later changes to the caller's list do not reach
	 * this DTO. A null list makes addAll throw NullPointerException.
	 */
	public TrainingProgramDeepDto(String selfRef, String name, ActivityTypeDeepDto activityType, List<TrainingLevelDeepDto> trainingLevels) {
		super(selfRef);
		this.name = name;
		this.activityType = activityType;
		this.trainingLevels.addAll(trainingLevels);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ActivityTypeDeepDto getActivityType() {
		return activityType;
	}

	public void setActivityType(ActivityTypeDeepDto activityType) {
		this.activityType = activityType;
	}

	public List<TrainingLevelDeepDto> getTrainingLevels() {
		return trainingLevels;
	}

	/**
	 * Clears and copies instead of replacing the field, so a list taken earlier from
	 * getTrainingLevels stays the live one and shows the new entries.
	 */
	public void setTrainingLevels(List<TrainingLevelDeepDto> trainingLevels) {
		this.trainingLevels.clear();
		this.trainingLevels.addAll(trainingLevels);
	}

	/**
	 * Refers to the activity type by its own selfRef plus display data, where the v1 program holds
	 * only a bare activityTypeId string.
	 */
	public static class ActivityTypeDeepDto {
		private String selfRef;
		private String name;
		private String imageRef;

		public ActivityTypeDeepDto() {
		}

		public ActivityTypeDeepDto(String selfRef, String name, String imageRef) {
			this.selfRef = selfRef;
			this.name = name;
			this.imageRef = imageRef;
		}

		public String getSelfRef() {
			return selfRef;
		}

		public void setSelfRef(String selfRef) {
			this.selfRef = selfRef;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getImageRef() {
			return imageRef;
		}

		public void setImageRef(String imageRef) {
			this.imageRef = imageRef;
		}
	}

	public static class TrainingLevelDeepDto {
		private String description;
		private int levelNumber;
		private ArrayList<TrainingDayDeepDto> trainingDays = new ArrayList<TrainingDayDeepDto>();

		public TrainingLevelDeepDto() {
		}

		/**
		 * The argument order is levelNumber before description, the reverse of the field order.
		 */
		public TrainingLevelDeepDto(int levelNumber, String description, List<TrainingDayDeepDto> trainingDays) {
			this.description = description;
			this.levelNumber = levelNumber;
			this.trainingDays.addAll(trainingDays);
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public int getLevelNumber() {
			return levelNumber;
		}

		public void setLevelNumber(int levelNumber) {
			this.levelNumber = levelNumber;
		}

		public List<TrainingDayDeepDto> getTrainingDays() {
			return trainingDays;
		}

		public void setTrainingDays(List<TrainingDayDeepDto> trainingDays) {
			this.trainingDays.clear();
			this.trainingDays.addAll(trainingDays);
		}
	}

	public static class TrainingDayDeepDto {
		private String id;
		private int dayNumber;
		private int weekNumber;
		private WorkoutDeepDto workout;

		public TrainingDayDeepDto() {
		}

		/**
		 * Takes weekNumber before dayNumber, so new TrainingDayDeepDto(id, 2, 3, w) stores week 2,
		 * day 3.
		 */
		public TrainingDayDeepDto(String id, int weekNumber, int dayNumber, WorkoutDeepDto workout) {
			this.id = id;
			this.weekNumber = weekNumber;
			this.dayNumber = dayNumber;
			this.workout = workout;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getDayNumber() {
			return dayNumber;
		}

		public void setDayNumber(int dayNumber) {
			this.dayNumber = dayNumber;
		}

		public int getWeekNumber() {
			return weekNumber;
		}

		public void setWeekNumber(int weekNumber) {
			this.weekNumber = weekNumber;
		}

		public WorkoutDeepDto getWorkout() {
			return workout;
		}

		public void setWorkout(WorkoutDeepDto workout) {
			this.workout = workout;
		}
	}

	public static class WorkoutDeepDto {
		private String selfRef;
		private String name;
		private int durationMinutes;
		private String imageRef;
		/**
		 * Both lists are copied in the constructor and by their setters. For example, passing a
		 * list of three points and then adding a fourth to it leaves this workout with three.
		 */
		private ArrayList<String> descriptionPoints = new ArrayList<String>();
		private ArrayList<WorkoutElementGroupDeepDto> workoutElementGroups = new ArrayList<WorkoutElementGroupDeepDto>();

		public WorkoutDeepDto() {
		}

		public WorkoutDeepDto(String selfRef, String name, String imageRef, int durationMinutes, List<String> descriptionPoints,
				List<WorkoutElementGroupDeepDto> workoutElementGroups) {
			this.selfRef = selfRef;
			this.name = name;
			this.imageRef = imageRef;
			this.durationMinutes = durationMinutes;
			this.descriptionPoints.addAll(descriptionPoints);
			this.workoutElementGroups.addAll(workoutElementGroups);
		}

		public String getSelfRef() {
			return selfRef;
		}

		public void setSelfRef(String selfRef) {
			this.selfRef = selfRef;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getImageRef() {
			return imageRef;
		}

		public void setImageRef(String imageRef) {
			this.imageRef = imageRef;
		}

		public List<WorkoutElementGroupDeepDto> getWorkoutElementGroups() {
			return workoutElementGroups;
		}

		public void setWorkoutElementGroups(List<WorkoutElementGroupDeepDto> workoutElementGroups) {
			this.workoutElementGroups.clear();
			this.workoutElementGroups.addAll(workoutElementGroups);
		}

		public List<String> getDescriptionPoints() {
			return descriptionPoints;
		}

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
	}

	public static class WorkoutElementGroupDeepDto {
		private String name;
		private ArrayList<WorkoutElementDeepDto> workoutElements = new ArrayList<WorkoutElementDeepDto>();

		public WorkoutElementGroupDeepDto() {
		}

		/**
		 * Unlike the other list holders, this keeps the passed list itself rather than copying it.
		 * The caller and the DTO share one list, and a null argument is stored as null.
		 */
		public WorkoutElementGroupDeepDto(String name, ArrayList<WorkoutElementDeepDto> workoutElements) {
			this.name = name;
			this.workoutElements = workoutElements;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public ArrayList<WorkoutElementDeepDto> getWorkoutElements() {
			return workoutElements;
		}

		/**
		 * Replaces the reference outright, so a list taken from the getter before this call no
		 * longer belongs to the group.
		 */
		public void setWorkoutElements(ArrayList<WorkoutElementDeepDto> workoutElements) {
			this.workoutElements = workoutElements;
		}
	}

	public static class WorkoutElementDeepDto {
		private String directive;
		private ExerciseDeepDto exercise;

		public WorkoutElementDeepDto() {
		}

		public WorkoutElementDeepDto(String directive, ExerciseDeepDto exercise) {
			this.directive = directive;
			this.exercise = exercise;
		}

		public String getDirective() {
			return directive;
		}

		public void setDirective(String directive) {
			this.directive = directive;
		}

		public ExerciseDeepDto getExercise() {
			return exercise;
		}

		public void setExercise(ExerciseDeepDto exercise) {
			this.exercise = exercise;
		}
	}

	public static class ExerciseDeepDto {
		private String selfRef;
		private String name;
		private String youTubeVideoId;
		private ArrayList<ExerciseStepDeepDto> exerciseSteps = new ArrayList<ExerciseStepDeepDto>();

		public String getSelfRef() {
			return selfRef;
		}

		public void setSelfRef(String selfRef) {
			this.selfRef = selfRef;
		}

		public ExerciseDeepDto() {
		}

		public ExerciseDeepDto(String selfRef, String name, String youTubeVideoId, List<ExerciseStepDeepDto> exerciseStepDtos) {
			super();
			this.selfRef = selfRef;
			this.name = name;
			this.youTubeVideoId = youTubeVideoId;
			this.exerciseSteps.addAll(exerciseStepDtos);
		}

		public ArrayList<ExerciseStepDeepDto> getExerciseSteps() {
			return exerciseSteps;
		}

		/**
		 * Empties the current list first, which also empties any reference obtained from an
		 * earlier getExerciseSteps call. It then adopts the passed list itself, sharing it with
		 * the caller.
		 */
		public void setExerciseSteps(ArrayList<ExerciseStepDeepDto> exerciseSteps) {
			this.exerciseSteps.clear();
			this.exerciseSteps = exerciseSteps;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getYouTubeVideoId() {
			return youTubeVideoId;
		}

		public void setYouTubeVideoId(String youTubeVideoId) {
			this.youTubeVideoId = youTubeVideoId;
		}
	}

	public static class ExerciseStepDeepDto {
		private String imageRef;
		private String instructions;

		public ExerciseStepDeepDto() {
		}

		public ExerciseStepDeepDto(String imageRef, String instructions) {
			this.imageRef = imageRef;
			this.instructions = instructions;
		}

		public String getImageRef() {
			return imageRef;
		}

		public void setImageRef(String imageRef) {
			this.imageRef = imageRef;
		}

		public String getInstructions() {
			return instructions;
		}

		public void setInstructions(String instructions) {
			this.instructions = instructions;
		}
	}

	/**
	 * Media type string naming this deep program representation; the v1 class carries the same
	 * string with v1 in place of v2.
	 */
	public static final String MEDIA_TYPE = "application/vnd.obtenex.training-program-deep-v2+json; level=0";
}
