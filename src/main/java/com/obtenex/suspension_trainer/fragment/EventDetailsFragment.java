/*
 * Shows one event's full details: title, ages, cost, level and gender, plus three expandable
 * sections for the description, the arrival instructions and the facility notes. newInstance
 * copies the event fields and the place notes into the arguments. onCreateView reads them into
 * fields and calls initializeUi. initializeUi fills the views and wires each section's collapsed
 * and expanded headers, so a tap swaps which header is visible and shows or hides that section's
 * content. For a past event the whole instruction block is hidden.
 */
package com.obtenex.suspension_trainer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.helper.EventHelper;
import com.velvotor.webservice.dto.EventListingDto;

/**
 * Implementation of fragment for displaying event details
 */
public class EventDetailsFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read in onCreateView.
     */
    private static final String EVENT_DETAILS_DESCRIPTION = "event_details_description";
    private static final String EVENT_DETAILS_FACILITY = "event_details_facility";
    private static final String EVENT_DETAILS_AGES = "event_details_ages";
    private static final String EVENT_DETAILS_COST = "event_details_cost";
    private static final String EVENT_DETAILS_GENDER = "event_details_gender";
    private static final String EVENT_DETAILS_LEVEL = "event_details_level";
    private static final String EVENT_DETAILS_TITLE = "event_details_title";
    private static final String EVENT_DETAILS_INSTRUCTION = "event_details_instruction";
    private static final String EVENT_DETAILS_IS_PAST = "event_details_is_past";
    /**
     * Re-read from the arguments on every onCreateView, so they always match the arguments after
     * the view is recreated.
     */
    private String mEventTitle;
    private String mEventAges;
    private String mEventCost;
    private String mEventGender;
    private String mEventLevel;
    private String mEventDescription;
    private String mEventFacility;
    private String mEventInstruction;
    /**
     * Boxed, but always assigned from getBoolean, which yields false when the key is absent, so
     * auto-unboxing in initializeUi does not meet null.
     */
    private Boolean mEventIsPast;

    /**
     * Kept as fields because the click listeners created in initializeUi show and hide these views
     * after setup.
     */
    private TextView mDescriptionContent;
    private TextView mInstructionContent;
    private TextView mFacilityContent;
    /**
     * Each section has a collapsed and an expanded header. A tap hides the header that was tapped,
     * shows the other one, and toggles the content, so the two headers swap visibility on every
     * click.
     */
    private View mDescriptionCollapsed;
    private View mDescriptionExpanded;
    private View mInstructionCollapsed;
    private View mInstructionExpanded;
    private View mFacilityCollapsed;
    private View mFacilityExpanded;

    /**
     * The facility text comes from the place's notes and everything else comes from the event, so
     * both arguments must be non-null. isPastEvent only controls whether the instruction block is
     * shown.
     */
    public static EventDetailsFragment newInstance(
            final EventListingDto.EventDto event, final EventListingDto.PlaceDto place, final boolean isPastEvent) {
        final EventDetailsFragment fragment = new EventDetailsFragment();
        final Bundle args = new Bundle();
        args.putString(EVENT_DETAILS_TITLE, event.getName());
        args.putString(EVENT_DETAILS_AGES, event.getAgeText());
        args.putString(EVENT_DETAILS_COST, event.getCostText());
        args.putString(EVENT_DETAILS_DESCRIPTION, event.getInformation());
        args.putString(EVENT_DETAILS_FACILITY, place.getNotes());
        args.putString(EVENT_DETAILS_GENDER, event.getGender());
        args.putString(EVENT_DETAILS_LEVEL, event.getExperience());
        args.putString(EVENT_DETAILS_INSTRUCTION, event.getInstructionsOnArrival());
        args.putBoolean(EVENT_DETAILS_IS_PAST, isPastEvent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.event_details_fragment, container, false);

        mEventTitle = getArguments().getString(EVENT_DETAILS_TITLE);
        mEventAges = getArguments().getString(EVENT_DETAILS_AGES);
        mEventCost = getArguments().getString(EVENT_DETAILS_COST);
        // Gender is stored raw in the arguments and turned into display text here, which needs the
        // activity.
        mEventGender = EventHelper.getGenderSemantic(
            getActivity(), getArguments().getString(EVENT_DETAILS_GENDER));
        mEventDescription = getArguments().getString(EVENT_DETAILS_DESCRIPTION);
        mEventFacility = getArguments().getString(EVENT_DETAILS_FACILITY);
        mEventLevel = getArguments().getString(EVENT_DETAILS_LEVEL);
        mEventInstruction = getArguments().getString(EVENT_DETAILS_INSTRUCTION);
        mEventIsPast = getArguments().getBoolean(EVENT_DETAILS_IS_PAST);

        // Runs after all the fields are set, because initializeUi reads them.
        initializeUi(v);
        return v;
    }

    private void initializeUi(final View v) {
        ((TextView) v.findViewById(R.id.event_details_title)).setText(mEventTitle);
        ((TextView) v.findViewById(R.id.event_details_ages)).setText(mEventAges);
        ((TextView) v.findViewById(R.id.event_details_cost)).setText(mEventCost);
        ((TextView) v.findViewById(R.id.event_details_level)).setText(mEventLevel);
        ((TextView) v.findViewById(R.id.event_details_gender)).setText(mEventGender);
        
        // Content is set once here, and its visibility is then changed only by the header
        // listeners.
        mDescriptionContent = (TextView) v.findViewById(R.id.event_details_description_content);
        mInstructionContent = (TextView) v.findViewById(R.id.event_details_instruction_content);
        mFacilityContent = (TextView) v.findViewById(R.id.event_details_facility_content);
        
        mDescriptionContent.setText(mEventDescription);
        mInstructionContent.setText(mEventInstruction);
        mFacilityContent.setText(mEventFacility);
        
        mDescriptionCollapsed = v.findViewById(R.id.event_details_description_expandable_layout);
        mDescriptionExpanded = v.findViewById(R.id.event_details_description_expanded_layout);
        mInstructionCollapsed = v.findViewById(R.id.event_details_instruction_expandable_layout);
        mInstructionExpanded = v.findViewById(R.id.event_details_instruction_expanded_layout);
        mFacilityCollapsed = v.findViewById(R.id.event_details_facility_expandable_layout);
        mFacilityExpanded = v.findViewById(R.id.event_details_facility_expanded_layout);

        // Expand: the tapped collapsed header goes GONE, and the content and the expanded header
        // become visible.
        mDescriptionCollapsed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                mDescriptionContent.setVisibility(View.VISIBLE);
                mDescriptionExpanded.setVisibility(View.VISIBLE);
            }
         });
        
        // Collapse: the reverse of the expand handler, hiding the expanded header and the content
        // and bringing back the collapsed header.
        mDescriptionExpanded.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                mDescriptionContent.setVisibility(View.GONE);
                mDescriptionCollapsed.setVisibility(View.VISIBLE);
            }
        });

        // The instruction section uses the same expand and collapse pattern as the description.
        mInstructionCollapsed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                mInstructionContent.setVisibility(View.VISIBLE);
                mInstructionExpanded.setVisibility(View.VISIBLE);
            }
        });

        mInstructionExpanded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                mInstructionContent.setVisibility(View.GONE);
                mInstructionCollapsed.setVisibility(View.VISIBLE);
            }
        });

        // The facility section uses the same pattern, toggling the place notes.
        mFacilityCollapsed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                mFacilityContent.setVisibility(View.VISIBLE);
                mFacilityExpanded.setVisibility(View.VISIBLE);
            }
        });

        mFacilityExpanded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                mFacilityContent.setVisibility(View.GONE);
                mFacilityCollapsed.setVisibility(View.VISIBLE);
            }
        });
        // For past events the whole instruction container is hidden, so neither of its headers can
        // be tapped.
        if (mEventIsPast) {
            v.findViewById(R.id.event_details_instruction_container).setVisibility(View.GONE);
        }
    }
}
