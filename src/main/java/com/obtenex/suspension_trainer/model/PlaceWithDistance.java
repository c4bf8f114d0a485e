/*
 * Extends a listing place with a distance held both as a float and as display text. The place
 * fields pass straight to the parent constructor.
 */
package com.obtenex.suspension_trainer.model;

import com.velvotor.webservice.dto.EventListingDto;
import com.velvotor.webservice.dto.LocationProperty;

public class PlaceWithDistance extends EventListingDto.PlaceDto {

    /**
     * Each setter changes only its own field, so the text is never recomputed from distance and
     * the two can disagree.
     */
    private String distanceText;
    private float distance;

    public PlaceWithDistance(String selfRef, String name, String imageRef,
                             String information, LocationProperty placeLocation,
                             float distance, String distanceText) {
        super(selfRef, name, imageRef, information, placeLocation);
        this.distanceText = distanceText;
        this.distance = distance;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

}
