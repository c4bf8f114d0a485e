/*
 * Holds one attendee of an event occurrence: the occurrence ref, a user ref, and a guest's first
 * and last names, plus a selfRef handed to the SimpleDto parent.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleDto;

public class EventOccurrenceAttendeeDto extends SimpleDto {

  public static final String MEDIA_TYPE = "application/vnd.obtenex.event-occurrence-attendee-v1"
      + "+json; level=0";

  private String userRef;
  private String eventOccurrenceRef;
  private String guestFirstName;
  private String guestLastName;

  public EventOccurrenceAttendeeDto() {
  }

  /**
   * The argument order is selfRef, eventOccurrenceRef, userRef, which differs from the field
   * order. All are Strings, so swapping userRef and eventOccurrenceRef compiles and stores each in
   * the other's field.
   */
  public EventOccurrenceAttendeeDto(
      String selfRef,
      String eventOccurrenceRef,
      String userRef,
      String guestFirstName,
      String guestLastName) {
    super(selfRef);
    this.userRef = userRef;
    this.eventOccurrenceRef = eventOccurrenceRef;
    this.guestFirstName = guestFirstName;
    this.guestLastName = guestLastName;
  }

  public String getUserRef() {
    return userRef;
  }

  public void setUserRef(String userRef) {
    this.userRef = userRef;
  }

  public String getEventOccurrenceRef() {
    return eventOccurrenceRef;
  }

  public void setEventOccurrenceRef(String eventOccurrenceRef) {
    this.eventOccurrenceRef = eventOccurrenceRef;
  }

  public String getGuestFirstName() {
    return guestFirstName;
  }

  public void setGuestFirstName(String guestFirstName) {
    this.guestFirstName = guestFirstName;
  }

  public String getGuestLastName() {
    return guestLastName;
  }

  public void setGuestLastName(String guestLastName) {
    this.guestLastName = guestLastName;
  }
}
