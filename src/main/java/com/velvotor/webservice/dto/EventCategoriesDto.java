/*
 * Wraps a list of event categories with a self reference through the generic collection parent,
 * and names the JSON media type for that collection.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleCollectionDto;

import java.util.List;

public class EventCategoriesDto
    extends SimpleCollectionDto<EventCategoryDto> {

    public static final String MEDIA_TYPE =
            "application/vnd.obtenex.event-categories-v1+json; level=0";

    public EventCategoriesDto() {
        super();
    }

    public EventCategoriesDto(String self, List<EventCategoryDto> elements) {
        super(self, elements);
    }
}
