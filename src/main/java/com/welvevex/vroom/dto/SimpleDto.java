/*
 * Base state for entity DTOs: one mutable self ref, set by a constructor or the setter and read
 * back as stored, plus a validate hook with no checks that subclasses extend by calling super
 * first.
 */
package com.welvevex.vroom.dto;

/**
 * <p>A simple {@link VroomDto} implementation that holds the self ref. Entity DTOs extend it and
 * pass their selfRef up through {@link #SimpleDto(String)}.</p>
 */
public class SimpleDto implements VroomDto {

    /**
     * Stays null until a constructor or setSelfRef sets it; nothing here checks its form.
     */
    private String selfRef;

    /**
     * Leaves selfRef null. Subclasses keep a no-arg constructor of their own so Gson can build
     * them.
     */
    public SimpleDto() {
    }

    /**
     * The ref is stored as given; null is allowed, as for a DTO not yet created on the server.
     */
    public SimpleDto(String selfRef) {
        this.selfRef = selfRef;
    }

    public String getSelfRef() {
        return selfRef;
    }

    public void setSelfRef(String selfRef) {
        this.selfRef = selfRef;
    }

    /**
     * Adds no checks of its own for any method, so it never throws. Subclasses override it, call
     * super.validate first and report their own failures with IllegalArgumentException.
     */
    public void validate(HttpMethod method) {
    }
}
