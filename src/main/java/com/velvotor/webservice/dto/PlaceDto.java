/*
 * Describes a place: its name, an image ref, free-text notes and a location.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleDto;

/**
 * A place events happen at, as a root resource. It carries the same fields as
 * EventListingDto.PlaceDto, with selfRef held by SimpleDto.
 */
public class PlaceDto extends SimpleDto {

  /**
   * The two literals are joined into one string at compile time.
   */
  public static final String MEDIA_TYPE = "application/vnd.obtenex.place-v1"
          + "+json; level=0";

  private String name;
  private String imageRef;
  private String notes;
  /**
   * May be null; nothing here requires a location.
   */
  private LocationProperty location;

  public PlaceDto() {
  }

  public PlaceDto(String selfRef, String name, String imageRef, String notes, LocationProperty location) {
    // selfRef goes to the superclass, and the other values are stored as given.
    super(selfRef);
    this.name = name;
    this.imageRef = imageRef;
    this.notes = notes;
    this.location = location;
  }

  public String getName() {
    return name;
  }

  /**
   * A reference to the place's image.
   */
  public String getImageRef() {
    return imageRef;
  }

  public String getNotes() {
    return notes;
  }

  public LocationProperty getLocation() {
    return location;
  }
}
