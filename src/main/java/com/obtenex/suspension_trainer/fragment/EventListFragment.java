/*
 * Lists events in a ListView from one of four sources chosen at creation: the user's upcoming
 * events, the user's past events, the latest search results, or those results filtered to one
 * activity type. newInstance stores the source and the filter ref in the arguments, and onCreate
 * reads them and creates empty event and place lists. onViewCreated builds the adapter over those
 * same list objects, and each onResume refills them in place and notifies the adapter. Tapping a
 * row records an analytics hit and opens the event screen for that row's event.
 */
package com.obtenex.suspension_trainer.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.adapter.EventAdpater;
import com.obtenex.suspension_trainer.helper.ActivityHelper;
import com.obtenex.suspension_trainer.helper.AnalyticsHelper;
import com.velvotor.webservice.dto.EventListingDto;

import java.util.ArrayList;
import java.util.List;

public class EventListFragment extends ListFragment implements AdapterView.OnItemClickListener {

    /**
     * Argument keys for the data source and the optional activity type filter.
     */
    private static final String PULL_DATA_FROM = "pull_data_from";
    private static final String FILTER_ACTIVITY_TYPE_REF = "filter_activity_type_ref";

    private String mFilterActivityRef;
    private PullDataFrom mPullDataFrom;

    /**
     * Created once in onCreate and only cleared and refilled afterwards, never reassigned, because
     * the adapter holds these same list objects.
     */
    private List<EventListingDto.EventDto> mEvents;
    private List<EventListingDto.PlaceDto> mPlaces;

    EventAdpater mAdapter;

    /**
     * Selects which application helper supplies the data in populateEventList.
     */
    public static enum PullDataFrom {
        UPCOMING, PAST, SEARCH, FILTER_SEARCH;
    }

    /**
     * Used for the sources that need no activity filter; the filter ref is stored as null.
     */
    public static EventListFragment newInstance(PullDataFrom pullDataFrom) {
        return newInstance(pullDataFrom, null);
    }

    /**
     * activityTypeRef is read back only when pullDataFrom is FILTER_SEARCH.
     */
    public static EventListFragment newInstance(PullDataFrom pullDataFrom, String activityTypeRef) {
        EventListFragment fragment = new EventListFragment();
        Bundle args = new Bundle();
        args.putSerializable(PULL_DATA_FROM, pullDataFrom);
        args.putString(FILTER_ACTIVITY_TYPE_REF, activityTypeRef);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPullDataFrom = (PullDataFrom) getArguments().getSerializable(PULL_DATA_FROM);
        if(mPullDataFrom == PullDataFrom.FILTER_SEARCH){
            // For every other source mFilterActivityRef stays null.
            mFilterActivityRef = getArguments().getString(FILTER_ACTIVITY_TYPE_REF);
        }
        mEvents = new ArrayList<EventListingDto.EventDto>();
        mPlaces = new ArrayList<EventListingDto.PlaceDto>();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written to outState, while onCreate reads only from the arguments.
        outState.putSerializable(PULL_DATA_FROM, mPullDataFrom);
        outState.putString(FILTER_ACTIVITY_TYPE_REF, mFilterActivityRef);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.event_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initializeUi(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means that returning from the event screen shows the current
        // contents of the helpers.
        populateEventList();
    }

    private void populateEventList() {
        // Both lists are cleared first so a repeated resume does not append duplicates.
        mEvents.clear();
        mPlaces.clear();
        switch (mPullDataFrom) {
            case UPCOMING:
                mEvents.addAll(((WorkoutApplication) getActivity().getApplication()).getUserContextHelper().getMyUpcomingEvents());
                mPlaces.addAll(((WorkoutApplication) getActivity().getApplication()).getUserContextHelper().getMyEventsPlaces());
                break;
            case PAST:
                mEvents.addAll(((WorkoutApplication) getActivity().getApplication()).getUserContextHelper().getMyPastEvents());
                mPlaces.addAll(((WorkoutApplication) getActivity().getApplication()).getUserContextHelper().getMyEventsPlaces());
                break;
            case SEARCH:
                // When the search helper has no events yet, both lists stay empty and the list
                // shows no rows.
                if (((WorkoutApplication) getActivity().getApplication()).getSearchEventsHelper().getEvents() != null) {
                    mEvents.addAll(((WorkoutApplication) getActivity().getApplication()).getSearchEventsHelper().getEvents());
                    mPlaces.addAll(((WorkoutApplication) getActivity().getApplication()).getSearchEventsHelper().getPlaces());
                }
                break;
            case FILTER_SEARCH:
                if (((WorkoutApplication) getActivity().getApplication()).getSearchEventsHelper().getEvents() != null) {
                    for (EventListingDto.EventDto event : ((WorkoutApplication) getActivity().getApplication()).getSearchEventsHelper().getEvents()) {
                        // Only events whose activity type ref equals the filter are kept, while
                        // places are added unfiltered below. This is the last case, so it needs no
                        // break.
                        if (event.getActivityTypeRef().equals(mFilterActivityRef)) {
                            mEvents.add(event);
                        }
                    }
                    mPlaces.addAll(((WorkoutApplication) getActivity().getApplication()).getSearchEventsHelper().getPlaces());
                }
        }
        // Must follow the refill so the adapter redraws from the updated lists.
        mAdapter.notifyDataSetChanged();
    }

    private void initializeUi(View v) {
        // The last argument is true only for the user's own upcoming or past events.
        mAdapter = new EventAdpater(getActivity(), mEvents, mPlaces, (mPullDataFrom == PullDataFrom.PAST || mPullDataFrom == PullDataFrom.UPCOMING));
        getListView().setAdapter(mAdapter);
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        ((WorkoutApplication) getActivity().getApplication()).getAnalyticsHelper().registerHit(AnalyticsHelper.HitType.SEARCH_SCREEN_EVENT_VIEW);
        // position indexes mEvents directly, which works because the adapter was given the same
        // list. The flag is true only for the two search sources.
        ActivityHelper.showEventActivity(getActivity(), mEvents.get(position), (mPullDataFrom == PullDataFrom.SEARCH || mPullDataFrom == PullDataFrom.FILTER_SEARCH));
    }
}
