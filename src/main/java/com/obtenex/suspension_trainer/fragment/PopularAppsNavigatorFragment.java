/*
 * Shows the popular app cards in a swipeable ViewPager, spaced by the shared pager margin.
 */
package com.obtenex.suspension_trainer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.adapter.PopularAppsCardAdapter;

/**
 * Hosts the popular app cards in a ViewPager, shown when there are no events.
 */
public class PopularAppsNavigatorFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.popular_apps_navigator_fragment, container, false);
        final ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.viewpager_margin));
        // The child fragment manager makes the cards nested fragments of this one.
        pager.setAdapter(new PopularAppsCardAdapter(getChildFragmentManager(), getActivity()));
        return rootView;
    }
}
