/*
 * Describes an event service user: personal strings, a device token, event zones and followed
 * activity-type refs. The main constructor copies the two lists into lists this object owns. The
 * getters then hand out those owned lists directly, so changes made through a getter change this
 * object. Scalar fields have no getters here.
 */
package com.velvotor.webservice.dto;

import com.welvevex.vroom.dto.SimpleDto;

import java.util.ArrayList;
import java.util.List;

/**
 * A user of the event service. Besides personal details it holds the zones the user wants events
 * from and the activity types (as refs) the user follows.
 */
public class UserDto extends SimpleDto {

    /**
     * Media type string declared for this resource.
     */
    public static final String MEDIA_TYPE = "application/vnd.obtenex.user-v1+json; level=0";

    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    private String gender;
    /**
     * Stored as a string and never parsed here.
     */
    private String birthDate;
    private String imageRef;
    private String experience;
    private String timeZone;
    /**
     * Stored as given, like the other strings.
     */
    private String deviceToken;
    /**
     * Both lists start empty, so a default-constructed instance has empty lists rather than null.
     */
    private List<EventZoneDto> eventZones = new ArrayList<EventZoneDto>();
    private List<String> activityTypes = new ArrayList<String>();

    public UserDto() {
    }

    /**
     * The eleven leading arguments are all Strings, so a reordered call still compiles. Both
     * lists are copied into this object's own lists; a null list throws NullPointerException.
     */
    public UserDto(String selfRef,
                   String firstName,
                   String lastName,
                   String email,
                   String phoneNumber,
                   String gender,
                   String birthDate,
                   String imageRef,
                   String experience,
                   String timeZone,
                   String deviceToken,
                   List<EventZoneDto> eventZones,
                   List<String> activityTypes) {
        // The selfRef is held by the superclass rather than in a field here.
        super(selfRef);
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.gender = gender;
        this.birthDate = birthDate;
        this.imageRef = imageRef;
        this.experience = experience;
        this.timeZone = timeZone;
        this.deviceToken = deviceToken;
        // Copying means later changes to the caller's list do not reach this object, and the
        // reverse also holds.
        this.eventZones.addAll(eventZones);
        this.activityTypes.addAll(activityTypes);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<EventZoneDto> getEventZones() {
        return eventZones;
    }

    /**
     * Activity-type refs, returned as the live list.
     */
    public List<String> getActivityTypes() {
        return activityTypes;
    }

    /**
     * An area the user wants events from: a centre and a radius around it.
     */
    public static class EventZoneDto {
        /**
         * The centre of the zone; its coordinates may be null.
         */
        private LocationProperty location;
        /**
         * Distance from the centre, in whatever unit the measurement names.
         */
        private LinearMeasurementProperty radius;

        public EventZoneDto() {
        }

        /**
         * Both values are stored by reference, so the same objects are shared with the caller.
         */
        public EventZoneDto(LocationProperty location, LinearMeasurementProperty radius) {
            this.location = location;
            this.radius = radius;
        }

        public LocationProperty getLocation() {
            return location;
        }

        public LinearMeasurementProperty getRadius() {
            return radius;
        }
    }
}
