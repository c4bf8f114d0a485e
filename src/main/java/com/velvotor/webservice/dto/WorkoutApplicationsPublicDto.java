/*
 * Collection of public workout application DTOs under its own public media type, kept apart from
 * the admin collection; the constructors forward selfRef and the list to SimpleCollectionDto
 * unchanged.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleCollectionDto;

import java.util.List;

public class WorkoutApplicationsPublicDto extends SimpleCollectionDto<WorkoutApplicationPublicDto> {
    public static final String MEDIA_TYPE = "application/vnd.obtenex.workout-applications-public-v1+json; level=0";

    public WorkoutApplicationsPublicDto() { }
    public WorkoutApplicationsPublicDto(String selfRef, List<WorkoutApplicationPublicDto> workoutApplicationPublicDtos) {
        super(selfRef, workoutApplicationPublicDtos);
    }
}
