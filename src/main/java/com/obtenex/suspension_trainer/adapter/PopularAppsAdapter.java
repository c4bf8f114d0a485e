/*
 * Lists a fixed set of apps read from three parallel resource arrays (names, package names, icons)
 * and opens an app's store page when its row is tapped. Rows are recycled through a ViewHolder in
 * the view tag. showApp is static and needs only an activity and a package name; it tries the
 * store's market URI first and falls back to a web page when no activity can handle that.
 */
package com.obtenex.suspension_trainer.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;

public class PopularAppsAdapter extends BaseAdapter
{	
	private Activity mContext = null;
	
	private String[] mAppNames = null;
	
	private TypedArray mAppIcons = null;
	
	/**
	 * Indexed by list position in parallel with mAppNames, so both arrays need matching order and
	 * at least as many entries as mAppNames.
	 */
	private String[] mPackageNames = null;
	
	private class ViewHolder
	{
		ImageView appIcon = null;
		
		TextView appName = null;
	}
	
	public PopularAppsAdapter(Activity iContext)
	{
		mContext = iContext;
		
		mAppNames = iContext.getResources().getStringArray(R.array.app_names);
		
		mPackageNames = iContext.getResources().getStringArray(R.array.package_names);
		
		mAppIcons = iContext.getResources().obtainTypedArray(R.array.app_icons);		
	}
	
	@Override
	public View getView(final int iPosition, View iConvertView, ViewGroup iViewGroup)
	{
		LayoutInflater appsListInflater = (LayoutInflater) iViewGroup
				.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		ViewHolder viewHolder = null;
		
		if (iConvertView == null)
		{
			iConvertView = appsListInflater.inflate(
					R.layout.popular_apps_list_item, iViewGroup, false);
			
			viewHolder = new ViewHolder();
			viewHolder.appIcon = (ImageView) iConvertView.findViewById(R.id.popular_app_icon);
			viewHolder.appName = (TextView) iConvertView.findViewById(R.id.popular_app_name);
			
			iConvertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) iConvertView.getTag();
		}
		
		// getResourceId returns -1 when the entry at this position is not a resource reference.
		viewHolder.appIcon.setImageResource(mAppIcons.getResourceId(iPosition,
				-1));
		
		viewHolder.appName.setText(mAppNames[iPosition]);
		
		// A new listener is set on every bind, replacing the one from the row's previous position,
		// so a recycled row opens the package for its current position.
		iConvertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View iView)
			{
				showApp(mContext, mPackageNames[iPosition]);
			}
		});
		
		return iConvertView;
	}
	
	/**
	 * Opens the app's page in the store app, or on the web when there is no store app.
	 */
	public static void showApp(Activity iContext, String iPackageName)
	{
		// Starting the market URI throws ActivityNotFoundException when no installed app handles
		// it, which sends control to the web fallback below.
		try
		{
			/**
			 * Open the Play Store on the device if possible.
			 */
			iContext.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id="
							+ iPackageName)));
		}
		catch (ActivityNotFoundException exception)
		{
			/**
			 * The Play Store app is not available; fall back to the
			 * web page.
			 */
			iContext.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ iPackageName)));
		}
	}
	
	@Override
	public Object getItem(int iPosition)
	{
		return mAppNames[iPosition];
	}
	
	@Override
	public long getItemId(int iPosition)
	{
		return iPosition;
	}
	
	@Override
	public int getCount()
	{
		return mAppNames.length;
	}
}
