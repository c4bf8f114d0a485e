/*
 * Shows one card for a training day, with a workout image, a week and day title, the exercise
 * count, the duration and a start button. The card is built from arguments set in newInstance, and
 * onCreate looks the training day up again by its id through the training program helper. When the
 * premium start level from prefs is positive, levels at or above it count as not premium. Those
 * cards show purchase text, and tapping them launches the in-app purchase flow through
 * HomeActivity; other cards store the day in the user context and open WorkoutActivity. onResume
 * refreshes the button and the completion check mark every time the card becomes visible, and the
 * hosting activity must be HomeActivity.
 */
package com.obtenex.suspension_trainer.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.activity.HomeActivity;
import com.obtenex.suspension_trainer.activity.WorkoutActivity;
import com.obtenex.suspension_trainer.helper.AlertDialogHelper;
import com.obtenex.suspension_trainer.helper.ImageHelper;
import com.obtenex.suspension_trainer.helper.Utils;
import com.velvotor.webservice.dto.TrainingProgramDeepDto;

import net.frakbot.imageviewex.ImageViewNext;

public final class WorkoutCardFragment extends ObtenexCardFragment implements DialogInterface.OnDismissListener {

    /**
     * Bundle keys shared by newInstance, onCreate, onSaveInstanceState and the getters; they are
     * static but not final.
     */
    private static String IMAGE_KEY = "imageResourceId";
    private static String WEEK_KEY = "weekNumber";
    private static String DAY_KEY = "dayNumber";
    private static String LEVEL_KEY = "levelNumber";
    private static String TRAINING_DAY_KEY = "trainingDayId";

    private WorkoutApplication mApp;

    /**
     * Only primitives and the id string are stored, not the DTO. A recreated card therefore
     * depends on the training program helper still holding a day with the same id.
     */
    public static WorkoutCardFragment newInstance(TrainingProgramDeepDto.TrainingDayDeepDto trainingDay, int level) {
        WorkoutCardFragment card = new WorkoutCardFragment();
        final Bundle args = new Bundle();
        args.putString(IMAGE_KEY, trainingDay.getWorkout().getImageRef());
        args.putInt(WEEK_KEY, trainingDay.getWeekNumber());
        args.putInt(DAY_KEY, trainingDay.getDayNumber());
        args.putInt(LEVEL_KEY, level);
        args.putString(TRAINING_DAY_KEY, trainingDay.getId());
        card.setArguments(args);
        return card;
    }

    private TrainingProgramDeepDto.TrainingDayDeepDto mTrainingDay;
    private String mTrainingDayId;
    private int mWeekNumber;
    private int mDayNumber;
    /**
     * The 0 is only a default; onCreate always overwrites it from the arguments.
     */
    private int mLevelNumber = 0;

    /**
     * Computed in initializeUi and read by onResume and onSingleTapConfirmed, so initializeUi must
     * run first, which onCreateView ensures.
     */
    private boolean mIsNotPremium;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (WorkoutApplication) getActivity().getApplication();

        mTrainingDayId = getArguments().getString(TRAINING_DAY_KEY);
        mWeekNumber = getArguments().getInt(WEEK_KEY);
        mDayNumber = getArguments().getInt(DAY_KEY);
        mTrainingDay = mApp.getTrainingProgramHelper().getTrainingDay(mTrainingDayId);
        this.mLevelNumber = getArguments().getInt(LEVEL_KEY);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(IMAGE_KEY, getArguments().getString(IMAGE_KEY));
        outState.putInt(WEEK_KEY, getArguments().getInt(WEEK_KEY));
        outState.putInt(DAY_KEY, getArguments().getInt(DAY_KEY));
        outState.putInt(LEVEL_KEY, getArguments().getInt(LEVEL_KEY));
        outState.putString(TRAINING_DAY_KEY, getArguments().getString(TRAINING_DAY_KEY));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.workout_card, container, false);

        initializeUi(root);

        return root;
    }

    /**
     * Reads the arguments directly, so the value is available even before onCreate has copied it
     * into mLevelNumber.
     */
    public int getLevel() {
        return getArguments().getInt(LEVEL_KEY);
    }

    @Override
    public void onResume() {
        TextView startButton = (TextView) getView().findViewById(R.id.start_button);
        ImageView checkMark = (ImageView) getView().findViewById(R.id.completion_check);

        String text;

        // A completed workout shows the restart label and the check mark whatever its premium
        // state, and the purchase branch below is skipped.
        if (mApp.getCompletionHelper().isWorkoutCompleted(this.mTrainingDayId)) {
            // Workout was completed
            text = getActivity().getString(R.string.restart);
            if (checkMark.getVisibility() == View.GONE) {
                checkMark.setVisibility(View.VISIBLE);
            }
        } else {
            // Workout has not been completed yet or has been restarted
            HomeActivity act = (HomeActivity) getActivity();

            // The first incomplete card to resume after a purchase clears the activity's flag and
            // rebuilds its UI, which recomputes mIsNotPremium; cards resuming later see the flag
            // already cleared.
            if (act.mPurchaseSuccess) {
                act.mPurchaseSuccess = false;
                initializeUi(getView());
            }
            int startLevel = mApp.getPrefsHelper().getPremiumLevelStart();
            if (mIsNotPremium) {
                text = getActivity().getString(R.string.access_premium_levels);
                // The price is appended only on the first card of the first premium level.
                // Example: with a start level of 3, level 3 week 1 day 1 gets the suffix, but
                // level 3 week 2 day 1 does not.
                if (mLevelNumber == startLevel && mWeekNumber == 1 && mDayNumber == 1) {
                    text += " - $4.99";
                }

                startButton.setTextSize(14);
                // The cast requires the button's parent to be a RelativeLayout; the button is
                // widened to fit the longer purchase text.
                RelativeLayout.LayoutParams pars = (RelativeLayout.LayoutParams) (startButton.getLayoutParams());
                pars.width = (int) getResources().getDimension(R.dimen.start_button_width_ext);
                startButton.setLayoutParams(pars);
            } else {
                text = getActivity().getString(R.string.start_button);
            }
            // Hides the check mark again when a workout has been restarted and is no longer
            // counted as complete.
            if (checkMark.getVisibility() == View.VISIBLE) {
                checkMark.setVisibility(View.GONE);
            }
        }
        startButton.setText(text);

        super.onResume();
    }

    @Override
    protected void initializeUi(View root) {
        // Hands ImageHelper the blank card drawable together with the image reference stored in
        // the arguments.
        ImageViewNext imageView = (ImageViewNext) root.findViewById(R.id.workout_background);
        mApp.getImageHelper().setImage(imageView, getResources().getDrawable(R.drawable.blank_card),
                getArguments().getString(IMAGE_KEY), ImageHelper.ImageType.WORKOUT_CARD);

        TextView workoutText = (TextView) root.findViewById(R.id.workout_text);
        TextView workoutLength = (TextView) root.findViewById(R.id.workout_length);
        TextView workoutTime = (TextView) root.findViewById(R.id.workout_time);
        TextView startButton = (TextView) root.findViewById(R.id.start_button);

        // Counts elements across all groups. Example: groups holding 4 and 3 elements produce "7
        // Exercises".
        int numExercises = 0;
        for (final TrainingProgramDeepDto.WorkoutElementGroupDeepDto elementGroup : mTrainingDay.getWorkout().getWorkoutElementGroups()) {
            numExercises += elementGroup.getWorkoutElements().size();
        }

        // Recomputed on every call, so the rebuild done in onResume after a purchase reflects the
        // current premium start level.
        mIsNotPremium = isStateNotPremium();

        int startLevel = mApp.getPrefsHelper().getPremiumLevelStart();
        // The first day of the first locked level replaces the week and day details with the
        // advanced level description. INVISIBLE keeps the length view's space in the layout.
        if (mIsNotPremium && mLevelNumber == startLevel && mWeekNumber == 1 && mDayNumber == 1) {
            workoutText.setTextSize(24);
            workoutText.setText(R.string.advanced_level_desc);
            workoutTime.setText(R.string.program_not_ending);
            workoutLength.setVisibility(View.INVISIBLE);
        } else {
            workoutText.setText(getString(R.string.week_break)
                    + this.mWeekNumber + getString(R.string.day_break)
                    + this.mDayNumber);
            workoutLength.setText(numExercises + " Exercises");
            workoutTime.setText(String.valueOf(mTrainingDay.getWorkout().getDurationMinutes()) + " Minutes");
            workoutLength.setVisibility(View.VISIBLE);
        }

        startButton.setSelected(mIsNotPremium);

        super.initializeUi(root);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // The day is stored before branching because WorkoutActivity's detail fragment reads it
        // from the user context; the store also happens on the purchase path.
        mApp.getUserContextHelper().setTrainingDay(mTrainingDay);

        if (!mIsNotPremium) {
            startActivity(new Intent(getActivity(), WorkoutActivity.class));
        } else {
            if (Utils.isConnected(getActivity())) {
                HomeActivity act = (HomeActivity) this.getActivity();
                // Purchase goes through the activity's helper with product "premium_levels" and
                // request code 11, and the result is delivered to the activity's listener, not to
                // this card.
                act.mHelper.launchPurchaseFlow(this.getActivity(), "premium_levels",
                        11, act.mPurchaseFinishedListener, HomeActivity.sDeveloperPayload);
            } else {
                // This card's onDismiss does nothing, so closing the dialog simply leaves the card
                // in place.
                AlertDialogHelper.showNoNetworkDialog(getActivity(), this);
            }
        }

        // Every confirmed tap is consumed, whichever branch ran.
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }

    private boolean isStateNotPremium() {
        int startLevelId = mApp.getPrefsHelper().getPremiumLevelStart();
        Log.e("TAG", "Start premium level is : " + startLevelId);
        // Example: with a start level of 3, levels 3 and 4 are locked and level 2 is open; with a
        // start level of 0 or below, no level is locked.
        return (startLevelId > 0 && mLevelNumber >= startLevelId);
    }
}
