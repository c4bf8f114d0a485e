package com.obtenex.suspension_trainer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.AppHost;
import com.obtenex.suspension_trainer.R;
import com.velvotor.webservice.dto.EventListingDto;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchEventsActivityTest {

    private WebServiceStandIn mServer;

    @After
    public void stopServer() {
        if (mServer != null) {
            mServer.stop();
        }
    }

    @Test
    public void listsOccurrencesByStartAndFiltersThemByActivityType() throws Exception {
        mServer = AppHost.startServer(AppHost.DATA);
        AppHost.startInAustin();
        // A restarted service has forgotten the user: the fetch by user fails and Search falls
        // back to the last location and the default radius, which finds every type near Austin.
        mServer.stop();
        // A new service built from the same data has no users, which is what makes the user-based
        // fetch fail.
        mServer = AppHost.startServer(AppHost.DATA);
        final SearchEventsActivity search = EventsTestHost.search();

        ListView list = EventsTestHost.list(search);
        // Rows are occurrences ordered by start, so the first two names belong to the earliest
        // occurrences.
        assertEquals(8, list.getCount());
        assertEquals("Suspension Bootcamp", event(list, 0).getName());
        assertEquals("Sunrise Yoga", event(list, 1).getName());
        final List<String> texts = AppHost.texts(search);
        // Passing the texts as the message prints every visible string when a distance label is
        // missing.
        assertTrue(texts.toString(), texts.contains("1.8 mi") && texts.contains("0.2 mi"));

        // The bar opens the type picker in the list EventsTestHost.list returns, with each name
        // followed by its count: 8 in all = 5 + 1 + 2.
        search.findViewById(R.id.search_full_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHost.texts(search).toString(), AppHost.texts(search).containsAll(java.util.Arrays.asList(
                "All Activity Types", "(8)", "Suspension Training", "(5)", "Running", "(1)", "Yoga", "(2)")));
        // Position 3 is Yoga in the order All Activity Types, Suspension Training, Running, Yoga.
        EventsTestHost.list(search).performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();

        final TextView typeName = (TextView) search.findViewById(R.id.search_events_activity_type);
        assertEquals("Yoga", typeName.getText().toString());
        list = EventsTestHost.list(search);
        assertEquals(2, list.getCount());
        // Both remaining rows carry the Yoga type reference, which shows the filter works on the
        // activity type reference.
        assertEquals("/v1/activity_types/3", event(list, 0).getActivityTypeRef());
        assertEquals("/v1/activity_types/3", event(list, 1).getActivityTypeRef());

        search.findViewById(R.id.search_full_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 is All Activity Types, which clears the filter and brings back all eight
        // rows.
        EventsTestHost.list(search).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("All Activity Types", typeName.getText().toString());
        assertEquals(8, EventsTestHost.list(search).getCount());
    }

    @Test
    public void aFailedFetchLeavesAnEmptyList() throws Exception {
        mServer = AppHost.startServer(AppHost.DATA);
        AppHost.startInAustin();
        mServer.stop();
        // Nulling the field stops stopServer from stopping the service a second time.
        mServer = null;
        final SearchEventsActivity search = EventsTestHost.search();

        assertEquals(0, EventsTestHost.list(search).getCount());
        assertTrue(AppHost.texts(search).contains(search.getString(R.string.no_events)));
        // With nothing fetched, the search bar is disabled, so the type picker cannot be opened.
        assertFalse(search.findViewById(R.id.search_full_bar).isEnabled());
    }

    private static EventListingDto.EventDto event(ListView list, int position) {
        return (EventListingDto.EventDto) list.getAdapter().getItem(position);
    }
}
