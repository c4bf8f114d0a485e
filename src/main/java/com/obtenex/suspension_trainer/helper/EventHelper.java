/*
 * Builds copies of event listing DTOs and maps raw gender codes to localized display text.
 */
package com.obtenex.suspension_trainer.helper;

import android.content.Context;
import android.content.res.Resources;

import com.obtenex.suspension_trainer.R;
import com.velvotor.webservice.dto.DateTimeProperty;
import com.velvotor.webservice.dto.EventListingDto;
import com.velvotor.webservice.dto.EventListingDto.EventOccurrenceDto;

import java.util.ArrayList;
import java.util.List;

public class EventHelper {
    public static EventListingDto.EventDto cloneEvent(EventListingDto.EventDto event) {
        // The clone gets its own occurrence list, so adding or removing occurrences on it leaves
        // the original's list unchanged; the occurrence objects inside are the same references.
        List<EventOccurrenceDto> occurrences = new ArrayList<>();
        occurrences.addAll(event.getOccurrences());
        return new EventListingDto.EventDto(event.getSelfRef(),
                event.getName(),
                event.getEventCategoryName(),
                event.getInformation(),
                event.getCost(),
                event.getCostText(),
                event.getSourceUrl(),
                event.getSourceTitle(),
                event.getPlaceRef(),
                event.getActivityTypeRef(),
                occurrences,
                event.getInstructionsOnArrival(),
                event.getGender(),
                event.getExperience(),
                event.getAgeRange(),
                event.getAgeText(),
                event.getParticipantRange(),
                event.isThirdPartyRegistrationRequired(),
                event.getThirdPartyRegistrationURL(),
                event.getThirdPartyRegistrationDescription(),
                event.isHideTime(),
                event.getImageRef());
    }

    public static EventOccurrenceDto cloneEventOccurrence(EventOccurrenceDto eo) {
        // Start and end get new DateTimeProperty objects built from their date and date-time
        // values; the other fields are passed on as the getters return them.
        return new EventOccurrenceDto(eo.getSelfRef(),
                eo.getStatus(),
                new DateTimeProperty(eo.getStart().getDate(), eo.getStart().getDateTime()),
                new DateTimeProperty(eo.getEnd().getDate(), eo.getEnd().getDateTime()),
                eo.isEndTimeUnspecified(),
                eo.getReservationRef());
    }

    public static String getGenderSemantic(Context context, String gender){
        String result = "";
        Resources res = context.getResources();

        // Only the exact lowercase codes coed, male and female match, and any other code yields an
        // empty string; gender must not be null, since equals is called on it.
        if (gender.equals("coed")){
            result = res.getString(R.string.gender_coed);
        }
        else if (gender.equals("male")){
            result = res.getString(R.string.gender_male);
        }
        else if (gender.equals("female")){
            result = res.getString(R.string.gender_female);
        }
        return result;
    }
}
