/*
 * Holds a web service date and date-time as the strings received from the service.
 */
package com.velvotor.webservice.dto;

/**
 * A point in time as sent by the web service. Both parts are kept as the strings received and
 * never parsed here; callers read dateTime in the occurrence date-time format.
 */
public class DateTimeProperty {

    /**
     * Passed through unchanged, exactly as the service sent it.
     */
    private String date;
    private String dateTime;

    public DateTimeProperty() {
    }

    /**
     * date comes before dateTime; both are Strings, so a swapped call still compiles.
     */
    public DateTimeProperty(String date, String dateTime) {
        // The values are stored as given, without parsing or checking.
        this.date = date;
        this.dateTime = dateTime;
    }

    public String getDate() {
        return date;
    }

    public String getDateTime() {
        return dateTime;
    }
}
