/*
 * Collection resource of UserDto items with its own media type; both constructors only forward
 * their arguments to SimpleCollectionDto.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleCollectionDto;

import java.util.List;

public class UsersDto extends SimpleCollectionDto<UserDto> {

    public static final String MEDIA_TYPE = "application/vnd.obtenex.users-v1+json; level=0";

    public UsersDto() {
        super();
    }

    public UsersDto(String selfRef, List<UserDto> users) {
        super(selfRef, users);
    }
}
