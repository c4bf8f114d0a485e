/*
 * Inflates a layout holding a view pager and backs the pager with a ComingSoonAdapter. It then
 * ties the circle indicator to that pager so the dots follow paging.
 */
package com.obtenex.suspension_trainer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.adapter.ComingSoonAdapter;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Shows the coming-soon pages in a pager with a circle page indicator.
 */
public class ComingSoonFragment extends Fragment {

    public ComingSoonFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.coming_soon_fragment, container,
                false);
        initializeUi(root);
        return root;
    }

    private void initializeUi(View root) {
        ViewPager pager = (ViewPager) root.findViewById(R.id.coming_soon_pager);
        // The child fragment manager is used because the page fragments are nested inside this
        // fragment.
        ComingSoonAdapter adapter = new ComingSoonAdapter(
                getChildFragmentManager(), getActivity());
        pager.setAdapter(adapter);

        CirclePageIndicator indicator = (CirclePageIndicator) root
                .findViewById(R.id.indicator);
        // Binding follows setAdapter because the indicator reads its page count from the pager's
        // adapter.
        indicator.setViewPager(pager);
    }
}
