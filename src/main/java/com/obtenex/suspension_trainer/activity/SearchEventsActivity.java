/*
 * Shows a search screen whose one fragment slot switches between a loading animation, the full
 * event list, a list filtered by activity type and an activity type picker. On each resume it
 * registers itself as the listener of the application's shared search helper. It starts a fetch
 * when no events are cached or places are incomplete; otherwise, if no fetch is running, it shows
 * the list at once. Fetch callbacks, search bar taps and type selections all go through
 * switchFragment, which commits only between onPostResume and onPause. mIsFiltered and
 * mActivityTypeRef decide which list comes back when data arrives.
 */
package com.obtenex.suspension_trainer.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.fragment.ActivityTypeListFragment;
import com.obtenex.suspension_trainer.fragment.EventListFragment;
import com.obtenex.suspension_trainer.fragment.LoadingAnimationFragment;
import com.obtenex.suspension_trainer.helper.SearchEventsHelper;
import com.obtenex.suspension_trainer.listener.OnActivityTypeSelected;
import com.obtenex.suspension_trainer.listener.OnEventListingFetchListener;
import com.velvotor.webservice.dto.EventListingDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchEventsActivity extends ObtenexActivity
        implements OnActivityTypeSelected, OnEventListingFetchListener {

    private EventListFragment mEventsListFragment;
    private ActivityTypeListFragment mActivityTypesListFragment;

    /**
     * Last subview actually committed. It survives a pause, so loadUiData can commit the same
     * subview again on the next resume.
     */
    private SearchEventSubViewType mCurrentSubView;
    private Resources mRes;
    /**
     * True only between onPostResume and onPause. switchFragment drops any request made while it
     * is false, so no fragment transaction is committed while the activity is paused.
     */
    private boolean mIsReadyForCommit;
    private final Logger mLogger = LoggerFactory.getLogger(SearchEventsActivity.class
                                                                   .getSimpleName());
    private TextView mActivityName;
    /**
     * Set when a specific type is picked and cleared by "All Types". Together with
     * mActivityTypeRef it makes notifyFragmentDataChanged choose FILTER_EVENTS over EVENTS.
     */
    private boolean   mIsFiltered;
    private String    mActivityTypeRef;

    // UI-related Variables
    ImageView      mExpandView;
    RelativeLayout mSearchBar;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLayout(R.layout.search_events_screen);
        mRes = getResources();
        mCurrentSubView = SearchEventSubViewType.SEARCHING;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Search Events
        mIsReadyForCommit = true;
        final WorkoutApplication app = ((WorkoutApplication) getApplication());
        final SearchEventsHelper helper = app.getSearchEventsHelper();

        // Must run before any notifyFragmentDataChanged call, which reads mExpandView and
        // mSearchBar as assigned here.
        loadUiData();
        helper.setListener(this);
        // A fetch starts when no events are cached or places are incomplete. Its result comes back
        // through onEventListingFetched or onEventListingFailed, since the listener is set just
        // above.
        if (helper.getEvents() == null || helper.getEvents().isEmpty() ||
                helper.arePlacesIncomplete()) {
            helper.startFetch(this, app);
        }
        else if (!helper.isAsyncTaskRunning()) {
            // Cached events with no fetch running are shown at once. If a fetch is running,
            // nothing happens here and its callback updates the screen.
            notifyFragmentDataChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsReadyForCommit = false;
    }

    /**
     * Launch Events list Fragment
     */
    private void notifyFragmentDataChanged() {
        final WorkoutApplication app = ((WorkoutApplication) getApplication());
        // Manage the 'search in progress' icon
        if (mExpandView.getVisibility() == View.GONE &&
                app.getSearchEventsHelper().getEvents() != null &&
                app.getSearchEventsHelper().getEvents().size() > 0) {
            mExpandView.setVisibility(View.VISIBLE);
            mSearchBar.setEnabled(true);
        }

        // Launch the Event List
        if (!mIsFiltered) {
            switchFragment(SearchEventSubViewType.EVENTS, null);
        }
        else {
            switchFragment(SearchEventSubViewType.FILTER_EVENTS, mActivityTypeRef);
        }
    }

    /**
     * Init all UI views
     */
    private void loadUiData() {
        // Page Title
        getSupportActionBar().setTitle(mRes.getString(R.string.activity_title_search_events));
        shrinkActionTitleTextView();

        // TextVIew above the switchable search area
        mActivityName = (TextView) findViewById(R.id.search_events_activity_type);

        // Expand Icon
        mExpandView = (ImageView) findViewById(R.id.search_events_expand);
        // Hidden here and disabled below until notifyFragmentDataChanged finds events, so the type
        // picker cannot be opened while nothing is loaded.
        mExpandView.setVisibility(View.GONE);

        // Search Bar
        mSearchBar = (RelativeLayout) findViewById(R.id.search_full_bar);
        mSearchBar.setEnabled(false);
        mSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Toggles the slot. From the type picker a tap shows the unfiltered EVENTS list;
                // from any other subview it opens the type picker.
                switchFragment((mCurrentSubView == SearchEventSubViewType.ACTIVITY_TYPES)
                        ? SearchEventSubViewType.EVENTS : SearchEventSubViewType.ACTIVITY_TYPES, null);
            }
        });

        // Commits whichever subview was last shown, a filtered list with its type. On the first
        // resume that is SEARCHING, which shows the loading animation.
        switchFragment(mCurrentSubView, mActivityTypeRef);
    }

    /**
     * Launch and switch the Fragment in search frame
     * 
     * @param subview
     */
    private void switchFragment(SearchEventSubViewType subview, String activityTypeRef) {
        // Ready for commits
        if (mIsReadyForCommit) {
            final FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            Fragment fragment;
            // The loading animation leaves the expand icon as it is. Both list subviews set the
            // expand drawable, and the type picker sets the collapse drawable.
            if (subview == SearchEventSubViewType.SEARCHING) {
                // Searching
                fragment = LoadingAnimationFragment.newInstance();
            }
            else if (subview == SearchEventSubViewType.EVENTS) {
                // Events
                fragment = EventListFragment.newInstance(EventListFragment.PullDataFrom.SEARCH);
                mExpandView.setImageDrawable(mRes.getDrawable(R.drawable.icon_search_expand));
            }
            else if (subview == SearchEventSubViewType.FILTER_EVENTS) {
                // Filter Events
                fragment = EventListFragment.newInstance(EventListFragment.PullDataFrom.FILTER_SEARCH, activityTypeRef);
                mExpandView.setImageDrawable(mRes.getDrawable(R.drawable.icon_search_expand));
            }
            else {
                // Activity Types
                fragment = ActivityTypeListFragment.newInstance();

                // Options Menu icon
                mExpandView.setImageDrawable(mRes.getDrawable(R.drawable.icon_search_collapse));
            }

            // replace removes whatever fragment is in the slot, so only one subview is ever shown.
            transaction.replace(R.id.search_events_fragment, fragment);
            transaction.commit();
            // Updated only after a commit, so a dropped request leaves the previous subview
            // recorded.
            mCurrentSubView = subview;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = true;
        final int id = item.getItemId();
        // Home finishes the screen. Any other item goes to the superclass, and its result is
        // returned as handled.
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onActivityTypeSelected(final int index) {
        // Row 0 of the picker is "All Types", so row N maps to activity type N-1. For example,
        // index 3 reads getActivityTypes().get(2).
        if (index == 0) {
            // "All Types" has been selected
            switchFragment(SearchEventSubViewType.EVENTS, null);
            mActivityName.setText(mRes.getString(R.string.filter_all_activity_types));
            mIsFiltered = false;
        }
        else {
            // Get the new Activity Type
            final EventListingDto.ActivityTypeDto at = (
                    (WorkoutApplication) getApplication())
                    .getSearchEventsHelper().getActivityTypes().get(index - 1);

            // Set the new Button string
            mActivityName.setText(at.getName());
            // Launch the Events of the new Type
            switchFragment(SearchEventSubViewType.FILTER_EVENTS, at.getSelfRef());
            // The filter is stored whether or not switchFragment committed, so the next data
            // callback still shows this type's events.
            mIsFiltered = true;
            mActivityTypeRef = at.getSelfRef();
        }
    }

    @Override
    public void onEventListingFetched() {
        mLogger.debug("Request Done");
        notifyFragmentDataChanged();

    }

    @Override
    public void onEventListingFailed() {
        // Failure also leaves the loading animation for the list subview, even when no events
        // exist. The expand icon and search bar then stay hidden and disabled.
        mLogger.debug("Request Failed");
        notifyFragmentDataChanged();
    }

    /**
     * SEARCHING is the value set in onCreate, so the first resume shows the loading animation.
     */
    private enum SearchEventSubViewType {
        EVENTS,
        ACTIVITY_TYPES,
        SEARCHING,
        FILTER_EVENTS
    }

}
