/*
 * Collection payload of PlaceDto elements; selfRef and the element list go unchanged to
 * SimpleCollectionDto.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleCollectionDto;

import java.util.List;

public class PlacesDto extends SimpleCollectionDto<PlaceDto> {

  public static final String MEDIA_TYPE = "application/vnd.obtenex.places-v1"
          + "+json; level=0";

  public PlacesDto() {
  }

  public PlacesDto(String selfRef, List<PlaceDto> elements) {
    super(selfRef, elements);
  }
}
