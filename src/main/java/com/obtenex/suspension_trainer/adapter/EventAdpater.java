/*
 * Binds event listings to rows showing name, level, time, ages, cost, gender, start day, distance
 * text and a picture. Each event is matched to its place by comparing the event's place reference
 * with each place's self reference, and only the event's first occurrence supplies the dates and
 * times. Rows are inflated once and recycled through an EventHolder stored in the view tag, and
 * marquee scrolling is added to the name view at inflation time. Pictures are loaded through the
 * application's image helper, with a placeholder drawable passed along.
 */
package com.obtenex.suspension_trainer.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.helper.DateHelper;
import com.obtenex.suspension_trainer.helper.EventHelper;
import com.obtenex.suspension_trainer.helper.TextViewHelper;
import com.obtenex.suspension_trainer.model.PlaceWithDistance;
import com.velvotor.webservice.dto.EventListingDto.EventDto;
import com.velvotor.webservice.dto.EventListingDto.EventOccurrenceDto;
import com.velvotor.webservice.dto.EventListingDto.PlaceDto;

import java.util.List;

import net.frakbot.imageviewex.ImageViewNext;

public class EventAdpater extends BaseAdapter
{
	private Activity mContext;
	
	private List<EventDto> mEvents;
	
	/**
	 * Searched linearly by findPlace each time a row is bound, so binding cost grows with the
	 * number of places.
	 */
	private List<PlaceDto> mPlaces;
	
	// Whether the ListView into which this adapter is loading its items is the
	// My Events list.
	private boolean mIsMyEvents;
	
	private String mTextAttendEvent;
	
	private final String mTextRegisterForEvent;
	
	private final Resources mRes;
	
	public EventAdpater(Activity iContext, List<EventDto> iEvents, List<PlaceDto> iPlaces,
			boolean iIsMyEvents)
	{
		mContext = iContext;
		mEvents = iEvents;
		mIsMyEvents = iIsMyEvents;
		mPlaces = iPlaces;
		
		mTextAttendEvent = mContext.getResources().getString(R.string.action_attend_event);
		mTextRegisterForEvent = mContext.getResources().getString(R.string.action_register_event);
		mRes = iContext.getResources();
	}
	
	@Override
	public int getCount()
	{
		return mEvents.size();
	}
	
	@Override
	public EventDto getItem(int iPosition)
	{
		return mEvents.get(iPosition);
	}
	
	@Override
	public long getItemId(int iPosition)
	{
		return iPosition;
	}
	
	@SuppressLint("WrongViewCast")
	@Override
	public View getView(int iPosition, View iConvertView, ViewGroup iViewGroup)
	{
		// The inflater is fetched on every call but used only when no recycled view is supplied.
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		EventHolder holder;
		if (iConvertView == null)
		{
			iConvertView = inflater.inflate(R.layout.event_item, iViewGroup, false);
			// Store the views in a EventHolder.
			holder = new EventHolder();
			
			holder.mName = (TextView) iConvertView.findViewById(R.id.event_place_name);
			holder.mAges = (TextView) iConvertView.findViewById(R.id.event_details_ages);
			holder.mCost = (TextView) iConvertView.findViewById(R.id.event_details_cost);
			holder.mDate = (TextView) iConvertView.findViewById(R.id.event_date);
			holder.mDistance = (TextView) iConvertView.findViewById(R.id.event_distance);
			holder.mGender = (TextView) iConvertView.findViewById(R.id.event_details_gender);
			holder.mImage = (ImageViewNext) iConvertView.findViewById(R.id.event_picture);
			holder.mLevel = (TextView) iConvertView.findViewById(R.id.event_details_level);
			holder.mTime = (TextView) iConvertView.findViewById(R.id.event_time);
			
			holder.mTextBottom = (TextView) iConvertView.findViewById(R.id.event_text_bottom);
			
			TextViewHelper.addMarquee(holder.mName);
			iConvertView.setTag(holder);
		}
		else
		{
			holder = (EventHolder) iConvertView.getTag();
		}
		
		EventDto event = getItem(iPosition);
		// Requires every event to have at least one occurrence; any later occurrences are not
		// displayed.
		EventOccurrenceDto oc = event.getOccurrences().get(0);
		
		// The cast requires each place in the list to be a PlaceWithDistance, since its distance
		// text is read below.
		PlaceWithDistance place = (PlaceWithDistance) findPlace(event.getPlaceRef());
		
		holder.mName.setText(event.getName());
		
		holder.mLevel.setText(event.getExperience());
		// When the event hides its time, the empty string also clears any time left over from a
		// recycled row.
		holder.mTime.setText(event.isHideTime() ? ""
				: DateHelper.formatDateStringsToEventTimes(mContext, oc.getStart().getDateTime(), oc.getEnd().getDateTime()));
		holder.mAges.setText(event.getAgeText());
		holder.mCost.setText(event.getCostText());
		holder.mGender.setText(EventHelper.getGenderSemantic(mContext, event.getGender()));
		
		String startDate = DateHelper.formatDateStringToEventDay(mContext, oc.getStart().getDateTime());
		holder.mDate.setText(startDate);
		
		// The separate distance view is always hidden; the distance is shown in the bottom text
		// instead.
		holder.mDistance.setVisibility(View.GONE);
		
		holder.mTextBottom.setText(place.getDistanceText());
		
		WorkoutApplication app = (WorkoutApplication) mContext.getApplication();
		app.getImageHelper().setImage(holder.mImage, mRes.getDrawable(R.drawable.placeholder),
				event, place); 
		
		return iConvertView;
	}
	
	/**
	 * Returns the first place whose self reference equals the given reference, or null when none
	 * matches; equals is called on each place's own reference, so those must be non-null.
	 */
	private PlaceDto findPlace(String iPlaceRef)
	{
		for(PlaceDto place : mPlaces)
		{
			if(place.getSelfRef().equals(iPlaceRef))
			{
				return place;
			}
		}
		return null;
	}
	
	private class EventHolder
	{
		public TextView mName;
		
		public TextView mAges;
		
		public TextView mCost;
		
		public TextView mDate;
		
		public TextView mDistance;
		
		public TextView mGender;
		
		public ImageViewNext mImage;
		
		public TextView mLevel;
		
		public TextView mTime;
		
		public TextView mTextBottom;
	}
}
