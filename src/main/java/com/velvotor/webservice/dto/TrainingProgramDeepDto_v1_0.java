/*
 * Holds the earlier deep training program tree: a program with an activity type id and levels,
 * each level with days, each day one workout, then element groups, elements, exercises and steps.
 * The shape matches the v2 classes with a few differences: the activity type is a plain string,
 * and workouts and exercises carry no selfRef. The workout picture is in image, a step picture is
 * in imageUrl, and a group's elements are in workoutElementDtos. As in v2, the root's selfRef
 * lives in SimpleDto and most lists start empty and are filled by copying. The element group and
 * the exercise's step setter are the exceptions: they adopt caller lists directly.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleDto;

import java.util.ArrayList;
import java.util.List;

public class TrainingProgramDeepDto_v1_0 extends SimpleDto {

	private String name;
	/**
	 * Identifies the activity type by id only; this form has no nested activity type object.
	 */
	private String activityTypeId;
	/**
	 * Created once and never replaced. The constructor and setter copy into it, and
	 * getTrainingLevels returns it live.
	 */
	private ArrayList<TrainingLevelDeepDto> trainingLevels = new ArrayList<TrainingLevelDeepDto>();

	public TrainingProgramDeepDto_v1_0() {
	};

	/**
	 * Copies the levels into the field's own list, so the caller's list stays independent. A null
	 * list throws NullPointerException from addAll.
	 */
	public TrainingProgramDeepDto_v1_0(String selfRef, String name, String activityTypeId,
			List<TrainingLevelDeepDto> trainingLevels) {
		super(selfRef);
		this.name = name;
		this.activityTypeId = activityTypeId;
		this.trainingLevels.addAll(trainingLevels);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getActivityTypeId() {
		return activityTypeId;
	}

	public void setActivityTypeId(String activityTypeId) {
		this.activityTypeId = activityTypeId;
	}

	public List<TrainingLevelDeepDto> getTrainingLevels() {
		return trainingLevels;
	}

	/**
	 * Clearing and then copying keeps the same list object, so references taken from the getter
	 * see the new levels.
	 */
	public void setTrainingLevels(List<TrainingLevelDeepDto> trainingLevels) {
		this.trainingLevels.clear();
		this.trainingLevels.addAll(trainingLevels);
	}

	public static class TrainingLevelDeepDto {
		private String description;
		private int levelNumber;
		private ArrayList<TrainingDayDeepDto> trainingDays = new ArrayList<TrainingDayDeepDto>();

		public TrainingLevelDeepDto() {
		}

		/**
		 * levelNumber comes first here, ahead of description.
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
		 * Week comes before day, so new TrainingDayDeepDto(id, 1, 5, w) is week 1, day 5.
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
		private String name;
		private int durationMinutes;
		private String image;
		private ArrayList<String> descriptionPoints = new ArrayList<String>();
		private ArrayList<WorkoutElementGroupDeepDto> workoutElementGroups = new ArrayList<WorkoutElementGroupDeepDto>();

		public WorkoutDeepDto() {
		}

		/**
		 * There is no selfRef argument, and the picture goes to image. Both lists are copied, so a
		 * null for either throws NullPointerException.
		 */
		public WorkoutDeepDto(String name, String image, int durationMinutes, List<String> descriptionPoints,
				List<WorkoutElementGroupDeepDto> workoutElementGroups) {
			this.name = name;
			this.image = image;
			this.durationMinutes = durationMinutes;
			this.descriptionPoints.addAll(descriptionPoints);
			this.workoutElementGroups.addAll(workoutElementGroups);
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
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
		private ArrayList<WorkoutElementDeepDto> workoutElementDtos = new ArrayList<WorkoutElementDeepDto>();

		public WorkoutElementGroupDeepDto() {
		}

		/**
		 * Stores the passed list itself without copying it. The caller and the DTO share it, and a
		 * null argument leaves the field null.
		 */
		public WorkoutElementGroupDeepDto(String name, ArrayList<WorkoutElementDeepDto> workoutElementDtos) {
			this.name = name;
			this.workoutElementDtos = workoutElementDtos;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public ArrayList<WorkoutElementDeepDto> getWorkoutElementDtos() {
			return workoutElementDtos;
		}

		/**
		 * Replaces the reference outright, so a list returned by an earlier getter call is
		 * detached from this group.
		 */
		public void setWorkoutElementDtos(ArrayList<WorkoutElementDeepDto> workoutElementDtos) {
			this.workoutElementDtos = workoutElementDtos;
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
		private String name;
		private String youTubeVideoId;
		private ArrayList<ExerciseStepDeepDto> exerciseSteps = new ArrayList<ExerciseStepDeepDto>();

		public ExerciseDeepDto() {
		}

		/**
		 * This form has no selfRef. Steps are copied into the DTO's own list, and a null step list
		 * throws NullPointerException.
		 */
		public ExerciseDeepDto(String name, String youTubeVideoId, List<ExerciseStepDeepDto> exerciseStepDtos) {
			super();
			this.name = name;
			this.youTubeVideoId = youTubeVideoId;
			this.exerciseSteps.addAll(exerciseStepDtos);
		}

		public ArrayList<ExerciseStepDeepDto> getExerciseSteps() {
			return exerciseSteps;
		}

		/**
		 * Empties the old list, which also empties any reference to it obtained from
		 * getExerciseSteps. It then keeps the passed list itself rather than a copy.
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
		/**
		 * Holds the step picture as imageUrl, where the v2 step uses imageRef.
		 */
		private String imageUrl;
		private String instructions;

		public ExerciseStepDeepDto() {
		}

		public ExerciseStepDeepDto(String imageUrl, String instructions) {
			this.imageUrl = imageUrl;
			this.instructions = instructions;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getInstructions() {
			return instructions;
		}

		public void setInstructions(String instructions) {
			this.instructions = instructions;
		}
	}

	/**
	 * Media type string for this v1 deep representation; it matches the v2 constant except for the
	 * version segment.
	 */
	public static final String MEDIA_TYPE = "application/vnd.obtenex.training-program-deep-v1+json; level=0";
}
