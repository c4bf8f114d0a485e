/*
 * Builds a clickable card showing one event's name, image, cost, gender, level, ages, time and
 * distance. newInstance takes the event's first occurrence and its place, turns them into strings
 * and a flag, and stores them in the arguments Bundle. onCreate reads those arguments back into
 * the fields, and onCreateView inflates the layout and calls initializeUi to fill the views from
 * them. Tapping the card layout records an analytics hit and then opens the event screen with the
 * event and occurrence refs. onSingleTapConfirmed opens the same screen without the hit, and
 * getDate gives callers the formatted start day.
 */
package com.obtenex.suspension_trainer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.helper.ActivityHelper;
import com.obtenex.suspension_trainer.helper.AnalyticsHelper;
import com.obtenex.suspension_trainer.helper.DateHelper;
import com.obtenex.suspension_trainer.helper.EventHelper;
import com.obtenex.suspension_trainer.helper.ImageHelper;
import com.obtenex.suspension_trainer.helper.TextViewHelper;
import com.obtenex.suspension_trainer.model.PlaceWithDistance;
import com.velvotor.webservice.dto.EventListingDto;

import net.frakbot.imageviewex.ImageViewNext;

/**
 * Implementation of {@link ObtenexCardFragment} for displaying an Event card
 */
public class EventCardFragment extends ObtenexCardFragment {
    /**
     * Keys shared by newInstance, onCreate and onSaveInstanceState; a key that differs between
     * writer and reader comes back null (false for the boolean).
     */
    private static final String DISTANCE_KEY = "distance";
    private static final String IMAGE_KEY = "imageResourceId";
    private static final String NAME_KEY = "name";
    private static final String COST_KEY = "cost";
    private static final String GENDER_KEY = "gender";
    private static final String LEVEL_KEY = "level";
    private static final String TIME_KEY = "time";
    private static final String AGES_KEY = "ages";
    private static final String EVENT_SELFREF = "event_selfref";
    private static final String OCCURRENCE_SELFREF = "occurrence_selfref";
	private static final String IS_HIDE_TIME_KEY = "hide_time";
	private static final String DATE_KEY = "date";

    /**
     * Filled in onCreate from the arguments and read by initializeUi, so initializeUi must run
     * after onCreate.
     */
    private String mDistance;
    private String mImageRef;
    private String mName;
    private String mCost;
    private String mGender;
    private String mLevel;
    private String mTime;
    private String mAges;
    private String mEventSelfRef;
    private String mOccurrenceSelfRef;
	private boolean mIsHideTime;
	private String mDate;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param event     The event shown on the card; its first occurrence is used.
     * @param context   The calling class context.
     * @return A new instance of EventCardFragment
     */
	public static EventCardFragment newInstance(final Context context, final EventListingDto.EventDto event) {
        // Arguments are used rather than constructor parameters because Android recreates
        // fragments through the no-argument constructor and restores only the arguments Bundle.
        final EventCardFragment card = new EventCardFragment();
        // Only the first occurrence is shown; an event with an empty occurrence list makes get(0)
        // throw.
        final EventListingDto.EventOccurrenceDto oc =
            event.getOccurrences().get(0);
		// The start is formatted once to a day string, stored under DATE_KEY and later returned by
		// getDate.
		final String startDate =
			DateHelper.formatDateStringToEventDay(context, oc.getStart().getDateTime());
        // The place is fetched from the application's search helper by the event's place ref and
        // cast to PlaceWithDistance; it is dereferenced below for the image fallback and the
        // distance text, so it must not be null.
        final PlaceWithDistance place =
            (PlaceWithDistance) ((WorkoutApplication) context.getApplicationContext())
                .getSearchEventsHelper()
                .retrievePlace(event.getPlaceRef());
        // If the event has a photo set, use it.  Otherwise, use the event place.
        final String imageRef =
            event.getImageRef() != null ? event.getImageRef() : place.getImageRef();
        final Bundle args = new Bundle();
        args.putString(NAME_KEY, event.getName());
        args.putString(IMAGE_KEY, imageRef);
        args.putString(COST_KEY, event.getCostText());
        args.putString(GENDER_KEY, event.getGender());
        args.putString(LEVEL_KEY, event.getExperience());
        args.putString(AGES_KEY, event.getAgeText());
        // The time text spans the start and end of the same occurrence that supplied the date.
        args.putString(TIME_KEY, DateHelper.formatDateStringsToEventTimes(
            context,
            oc.getStart().getDateTime(),
            oc.getEnd().getDateTime()));
        args.putString(DISTANCE_KEY, place.getDistanceText());
        args.putString(EVENT_SELFREF, event.getSelfRef());
        args.putString(OCCURRENCE_SELFREF, oc.getSelfRef());
		// The hide flag is stored next to the time string rather than replacing it; initializeUi
		// shows an empty time when the flag is set.
		args.putBoolean(IS_HIDE_TIME_KEY, event.isHideTime());
		args.putString(DATE_KEY, startDate);
        card.setArguments(args);
        return card;
    }

    @Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mName = getArguments().getString(NAME_KEY);
        mCost = getArguments().getString(COST_KEY);
        // The raw gender value stays in the arguments, and only the field holds the display text
        // that EventHelper derives from it with the activity.
        mGender = EventHelper.getGenderSemantic(
            getActivity(), getArguments().getString(GENDER_KEY));
        mLevel = getArguments().getString(LEVEL_KEY);
        mAges = getArguments().getString(AGES_KEY);
        mTime = getArguments().getString(TIME_KEY);
        mDistance = getArguments().getString(DISTANCE_KEY);
        mEventSelfRef = getArguments().getString(EVENT_SELFREF);
		mOccurrenceSelfRef = getArguments().getString(OCCURRENCE_SELFREF);
        mImageRef = getArguments().getString(IMAGE_KEY);
		mIsHideTime = getArguments().getBoolean(IS_HIDE_TIME_KEY);
		mDate = getArguments().getString(DATE_KEY);
	}

    /**
     * To keep state, save to bundle.  The arguments field in this fragment will restore the values
     */
    @Override
	public void onSaveInstanceState(final Bundle outState) {
		// Every argument is copied into outState, but onCreate still reads from getArguments, not
		// from savedInstanceState.
		super.onSaveInstanceState(outState);
        outState.putString(NAME_KEY, getArguments().getString(NAME_KEY));
        outState.putString(IMAGE_KEY, getArguments().getString(IMAGE_KEY));
        outState.putString(COST_KEY, getArguments().getString(COST_KEY));
        outState.putString(GENDER_KEY, getArguments().getString(GENDER_KEY));
        outState.putString(LEVEL_KEY, getArguments().getString(LEVEL_KEY));
        outState.putString(AGES_KEY, getArguments().getString(AGES_KEY));
        outState.putString(TIME_KEY, getArguments().getString(TIME_KEY));
        outState.putString(DISTANCE_KEY, getArguments().getString(DISTANCE_KEY));
        outState.putString(EVENT_SELFREF, getArguments().getString(EVENT_SELFREF));
        outState.putString(OCCURRENCE_SELFREF, getArguments().getString(OCCURRENCE_SELFREF));
		outState.putBoolean(IS_HIDE_TIME_KEY, getArguments().getBoolean(IS_HIDE_TIME_KEY));
		outState.putString(DATE_KEY, getArguments().getString(DATE_KEY));
	}

	@Override
	public View onCreateView(
		final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// attachToRoot is false because the container adds the returned view itself.
		final View v = inflater.inflate(R.layout.event_card, container, false);

		initializeUi(v);

		return v;
	}

    /**
     * Fills each text view from the fields, loads the image with a placeholder drawable, and wires
     * the click handler. When mIsHideTime is true the time view gets an empty string instead of
     * mTime.
     */
    @Override
	public void initializeUi(final View v) {
        ((TextView) v.findViewById(R.id.event_place_name)).setText(mName);
        ((TextView) v.findViewById(R.id.event_details_ages)).setText(mAges);
        ((TextView) v.findViewById(R.id.event_details_cost)).setText(mCost);
        ((TextView) v.findViewById(R.id.event_distance)).setText(mDistance);
        ((TextView) v.findViewById(R.id.event_details_gender)).setText(mGender);
        ((TextView) v.findViewById(R.id.event_details_level)).setText(mLevel);
		((TextView) v.findViewById(R.id.event_time)).setText(mIsHideTime ? "" : mTime);
        ((WorkoutApplication) getActivity().getApplication()).getImageHelper().setImage(
			(ImageViewNext) v.findViewById(R.id.event_picture),
			getResources().getDrawable(R.drawable.placeholder),
			mImageRef,
			ImageHelper.ImageType.EVENT_IMAGE);

        // The name view is set to scroll so that long names can be read in full.
        TextViewHelper.addMarquee(((TextView) v.findViewById(R.id.event_place_name)));


        // The listener sits on the whole card layout, so a tap anywhere on the card opens the
        // event.
        v.findViewById(R.id.event_card_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((WorkoutApplication) getActivity().getApplication()).getAnalyticsHelper().registerHit(AnalyticsHelper.HitType.HOME_SCREEN_EVENT_VIEW);
                
                // The hit is registered before navigating, and the trailing true is passed the
                // same way as in onSingleTapConfirmed.
                ActivityHelper.showEventActivity(getActivity(), mEventSelfRef, mOccurrenceSelfRef, true);
            }
        });
	}

    @Override
	public boolean onSingleTapConfirmed(final MotionEvent event) {
        // This gesture path opens the same screen as the click listener but records no analytics
        // hit.
        ActivityHelper.showEventActivity(getActivity(), mEventSelfRef, mOccurrenceSelfRef, true);
		return true;
	}
	
	/**
	 * Reads straight from the arguments, so it works as soon as newInstance has returned, even
	 * before onCreate sets mDate.
	 */
	public String getDate() {
		return getArguments().getString(DATE_KEY);
	}
}
