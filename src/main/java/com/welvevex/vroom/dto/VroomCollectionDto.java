package com.welvevex.vroom.dto;

import java.util.List;

/**
 * <p>The interface for all collections.</p>
 *
 * @param <DTO> The DTO type of the collection.
 */
public interface VroomCollectionDto<DTO extends VroomDto> {

    /**
     * <p>Get the ref that points to this collection, by which a specific
     * client can retrieve this collection.</p>
     *
     * @return The hypertext reference for this collection.
     */
    String getSelfRef();

    /**
     * Set the ref that points to this collection, by which
     * specific clients can retrieve this collection.
     *
     * @param selfAddress The hypertext reference for this collection.
     */
    void setSelfRef(String selfAddress);


    /**
     * Get the elements in this collection.
     *
     * @return The elements of this collection.
     */
    List<DTO> getElements();

    /**
     * Set the elements contained in this collection.
     *
     * @param elements The elements to be contained in this collection.
     */
    void setElements(List<DTO> elements);
}
