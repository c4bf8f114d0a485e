/*
 * Builds the settings screen: a list backed by SettingsAdapter, a reattached drawer and an action
 * bar with no logo, a transparent icon and a centered title. A tap on any list row swaps an
 * acknowledgements fragment into the content area and puts it on the back stack. To center the
 * title, the code finds the title view by the platform id on Honeycomb and later, and by the app's
 * own id before that.
 */
package com.obtenex.suspension_trainer.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.adapter.SettingsAdapter;
import com.obtenex.suspension_trainer.fragment.AcknowledgmentsFragment;

/**
 * This Activity manages the Settings screen.
 */
public class SettingsActivity extends TopLevelActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLayout(R.layout.settings_screen);
        getSupportActionBar().setTitle(R.string.settings_title);

        reAttachDrawer();

        getSupportActionBar().setDisplayUseLogoEnabled(false);
        // A transparent colour as the icon hides the icon image.
        getSupportActionBar().setIcon(android.R.color.transparent);
        
        centerTitleTextView();

        final ListView settingsList = (ListView) findViewById(R.id.settings_list);
        settingsList.setAdapter(new SettingsAdapter(this));
        // Any row opens the acknowledgements. addToBackStack lets Back return to the list.
        settingsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0, the only row, is the acknowledgements row.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.settings_content, new AcknowledgmentsFragment())
                        .addToBackStack(null).commit();
            }
        });
    }

    private void centerTitleTextView() {

        int actionBarTitleViewId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // On Honeycomb and later the native title view is looked up by name in the android
            // package. Older versions use the app's compat id.
            actionBarTitleViewId = getResources().getIdentifier("action_bar_title", "id",
                    "android");
        }
        else {
            actionBarTitleViewId = R.id.action_bar_title;
        }

        // getIdentifier returns 0 when no such id exists, and the support action bar's title view
        // has no such id; in both cases the title is left as it is.
        if (actionBarTitleViewId > 0 && findViewById(actionBarTitleViewId) != null) {

            final TextView titleTextView = (TextView) findViewById(actionBarTitleViewId);
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleTextView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            // The title is widened to the full screen width, so centered gravity centers the text
            // across the whole bar rather than within its own text width. The cast requires the
            // title's parent to be a LinearLayout.
            layoutParams.width = displayMetrics.widthPixels;
            titleTextView.setLayoutParams(layoutParams);
            titleTextView.setGravity(Gravity.CENTER);
        }
    }

}
