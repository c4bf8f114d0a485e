/*
 * Supplies one WorkoutCardFragment per training day held by the training program helper, passing
 * the day and the level for the same index. The page count is read from the helper on each call,
 * so it follows whatever the helper currently returns.
 */
package com.obtenex.suspension_trainer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obtenex.suspension_trainer.fragment.WorkoutCardFragment;
import com.obtenex.suspension_trainer.helper.TrainingProgramHelper;

public class WorkoutCardAdapter extends FragmentPagerAdapter
{
	private TrainingProgramHelper mHelper = null;
	
	public WorkoutCardAdapter(FragmentManager iFragmentManager,
			TrainingProgramHelper iHelper)
	{
		super(iFragmentManager);
		mHelper = iHelper;
	}
	
	@Override
	public Fragment getItem(int iViewIndex)
	{
		return WorkoutCardFragment.newInstance(mHelper.getTrainingDays()
				.get(iViewIndex), mHelper.getLevel(iViewIndex));
	}
	
	@Override
	public int getCount()
	{
		return mHelper.getTrainingDays().size();
	}
}
