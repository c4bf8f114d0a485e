package com.obtenex.suspension_trainer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchShowsTheSplashScreenFetchingTheProgram() {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(splash.getApplication() instanceof WorkoutApplication);
        assertEquals(splash.getString(R.string.progress_fetching_training_program_data),
                ((TextView) splash.findViewById(R.id.progress_text)).getText().toString());
    }
}
