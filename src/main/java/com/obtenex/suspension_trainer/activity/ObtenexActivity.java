/*
 * Base for the app's screens: starts a crash reporting session on create and closes it on destroy,
 * and reports start and stop to EasyTracker. loadLayout shows the requested layout directly when
 * the training program is loaded, and otherwise shows the splash screen and keeps the layout id in
 * mLayoutId. onInitializationComplete then removes the splash fragment, sets the remembered
 * layout, shows the action bar again and attaches the drawer. The drawer is wired whenever the
 * current content contains drawer_layout, both in onStart and after initialization.
 */
package com.obtenex.suspension_trainer.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.adapter.MenuAdapter;
import com.obtenex.suspension_trainer.fragment.SplashFragment;
import com.obtenex.suspension_trainer.helper.ActivityHelper;
import com.obtenex.suspension_trainer.helper.TextViewHelper;
import com.google.analytics.tracking.android.EasyTracker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base activity: starts the crash reporting session and the EasyTracker
 * tracking, and sets up the navigation drawer when the layout has one.
 */
public abstract class ObtenexActivity extends ActionBarActivity implements
    InitializationListener {

  private LinearLayout mDrawerLeft;
  private DrawerLayout mDrawerLayout;
  private ListView mDrawerList;

  /**
   * Set only on the splash path of loadLayout; read by onInitializationComplete.
   */
  private int mLayoutId; // layout to load

  private final Logger mLogger = LoggerFactory
      .getLogger(PackageLogger.TAG);

  public String getLogTag() {
    return "Obtenex-" + this.getClass().getSimpleName();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    BugSenseHandler.initAndStartSession(this,
        getResources().getString(R.string.bugsense_key));

    BugSenseHandler.setLogging(250, "*:D");
  }

  @Override
  protected void onStart() {
    // Layouts without drawer_layout, such as the splash content, skip drawer wiring here.
    if (findViewById(R.id.drawer_layout) != null) {
      attachNavigationDrawer();
    }

    super.onStart();
    EasyTracker.getInstance().activityStart(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    EasyTracker.getInstance().activityStop(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    BugSenseHandler.closeSession(this);
  }

  /**
   * The titles and icons are listed in the same order as the positions handled in selectItem, so
   * entries must be added to all three together.
   */
  void attachNavigationDrawer() {

    String[] title = { getString(R.string.home_title),
        getString(R.string.search_events_title),
        getString(R.string.my_events_title),
        getString(R.string.popular_apps_title) };

    mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    mDrawerLeft = (LinearLayout) findViewById(R.id.left_drawer);
    mDrawerList = (ListView) findViewById(R.id.left_drawer_list);

    ((Button) findViewById(R.id.settings_button))
        .setText(R.string.settings_title);

    mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

    MenuAdapter menuAdapter = new MenuAdapter(this, title, new int[] {
        R.drawable.home, R.drawable.search, 
        R.drawable.my_events,
        R.drawable.suggested_apps });
    // Set the adapter for the list view
    mDrawerList.setAdapter(menuAdapter);

    findViewById(R.id.settings_layout).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Hide the navigation drawer.
            mDrawerLayout.closeDrawer(mDrawerLeft);

            // Launch the settings activity.
            ActivityHelper.showSettingsActivity(ObtenexActivity.this);
          }
        });
  }

  /** Opens the activity for the selected drawer item */
  private void selectItem(int position) {

    // Positions outside 0 to 3 open nothing, but the item is still checked and the drawer closed.
    switch (position) {
    case 0:
      // In this case, show the home screen
      ActivityHelper.showHomeActivity(this);
      break;
    case 1:
      // In this case, show the search for events
      ActivityHelper.showSearchEventsActivity(this);
      break;
     case 2:
      // In this case, show the myevents
      ActivityHelper.showMyEventsActivity(this);
      break;   
    case 3:
      // In this case, show the suggested apps
      ActivityHelper.showOtherAppsActivity(this);
      break;
    }

    // Highlight the selected item and close the drawer
    mDrawerList.setItemChecked(position, true);
    mDrawerLayout.closeDrawer(mDrawerLeft);
  }

  /**
   * Shows the requested layout if the training program has been loaded;
   * otherwise shows the splash screen and remembers the layout until
   * initialization is complete. This is called by the other main Activities
   * in their onCreate() method.
   * 
   * @param layoutId
   *          the layout to load once initialization is complete.
   */
  protected void loadLayout(int layoutId) {
    // We need the training program to load for the app to work - otherwise show
    // splash screen
    if (((WorkoutApplication) getApplication()).getTrainingProgramHelper()
        .isLoaded()) {
      mLogger
          .debug("ObtenexActivity.loadLayout: training program has been loaded, so loading requested layout");
      // The action bar stays visible and no layout id is remembered on this path.
      setContentView(layoutId);
    } else {
      mLogger
          .debug("ObtenexActivity.loadLayout: training program has not been loaded, so loading splash fragment");

      // Kept so the requested layout can be set once initialization finishes.
      mLayoutId = layoutId;
      getSupportActionBar().hide();
      setContentView(R.layout.splash_screen);
    }
  }

  protected void reAttachDrawer() {
    attachNavigationDrawer();
  }

  @Override
  public void onInitializationComplete() {
    mLogger
        .debug("ObtenexActivity.onInitializationComplete: loading originally requested layout");

    final SplashFragment frag = (SplashFragment) getSupportFragmentManager()
        .findFragmentById(R.id.splash);
    // The splash fragment is removed before the content view is replaced with the remembered
    // layout.
    getSupportFragmentManager().beginTransaction().remove(frag).commit();
    getSupportActionBar().show();
    setContentView(mLayoutId);
    // The options menu is rebuilt because the action bar was hidden while the splash was shown.
    supportInvalidateOptionsMenu();

    // The drawer must be wired again because onStart ran while the splash layout had no drawer.
    if (findViewById(R.id.drawer_layout) != null) {
      reAttachDrawer();
    }
  }

  /**
   * Goes straight on to onInitializationComplete().
   * 
   * @see com.obtenex.suspension_trainer.activity.InitializationListener#onInitializationFirstStepComplete()
   */
  @Override
  public void onInitializationFirstStepComplete() {
	  // The first step is treated as full completion, so subclasses get onInitializationComplete
	  // once either step is reported.
	  onInitializationComplete();
  }

  /**
   * Makes the ActionBar title TextView scroll like a marquee.
   */
  protected void shrinkActionTitleTextView() {
    // 0 stays when no title view id is found, which skips the marquee below.
    int titleId = 0;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      // use the android id
      titleId = getResources().getIdentifier("action_bar_title", "id",
          "android");
    } else {
      // use the compatibility library's id for this
      titleId = R.id.action_bar_title;
    }

    // The support action bar's title view has no such id; its title is then left as it is.
    if (titleId > 0 && findViewById(titleId) != null) {
      TextViewHelper.addMarquee((TextView) findViewById(titleId));
    }
  }

  /* The click listener for ListView in the navigation drawer */
  private class DrawerItemClickListener implements ListView.OnItemClickListener {
    /**
     * Forwards the clicked position straight to selectItem.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id) {
      selectItem(position);
    }
  }
}
