/*
 * Collection of admin workout application DTOs under the admin collection media type; the
 * constructors only forward selfRef and the list to SimpleCollectionDto.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleCollectionDto;

import java.util.List;

public class WorkoutApplicationsDto extends SimpleCollectionDto<WorkoutApplicationDto> {
    public static final String MEDIA_TYPE = "application/vnd.obtenex.workout-applications-admin-v1+json; level=0";

    public WorkoutApplicationsDto() { }
    public WorkoutApplicationsDto(String selfRef, List<WorkoutApplicationDto> workoutApplications) {
        super(selfRef, workoutApplications);
    }
}
