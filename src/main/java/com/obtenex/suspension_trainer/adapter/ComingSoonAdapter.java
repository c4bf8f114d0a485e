/*
 * Supplies the pages of a pager, building one ComingSoonPageFragment per index from five parallel
 * resource arrays: background and center drawables plus header, primary and secondary texts. The
 * arrays are read once in the constructor. The page count comes from the headers array, so every
 * other array needs at least as many entries as there are headers.
 */
package com.obtenex.suspension_trainer.adapter;

import android.app.Activity;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.fragment.ComingSoonPageFragment;

public class ComingSoonAdapter extends FragmentPagerAdapter
{
	private TypedArray mBackgroundResources = null;
	
	private TypedArray mCenterResources = null;
	
	private String[] mHeaders = null;
	
	private String[] mPrimaryTexts = null;
	
	private String[] mSecondaryTexts = null;
	
	public ComingSoonAdapter(FragmentManager iFragmentManager,
			Activity iActivity)
	{
		super(iFragmentManager);
		
		mBackgroundResources = iActivity.getResources().obtainTypedArray(
				R.array.coming_soon_backgrounds);
		
		mCenterResources = iActivity.getResources().obtainTypedArray(
				R.array.coming_soon_centers);
		
		mHeaders = iActivity.getResources().getStringArray(
				R.array.coming_soon_headers);
		
		mPrimaryTexts = iActivity.getResources().getStringArray(
				R.array.coming_soon_primary_texts);
		
		mSecondaryTexts = iActivity.getResources().getStringArray(
				R.array.coming_soon_secondary_texts);
	}
	
	@Override
	public Fragment getItem(int iViewIndex)
	{
		// The view index selects the same row in every array; getResourceId yields -1 when the
		// entry at that index is not a resource reference.
		return ComingSoonPageFragment.newInstance(iViewIndex,
				mBackgroundResources.getResourceId(iViewIndex, -1),
				mCenterResources.getResourceId(iViewIndex, -1),
				mHeaders[iViewIndex], mPrimaryTexts[iViewIndex],
				mSecondaryTexts[iViewIndex]);
	}
	
	@Override
	public int getCount()
	{
		return mHeaders.length;
	}
}
