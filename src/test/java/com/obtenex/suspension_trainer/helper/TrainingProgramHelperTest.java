/*
 * Robolectric tests that load a training program from the local WebServiceStandIn server through
 * the application's TrainingProgramHelper. They check how the helper maps day ids to positions and
 * levels, and workout elements to groups. fetch runs the server only around
 * initializeTrainingProgram(false), so the assertions rely on that call having loaded the whole
 * program before it returns. The second test fetches a rewritten private copy of the data.
 */
package com.obtenex.suspension_trainer.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obtenex.suspension_trainer.AppHost;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** The position, level and group rules of the fetched program (3 levels of 4 days; groups of 2 and 3). */
@RunWith(RobolectricTestRunner.class)
public class TrainingProgramHelperTest {

    /**
     * A fresh folder for each test, removed afterwards, so rewriting data never touches
     * AppHost.DATA.
     */
    @Rule
    public TemporaryFolder mTemp = new TemporaryFolder();

    /** The program that the stand-in serves from dataDir, fetched by the app's helper. */
    private static TrainingProgramHelper fetch(File dataDir) throws Exception {
        AppHost.giveStorage();
        final TrainingProgramHelper helper = ((WorkoutApplication) RuntimeEnvironment.getApplication())
                .getTrainingProgramHelper();
        final WebServiceStandIn server = AppHost.startServer(dataDir);
        try {
            helper.initializeTrainingProgram(false);
        } finally {
            // Stopped in finally, so a failing fetch leaves no server listening for the next test.
            server.stop();
        }
        return helper;
    }

    @Test
    public void positionsLevelsAndGroupsOfTheFetchedProgram() throws Exception {
        final TrainingProgramHelper helper = fetch(AppHost.DATA);

        assertEquals(12, helper.getTrainingDays().size());
        // The first position of each level: 0, 4 and 8 for levels of 4 days.
        assertEquals(Arrays.asList(0, 4, 8), helper.getLevelChangesList());
        assertEquals(3, helper.getHighestLevel());
        assertEquals(4, helper.getPosition("td-211"));
        assertEquals(0, helper.getPosition("td-999"));
        assertEquals(2, helper.getNextPosition("td-112"));
        // td-322 is already the last day, at position 11, so its next position stays there.
        assertEquals(11, helper.getNextPosition("td-322"));
        // Levels count from 1: positions 0-3 are level 1, 4-7 level 2 and 8-11 level 3.
        assertEquals(1, helper.getLevel(3));
        assertEquals(2, helper.getLevel(4));
        assertEquals(3, helper.getLevel(11));

        // td-312 has 5 elements: group 0 holds elements 0 and 1, and group 1 holds 2 to 4.
        helper.setWorkoutElements(helper.getTrainingDay("td-312").getWorkout());
        assertEquals(5, (int) helper.getWorkoutElementsTotal());
        assertTrue(helper.isFirstWorkoutElementInGroup(0));
        assertFalse(helper.isFirstWorkoutElementInGroup(1));
        assertTrue(helper.isFirstWorkoutElementInGroup(2));
        assertEquals(0, helper.getGroupNumber(1));
        assertEquals(1, helper.getGroupNumber(2));
        assertEquals(1, helper.getGroupNumber(4));
        assertEquals("Circuit", helper.getGroupName(1));
    }

    /** Each card, and the workout it opens, takes its day by id: here "1" is a part of "10" and "21". */
    @Test
    public void plainNumberIdsFindTheirOwnDayAcrossLevels() throws Exception {
        final File data = AppHost.copyOfData(mTemp.newFolder());
        String program = new String(Files.readAllBytes(new File(data, "training_programs/1.json").toPath()),
                StandardCharsets.UTF_8);
        final String[] days = {"111", "112", "121", "122", "211", "212", "221", "222", "311", "312", "321", "322"};
        // The days, in order, get 1-4, 10-13 and 20-23, so "1" is contained in "10" to "13" and in
        // "21".
        final String[] ids = {"1", "2", "3", "4", "10", "11", "12", "13", "20", "21", "22", "23"};
        for (int i = 0; i < days.length; i++) {
            program = program.replace("\"td-" + days[i] + "\"", "\"" + ids[i] + "\"");
        }
        Files.write(new File(data, "training_programs/1.json").toPath(), program.getBytes(StandardCharsets.UTF_8));

        final TrainingProgramHelper helper = fetch(data);
        for (int i = 0; i < ids.length; i++) {
            // assertSame: the lookup must return the very object at index i, not just an equal
            // day.
            assertSame(helper.getTrainingDays().get(i), helper.getTrainingDay(ids[i]));
            assertEquals(i, helper.getPosition(ids[i]));
        }
        assertEquals("Level 1 Week 1 Day 1", helper.getTrainingDay("1").getWorkout().getName());
    }
}
