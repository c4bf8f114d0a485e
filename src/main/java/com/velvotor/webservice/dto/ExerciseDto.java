/*
 * Describes one exercise: a name, a video id that may be null, ordered steps that each have an
 * image ref and instructions, and refs to exercise categories. The constructor copies both lists,
 * but the two list setters differ: steps are replaced by reference, while category refs are copied
 * into the list the object already holds. validate adds a check on the video id after the parent's
 * own checks.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.HttpMethod;
import com.welvevex.vroom.dto.SimpleDto;

import java.util.ArrayList;
import java.util.List;

public class ExerciseDto extends SimpleDto {

  public static final String MEDIA_TYPE = "application/vnd.obtenex.exercise-v1"
          + "+json; level=0";

  private ArrayList<ExerciseStepDto> exerciseSteps;
  private ArrayList<String> exerciseCategoryRefs;
  private String name;
  private String youTubeVideoId;

  /**
   * Starts both lists empty rather than null, so the getters return lists that callers can add to
   * directly.
   */
  public ExerciseDto() {
    exerciseSteps = new ArrayList<>();
    exerciseCategoryRefs = new ArrayList<>();
  }

  public ExerciseDto(
      String selfRef,
      String name,
      String youTubeVideoId,
      List<ExerciseStepDto> exerciseSteps,
      List<String> exerciseCategoryRefs) {
    super(selfRef);
    this.name = name;
    this.youTubeVideoId = youTubeVideoId;
    // Both lists are copied into new ArrayLists, so later changes to the caller's lists don't
    // reach this object. A null list argument throws NullPointerException from addAll.
    this.exerciseSteps = new ArrayList<>();
    this.exerciseSteps.addAll(exerciseSteps);
    this.exerciseCategoryRefs = new ArrayList<>();
    this.exerciseCategoryRefs.addAll(exerciseCategoryRefs);
  }

  public static class ExerciseStepDto {

    private String imageRef;
    private String instructions;

    public ExerciseStepDto() {
    }

    public ExerciseStepDto(String imageRef, String instructions) {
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

  public ArrayList<ExerciseStepDto> getExerciseSteps() {
    return exerciseSteps;
  }

  /**
   * The new list is kept by reference; a list obtained earlier from getExerciseSteps is left as
   * it was.
   */
  public void setExerciseSteps(ArrayList<ExerciseStepDto> exerciseSteps) {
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

  public ArrayList<String> getExerciseCategoryRefs() {
    return exerciseCategoryRefs;
  }

  /**
   * Unlike setExerciseSteps, this keeps the same list object and replaces its contents, so a list
   * obtained earlier from getExerciseCategoryRefs shows the new refs.
   */
  public void setExerciseCategoryRefs(ArrayList<String> exerciseCategoryRefs) {
    this.exerciseCategoryRefs.clear();
    this.exerciseCategoryRefs.addAll(exerciseCategoryRefs);
  }

  /**
   * Runs the parent validation first, so its failures surface before this one. It then throws
   * IllegalArgumentException for a non-null id that contains "youtube.com" or is shorter than 11
   * characters: "abc" fails on length and a full URL on that domain fails on the substring. Any
   * other string of 11 or more characters passes, and a null id skips the check.
   */
  @Override
  public void validate(HttpMethod httpMethod) {
    super.validate(httpMethod);
    if (null != youTubeVideoId) {
      if (youTubeVideoId.contains("youtube.com")
          || youTubeVideoId.length() < 11) {
        throw new IllegalArgumentException("Invalid youtube ID. Youtube ID is a 11 digit code "
            + "after the = sign in the complete url.");
      }
    }
  }
}
