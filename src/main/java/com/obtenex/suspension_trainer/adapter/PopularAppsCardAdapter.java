/*
 * Supplies pager pages, one PopularAppsCardFragment per app, built from the app name, package name
 * and icon at the page index. The name, package and icon arrays are parallel, and the page count
 * comes from the names array.
 */
package com.obtenex.suspension_trainer.adapter;

import android.app.Activity;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.fragment.PopularAppsCardFragment;

public class PopularAppsCardAdapter extends FragmentPagerAdapter
{
	private String[] mAppNames = null;
	
	private String[] mPackageNames = null;
	
	private TypedArray mAppIcons = null;
	
	private TypedArray mActivityTypeIcons = null;
	
	public PopularAppsCardAdapter(FragmentManager iFragmentManager,
			Activity iActivity)
	{
		super(iFragmentManager);
		
		mAppNames = iActivity.getResources().getStringArray(R.array.app_names);
		
		mPackageNames = iActivity.getResources().getStringArray(
				R.array.package_names);
		
		mAppIcons = iActivity.getResources().obtainTypedArray(
				R.array.app_icons);
		
		mActivityTypeIcons = iActivity.getResources().obtainTypedArray(
				R.array.activity_type_icons);
	}
	
	@Override
	public Fragment getItem(int iViewIndex)
	{
		return PopularAppsCardFragment.newInstance(mAppNames[iViewIndex],
				mPackageNames[iViewIndex],
				mAppIcons.getResourceId(iViewIndex, -1),
				mActivityTypeIcons.getResourceId(0, -1));
	}
	
	@Override
	public int getCount()
	{
		return mAppNames.length;
	}
}
