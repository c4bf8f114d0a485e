/*
 * Fills the exercise screen for the user's current workout element: the title, the directive, and
 * for each exercise step an image followed by its instructions. The screen reads the training
 * program, so it waits for it to load. It builds the UI right away when the program is already
 * loaded, and otherwise through the onInitializationComplete callback.
 */
package com.obtenex.suspension_trainer.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.helper.ImageHelper;
import com.velvotor.webservice.dto.TrainingProgramDeepDto;

import net.frakbot.imageviewex.ImageViewNext;

/**
 * Shows the workout element at the current element index: its exercise's name, its directive and
 * the exercise's steps.
 */
public class ExerciseActivity extends ChildActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLayout(R.layout.exercise_screen);
        // If the program is not loaded yet, loadUiData runs later from onInitializationComplete.
        if (((WorkoutApplication) getApplication()).getTrainingProgramHelper().isLoaded()) {
            // The program is already loaded, so the UI can be built now.
            loadUiData();
        }
    }

    @Override
    public void onInitializationComplete() {
        super.onInitializationComplete();
        // Runs when the screen is told initialization is complete, which is the path taken when
        // the program was not yet loaded in onCreate.
        loadUiData();
    }

    private void loadUiData() {
        final WorkoutApplication app = (WorkoutApplication) getApplication();
        // The index comes from the user context helper, which tracks the position in the workout;
        // the program helper maps it to an element.
        final TrainingProgramDeepDto.WorkoutElementDeepDto element = app.getTrainingProgramHelper()
                .getWorkoutElement(app.getUserContextHelper().getCurrentElementIndex());
        final TrainingProgramDeepDto.ExerciseDeepDto exercise = element.getExercise();

        getSupportActionBar().setTitle(exercise.getName());
        ((TextView) findViewById(R.id.exercise_name)).setText(exercise.getName());
        ((TextView) findViewById(R.id.exercise_directive)).setText(element.getDirective());

        final LinearLayout steps = (LinearLayout) findViewById(R.id.exercise_steps);
        // Views are appended in step order as image then text pairs, so the steps container must
        // start out empty.
        for (final TrainingProgramDeepDto.ExerciseStepDeepDto step : exercise.getExerciseSteps()) {
            final ImageViewNext image = new ImageViewNext(this);
            // The placeholder drawable is handed over together with the step's image ref and the
            // card image type.
            app.getImageHelper().setImage(image, getResources().getDrawable(R.drawable.placeholder),
                    step.getImageRef(), ImageHelper.ImageType.WORKOUT_CARD);
            steps.addView(image);
            final TextView instructions = new TextView(this);
            instructions.setText(step.getInstructions());
            steps.addView(instructions);
        }
    }
}
