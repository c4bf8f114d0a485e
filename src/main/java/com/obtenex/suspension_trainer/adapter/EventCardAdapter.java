/*
 * Pages through a list of events, building an EventCardFragment for the event at each index
 * together with the stored context. The page count is the list size, and the list is held by
 * reference rather than copied.
 */
package com.obtenex.suspension_trainer.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obtenex.suspension_trainer.fragment.EventCardFragment;
import com.velvotor.webservice.dto.EventListingDto.EventDto;

import java.util.List;

public class EventCardAdapter extends FragmentPagerAdapter
{
	private List<EventDto> mEvents;
	private Context mContext;
	
	public EventCardAdapter(FragmentManager iFragmentManager, Context iContext,
			List<EventDto> events)
	{
		super(iFragmentManager);
		mEvents = events;
		mContext = iContext;
	}
	
	@Override
	public Fragment getItem(int iViewIndex)
	{
		return EventCardFragment.newInstance(mContext, mEvents.get(iViewIndex));
	}
	
	@Override
	public int getCount()
	{
		return mEvents.size();
	}
}
