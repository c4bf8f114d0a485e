/*
 * Loads one event together with its place and activity type from either the search results helper
 * or the My events helper, depending on an intent flag. It then shows the details in a fragment
 * and drives a single action button. onAction picks what the button does, in priority order:
 * leave, register with the organizer, report no spots, or attend. showAction sets the button text
 * using the same order, so the label and the behaviour stay matched. mEvent, mOccurrence, mPlace,
 * mActivityType and mIsPast are set once in loadUiData and read by both methods afterwards.
 */
package com.obtenex.suspension_trainer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.dialog.EventDialog;
import com.obtenex.suspension_trainer.fragment.EventDetailsFragment;
import com.obtenex.suspension_trainer.helper.AnalyticsHelper;
import com.obtenex.suspension_trainer.helper.DateHelper;
import com.obtenex.suspension_trainer.helper.MyEventsHelper;
import com.obtenex.suspension_trainer.helper.SearchEventsHelper;
import com.velvotor.webservice.dto.EventListingDto;

/**
 * Shows one event occurrence, from the search results or from My events as the intent says, and
 * lets the user attend it, leave it again, or register for it with its organizer.
 */
public class EventActivity extends ChildActivity {

    /** An occurrence with this status has no spots left. */
    private static final String STATUS_FULL = "FULL";

    /**
     * Set once in loadUiData; the activity finishes if it stays null.
     */
    private EventListingDto.EventDto mEvent;
    private EventListingDto.EventOccurrenceDto mOccurrence;
    private EventListingDto.PlaceDto mPlace;
    private EventListingDto.ActivityTypeDto mActivityType;
    /**
     * True once the occurrence's end time is in the past.
     */
    private boolean mIsPast;

    private Button mActionButton;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLayout(R.layout.event_screen);
        loadUiData();
    }

    private void loadUiData() {
        final WorkoutApplication app = (WorkoutApplication) getApplication();
        // Both self refs are passed to retrieveEvent, which returns the matching event or null.
        final String eventSelfRef = getIntent().getStringExtra("EVENT_SELFREF");
        final String occurrenceSelfRef = getIntent().getStringExtra("EVENT_OCCURRENCE_SELFREF");

        // A missing flag defaults to false, so the lookup falls back to My events.
        if (getIntent().getBooleanExtra("EVENT_IS_FROM_SEARCH", false)) {
            final SearchEventsHelper helper = app.getSearchEventsHelper();
            mEvent = helper.retrieveEvent(eventSelfRef, occurrenceSelfRef);
            if (mEvent != null) {
                mPlace = helper.retrievePlace(mEvent.getPlaceRef());
                mActivityType = helper.retrieveActivityType(mEvent.getActivityTypeRef());
            }
        }
        else {
            final MyEventsHelper helper = app.getMyEventsHelper();
            mEvent = helper.retrieveEvent(eventSelfRef, occurrenceSelfRef);
            if (mEvent != null) {
                mPlace = helper.retrievePlace(mEvent.getPlaceRef());
                mActivityType = helper.retrieveActivityType(mEvent.getActivityTypeRef());
            }
        }
        // Nothing to show, e.g. when the listing it came from is no longer held.
        if (mEvent == null) {
            finish();
            return;
        }
        // Only the first occurrence in the returned event is read; an empty occurrence list would
        // throw here.
        mOccurrence = mEvent.getOccurrences().get(0);
        // Uses the end time, so an occurrence that has started but not yet ended still counts as
        // not past.
        mIsPast = DateHelper.isPastDate(this, mOccurrence.getEnd().getDateTime(), R.string.occurrence_datetime_format);

        // The details fragment is replaced on every create, so a recreated activity does not stack
        // copies of it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.event_details, EventDetailsFragment.newInstance(mEvent, mPlace, mIsPast))
                .commit();

        mActionButton = (Button) findViewById(R.id.event_action);
        mActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onAction();
            }
        });
        // Sets the first label; onAction refreshes it after every tap.
        showAction();
    }

    /**
     * Leaves an attended event; otherwise registers with the organizer when the event asks for
     * it, or attends the occurrence while it can still be attended.
     */
    private void onAction() {
        final WorkoutApplication app = (WorkoutApplication) getApplication();
        // Checked first so an attended event can always be left, even once it is past or full.
        if (app.getMyEventsHelper().isAttended(mEvent)) {
            app.getUserContextHelper().removeEventFromMyUpcomingEvents(mEvent);
        }
        else if (mEvent.isThirdPartyRegistrationRequired()) {
            // The organizer's registration page opens in whatever app handles the URL; this is
            // tried before the past or full check.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mEvent.getThirdPartyRegistrationURL())));
        }
        else if (mIsPast || STATUS_FULL.equals(mOccurrence.getStatus())) {
            EventDialog.newInstance(EventDialog.EventDialogType.UNAVAILABLE_SPOTS)
                    .show(getSupportFragmentManager(), EventDialog.class.getSimpleName());
        }
        else {
            // Stores the occurrence with its place and activity type so My events can show it
            // later without searching again.
            app.getUserContextHelper().addEventToMyUpcomingEvents(mEvent, mOccurrence, mPlace, mActivityType);
            app.getAnalyticsHelper().registerHit(AnalyticsHelper.HitType.ATTEND_EVENT);
        }
        // Runs after every branch so the label reflects any change in attendance.
        showAction();
    }

    private void showAction() {
        if (((WorkoutApplication) getApplication()).getMyEventsHelper().isAttended(mEvent)) {
            mActionButton.setText(R.string.action_leave_event);
        }
        else if (mEvent.isThirdPartyRegistrationRequired()) {
            mActionButton.setText(R.string.action_register_event);
        }
        else {
            // A past or full occurrence also gets this label; tapping it then shows the
            // unavailable-spots dialog.
            mActionButton.setText(R.string.action_attend_event);
        }
    }
}
