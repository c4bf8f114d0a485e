/*
 * Static helpers that copy a PlaceDto into a PlaceWithDistance carrying both metre and formatted
 * mile distances, and format metre distances as miles through string resource formats.
 */
package com.obtenex.suspension_trainer.helper;

import android.content.Context;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.model.PlaceWithDistance;
import com.velvotor.webservice.dto.EventListingDto.PlaceDto;

public class PlaceHelper
{
    public static PlaceWithDistance createPlaceWithDistance(PlaceDto p, String distanceMiles, float distanceMeters)
    {
        return new PlaceWithDistance(p.getSelfRef(), p.getName(), p.getImageRef(),
                p.getNotes(), p.getLocation(), distanceMeters, distanceMiles);
    }

    public static String metersToMiles(Context context, float meters)
    {
        // Multiplies by miles per metre, e.g. 1609 metres gives about 1.0 before the resource
        // format is applied.
        return String.format(context.getResources().getString(R.string.distance_miles_format), meters * 0.000621371f);
    }

    public static String metersToMilesOn2Lines(Context context, float meters)
    {
        return String.format(context.getResources().getString(R.string.distance_miles_format_2_lines), meters * 0.000621371f);
    }
}
