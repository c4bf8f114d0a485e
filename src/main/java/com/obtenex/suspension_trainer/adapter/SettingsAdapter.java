/*
 * Shows a fixed settings list whose single row reads "Acknowledgements". Each row holds one text
 * view, found once at inflation and reached afterwards through a ViewHolder stored in the view
 * tag.
 */
package com.obtenex.suspension_trainer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;

public class SettingsAdapter extends BaseAdapter
{
	/**
	 * The row count is taken straight from this array's length, so adding an entry here adds a row
	 * with no other change in this class.
	 */
	private static final String[] SETTINGS_DATA = { "Acknowledgements" };
	
	private LayoutInflater mSettingsItemInflater = null;
	
	private class ViewHolder
	{
		TextView mSettingsItemTxv = null;
	}
	
	public SettingsAdapter(Activity iSettingsActivity)
	{
		mSettingsItemInflater = LayoutInflater.from(iSettingsActivity);
	}
	
	@Override
	public int getCount()
	{
		return SETTINGS_DATA.length;
	}
	
	@Override
	public Object getItem(int iPosition)
	{
		return SETTINGS_DATA[iPosition];
	}
	
	@Override
	public long getItemId(int iPosition)
	{
		return iPosition;
	}
	
	@Override
	public View getView(int iPosition, View iView, ViewGroup iViewGroup)
	{
		ViewHolder holder;
		if (iView == null)
		{
			iView = mSettingsItemInflater.inflate(R.layout.settings_list_item, null);
			holder = new ViewHolder();
			
			holder.mSettingsItemTxv = (TextView) iView.findViewById(R.id.settings_list_item_txv);
			iView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) iView.getTag();
		}
		
		// Text is set on every bind so a recycled row shows the entry for its current position.
		holder.mSettingsItemTxv.setText(SETTINGS_DATA[iPosition]);
		
		return iView;
	}
}
