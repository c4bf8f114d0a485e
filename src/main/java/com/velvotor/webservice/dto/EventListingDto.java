/*
 * Holds one page of an event listing: the events, the places and activity types they carry refs
 * to, and refs to the previous and next pages. Events name their place and activity type only by
 * ref strings (placeRef, activityTypeRef), while the place and activity type entries sit in
 * separate lists on this same object. Each event holds its own list of occurrences, and each
 * occurrence may carry a reservation ref. No constructor or setter here validates, copies or
 * orders its input. ActivityTypeDto is the one class that adds behaviour: a running count and
 * ordering by name.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleDto;

import java.util.List;

public class EventListingDto extends SimpleDto {

  /**
   * The two literals are concatenated at compile time into one constant, so the space after the
   * semicolon belongs to the first literal and the result ends in "+json; level=0".
   */
  public static final String MEDIA_TYPE = "application/vnd.obtenex.event-listing-v1+json; " +
          "level=0";

  /**
   * The paging refs are plain strings stored exactly as given by the constructor or setters, and
   * nothing in this class derives or checks them.
   */
  private String previousPageRef;
  private String nextPageRef;
  /**
   * The three lists are held by reference: the constructor and setters keep the caller's list and
   * the getters return that same list, so a change made through either side is seen by the other.
   */
  private List<EventDto> events;
  private List<PlaceDto> places;
  private List<ActivityTypeDto> activityTypes;

  /**
   * The three lists come first and the two page refs last, the reverse of the field order. Both
   * refs are Strings, so swapping them still compiles.
   */
  public EventListingDto(
          List<EventDto> events,
          List<PlaceDto> places,
          List<ActivityTypeDto> activityTypes,
          String previousPageRef,
          String nextPageRef) {
    this.previousPageRef = previousPageRef;
    this.nextPageRef = nextPageRef;
    this.events = events;
    this.places = places;
    this.activityTypes = activityTypes;
  }

  /**
   * Leaves every field null, so values arrive only through the setters.
   */
  public EventListingDto() {
  }

  /**
   * One dated instance of an event with its own status, start and end. endTimeUnspecified is a
   * separate flag, so end may still hold a value while the flag is true, and nothing here ties the
   * two together.
   */
  public static class EventOccurrenceDto {
    private String selfRef;
    private String status;
    private DateTimeProperty start;
    private DateTimeProperty end;
    private boolean endTimeUnspecified;
    private String reservationRef;

    /**
     * Leaves the references null and endTimeUnspecified false, the default for a boolean field.
     */
    public EventOccurrenceDto() {
    }

    /**
     * Stores the arguments unchanged in field order; the start and end DateTimeProperty objects
     * are kept by reference.
     */
    public EventOccurrenceDto(
        String selfRef,
        String status,
        DateTimeProperty start,
        DateTimeProperty end,
        boolean endTimeUnspecified,
        String reservationRef) {
      this.selfRef = selfRef;
      this.status = status;
      this.start = start;
      this.end = end;
      this.endTimeUnspecified = endTimeUnspecified;
      this.reservationRef = reservationRef;
    }

    public String getReservationRef() {
      return reservationRef;
    }

    public void setReservationRef(String reservationRef) {
      this.reservationRef = reservationRef;
    }

    public String getSelfRef() {
      return selfRef;
    }

    public void setSelfRef(String selfRef) {
      this.selfRef = selfRef;
    }

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public DateTimeProperty getStart() {
      return start;
    }

    public void setStart(DateTimeProperty start) {
      this.start = start;
    }

    public DateTimeProperty getEnd() {
      return end;
    }

    public void setEnd(DateTimeProperty end) {
      this.end = end;
    }

    public boolean isEndTimeUnspecified() {
      return endTimeUnspecified;
    }

    public void setEndTimeUnspecified(boolean endTimeUnspecified) {
      this.endTimeUnspecified = endTimeUnspecified;
    }
  }

  /**
   * One event with its descriptive text, costs, registration details and time slots. Place and
   * activity type appear only as ref strings, and the dated slots live in the occurrences list.
   */
  public static class EventDto {
    private String selfRef;
    private String name;
    private String eventCategoryName;
    private String information;
    private String cost;
    private String costText;
    private String sourceUrl;
    private String sourceTitle;
    private String placeRef;
    private String activityTypeRef;
    /**
     * Null after the no-arg constructor, and otherwise held by reference like the other list
     * fields in this file.
     */
    private List<EventOccurrenceDto> occurrences;
    private String instructionsOnArrival;
    private String gender;
    private String experience;
    private AgeRangeDto ageRange;
    private String ageText;
    private ParticipantRangeDto participantRange;
    /**
     * Both boolean fields are false after the no-arg constructor. The third-party URL and
     * description are stored independently of this flag.
     */
    private boolean thirdPartyRegistrationRequired;
    private String thirdPartyRegistrationURL;
    private String thirdPartyRegistrationDescription;
    private boolean hideTime;
    private String imageRef;

    public EventDto() {
    }

    /**
     * Assigns all 22 arguments directly in declared order. Many are adjacent Strings, so a swapped
     * pair compiles and shows up only in the data.
     */
    public EventDto(
        String selfRef,
        String name,
        String eventCategoryName,
        String information,
        String cost,
        String costText,
        String sourceUrl,
        String sourceTitle,
        String placeRef,
        String activityTypeRef,
        List<EventOccurrenceDto> occurrences,
        String instructionsOnArrival,
        String gender,
        String experience,
        AgeRangeDto ageRange,
        String ageText,
        ParticipantRangeDto participantRange,
        boolean thirdPartyRegistrationRequired,
        String thirdPartyRegistrationURL,
        String thirdPartyRegistrationDescription,
        boolean hideTime,
        String imageRef) {
      this.selfRef = selfRef;
      this.name = name;
      this.eventCategoryName = eventCategoryName;
      this.information = information;
      this.cost = cost;
      this.costText = costText;
      this.sourceUrl = sourceUrl;
      this.sourceTitle = sourceTitle;
      this.placeRef = placeRef;
      this.activityTypeRef = activityTypeRef;
      this.occurrences = occurrences;
      this.instructionsOnArrival = instructionsOnArrival;
      this.gender = gender;
      this.experience = experience;
      this.ageRange = ageRange;
      this.ageText = ageText;
      this.participantRange = participantRange;
      this.thirdPartyRegistrationRequired = thirdPartyRegistrationRequired;
      this.thirdPartyRegistrationURL = thirdPartyRegistrationURL;
      this.thirdPartyRegistrationDescription = thirdPartyRegistrationDescription;
      this.hideTime = hideTime;
      this.imageRef = imageRef;
    }

    public String getSelfRef() {
      return selfRef;
    }

    public void setSelfRef(String selfRef) {
      this.selfRef = selfRef;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getEventCategoryName() {
      return eventCategoryName;
    }

    public void setEventCategoryName(String eventCategoryName) {
      this.eventCategoryName = eventCategoryName;
    }

    public String getInformation() {
      return information;
    }

    public void setInformation(String information) {
      this.information = information;
    }

    public String getCost() {
      return cost;
    }

    public void setCost(String cost) {
      this.cost = cost;
    }

    public String getSourceUrl() {
      return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
      this.sourceUrl = sourceUrl;
    }

    public String getSourceTitle() {
      return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
      this.sourceTitle = sourceTitle;
    }

    public String getPlaceRef() {
      return placeRef;
    }

    public void setPlaceRef(String placeRef) {
      this.placeRef = placeRef;
    }

    public String getActivityTypeRef() {
      return activityTypeRef;
    }

    public void setActivityTypeRef(String activityTypeRef) {
      this.activityTypeRef = activityTypeRef;
    }

    public List<EventOccurrenceDto> getOccurrences() {
      return occurrences;
    }

    public void setOccurrences(List<EventOccurrenceDto> occurrences) {
      this.occurrences = occurrences;
    }

    public String getInstructionsOnArrival() {
      return instructionsOnArrival;
    }

    public void setInstructionsOnArrival(String instructionsOnArrival) {
      this.instructionsOnArrival = instructionsOnArrival;
    }

    public String getGender() {
      return gender;
    }

    public void setGender(String gender) {
      this.gender = gender;
    }

    public String getExperience() {
      return experience;
    }

    public void setExperience(String experience) {
      this.experience = experience;
    }

    public String getAgeText() {
      return ageText;
    }

    public void setAgeText(String ageText) {
      this.ageText = ageText;
    }

    public AgeRangeDto getAgeRange() {
      return ageRange;
    }

    public void setAgeRange(AgeRangeDto ageRange) {
      this.ageRange = ageRange;
    }

    public ParticipantRangeDto getParticipantRange() {
      return participantRange;
    }

    public void setParticipantRange(ParticipantRangeDto participantRange) {
      this.participantRange = participantRange;
    }

    public boolean isThirdPartyRegistrationRequired() {
      return thirdPartyRegistrationRequired;
    }

    /**
     * The parameter carries the "is" prefix, but it sets the same thirdPartyRegistrationRequired
     * field the getter reads.
     */
    public void setThirdPartyRegistrationRequired(boolean isThirdPartyRegistrationRequired) {
      this.thirdPartyRegistrationRequired = isThirdPartyRegistrationRequired;
    }

    public String getThirdPartyRegistrationURL() {
      return thirdPartyRegistrationURL;
    }

    public void setThirdPartyRegistrationURL(String thirdPartyRegistrationURL) {
      this.thirdPartyRegistrationURL = thirdPartyRegistrationURL;
    }

    public String getThirdPartyRegistrationDescription() {
      return thirdPartyRegistrationDescription;
    }

    public void setThirdPartyRegistrationDescription(String thirdPartyRegistrationDescription) {
      this.thirdPartyRegistrationDescription = thirdPartyRegistrationDescription;
    }

    public String getCostText() {
      return costText;
    }

    public void setCostText(String costText) {
      this.costText = costText;
    }

    public boolean isHideTime() {
      return hideTime;
    }

    public void setHideTime(boolean hideTime) {
      this.hideTime = hideTime;
    }


    public String getImageRef() {
      return imageRef;
    }

    public void setImageRef(String imageRef) {
      this.imageRef = imageRef;
    }

    /**
     * Lower and upper participant bounds as plain ints, both 0 after the no-arg constructor. No
     * check keeps minimum at or below maximum.
     */
    public static class ParticipantRangeDto {
      private int maximum;
      private int minimum;

      public ParticipantRangeDto() {
      }

      /**
       * Arguments come minimum first, then maximum, although the fields are declared the other way
       * round; new ParticipantRangeDto(2, 10) gives minimum 2 and maximum 10.
       */
      public ParticipantRangeDto(int minimum, int maximum) {
        this.maximum = maximum;
        this.minimum = minimum;
      }

      public int getMinimum() {
        return minimum;
      }

      public void setMinimum(int minimum) {
        this.minimum = minimum;
      }

      public int getMaximum() {
        return maximum;
      }

      public void setMaximum(int maximum) {
        this.maximum = maximum;
      }
    }

    /**
     * Age bounds as two ints, both 0 after the no-arg constructor. They are stored as given, so
     * from 12 and to 8 is kept unchanged.
     */
    public static class AgeRangeDto {
      private int from;
      private int to;

      public AgeRangeDto() {
      }

      public AgeRangeDto(int from, int to) {
        this.from = from;
        this.to = to;
      }

      public int getFrom() {
        return from;
      }

      public void setFrom(int from) {
        this.from = from;
      }

      public int getTo() {
        return to;
      }

      public void setTo(int to) {
        this.to = to;
      }
    }
  }

  /**
   * Place entry with its ref, name, image ref, notes and location; the LocationProperty object is
   * kept by reference.
   */
  public static class PlaceDto {
    private String selfRef;
    private String name;
    private String imageRef;
    private String notes;
    private LocationProperty location;

    public PlaceDto() {
    }

    /**
     * Stores the arguments unchanged in the order selfRef, name, imageRef, notes, location. The
     * four Strings can be swapped without a compile error.
     */
    public PlaceDto(String selfRef, String name, String imageRef, String notes, LocationProperty location) {
      this.selfRef = selfRef;
      this.name = name;
      this.imageRef = imageRef;
      this.notes = notes;
      this.location = location;
    }

    public String getSelfRef() {
      return selfRef;
    }

    public void setSelfRef(String selfRef) {
      this.selfRef = selfRef;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getImageRef() {
      return imageRef;
    }

    public void setImageRef(String imageRef) {
      this.imageRef = imageRef;
    }

    public String getNotes() {
      return notes;
    }

    public void setNotes(String notes) {
      this.notes = notes;
    }

    public LocationProperty getLocation() {
      return location;
    }

    public void setLocation(LocationProperty location) {
      this.location = location;
    }
  }

  public static class ActivityTypeDto implements Comparable<ActivityTypeDto> {
    private String selfRef;
    private String name;
    private String imageRef;
    /**
     * Starts at 0 with the no-arg constructor; it is replaced by setEventOccurrenceCount or added
     * to by incrementEventOccurrenceCountBy.
     */
    private int eventOccurrenceCount;

    public ActivityTypeDto() {
    }

    public ActivityTypeDto(String selfRef, String name, String imageRef, int eventOccurrenceCount) {
      this.selfRef = selfRef;
      this.name = name;
      this.imageRef = imageRef;
      this.eventOccurrenceCount = eventOccurrenceCount;
    }

    public String getSelfRef() {
      return selfRef;
    }

    public void setSelfRef(String selfRef) {
      this.selfRef = selfRef;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getImageRef() {
      return imageRef;
    }

    public void setImageRef(String imageRef) {
      this.imageRef = imageRef;
    }

    public int getEventOccurrenceCount() {
      return eventOccurrenceCount;
    }

    public void setEventOccurrenceCount(int eventOccurrenceCount) {
      this.eventOccurrenceCount = eventOccurrenceCount;
    }

    /**
     * Adds to the current count rather than replacing it: a count of 3 incremented by 2 becomes 5,
     * and a negative argument lowers it. This is plain int addition, so it wraps past
     * Integer.MAX_VALUE without an error.
     */
    public void incrementEventOccurrenceCountBy(int incrementCount) {
      this.eventOccurrenceCount += incrementCount;
    }

    /**
     * Orders by name alone using String.compareTo, which is case-sensitive and compares UTF-16
     * code units, so "Yoga" (Y is 89) sorts before "climbing" (c is 99). A null name on either
     * side throws NullPointerException. Since equals is not overridden, two different instances
     * with the same name compare as 0 yet are not equal, so a sorted set keeps only one of them.
     */
    @Override
    public int compareTo(ActivityTypeDto o) {
      return this.getName().compareTo(o.getName());
    }
  }

  public String getPreviousPageRef() {
    return previousPageRef;
  }

  public void setPreviousPageRef(String previousPageRef) {
    this.previousPageRef = previousPageRef;
  }

  public String getNextPageRef() {
    return nextPageRef;
  }

  public void setNextPageRef(String nextPageRef) {
    this.nextPageRef = nextPageRef;
  }

  public List<EventDto> getEvents() {
    return events;
  }

  public void setEvents(List<EventDto> events) {
    this.events = events;
  }

  public List<PlaceDto> getPlaces() {
    return places;
  }

  public void setPlaces(List<PlaceDto> places) {
    this.places = places;
  }

  public List<ActivityTypeDto> getActivityTypes() {
    return activityTypes;
  }

  public void setActivityTypes(List<ActivityTypeDto> activityTypes) {
    this.activityTypes = activityTypes;
  }

}
