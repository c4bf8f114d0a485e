/*
 * Shows the activity types held by the application's search helper, with an extra
 * all-activity-types entry placed first. That entry's last constructor argument is the total
 * number of events. A row click sends only the row position to the hosting activity, which must
 * implement OnActivityTypeSelected. Because of the extra entry, position 0 is the all entry and
 * position n is the helper's type at index n-1.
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
import com.obtenex.suspension_trainer.adapter.ActivityTypeAdapter;
import com.obtenex.suspension_trainer.listener.OnActivityTypeSelected;
import com.velvotor.webservice.dto.EventListingDto;

import java.util.ArrayList;
import java.util.List;

public class ActivityTypeListFragment extends ListFragment implements AdapterView.OnItemClickListener {

    List<EventListingDto.ActivityTypeDto> mActivityTypesModified;

    public static ActivityTypeListFragment newInstance() {
        return new ActivityTypeListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_types_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built after super.onViewCreated so getListView finds the inflated list.
        generateListOfActivityTypes();

        getListView().setAdapter(new ActivityTypeAdapter(getActivity(), mActivityTypesModified));
        getListView().setOnItemClickListener(this);
    }

    /**
     * Create new list of activity types based on one that has already been created so that we can add an "ALL" activity type to the beginning of the list.
     */
    private void generateListOfActivityTypes() {
        // A new list on each call keeps the all entry from being duplicated when the view is
        // recreated.
        mActivityTypesModified = new ArrayList<>();
        // Add in ALL Activities Filter
        mActivityTypesModified
                .add(new EventListingDto.ActivityTypeDto(null, getResources().getString(R.string.filter_all_activity_types), null, ((WorkoutApplication) getActivity()
                        .getApplication()).getSearchEventsHelper().getEvents().size()));
        // The helper's types follow in their own order after the all entry.
        mActivityTypesModified
                .addAll(((WorkoutApplication) getActivity().getApplication()).getSearchEventsHelper().getActivityTypes());
    }

    /**
     * The cast throws if the hosting activity does not implement OnActivityTypeSelected.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((OnActivityTypeSelected) getActivity()).onActivityTypeSelected(position);
    }
}
