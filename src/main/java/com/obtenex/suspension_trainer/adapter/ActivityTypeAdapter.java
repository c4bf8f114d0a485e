/*
 * Binds a list of activity types to rows showing the name, an event occurrence count and an icon.
 * Rows are inflated once and then recycled through a ViewHolder kept in the view tag. Types with
 * an image reference have their icon loaded by the application's image helper, with a blank
 * placeholder drawable; types without one get the blank drawable directly.
 */
package com.obtenex.suspension_trainer.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.helper.ImageHelper.ImageType;
import com.velvotor.webservice.dto.EventListingDto.ActivityTypeDto;

import java.util.List;

import net.frakbot.imageviewex.ImageViewNext;

public class ActivityTypeAdapter extends BaseAdapter
{
	/**
	 * Kept so getView can reach the Application object, which supplies the shared image helper.
	 */
	private final Activity mContext;
	
	private List<ActivityTypeDto> mActivityTypes;
	
	private final LayoutInflater mLayoutInflater;
	
	private final Resources mRes;
	
	/**
	 * Represents a set of views laid out for each ActivityType item.
	 */
	private class ViewHolder
	{
		public TextView name;
		public TextView count;
		public ImageViewNext icon;
	}
	
	public ActivityTypeAdapter(Activity iContext, List<ActivityTypeDto> iActivityTypeList)
	{
		mActivityTypes = iActivityTypeList;
		mLayoutInflater = LayoutInflater.from(iContext);
		mContext = iContext;
		mRes = iContext.getResources();
	}
	
	@Override
	public int getCount()
	{
		return mActivityTypes.size();
	}

	@Override
	public Object getItem(int iPosition)
	{
		return mActivityTypes.get(iPosition);
	}

	@Override
	public long getItemId(int iPosition)
	{
		return iPosition;
	}

	@Override
	public View getView(int iPosition, View iConvertView, ViewGroup iParent)
	{
		ViewHolder vh = null;
		if (iConvertView == null)
		{
			iConvertView = mLayoutInflater.inflate(R.layout.activity_type_list_item, iParent, false);
			// Store the views in a ViewHolder so they can be quickly retrieved later.
			vh = new ViewHolder();
			vh.name = (TextView) iConvertView.findViewById(R.id.at_item_name);
			vh.count = (TextView) iConvertView.findViewById(R.id.at_item_count);
			vh.icon = (ImageViewNext) iConvertView.findViewById(R.id.at_item_icon);
			iConvertView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) iConvertView.getTag();
		}
		
		ActivityTypeDto at = mActivityTypes.get(iPosition);
		vh.name.setText(at.getName());
		// Wraps the count in parentheses, so a count of 12 shows as "(12)".
		vh.count.setText("(" + at.getEventOccurrenceCount() + ")");
		
		// Both branches set the icon, which matters because a recycled row would otherwise keep
		// the previous type's image.
		if(at.getImageRef() != null)
		{
			// The cast requires the application class to be WorkoutApplication.
			WorkoutApplication app = (WorkoutApplication) mContext.getApplication();
			app.getImageHelper().setImage(vh.icon,
					mRes.getDrawable(R.drawable.blank_activity_type_icon),
					at.getImageRef(),
					ImageType.ACTIVITY_TYPE_ICON);
		}
		else
		{
			vh.icon.setImageDrawable(mRes.getDrawable(R.drawable.blank_activity_type_icon));
		}
		
		return iConvertView;
	}
}
