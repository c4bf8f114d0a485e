/*
 * Names an event category; its selfRef is held by the superclass.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleDto;

/**
 * A category events are filed under. Events point at one through eventCategoryRef.
 */
public class EventCategoryDto extends SimpleDto {

    /**
     * Media type string declared for this resource.
     */
    public static final String MEDIA_TYPE =
            "application/vnd.obtenex.event-category-v1+json; level=0";

    private String name;

    public EventCategoryDto() {
    }

    /**
     * selfRef is passed to the superclass; only the name is stored here.
     */
    public EventCategoryDto(String selfRef, String name) {
        super(selfRef);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
