/*
 * A Robolectric shadow that makes every Geocoder answer getFromLocation from one static list,
 * whatever the coordinates; AppHost.setLocation fills that list.
 */
package com.obtenex.suspension_trainer;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's geocoder for every Geocoder the app makes (Robolectric's own shadow answers per
 * instance only): it answers the addresses AppHost.setLocation gives it. Registered for all tests
 * in robolectric.properties.
 */
@Implements(Geocoder.class)
public class HostGeocoder {
    /**
     * Static, so it outlives a test until replaced; it starts empty, which gives empty answers.
     */
    private static List<Address> sAddresses = new ArrayList<>();

    static void setFromLocation(List<Address> addresses) {
        sAddresses = addresses;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // A copy of at most maxResults entries, e.g. one stored address and maxResults 5 gives
        // one.
        return new ArrayList<>(sAddresses.subList(0, Math.min(maxResults, sAddresses.size())));
    }
}
