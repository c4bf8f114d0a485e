/*
 * Collection payload of event DTOs; the constructor passes selfRef and elements unchanged to
 * SimpleCollectionDto.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleCollectionDto;

import java.util.List;

public class EventsDto extends SimpleCollectionDto<EventDto> {

  public static final String MEDIA_TYPE = "application/vnd.obtenex.events-v1"
          + "+json; level=0";

  public EventsDto() {
  }

  public EventsDto(String selfRef, List<EventDto> elements) {
    super(selfRef, elements);
  }
}
