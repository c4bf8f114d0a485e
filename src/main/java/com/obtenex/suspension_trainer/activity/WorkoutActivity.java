/*
 * Shows one training day and lets the user toggle its completion from a custom action view in the
 * menu. Setup happens in loadUiData, which runs in onCreate when the training program is already
 * loaded, or later from onInitializationComplete. It caches the shared helpers, the current
 * training day and its id. onPrepareOptionsMenu binds the completion button only after that setup.
 * checkCompleted then flips the stored state, updates the button and moves the completed-workout
 * count by one.
 */
package com.obtenex.suspension_trainer.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.helper.CompletionHelper;
import com.obtenex.suspension_trainer.helper.PrefsHelper;
import com.velvotor.webservice.dto.TrainingProgramDeepDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activity that manages interaction with training contents.
 */
public class WorkoutActivity extends ChildActivity {

    // @ Class variables and resources
    private final Logger mLogger = LoggerFactory.getLogger(PackageLogger.TAG);

    // @ local variables and resources
    private String mTrainingDayId;
    /**
     * The day read from the user context at setup. It is also recorded as the last completed day
     * when the workout is marked done.
     */
    private TrainingProgramDeepDto.TrainingDayDeepDto mTrainingDay;

    /**
     * Null until loadUiData runs. onPrepareOptionsMenu treats a non-null value as proof that setup
     * has finished.
     */
    private CompletionHelper mCompletionHelper;

    private PrefsHelper mSharedPrefsHelper;

    /**
     * This text view and the check mark below are found in onPrepareOptionsMenu. checkCompleted
     * uses them and is reachable only through the click listener registered there.
     */
    private TextView mCompletedText;

    private ImageView mCheckMark;

    /**
     * onCreate for Activity
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize fragments and populate the screen
        loadLayout(R.layout.workout_screen);
        // If the program is not loaded yet, setup waits for onInitializationComplete.
        if (((WorkoutApplication) getApplication()).getTrainingProgramHelper().isLoaded()) {
            loadUiData();
        }
    }

    /**
     * Inflate the MenuItem Layout
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.workout_screen_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Inflate the content of MenuItems
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Inflate the custom Action Bar view
        if (mCompletionHelper != null) {
            // loadUiData has run: it sets mCompletionHelper and mTrainingDayId, both used below.
            // (The program can be loaded before onInitializationComplete runs loadUiData.)
            final MenuItem completeButton = menu.findItem(R.id.completion_button);
            mCheckMark = ((ImageView) MenuItemCompat.getActionView(completeButton)
                    .findViewById(
                            R.id.check_mark));
            mCompletedText = ((TextView) MenuItemCompat.getActionView(completeButton)
                    .findViewById(
                            R.id.completion_text));
            // Only the completed look is applied here. An incomplete day keeps whatever the action
            // layout shows by default.
            if (mCompletionHelper.isWorkoutCompleted(mTrainingDayId)) {
                mCheckMark.setImageResource(R.drawable.completed);
                mCompletedText.setText(R.string.completed);
            }
            // The listener is set each time the menu is prepared, replacing the previous one on
            // the same view.
            MenuItemCompat.getActionView(menu.findItem(R.id.completion_button))
                    .setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    checkCompleted();
                                }
                            });
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Initialization tasks for the Workout Screen.
     */
    @Override
    public void onInitializationComplete() {
        // Setup runs before the superclass handles completion.
        loadUiData();
        super.onInitializationComplete();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mLogger.debug("WorkoutActivity.onPause");
    }

    /**
     * Initialize all UI components on this Activity
     */
    private void loadUiData() {
        // @ local variables and resources
        mCompletionHelper = ((WorkoutApplication) getApplication()).getCompletionHelper();
        mSharedPrefsHelper = ((WorkoutApplication) getApplication()).getPrefsHelper();

        mTrainingDay = ((WorkoutApplication) getApplication()).getUserContextHelper()
                .getTrainingDay();
        // This id is the key for every CompletionHelper lookup and update in this class.
        mTrainingDayId = mTrainingDay.getId();

        // title
        getSupportActionBar().setTitle(
                getString(R.string.week_break) + mTrainingDay.getWeekNumber()
                        + getString(R.string.day_break) + mTrainingDay.getDayNumber());
    }

    /*
     * Update completion state in the menu button
     * Update completed workouts count in shared preferences
     */
    private void checkCompleted() {

        // Each tap alternates the state. A completed day becomes incomplete and the count drops by
        // one. Otherwise the day is marked complete with a congratulations toast, stored as the
        // last completed day, and the count rises by one. Two taps therefore restore the original
        // count.
        if (mCompletionHelper.isWorkoutCompleted(mTrainingDayId)) {
            mCheckMark.setImageResource(R.drawable.incomplete);
            mCompletedText.setText(R.string.incomplete);
            mCompletionHelper.setWorkoutCompletionState(mTrainingDayId,
                    false);
            mSharedPrefsHelper.updateCompletedWorkoutsCount(-1);
        }
        else {
            showCongratsToast();

            mCheckMark.setImageResource(R.drawable.completed);
            mCompletedText.setText(R.string.completed);
            mCompletionHelper.setWorkoutCompletionState(mTrainingDayId, true);
            ((WorkoutApplication) getApplication()).getUserContextHelper()
                    .setLastCompletedTrainingDay(
                            mTrainingDay);
            mSharedPrefsHelper.updateCompletedWorkoutsCount(1);
        }
    }

    private void showCongratsToast() {
        // Built by hand so the custom layout can fill the screen.
        final Toast congratsToast = new Toast(this);
        congratsToast.setGravity(Gravity.FILL, 0, 0);
        final View toastLayout = getLayoutInflater().inflate(R.layout.congrats_toast, null);

        final TextView congratsTextView = (TextView) toastLayout
                .findViewById(R.id.toast_text);

        // Convert text view object to spannable and add the spans you need
        final Spannable boldLargeSpannable = new SpannableString(
                congratsTextView.getText());
        final RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(2.5f);
        // The first two characters are drawn 2.5 times larger and, below, in bold. The toast text
        // must have at least two characters, or setSpan throws IndexOutOfBoundsException.
        boldLargeSpannable.setSpan(relativeSizeSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        final StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        boldLargeSpannable.setSpan(boldStyleSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        congratsTextView.setText(boldLargeSpannable);
        congratsToast.setView(toastLayout);
        congratsToast.setDuration(Toast.LENGTH_SHORT);
        congratsToast.show();
    }
}
