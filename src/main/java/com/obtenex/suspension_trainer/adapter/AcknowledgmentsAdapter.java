/*
 * Feeds a list view with one row per acknowledgement, each given as a string array whose first
 * entry is the title and second the subtitle. Rows reuse the workout exercise list item layout
 * with its check box hidden, and a ViewHolder stored in the row's tag spares repeated view lookups
 * when the list recycles rows.
 */
package com.obtenex.suspension_trainer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;

import java.util.List;

public class AcknowledgmentsAdapter extends BaseAdapter
{
	/**
	 * Each array must hold at least two entries, since getView reads indexes 0 and 1.
	 */
	private List<String[]> mAcknowledgementList = null;
	
	private LayoutInflater mLayoutInflater = null;
	
	private class ViewHolder
	{
		TextView titleText = null;
		TextView subtitleText = null;
	}
	
	public AcknowledgmentsAdapter(Activity iContext, 
			List<String[]> iAcknowledgementList)
	{
		super();
		
		mAcknowledgementList = iAcknowledgementList;
		mLayoutInflater = LayoutInflater.from(iContext);
	}
	
	@Override
	public int getCount()
	{
		return mAcknowledgementList.size();
	}
	
	@Override
	public Object getItem(int iPosition)
	{
		return mAcknowledgementList.get(iPosition);
	}
	
	@Override
	public long getItemId(int iPosition)
	{
		return iPosition;
	}
	
	@Override
	public View getView(int iPosition, View iConvertView, ViewGroup iViewGroup)
	{
		ViewHolder viewHolder = null;
		
		if (iConvertView == null)
		{
			iConvertView = mLayoutInflater.inflate(
					R.layout.workout_exercise_list_item, iViewGroup, false);
			
			viewHolder = new ViewHolder();
			
			viewHolder.titleText = (TextView) iConvertView
					.findViewById(R.id.exercise_name);
			viewHolder.subtitleText = (TextView) iConvertView
					.findViewById(R.id.exercise_directive);
			
			// The check box is hidden only when a row is first inflated; recycled rows keep that
			// state, so it stays hidden.
			iConvertView.findViewById(R.id.check_box)
					.setVisibility(View.GONE);
			
			iConvertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) iConvertView.getTag();
		}
		
		viewHolder.titleText
				.setText(mAcknowledgementList.get(iPosition)[0]);
		
		viewHolder.subtitleText
				.setText(mAcknowledgementList.get(iPosition)[1]);
		
		return iConvertView;
	}
}
