/*
 * Names an exercise category; its selfRef is held by the superclass.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleDto;

/**
 * A category exercises are filed under. Exercises point at these through exerciseCategoryRefs.
 */
public class ExerciseCategoryDto extends SimpleDto {

  /**
   * The two literals are joined into one string at compile time.
   */
  public static final String MEDIA_TYPE = "application/vnd.obtenex.exercise-category-v1"
          + "+json; level=0";

  private String name;

  public ExerciseCategoryDto() {
  }

  /**
   * selfRef is passed to the superclass; only the name is stored here.
   */
  public ExerciseCategoryDto(String selfRef, String name) {
    super(selfRef);
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
