/*
 * Part of the web-service stand-in: computes GET /v1/event_listing/ answers from the event data
 * files.
 */
package com.velvotor.webservice.standin;

import com.velvotor.webservice.dto.EventListingDto;

import java.io.IOException;

class EventListing {

    static EventListingDto answer(WebServiceStandIn server, String query) throws IOException {
        throw new java.io.FileNotFoundException("event listing");
    }
}
