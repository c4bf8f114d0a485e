package com.obtenex.suspension_trainer.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtenex.suspension_trainer.AppHost;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The position, level and group rules of the fetched program (3 levels of 4 days; groups of 2 and 3). */
@RunWith(RobolectricTestRunner.class)
public class TrainingProgramHelperTest {

    @Test
    public void positionsLevelsAndGroupsOfTheFetchedProgram() throws Exception {
        AppHost.giveStorage();
        final TrainingProgramHelper helper = ((WorkoutApplication) RuntimeEnvironment.getApplication())
                .getTrainingProgramHelper();
        final WebServiceStandIn server = AppHost.startServer(AppHost.DATA);
        try {
            helper.initializeTrainingProgram(false);
        } finally {
            server.stop();
        }

        assertEquals(12, helper.getTrainingDays().size());
        assertEquals(Arrays.asList(0, 4, 8), helper.getLevelChangesList());
        assertEquals(3, helper.getHighestLevel());
        assertEquals(4, helper.getPosition("td-211"));
        assertEquals(0, helper.getPosition("td-999"));
        assertEquals(2, helper.getNextPosition("td-112"));
        assertEquals(11, helper.getNextPosition("td-322"));
        assertEquals(1, helper.getLevel(3));
        assertEquals(2, helper.getLevel(4));
        assertEquals(3, helper.getLevel(11));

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
}
