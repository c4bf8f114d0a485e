package com.obtenex.suspension_trainer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.AppHost;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.fragment.EventNavigatorFragment;
import com.obtenex.suspension_trainer.helper.DateHelper;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeEventsTest {

    /**
     * Set at the start of the test and stopped by stopServer, so each run starts its own service.
     */
    private WebServiceStandIn mServer;

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void showsTheEventCardsUnderTheirDayAndOpensTheTappedOne() throws Exception {
        mServer = AppHost.startServer(AppHost.DATA);
        final WorkoutApplication app = AppHost.startInAustin();
        final HomeActivity home = AppHost.launch(HomeActivity.class, new Intent(app, HomeActivity.class)).get();
        // R.id.loading first holds something else, so polling until it holds an
        // EventNavigatorFragment waits for the events to arrive before any card view is read.
        AppHost.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.loading)
                instanceof EventNavigatorFragment);

        // Cards by start: two days ago, tomorrow, in two days (Downtown Strap Circuit), ...
        final Fragment navigator = home.getSupportFragmentManager().findFragmentById(R.id.loading);
        final TextView day = (TextView) navigator.getView().findViewById(R.id.event_date);
        // The date label follows the current page, and page 0 is the earliest card.
        assertEquals(day(-2), day.getText().toString());
        final ViewPager pager = (ViewPager) navigator.getView().findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        // Idling the main looper lets the page change update the shared label, which for index 2
        // reads two days ahead.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day(2), day.getText().toString());
        assertTrue(AppHost.texts(home).contains("Downtown Strap Circuit"));

        // The place name is laid out inside the card, below its picture.
        final View card = navigator.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2").getView();
        final View placeName = card.findViewById(R.id.event_place_name);
        final Rect inCard = new Rect();
        placeName.getDrawingRect(inCard);
        ((ViewGroup) card).offsetDescendantRectToMyCoords(placeName, inCard);
        // getDrawingRect gives the name's own bounds, and offsetting them into card coordinates
        // lets its bottom edge be compared with the card's height. The height check also rejects a
        // name that was never laid out.
        assertTrue(placeName.getHeight() > 0 && inCard.bottom <= card.getHeight());

        // The shadow records the started intent instead of launching EventActivity.
        card.performClick();
        final Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/v1/events/2", intent.getStringExtra("EVENT_SELFREF"));
        assertEquals("/v1/events/2/occurrences/1", intent.getStringExtra("EVENT_OCCURRENCE_SELFREF"));
        // EventsTestHost.hits reads the hits the app recorded, and the tap must have logged this
        // exact pipe-joined entry.
        assertTrue(EventsTestHost.hits(app).contains("Events|View|From Home|1"));

        // Home again from Search events' drawer, with the events already fetched, shows the cards.
        final SearchEventsActivity search = EventsTestHost.search();
        final ListView rows = (ListView) search.findViewById(R.id.left_drawer_list);
        // A freshly built row view stands in for the tapped drawer row 0, and the intent it starts
        // is used to build the second HomeActivity.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        final HomeActivity again = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // The check ends once the navigator appears again, and no card contents are asserted for
        // this second home.
        AppHost.idleUntil(() -> again.getSupportFragmentManager().findFragmentById(R.id.loading)
                instanceof EventNavigatorFragment);
    }

    /** The day label of a day so many days from today, e.g. "Monday, December 14th". */
    private static String day(int days) {
        // Day and month names use the default locale, so they match the app only while both format
        // with it. For example, days = -2 run on a Wednesday gives "Monday", then the month and
        // DateHelper's suffixed day number.
        final LocalDate date = LocalDate.now().plusDays(days);
        return date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault()) + ", "
                + date.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " "
                + DateHelper.getDayOfMonthWithSuffix(date.getDayOfMonth());
    }
}
