/*
 * Wraps a list of shallow training programs as one collection resource under its own media type,
 * passing selfRef and the list straight to SimpleCollectionDto.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleCollectionDto;

import java.util.List;

public class TrainingProgramsDto extends SimpleCollectionDto<TrainingProgramDto> {
    public static final String MEDIA_TYPE = "application/vnd.obtenex.training-programs-v1+json; level=0";

    public TrainingProgramsDto() { }
    public TrainingProgramsDto(String selfRef, List<TrainingProgramDto> trainingPrograms) {
        super(selfRef, trainingPrograms);
    }
}
