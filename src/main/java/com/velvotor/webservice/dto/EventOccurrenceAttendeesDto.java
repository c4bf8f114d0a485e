/*
 * Collection payload of attendee DTOs; selfRef and the element list go straight to
 * SimpleCollectionDto, and this class adds only its media type constant.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleCollectionDto;

import java.util.List;

public class EventOccurrenceAttendeesDto extends
    SimpleCollectionDto<EventOccurrenceAttendeeDto> {

  public static final String MEDIA_TYPE =
      "application/vnd.obtenex.event-occurrence-attendees-v1"
          + "+json; level=0";

  public EventOccurrenceAttendeesDto() {

  }

  public EventOccurrenceAttendeesDto(String selfRef, List<EventOccurrenceAttendeeDto> elements) {
    super(selfRef, elements);
  }

}
