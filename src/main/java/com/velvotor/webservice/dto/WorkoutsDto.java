/*
 * Wraps a list of WorkoutDto items as a collection, passing the self reference and elements to
 * SimpleCollectionDto.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleCollectionDto;

import java.util.List;

public class WorkoutsDto extends SimpleCollectionDto<WorkoutDto> {
    public static final String MEDIA_TYPE = "application/vnd.obtenex.workouts-v1+json; level=0";

    public WorkoutsDto() {
        super();
    }

    public WorkoutsDto(String selfRef, List<WorkoutDto> elements) {
        super(selfRef, elements);
    }
}
