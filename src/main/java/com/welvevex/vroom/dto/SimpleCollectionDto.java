/*
 * Stores a self reference and a list of DTOs, the common backing for the typed collection classes.
 */
package com.welvevex.vroom.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>A simple {@link VroomCollectionDto} implementation.</p>
 *
 * @param <DTO> The type of DTO held in the collection
 */
public class SimpleCollectionDto<DTO extends VroomDto>
            implements VroomCollectionDto<DTO> {

    private String selfRef;
    private List<DTO> elements;

    public SimpleCollectionDto() {
        elements = new ArrayList<DTO>();
    }

    /**
     * Copies elements into a new list, so later changes to the argument do not reach this object.
     * A null list throws NullPointerException.
     */
    public SimpleCollectionDto(String self, List<DTO> elements) {
        this.selfRef = self;
        this.elements = new ArrayList<DTO>();
        this.elements.addAll(elements);
    }

    public String getSelfRef() {
        return selfRef;
    }

    public void setSelfRef(String selfRef) {
        this.selfRef = selfRef;
    }

    public List<DTO> getElements() {
        return elements;
    }

    /**
     * Unlike the constructor, this keeps the given list itself rather than a copy.
     */
    public void setElements(List<DTO> elements) {
        this.elements = elements;
    }
}
