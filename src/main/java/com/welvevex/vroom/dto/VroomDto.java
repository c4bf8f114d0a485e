package com.welvevex.vroom.dto;

/*
 * Interface for a Root DTO
 */
public interface VroomDto {

     /**
     * Get the self address for this dto.
     * 
     * @return The hypertext reference for this DTO.
     */
     public String getSelfRef();
    
    /**
     * Set the self address for this dto.
     * 
     * @param selfAddress The hypertext reference for this DTO.
     */
    public void setSelfRef(String selfAddress);
    
    /**
     * Checks this DTO for the given method. EventDto reports failure with
     * IllegalArgumentException.
     */
    public void validate(HttpMethod method);

}
