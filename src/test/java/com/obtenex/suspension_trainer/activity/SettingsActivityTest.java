package com.obtenex.suspension_trainer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import com.obtenex.suspension_trainer.AppHost;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.dialog.AcknowledgmentDialog;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private WebServiceStandIn server;

    @Before
    public void loadProgram() throws Exception {
        server = AppHost.startServer(AppHost.DATA);
        AppHost.startInAustin();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void acknowledgementsListThemAndATapShowsTheExtendedText() {
        final SettingsActivity activity = AppHost.launch(SettingsActivity.class, null).get();
        // AppHost.texts returns the visible strings in order, so only the two headings show at
        // first.
        assertEquals(Arrays.asList("Acknowledgements", "Settings"), AppHost.texts(activity));

        click((ListView) activity.findViewById(R.id.settings_list), 0);
        // Expanding places each acknowledgement's name and licence line between the two headings.
        assertEquals(Arrays.asList("Acknowledgements", "Retrofit", "Square, Inc. Apache License 2.0",
                "Gson", "Google Inc. Apache License 2.0", "ViewPagerIndicator",
                "Jake Wharton. Apache License 2.0", "Settings"), AppHost.texts(activity));

        // Row 1 is the second acknowledgement, so the dialog title and the extended text array are
        // both checked at index 1.
        click((ListView) activity.findViewById(R.id.acknowledgment_listview), 1);
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentByTag("acknowledgment") instanceof AcknowledgmentDialog);
        // getLatestDialog returns the dialog shown last, here the one held by the fragment tagged
        // acknowledgment.
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Gson", shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getResources().getStringArray(R.array.acknowledgment_text_extended)[1],
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void theDrawerGoesToPopularAppsInPlaceOfSettings() {
        final SettingsActivity activity = AppHost.launch(SettingsActivity.class, null).get();
        final ListView drawer = (ListView) activity.findViewById(R.id.left_drawer_list);
        // The drawer has four entries, and position 3 leads to popular apps.
        assertEquals(4, drawer.getAdapter().getCount());

        activity.findViewById(R.id.settings_layout).performClick();
        // Clicking the settings layout itself must start nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        click(drawer, 3);
        assertEquals(PopularAppsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Settings finishes itself after starting popular apps.
        assertTrue(activity.isFinishing());
    }

    private static void click(ListView list, int position) {
        // getChildAt needs the row to be laid out, and the position is passed as both the position
        // and the id.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
