package com.obtenex.suspension_trainer.helper;

import android.content.Context;

import com.obtenex.suspension_trainer.R;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

/**
 * Sends event-screen hits to the tracker named by the ga_trackingId string resource.
 */
public class AnalyticsHelper {

    private Tracker mTracker;

    public AnalyticsHelper(Context context) {
        GoogleAnalytics ga = GoogleAnalytics.getInstance(context);

        mTracker = ga.getTracker(context.getString(R.string.ga_trackingId));
    }

    public void registerHit(HitType hitType) {
        String category = "Events";
        String action;
        String label;

        // Every hit is in the "Events" category. Any type other than the two view types,
        // ATTEND_EVENT today, is recorded as "Attend" / "From Event".
        if (hitType == HitType.HOME_SCREEN_EVENT_VIEW || hitType == HitType.SEARCH_SCREEN_EVENT_VIEW) {
            action = "View";
            if (hitType == HitType.HOME_SCREEN_EVENT_VIEW) {
                label = "From Home";
            } else {
                label = "From Search";
            }
        } else {
            action = "Attend";
            label = "From Event";
        }

        // Every hit carries the value 1.
        mTracker.sendEvent(category, action, label, 1L);
    }

    public enum HitType {
        /**
         * When the event screen is viewed from clicking on an event in the home screen list (My Events)
         */
        HOME_SCREEN_EVENT_VIEW,
        /**
         * When the event screen is viewed from the search list
         */
        SEARCH_SCREEN_EVENT_VIEW,
        ATTEND_EVENT
    }
}
