package com.obtenex.suspension_trainer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.AppHost;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.helper.CompletionHelper;
import com.obtenex.suspension_trainer.helper.PrefsHelper;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkoutActivityTest {
    /**
     * Exercise ref used to look up marks; combined with a training day id it names one mark, so
     * the same exercise can be marked on one day and not on another.
     */
    private static final String SQUAT = "/v1/exercises/3";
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
    public void showsTheTrainingDayAndCompletesIt() throws Exception {
        final WorkoutActivity activity = AppHost.openWorkout("td-111").get();

        assertEquals("Week 1, Day 1", activity.getSupportActionBar().getTitle().toString());
        final TextView header = (TextView) activity.findViewById(R.id.workout_overview_header);
        // The rest and repeat lines come first, then the description points, each carrying one
        // BulletSpan; td-111 has four.
        assertTrue(header.getText().toString().startsWith(
                "Rest 30 seconds between exercises.\n\nRepeat the circuit 2 times.\n\n"));
        assertEquals(4, ((Spanned) header.getText()).getSpans(0, header.length(),
                BulletSpan.class).length);
        final ListView list = (ListView) activity.findViewById(R.id.workout_listview);
        // Five rows in the adapter; the first two are read from the list's children and the third
        // is built straight from the adapter.
        assertEquals(5, list.getAdapter().getCount());
        assertRow(list.getChildAt(0), "Warm-up", "Assisted Squat", "17 reps");
        // A null group means the group name is hidden: the plank continues the warm-up group
        // started by the row above.
        assertRow(list.getChildAt(1), null, "Suspended Plank", "30 seconds");
        assertRow(list.getAdapter().getView(2, null, list), "Circuit", "Suspended Row", "17 reps");

        // Completing the day switches the text, sets the completed check drawable and shows the
        // congratulation toast.
        completionButton(activity).performClick();
        assertEquals("Completed", text(activity, R.id.completion_text));
        assertEquals(R.drawable.completed, shadowOf(((ImageView) activity.findViewById(
                R.id.check_mark)).getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.congrats_text), ((TextView) ShadowToast
                .getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());

        // The home menu item closes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void completionTogglesBothWaysAndSurvivesARestart() throws Exception {
        final WorkoutActivity activity = AppHost.openWorkout("td-112").get();
        assertEquals("Incomplete", text(activity, R.id.completion_text));

        completionButton(activity).performClick();
        // Completion is written to both helpers: the completed flag per day, plus a running count
        // and the last completed day in the preferences.
        assertTrue(app.getCompletionHelper().isWorkoutCompleted("td-112"));
        assertEquals(1, app.getPrefsHelper().getCompletedWorkoutsCount());
        assertEquals("td-112", app.getPrefsHelper().getLastCompletedTrainingDay());
        assertEquals(1, ShadowToast.shownToastCount());

        // Undoing brings the count from 1 back to 0, and the toast count stays at 1, so no toast
        // is shown for the undo.
        completionButton(activity).performClick();
        assertEquals("Incomplete", text(activity, R.id.completion_text));
        assertFalse(app.getCompletionHelper().isWorkoutCompleted("td-112"));
        assertEquals(0, app.getPrefsHelper().getCompletedWorkoutsCount());
        assertEquals(1, ShadowToast.shownToastCount());

        completionButton(activity).performClick();
        // Reopening td-112 shows it completed while td-111 stays incomplete: completion is kept
        // per training day.
        assertEquals("Completed", text(AppHost.openWorkout("td-112").get(), R.id.completion_text));
        assertEquals("Incomplete", text(AppHost.openWorkout("td-111").get(), R.id.completion_text));

        // A restart reads the files and preferences again.
        final CompletionHelper restarted = new CompletionHelper(app);
        restarted.initializeWorkoutCompletionMap();
        assertTrue(restarted.isWorkoutCompleted("td-112"));
        assertFalse(restarted.isWorkoutCompleted("td-111"));
        // The count read back from a new PrefsHelper is 1 after complete, undo, complete.
        assertEquals(1, new PrefsHelper(app).getCompletedWorkoutsCount());
        assertEquals("td-112", new PrefsHelper(app).getLastCompletedTrainingDay());
    }

    @Test
    public void exerciseMarksAreKeptPerTrainingDay() throws Exception {
        // The check box of the first row, which holds the squat on both days.
        final View mark = checkBox(AppHost.openWorkout("td-111").get());
        assertFalse(mark.isSelected());
        mark.performClick();
        assertTrue(mark.isSelected());

        // Reopening the same day shows the mark, so it is saved and not held in the view.
        assertTrue(checkBox(AppHost.openWorkout("td-111").get()).isSelected());
        final View otherDay = checkBox(AppHost.openWorkout("td-112").get());
        assertFalse(otherDay.isSelected());
        otherDay.performClick();
        // Two taps return the other day's mark to unselected, and that day still reads as unmarked
        // after reloading below.
        otherDay.performClick();
        assertFalse(otherDay.isSelected());

        final CompletionHelper restarted = new CompletionHelper(app);
        // A fresh helper loads the marks from disk: td-111's squat is marked, td-112's is not.
        restarted.initializeExerciseCompletionMap();
        assertTrue(restarted.isExerciseCompleted("td-111", SQUAT));
        assertFalse(restarted.isExerciseCompleted("td-112", SQUAT));
    }

    @Test
    public void descriptionOverFiveLinesCollapses() throws Exception {
        final ActivityController<WorkoutActivity> controller = AppHost.openWorkout("td-311");
        TextView header = (TextView) controller.get().findViewById(R.id.workout_overview_header);
        View button = controller.get().findViewById(R.id.expand_button);
        // td-311's text wraps past five lines, so it is clamped at five and the expand button
        // shows; a tap sets the limit to Integer.MAX_VALUE and a second tap restores five.
        assertTrue(header.getLineCount() > 5);
        assertEquals(5, header.getMaxLines());
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(Integer.MAX_VALUE, header.getMaxLines());
        button.performClick();
        assertEquals(5, header.getMaxLines());

        // Turned while expanded: the new screen starts collapsed and the first tap expands it.
        button.performClick();
        controller.recreate();
        AppHost.idleUntil(() -> true);
        header = (TextView) controller.get().findViewById(R.id.workout_overview_header);
        assertEquals(5, header.getMaxLines());
        controller.get().findViewById(R.id.expand_button).performClick();
        assertEquals(Integer.MAX_VALUE, header.getMaxLines());

        // Two points take three lines: nothing to expand.
        app.getTrainingProgramHelper().getTrainingDay("td-312").getWorkout()
                .getDescriptionPoints().subList(2, 6).clear();
        final WorkoutActivity shortOne = AppHost.openWorkout("td-312").get();
        // The short header still keeps a minimum of five lines, and the button is made invisible
        // rather than gone, so it keeps its place.
        assertEquals(5, ((TextView) shortOne.findViewById(R.id.workout_overview_header))
                .getMinLines());
        assertEquals(View.INVISIBLE, shortOne.findViewById(R.id.expand_button).getVisibility());
    }

    @Test
    public void restoredWorkoutScreenWaitsForTheProgram() throws Exception {
        // After the process was killed on this screen: the day is in the preferences only.
        app.getPrefsHelper().setCurrentTrainingDay("td-122");
        final WorkoutActivity activity = AppHost.launch(WorkoutActivity.class,
                new Intent(app, WorkoutActivity.class)).get();
        // The list appears only once the program has loaded, so the test waits for it before
        // reading the title and rows.
        AppHost.idleUntil(() -> activity.findViewById(R.id.workout_listview) != null);

        assertEquals("Week 2, Day 2", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Incomplete", text(activity, R.id.completion_text));
        assertRow(((ListView) activity.findViewById(R.id.workout_listview)).getChildAt(0),
                "Warm-up", "Assisted Squat", "19 reps");
    }

    /** Start-up, then what a tap on the day's card does. */
    /** The action view of the completion menu item. */
    private static View completionButton(WorkoutActivity activity) {
        // The completion text sits inside the menu item's action view, so its parent is the view
        // that takes the click.
        return (View) activity.findViewById(R.id.completion_text).getParent();
    }

    private static View checkBox(WorkoutActivity activity) {
        // The check box in the first row of the list.
        return ((ListView) activity.findViewById(R.id.workout_listview)).getChildAt(0)
                .findViewById(R.id.check_box);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertRow(View row, String group, String name, String directive) {
        final TextView groupName = (TextView) row.findViewById(R.id.group_name);
        // The group name must be visible exactly when a group is expected.
        assertEquals(group != null, groupName.getVisibility() == View.VISIBLE);
        if (group != null) {
            assertEquals(group, groupName.getText().toString());
        }
        assertEquals(name, ((TextView) row.findViewById(R.id.exercise_name)).getText().toString());
        assertEquals(directive,
                ((TextView) row.findViewById(R.id.exercise_directive)).getText().toString());
    }
}
