/*
 * Checks the exercise screen in two ways: opened by tapping a row of a day's workout, and rebuilt
 * from saved preferences alone. Each test gives the app storage and starts the server on the
 * shared data. The first test reaches the workout through AppHost.openWorkout, which runs start-up
 * when no program is loaded; the second never runs start-up, so the screen has to load the program
 * itself.
 */
package com.obtenex.suspension_trainer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.AppHost;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {
    private WebServiceStandIn server;
    private WorkoutApplication app;

    @Before
    public void startServer() throws Exception {
        AppHost.giveStorage();
        server = AppHost.startServer(AppHost.DATA);
        app = (WorkoutApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void tappedExerciseRowShowsTheElementWithItsSteps() throws Exception {
        // Row 1 is the second exercise of td-111; tapping it sets the current element index to 1
        // before the exercise screen is started.
        final WorkoutActivity workout = AppHost.openWorkout("td-111").get();
        ((ListView) workout.findViewById(R.id.workout_listview)).getChildAt(1).performClick();
        assertEquals(1, app.getUserContextHelper().getCurrentElementIndex());

        // Launches the intent that WorkoutActivity queued.
        final ExerciseActivity exercise = AppHost.launch(ExerciseActivity.class,
                shadowOf(workout).getNextStartedActivity()).get();
        assertEquals("Suspended Plank", exercise.getSupportActionBar().getTitle().toString());
        assertEquals("30 seconds", text(exercise, R.id.exercise_directive));
        final ViewGroup steps = (ViewGroup) exercise.findViewById(R.id.exercise_steps);
        // Six children: those at 3 and 5 are step texts and the one at 4 is the image between
        // them.
        assertEquals(6, steps.getChildCount());
        assertEquals("Feet in the cradles, forearms on the floor.",
                ((TextView) steps.getChildAt(3)).getText().toString());
        assertEquals("Hold a straight line from head to heels.",
                ((TextView) steps.getChildAt(5)).getText().toString());
        // Each step's image comes from the web service in place of the placeholder.
        final ImageView image = (ImageView) steps.getChildAt(4);
        // The image starts as the placeholder resource; the wait ends once a drawable from
        // elsewhere replaces it, and fails after ten seconds if none arrives.
        AppHost.idleUntil(() -> shadowOf(image.getDrawable()).getCreatedFromResId()
                != R.drawable.placeholder);

        // The up button finishes the screen rather than starting another.
        shadowOf(exercise).clickMenuItem(android.R.id.home);
        assertTrue(exercise.isFinishing());
    }

    @Test
    public void restoredExerciseScreenWaitsForTheProgram() throws Exception {
        // After the process was killed on this screen: day and index are in the preferences only.
        app.getPrefsHelper().setCurrentTrainingDay("td-112");
        // Index 3 of day td-112 is meant to be Suspended Push-up, as the asserts below check.
        app.getUserContextHelper().setCurrentElementIndex(3);
        // A bare intent naming neither day nor exercise, as when the system restores the screen.
        final ExerciseActivity exercise = AppHost.launch(ExerciseActivity.class,
                new Intent(app, ExerciseActivity.class)).get();
        // exercise_name is absent until the screen has the program and has inflated its exercise
        // layout, so the test waits for the view itself.
        AppHost.idleUntil(() -> exercise.findViewById(R.id.exercise_name) != null);

        assertEquals("Suspended Push-up", text(exercise, R.id.exercise_name));
        assertEquals("15 reps", text(exercise, R.id.exercise_directive));
    }

    private static String text(android.app.Activity activity, int id) {
        // Fails with ClassCastException or NullPointerException when the id is not a TextView in
        // the current layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
