/*
 * Collection payload of ExerciseDto elements; selfRef and the element list go unchanged to
 * SimpleCollectionDto.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleCollectionDto;

import java.util.List;

public class ExercisesDto extends SimpleCollectionDto<ExerciseDto> {

  public static final String MEDIA_TYPE = "application/vnd.obtenex.exercises-v1"
          + "+json; level=0";

  public ExercisesDto() {

  }

  public ExercisesDto(String selfRef, List<ExerciseDto> elements) {
    super(selfRef, elements);
  }
}
