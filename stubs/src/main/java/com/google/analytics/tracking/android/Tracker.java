// Stand-in for Google Analytics v2's Tracker: sent events are kept in memory instead of sent.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public class Tracker {

    private final List<String> mSentEvents = new ArrayList<String>();

    Tracker() {
    }

    public void sendEvent(String category, String action, String label, Long value) {
        mSentEvents.add(category + "|" + action + "|" + label + "|" + value);
    }

    /** The events sent so far, oldest first, each as "category|action|label|value". */
    public List<String> getSentEvents() {
        return mSentEvents;
    }
}
