/*
 * Hosts a pager of workout cards with a level bar above it that shows the current card's level and
 * optional description, plus arrow buttons to jump between levels. The application-wide training
 * program helper feeds both the adapter and the level list, so initializeUi must run before any
 * listener or updateLevelBar call. Each page selection reruns updateLevelBar, which stores the
 * selected card in mFragment, and the arrow listeners read that stored card's level to choose
 * their target page. On resume the pager moves to the training day the user is due to do.
 */
package com.obtenex.suspension_trainer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.adapter.WorkoutCardAdapter;
import com.obtenex.suspension_trainer.helper.TrainingProgramHelper;
import com.velvotor.webservice.dto.TrainingProgramDeepDto;

public class WorkoutNavigatorFragment extends Fragment {
	private static final String LEFT_PARENTHESIS = "(";
	private static final String RIGHT_PARENTHESIS = ")";
	/**
	 * Scale for the parenthesised description, so it renders smaller than the rest of the level
	 * label.
	 */
	private static final float RELATIVE_SIZE_RATIO = 0.8f;

	private ViewPager mPager;
	private WorkoutCardAdapter mAdapter;
	private TrainingProgramHelper mTrainingProgramHelper;
	private TextView mLevelText;
	/**
	 * Card on the current page, refreshed by each updateLevelBar call; both arrow listeners read
	 * its level.
	 */
	private WorkoutCardFragment mFragment;
	/**
	 * Set only in initializeUi, when the program's highest level is 1; while true, both arrows
	 * stay hidden.
	 */
	private boolean isOneLevel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The instance survives configuration changes, so fields such as isOneLevel persist, while
		// onCreateView still rebuilds the views and listeners each time.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.workout_navigator_fragment, container, false);

		initializeUi(rootView);

		return rootView;
	}

	private void initializeUi(View rootView) {
		mTrainingProgramHelper = (((WorkoutApplication) getActivity()
				.getApplication())).getTrainingProgramHelper();

		mPager = (ViewPager) rootView.findViewById(R.id.pager);
		mPager.setPageMargin(getResources().getDimensionPixelOffset(
				R.dimen.viewpager_margin));
		mAdapter = new WorkoutCardAdapter(getChildFragmentManager(),
				mTrainingProgramHelper);
		mPager.setAdapter(mAdapter);

		mLevelText = (TextView) rootView.findViewById(R.id.level_name);
		final Button leftButton = (Button) rootView.findViewById(R.id.left_arrow);
		final Button rightButton = (Button) rootView.findViewById(R.id.right_arrow);

		if(mTrainingProgramHelper.getHighestLevel() == 1)
			isOneLevel = true;

		// Sets the label and arrow visibility for the first shown page before any page-change
		// event arrives, and fills mFragment, which the click listeners need.
		updateLevelBar(leftButton, rightButton,mPager.getCurrentItem());

		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jumps to the page stored at index level - 2 of the level-changes list, so on
				// level 3 it uses entry 1; level 1 has no earlier entry, so it goes to page 0.
				if (mFragment.getLevel() != 1) {
					mPager.setCurrentItem(mTrainingProgramHelper.getLevelChangesList().get(
							mFragment.getLevel() - 2), true);
				} else {
					mPager.setCurrentItem(0, true);
				}
			}
		});

		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On level 3 this uses entry 3 of the level-changes list; at the highest level
				// there is no next entry, so it goes to the last page.
				if (mFragment.getLevel() != mTrainingProgramHelper.getHighestLevel()) {
					mPager.setCurrentItem(mTrainingProgramHelper.getLevelChangesList().get(
							mFragment.getLevel()), true);
				} else {
					mPager.setCurrentItem(mAdapter.getCount() - 1, true);
				}
			}
		});

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

			@Override
				public void onPageSelected(int position) {
					updateLevelBar(leftButton, rightButton,
							mPager.getCurrentItem());
				}

			@Override
				public void onPageScrollStateChanged(int state) {
				}
		});

	}

	private void updateLevelBar(Button leftButton, Button rightButton, int position) {
		mFragment = (WorkoutCardFragment) mAdapter.getItem(mPager.getCurrentItem());
		CharSequence levelDescription;
		try {
			int level = mFragment.getLevel();
				// Levels are 1-based and the list is 0-based; a level outside the list throws and
				// falls back to the plain label in the catch block.
				String description = mTrainingProgramHelper.getTrainingProgram().getTrainingLevels().get(level - 1).getDescription();
				if (description == null || description.equals("")) {
					levelDescription = getString(R.string.level_bar) + mFragment.getLevel();
				} else {
					// The description is wrapped in parentheses so styleLevelText can find it and
					// shrink it.
					levelDescription = styleLevelText(getString(R.string.level_bar) + mFragment.getLevel() + "  (" + description + ")");
				}
		} catch (IndexOutOfBoundsException ex){
			ex.printStackTrace();
			levelDescription = getString(R.string.level_bar) + mFragment.getLevel();
		}

		mLevelText.setText(levelDescription);
		//hiding the level bar buttons at the ends of the pager
		if (isOneLevel) {
			leftButton.setVisibility(View.INVISIBLE);
			rightButton.setVisibility(View.INVISIBLE);
		} else if (!isOneLevel && position == 0){
			leftButton.setVisibility(View.INVISIBLE);
			rightButton.setVisibility(View.VISIBLE);
		} else if (!isOneLevel && position == mAdapter.getCount() - 1){
			rightButton.setVisibility(View.INVISIBLE);
			leftButton.setVisibility(View.VISIBLE);
		}


		//enabling the level bar buttons
		else{
			if(!isOneLevel && !rightButton.isShown())
				rightButton.setVisibility(View.VISIBLE);
			if(!isOneLevel && !leftButton.isShown())
				leftButton.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onResume() {
		String lastCompletedTrainingDayId = ((WorkoutApplication) getActivity()
				.getApplication()).getUserContextHelper().getLastCompletedTrainingDay();
		String currentTrainingDayId = ((WorkoutApplication) getActivity()
				.getApplication()).getUserContextHelper().getTrainingDayId();
		// With no current day the pager keeps its page. If no day is completed yet, or the current
		// day differs from the last completed one, it opens the current day; otherwise it opens
		// the page after the completed day.
		if (currentTrainingDayId != null) {
			if ((lastCompletedTrainingDayId == null)
					|| (!lastCompletedTrainingDayId.equals(currentTrainingDayId))) {
				mPager.setCurrentItem(mTrainingProgramHelper
						.getPosition(currentTrainingDayId));
			} else {
				mPager.setCurrentItem(mTrainingProgramHelper
						.getNextPosition(lastCompletedTrainingDayId));
			}
		}
		super.onResume();
	}

	private SpannableString styleLevelText(String levelDescription) {
		int startIndex;
		int endIndex;
		// Takes the first ( and the first ) in the text; setSpan's end is exclusive, hence
		// endIndex + 1, so the closing parenthesis is shrunk too.
		startIndex = levelDescription.indexOf(LEFT_PARENTHESIS);
		endIndex = levelDescription.indexOf(RIGHT_PARENTHESIS);
		SpannableString descriptionSpannable = new SpannableString(levelDescription);
		descriptionSpannable.setSpan(
				new RelativeSizeSpan(RELATIVE_SIZE_RATIO),
				startIndex, endIndex + 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return descriptionSpannable;
	}
}
