/*
 * Wraps a list of activity types with its own self reference, relying on the generic collection
 * parent for storage; MEDIA_TYPE labels this collection's JSON form.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleCollectionDto;

import java.util.List;

/**
 * <p>A collection of {@link ActivityTypeDto} objects.</p>
 */
public class ActivityTypesDto
            extends SimpleCollectionDto<ActivityTypeDto> {

    public static final String MEDIA_TYPE =
            "application/vnd.obtenex.activity-types-v1+json; level=0";

    public ActivityTypesDto() {
        super();
    }

    public ActivityTypesDto(String self, List<ActivityTypeDto> elements) {
        super(self, elements);
    }
}
