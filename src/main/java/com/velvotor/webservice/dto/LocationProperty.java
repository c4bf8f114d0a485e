/*
 * Holds an address together with optional latitude and longitude.
 */
package com.velvotor.webservice.dto;

/**
 * A location: a free-text address plus coordinates. The coordinates are boxed Floats, so either
 * may be null, and nothing checks them against the address or against valid ranges.
 */
public class LocationProperty {

    private String address;
    /**
     * Boxed, so unboxing a null value into a float throws a NullPointerException.
     */
    private Float latitude;
    private Float longitude;

    public LocationProperty() {
    }

    /**
     * latitude comes before longitude.
     */
    public LocationProperty(String address, Float latitude, Float longitude) {
        // All three values are stored as given, and any of them may be null.
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public Float getLatitude() {
        return latitude;
    }

    public Float getLongitude() {
        return longitude;
    }
}
