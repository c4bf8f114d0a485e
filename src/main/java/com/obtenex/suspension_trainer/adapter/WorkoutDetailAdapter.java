/*
 * Lists the elements of one workout, showing a group header above the first element of each group,
 * the exercise name and directive, and a completion check mark. The constructor loads the workout
 * into the shared training program helper, which then answers every position and count query.
 * Completion state is read from and written to the completion helper, keyed by the training day id
 * and the exercise's self reference. Tapping a row records its index in the user context helper
 * and starts ExerciseActivity.
 */
package com.obtenex.suspension_trainer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.activity.ExerciseActivity;
import com.obtenex.suspension_trainer.helper.CompletionHelper;
import com.obtenex.suspension_trainer.helper.TrainingProgramHelper;
import com.velvotor.webservice.dto.TrainingProgramDeepDto.WorkoutDeepDto;
import com.velvotor.webservice.dto.TrainingProgramDeepDto.WorkoutElementDeepDto;

public class WorkoutDetailAdapter extends BaseAdapter
{
	private TrainingProgramHelper mTrainingProgramHelper = null;
	
	private CompletionHelper mCompletionHelper = null;
	
	private String mTrainingDayId = null;
	
	private class ViewHolder
	{
		TextView groupName = null;
		TextView exerciseName = null;
		TextView exerciseDirective = null;
		ImageView exerciseCheckMark = null;
	}
	
	public WorkoutDetailAdapter(TrainingProgramHelper iHelper,
			WorkoutDeepDto iWorkout,
			CompletionHelper iCompletionHelper,
			String iTrainingDayId)
	{
		mTrainingProgramHelper = iHelper;
		// This changes the helper's current elements, so other holders of the same helper instance
		// see this workout's elements afterwards.
		mTrainingProgramHelper.setWorkoutElements(iWorkout);
		mCompletionHelper = iCompletionHelper;
		mTrainingDayId = iTrainingDayId;
	}
	
	@Override
	public View getView(final int iPosition,
			View iConvertView,
			ViewGroup iViewGroup)
	{
		final Context context = iViewGroup.getContext();
		
		final WorkoutElementDeepDto elementDto = mTrainingProgramHelper
				.getWorkoutElement(iPosition);
		
		LayoutInflater exerciseListInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		ViewHolder viewHolder = null;
		
		if (iConvertView == null)
		{
			iConvertView = exerciseListInflater.inflate(
					R.layout.workout_exercise_list_item, iViewGroup, false);
			
			viewHolder = new ViewHolder();
			viewHolder.groupName = (TextView) iConvertView
					.findViewById(R.id.group_name);
			viewHolder.exerciseName = (TextView) iConvertView
					.findViewById(R.id.exercise_name);
			viewHolder.exerciseDirective = (TextView) iConvertView
					.findViewById(R.id.exercise_directive);
			viewHolder.exerciseCheckMark = (ImageView) iConvertView
					.findViewById(R.id.check_box);
			
			iConvertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) iConvertView.getTag();
		}
		
		// The GONE branch matters because a recycled row would otherwise keep a header from its
		// previous position.
		if (mTrainingProgramHelper.isFirstWorkoutElementInGroup(iPosition))
		{
			viewHolder.groupName.setVisibility(View.VISIBLE);
			
			viewHolder.groupName.setText(mTrainingProgramHelper
					.getGroupName(mTrainingProgramHelper
							.getGroupNumber(iPosition)));
		}
		else
		{
			viewHolder.groupName.setVisibility(View.GONE);
		}
		
		viewHolder.exerciseName.setText(elementDto
				.getExercise().getName());
		
		viewHolder.exerciseDirective.setText(elementDto
				.getDirective());
		
		viewHolder.exerciseCheckMark
				.setImageResource(R.drawable.complete_selector);
		
		// Selection mirrors the stored completion and is set on every bind, since a recycled row
		// carries the previous element's state.
		viewHolder.exerciseCheckMark.setSelected(mCompletionHelper
				.isExerciseCompleted(mTrainingDayId, elementDto
						.getExercise().getSelfRef()));
		
		// The listener captures this bind's elementDto, so it is replaced each time the row is
		// rebound to another position.
		viewHolder.exerciseCheckMark.setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View iCheckBox)
					{
						// isChecked holds the inverse of the current selection, that is, the new
						// state. It is saved before the view is updated.
						boolean isChecked = !iCheckBox.isSelected();
						
						mCompletionHelper.
								setExerciseCompletionState(
										mTrainingDayId,
										elementDto
												.getExercise()
												.getSelfRef(),
										isChecked);
						
						iCheckBox.setSelected(
								isChecked);
					}
				});
		
		// The position is stored in the user context helper first, then ExerciseActivity is
		// started from the list's context; no element is passed in the intent itself.
		iConvertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View iView)
			{
				// The cast requires the application class to be WorkoutApplication.
				WorkoutApplication app = (WorkoutApplication) context
						.getApplicationContext();
				
				app.getUserContextHelper().setCurrentElementIndex(iPosition);
				
				context.startActivity(new Intent(context,
						ExerciseActivity.class));
			}
		});
		
		return iConvertView;
	}
	
	@Override
	public Object getItem(int iPosition)
	{
		return mTrainingProgramHelper.getWorkoutElement(iPosition);
	}
	
	@Override
	public long getItemId(int iPosition)
	{
		return iPosition;
	}
	
	@Override
	public int getCount()
	{
		// getView and getItem look up positions 0 through this total minus one in the helper.
		return mTrainingProgramHelper.getWorkoutElementsTotal();
	}
}
