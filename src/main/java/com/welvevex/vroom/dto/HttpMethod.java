package com.welvevex.vroom.dto;

/**
 * <p>Enumeration of HTTP methods used to determine if an entity DTO
 * is valid or not.</p>
 */
public enum HttpMethod {
    /**
     * Passed to VroomDto.validate so the checks can depend on the method.
     */
    GET, PUT, POST, DELETE, OPTIONS;

}
