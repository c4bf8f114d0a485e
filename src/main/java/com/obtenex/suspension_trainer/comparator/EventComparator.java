/*
 * Orders event DTOs by the start time of their first occurrence. It parses each start string into
 * a Date with the occurrence datetime format resource and sorts ascending.
 */
package com.obtenex.suspension_trainer.comparator;

import android.content.Context;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.helper.DateHelper;
import com.velvotor.webservice.dto.EventListingDto;

import java.util.Comparator;
import java.util.Date;

public class EventComparator extends BaseComparator implements Comparator<EventListingDto.EventDto> {

    private final Context mContext;

    public EventComparator(Context context, Sorts sortBy) {
        mContext = context;
        setSortBy(sortBy);
    }

    public int compare(final EventListingDto.EventDto e1, final EventListingDto.EventDto e2) {
        int result = 0;

        switch (getSortBy()) {
            case EVENT_OCCURRENCE_START:
                // Only occurrence 0 counts, so each event must have at least one occurrence or
                // get(0) throws.
                final Date d1 = DateHelper.formatString(mContext, e1.getOccurrences().get(0).getStart().getDateTime(),
                        R.string.occurrence_datetime_format);
                final Date d2 = DateHelper.formatString(mContext, e2.getOccurrences().get(0).getStart().getDateTime(),
                        R.string.occurrence_datetime_format);
                // The identity check also covers two null dates, which compare as equal.
                if (d1 == d2 || d1.equals(d2)) {
                    return 0;
                } else {
                    // For example, if e1 starts later than e2 this gives 1, so earlier starts come
                    // first.
                    result = d1.after(d2) ? 1 : -1;
                }
                break;
            // An unhandled key leaves result at 0, treating every pair as equal.
            default:
                mLogger.debug(EventComparator.class.getSimpleName(), "Wrong sortBy: " + getSortBy());
                break;
        }
        return result;
    }
}
