/*
 * Collection payload of exercise category DTOs; it adds only a media type constant and forwards
 * selfRef and elements to SimpleCollectionDto.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleCollectionDto;

import java.util.List;

public class ExerciseCategoriesDto extends SimpleCollectionDto<ExerciseCategoryDto> {

  public static final String MEDIA_TYPE = "application/vnd.obtenex.exercise-categories-v1"
          + "+json; level=0";

  public ExerciseCategoriesDto() {

  }

  public ExerciseCategoriesDto(String selfRef, List<ExerciseCategoryDto> elements) {
    super(selfRef, elements);
  }
}
