/*
 * Builds one pager page from a position, two drawable resource ids and three strings passed
 * through the arguments bundle. newInstance writes them, onCreate copies them into fields, and
 * onCreateView binds the fields to views. The position adds extra UI: page 0 gets a first-page
 * footer, a swipe hint and a button that opens a fixed web page; page 1 gets a second-page footer;
 * page 5 gets a last-page footer with a done button. Pages 0 and 1 hide the secondary text. The
 * close control and the done button both finish the hosting activity.
 */
package com.obtenex.suspension_trainer.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;

/**
 * A single page of the coming-soon pager.
 */

public class ComingSoonPageFragment extends Fragment {

    /**
     * The same keys are used by newInstance, onCreate and onSaveInstanceState.
     */
    private static String POSITION_KEY = "position";
    private static String BACKGROUND_IMAGE_KEY = "backgroundResourceId";
    private static String CENTER_IMAGE_KEY = "imageResourceId";
    private static String HEADER_TEXT_KEY = "headerKey";
    private static String PRIMARY_TEXT_KEY = "primaryText";
    private static String SECONDARY_TEXT_KEY = "secondaryText";

    private int mPosition;
    private int mBackgroundResource;
    private int mCenterResource;
    private String mHeaderText;
    private String mPrimaryText;
    private String mSecondaryText;

    public static ComingSoonPageFragment newInstance(int position,
            int backgroundResource, int centerResource, String headerText,
            String primaryText, String secondaryText) {
        ComingSoonPageFragment page = new ComingSoonPageFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION_KEY, position);
        args.putInt(BACKGROUND_IMAGE_KEY, backgroundResource);
        args.putInt(CENTER_IMAGE_KEY, centerResource);
        args.putString(HEADER_TEXT_KEY, headerText);
        args.putString(PRIMARY_TEXT_KEY, primaryText);
        args.putString(SECONDARY_TEXT_KEY, secondaryText);
        page.setArguments(args);
        return page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values come from the arguments bundle, which the framework restores with the fragment,
        // so savedInstanceState is not consulted here.
        mPosition = getArguments().getInt(POSITION_KEY);
        mBackgroundResource = getArguments().getInt(BACKGROUND_IMAGE_KEY);
        mCenterResource = getArguments().getInt(CENTER_IMAGE_KEY);
        mHeaderText = getArguments().getString(HEADER_TEXT_KEY);
        mPrimaryText = getArguments().getString(PRIMARY_TEXT_KEY);
        mSecondaryText = getArguments().getString(SECONDARY_TEXT_KEY);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies each argument value into the saved state under the same key.
        outState.putInt(POSITION_KEY, getArguments().getInt(POSITION_KEY));
        outState.putInt(BACKGROUND_IMAGE_KEY,
                getArguments().getInt(BACKGROUND_IMAGE_KEY));
        outState.putInt(CENTER_IMAGE_KEY,
                getArguments().getInt(CENTER_IMAGE_KEY));
        outState.putString(HEADER_TEXT_KEY,
                getArguments().getString(HEADER_TEXT_KEY));
        outState.putString(PRIMARY_TEXT_KEY,
                getArguments().getString(PRIMARY_TEXT_KEY));
        outState.putString(SECONDARY_TEXT_KEY,
                getArguments().getString(SECONDARY_TEXT_KEY));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.coming_soon_page, container,
                false);
        initializeUi(root);

        return root;
    }

    private void initializeUi(View root) {
        root.findViewById(R.id.page_primary_layout).setBackgroundResource(
                mBackgroundResource);
        ((ImageView) root.findViewById(R.id.page_center_image))
                .setImageResource(mCenterResource);
        ((TextView) root.findViewById(R.id.page_header)).setText(mHeaderText);
        ((TextView) root.findViewById(R.id.page_text)).setText(mPrimaryText);
        ((TextView) root.findViewById(R.id.page_secondary_text))
                .setText(mSecondaryText);
        root.findViewById(R.id.coming_soon_x).setOnClickListener(
                new FinishClicker());

        // Only positions 0, 1 and 5 get extra UI. A page at position 3, for example, shows all
        // three texts and no footer.
        if (mPosition == 0) {
            root.findViewById(R.id.first_page_bottom).setVisibility(View.VISIBLE);
            root.findViewById(R.id.page_secondary_text).setVisibility(View.GONE);
            root.findViewById(R.id.swipe_left).setVisibility(View.VISIBLE);
            root.findViewById(R.id.list_events).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // ACTION_VIEW with an http Uri lets the system choose an app to show
                            // the page, outside this activity.
                            getActivity()
                                    .startActivity(
                                            new Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse("http://workouts.example/start-an-activity")));
                        }
                    });
        } else if (mPosition == 1) {
            root.findViewById(R.id.second_page_bottom).setVisibility(
                    View.VISIBLE);
            root.findViewById(R.id.page_secondary_text).setVisibility(
                    View.GONE);
        } else if (mPosition == 5) {
            root.findViewById(R.id.last_page_bottom).setVisibility(View.VISIBLE);
            root.findViewById(R.id.done_button).setOnClickListener(
                    new FinishClicker());
        }

    }

    /**
     * Finishes the whole hosting activity, not just this page.
     */
    private class FinishClicker implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    }
}
