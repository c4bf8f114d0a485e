package com.obtenex.suspension_trainer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.AppHost;
import com.obtenex.suspension_trainer.R;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopularAppsActivityTest {
    private WebServiceStandIn server;

    @Before
    public void loadProgram() throws Exception {
        server = AppHost.startServer(AppHost.DATA);
        AppHost.startInAustin();
        // Starting an activity nothing on the device handles throws, as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsTheAppsAndATapOpensTheStoreApp() {
        // Makes the store form resolvable, so the tap is expected to use it.
        handles("market://details?id=com.strava");
        final PopularAppsActivity activity = AppHost.launch(PopularAppsActivity.class, null).get();

        final ListView list = (ListView) activity.findViewById(R.id.popular_apps_list);
        // getChildCount counts only rows that were laid out, so all three entries must fit in the
        // test window.
        assertEquals(3, list.getChildCount());
        final View row = list.getChildAt(1);
        assertEquals("Strava", ((TextView) row.findViewById(R.id.popular_app_name)).getText().toString());
        // The shadow records the resource a drawable was created from, which is how the second
        // row's icon is identified.
        assertEquals(R.drawable.app_icon_2, shadowOf(((ImageView) row.findViewById(R.id.popular_app_icon))
                .getDrawable()).getCreatedFromResId());
        row.performClick();
        assertEquals(Uri.parse("market://details?id=com.strava"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void withoutAStoreAppATapOpensTheWebPage() {
        final String web = "http://play.google.com/store/apps/details?id=com.google.android.apps.fitness";
        // Only the web form resolves here, so with checkActivities on, starting the store link
        // would throw, and the data must be this web URI.
        handles(web);
        final PopularAppsActivity activity = AppHost.launch(PopularAppsActivity.class, null).get();

        ((ListView) activity.findViewById(R.id.popular_apps_list)).getChildAt(0).performClick();
        assertEquals(Uri.parse(web), shadowOf(activity).getNextStartedActivity().getData());
    }

    /** Installs an app that views the URI. */
    private static void handles(String uri) {
        // A ResolveInfo whose activityInfo has a package and class name is enough for the shadow
        // to report a handler.
        final ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "viewer.View";
        // The registered intent is matched on the ACTION_VIEW action and the exact URI data.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }
}
