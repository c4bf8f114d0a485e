package com.obtenex.suspension_trainer.helper;

import android.app.Activity;
import android.content.Intent;

import com.obtenex.suspension_trainer.activity.EventActivity;
import com.obtenex.suspension_trainer.activity.HomeActivity;
import com.obtenex.suspension_trainer.activity.MyEventsActivity;
import com.obtenex.suspension_trainer.activity.PopularAppsActivity;
import com.obtenex.suspension_trainer.activity.SearchEventsActivity;
import com.obtenex.suspension_trainer.activity.SettingsActivity;
import com.velvotor.webservice.dto.EventListingDto;

/**
 * Static navigation helpers. Each one does nothing when called from the activity it would open, so
 * the same screen is never stacked on itself.
 */
public class ActivityHelper {
    public static void showHomeActivity(Activity activity) {
        if (activity.getClass() != HomeActivity.class) {
            // Settings and PopularApps close before Home opens, so they are not left under it on
            // the back stack. Other callers stay.
            if (activity.getClass() == SettingsActivity.class || activity.getClass() == PopularAppsActivity.class) {
                activity.finish();
            }
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void showOtherAppsActivity(Activity activity) {
        if (activity.getClass() != PopularAppsActivity.class) {
            // Going from Settings to PopularApps replaces Settings instead of stacking on it.
            if (activity.getClass() == SettingsActivity.class) {
                activity.finish();
            }
            Intent intent = new Intent(activity, PopularAppsActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void showSettingsActivity(Activity activity) {
        if (activity.getClass() != SettingsActivity.class) {
            // Going from PopularApps to Settings replaces PopularApps in the same way.
            if (activity.getClass() == PopularAppsActivity.class) {
                activity.finish();
            }
            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * @param activity     The activity to launch the Event activity
     * @param event        The first occurrence is used in the launched activity
     * @param isFromSearch If the event was clicked on in the search list
     */
    public static void showEventActivity(Activity activity, EventListingDto.EventDto event, boolean isFromSearch) {
        // Always shows the first occurrence, so the event needs at least one occurrence or get(0)
        // throws.
        showEventActivity(activity, event.getSelfRef(), event.getOccurrences().get(0).getSelfRef(), isFromSearch);
    }

    /**
     * @param activity               The activity to launch the Event activity
     * @param eventSelfRef           The self reference for the event
     * @param eventOccurrenceSelfRef The occurrence to display in the launched activity
     * @param isFromSearch           If the event was clicked on in the search list
     */
    public static void showEventActivity(Activity activity, String eventSelfRef, String eventOccurrenceSelfRef, boolean isFromSearch) {
        // Does nothing when called from EventActivity itself, so one event screen cannot open
        // another.
        if (activity.getClass() != EventActivity.class) {
            Intent intent = new Intent(activity, EventActivity.class);
            // The receiving activity has to read these exact extra keys.
            intent.putExtra("EVENT_IS_FROM_SEARCH", isFromSearch);
            intent.putExtra("EVENT_OCCURRENCE_SELFREF", eventOccurrenceSelfRef);
            intent.putExtra("EVENT_SELFREF", eventSelfRef);
            activity.startActivity(intent);
        }
    }

    public static void showMyEventsActivity(Activity activity) {
        if (activity.getClass() != MyEventsActivity.class) {
            Intent intent = new Intent(activity, MyEventsActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void showSearchEventsActivity(Activity activity) {
        if (activity.getClass() != SearchEventsActivity.class) {
            Intent intent = new Intent(activity, SearchEventsActivity.class);
            activity.startActivity(intent);
        }
    }
}
