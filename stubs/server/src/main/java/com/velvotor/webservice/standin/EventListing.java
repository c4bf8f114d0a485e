/*
 * Part of the web-service stand-in: computes GET /v1/event_listing/ answers from the event data
 * files (events.json: places, activity types and events, whose occurrences are stored as days
 * from today and times of day, so the dates it answers stay current).
 */
package com.velvotor.webservice.standin;

import com.google.gson.Gson;
import com.velvotor.webservice.dto.DateTimeProperty;
import com.velvotor.webservice.dto.EventListingDto;
import com.velvotor.webservice.dto.LinearMeasurementProperty;
import com.velvotor.webservice.dto.LocationProperty;
import com.velvotor.webservice.dto.UserDto;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class EventListing {

    private static final double EARTH_RADIUS_MILES = 3958.8;
    /** The app's R.string.occurrence_datetime_format. */
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** The event data file. */
    static class Data {
        List<EventListingDto.PlaceDto> places;
        List<EventListingDto.ActivityTypeDto> activityTypes;
        List<StoredEvent> events;
    }

    /** An event as stored: the DTO's fields, with its occurrences in dates. */
    static class StoredEvent extends EventListingDto.EventDto {
        List<StoredOccurrence> dates;
    }

    /** An occurrence as stored: days from today, and start and end times (HH:mm). */
    static class StoredOccurrence {
        String selfRef;
        String status;
        int day;
        String start;
        String end;
    }

    static EventListingDto answer(WebServiceStandIn server, String query) throws IOException {
        final Map<String, String> params = parse(query);
        final Data data = server.read("events.json", Data.class);
        final Map<String, EventListingDto.PlaceDto> places = new HashMap<>();
        for (EventListingDto.PlaceDto place : data.places) {
            places.put(place.getSelfRef(), place);
        }

        // By user: that user's event zones and activity types; otherwise one zone around the
        // given location, for every activity type.
        final List<UserDto.EventZoneDto> zones;
        final List<String> types;
        if (params.containsKey("user")) {
            final UserDto user = server.getUsers().get(params.get("user"));
            if (user == null) {
                throw new FileNotFoundException(params.get("user"));
            }
            zones = user.getEventZones();
            types = user.getActivityTypes();
        } else {
            zones = Collections.singletonList(new UserDto.EventZoneDto(
                    new LocationProperty(null, Float.parseFloat(required(params, "location_lat")),
                            Float.parseFloat(required(params, "location_long"))),
                    new LinearMeasurementProperty(Float.parseFloat(required(params, "location_proximity")), "MILE")));
            types = null;
        }

        final List<EventListingDto.EventDto> events = new ArrayList<>();
        for (StoredEvent stored : data.events) {
            if (types != null && !types.contains(stored.getActivityTypeRef())) {
                continue;
            }
            for (UserDto.EventZoneDto zone : zones) {
                if (miles(zone.getLocation(), places.get(stored.getPlaceRef()).getLocation()) <= zone.getRadius().getValue()) {
                    events.add(withDates(stored));
                    break;
                }
            }
        }

        int from = 0;
        int to = events.size();
        String previous = null;
        String next = null;
        if (params.containsKey("cursor_start") || params.containsKey("page_size")) {
            from = Math.min(to, params.containsKey("cursor_start") ? Integer.parseInt(params.get("cursor_start")) : 0);
            final int size = params.containsKey("page_size") ? Integer.parseInt(params.get("page_size")) : to;
            if (from > 0) {
                previous = pageRef(params, Math.max(0, from - size), size);
            }
            if (from + size < to) {
                next = pageRef(params, from + size, size);
            }
            to = Math.min(to, from + size);
        }
        final List<EventListingDto.EventDto> page = new ArrayList<>(events.subList(from, to));

        // Exactly the places and activity types the page's events refer to.
        final Map<String, EventListingDto.PlaceDto> pagePlaces = new LinkedHashMap<>();
        final Map<String, EventListingDto.ActivityTypeDto> pageTypes = new LinkedHashMap<>();
        for (EventListingDto.EventDto event : page) {
            pagePlaces.put(event.getPlaceRef(), places.get(event.getPlaceRef()));
            for (EventListingDto.ActivityTypeDto type : data.activityTypes) {
                if (type.getSelfRef().equals(event.getActivityTypeRef())) {
                    if (!pageTypes.containsKey(type.getSelfRef())) {
                        pageTypes.put(type.getSelfRef(), new EventListingDto.ActivityTypeDto(
                                type.getSelfRef(), type.getName(), type.getImageRef(), 0));
                    }
                    pageTypes.get(type.getSelfRef()).incrementEventOccurrenceCountBy(event.getOccurrences().size());
                }
            }
        }
        return new EventListingDto(page, new ArrayList<>(pagePlaces.values()),
                new ArrayList<>(pageTypes.values()), previous, next);
    }

    /** A copy of the stored event as a DTO, its occurrences dated from today. */
    private static EventListingDto.EventDto withDates(StoredEvent stored) {
        final Gson gson = new Gson();
        final EventListingDto.EventDto event = gson.fromJson(gson.toJson(stored), EventListingDto.EventDto.class);
        final List<EventListingDto.EventOccurrenceDto> occurrences = new ArrayList<>();
        for (StoredOccurrence date : stored.dates) {
            final LocalDate day = LocalDate.now().plusDays(date.day);
            occurrences.add(new EventListingDto.EventOccurrenceDto(date.selfRef, date.status,
                    dateTime(day, date.start), dateTime(day, date.end), false, null));
        }
        event.setOccurrences(occurrences);
        return event;
    }

    private static DateTimeProperty dateTime(LocalDate day, String time) {
        return new DateTimeProperty(day.toString(), day.atTime(LocalTime.parse(time)).format(DATE_TIME));
    }

    /** Great-circle (haversine) distance in miles. */
    static double miles(LocationProperty a, LocationProperty b) {
        final double lat1 = Math.toRadians(a.getLatitude());
        final double lat2 = Math.toRadians(b.getLatitude());
        final double dLat = lat2 - lat1;
        final double dLong = Math.toRadians(b.getLongitude() - a.getLongitude());
        final double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLong / 2), 2);
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(h));
    }

    private static String pageRef(Map<String, String> params, int cursorStart, int pageSize)
            throws UnsupportedEncodingException {
        final StringBuilder ref = new StringBuilder("/v1/event_listing/?");
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!param.getKey().equals("cursor_start") && !param.getKey().equals("page_size")) {
                ref.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8")).append('&');
            }
        }
        return ref.append("cursor_start=").append(cursorStart).append("&page_size=").append(pageSize).toString();
    }

    private static String required(Map<String, String> params, String name) {
        if (!params.containsKey(name)) {
            throw new IllegalArgumentException("missing " + name);
        }
        return params.get(name);
    }

    /** The query's parameters, decoded; empty values count as absent. */
    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        final Map<String, String> params = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                final int eq = pair.indexOf('=');
                final String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!value.isEmpty()) {
                    params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), value);
                }
            }
        }
        return params;
    }
}
