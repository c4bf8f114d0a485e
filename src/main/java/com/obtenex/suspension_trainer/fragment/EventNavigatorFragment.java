/*
 * Shows the event cards of the last search in a ViewPager, with a header naming the day of the
 * card being shown. Two parallel lists from the search helper decide the header: mDateChanges
 * holds the position where each day's cards begin, and mDates holds that day's label at the same
 * index. showDate maps a page position to its day and runs for the first page and on every page
 * change.
 */
package com.obtenex.suspension_trainer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.adapter.EventCardAdapter;
import com.obtenex.suspension_trainer.helper.SearchEventsHelper;

import java.util.List;

/**
 * Hosts the event cards of the last event listing in a ViewPager, under the day of the shown card.
 */
public class EventNavigatorFragment extends Fragment {

    /**
     * Ascending start positions of each day's run of cards, matched by index to mDates.
     */
    private List<Integer> mDateChanges;
    private List<String> mDates;
    private TextView mDateText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.event_navigator_fragment, container, false);
        final SearchEventsHelper helper = ((WorkoutApplication) getActivity().getApplication())
                .getSearchEventsHelper();
        // Both lists must have the same length and order, since showDate uses an index from one to
        // read the other.
        mDateChanges = helper.getDateChangesList(getActivity());
        mDates = helper.getDatesList(getActivity());
        mDateText = (TextView) rootView.findViewById(R.id.event_date);

        final ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.viewpager_margin));
        // The nested card fragments belong to the child fragment manager.
        pager.setAdapter(new EventCardAdapter(getChildFragmentManager(), getActivity(), helper.getEvents()));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDate(position);
            }
        });
        // Sets the header for the first page, because no page change event fires for it.
        showDate(0);
        return rootView;
    }

    /**
     * The day of a card is that of the last day change at or before its position.
     */
    private void showDate(int position) {
        // Stays 0 when the list is empty or its first entry is past the position, so mDates must
        // hold at least one entry.
        int day = 0;
        // The loop stops at the first day that starts after the position. With changes [0, 3, 7],
        // position 5 passes 0 and 3 and stops at 7, so day 1 is used.
        for (int i = 0; i < mDateChanges.size() && mDateChanges.get(i) <= position; i++) {
            day = i;
        }
        mDateText.setText(mDates.get(day));
    }
}
