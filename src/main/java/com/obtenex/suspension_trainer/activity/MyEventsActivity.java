/*
 * Lists the user's events, switching between upcoming and past with two buttons. Each switch
 * replaces the fragment in myevents_fragment with a new list of the chosen kind and restyles both
 * buttons so the chosen one looks active. mCurrentSubView starts at UPCOMING and is applied once
 * in loadUiData.
 */
package com.obtenex.suspension_trainer.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.fragment.EventListFragment;

public class MyEventsActivity extends ObtenexActivity {
  private Resources mRes;
  private Button mBtnUpcoming;
  private Button mBtnPast;

  /**
   * Records the last chosen list; loadUiData uses it to pick the first list shown.
   */
  private MyEventSubViewType mCurrentSubView = MyEventSubViewType.UPCOMING;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadLayout(R.layout.myevents_screen);
    mRes = getResources();

    loadUiData();
  }

  private void loadUiData() {
    getSupportActionBar().setTitle(mRes.getString(R.string.activity_title_my_events));
    shrinkActionTitleTextView();

    mBtnUpcoming = (Button) findViewById(R.id.myevents_switch_upcoming);
    mBtnUpcoming.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        switchButton(MyEventSubViewType.UPCOMING);
      }
    });

    mBtnPast = (Button) findViewById(R.id.myevents_switch_past);
    mBtnPast.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        switchButton(MyEventSubViewType.PAST);
      }
    });

    // Shows the initial list and button styling without waiting for a click.
    switchButton(mCurrentSubView);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean isHandled = false;

    switch (item.getItemId()) {
      // The action bar's home button closes this screen instead of navigating up.
      case android.R.id.home:
        finish();
        isHandled = true;
        break;

      default:
        isHandled = super.onOptionsItemSelected(item);
        break;
    }

    return isHandled;
  }

  /**
   * A new fragment is created even when the chosen kind is already showing, so clicking the active
   * button reloads its list.
   */
  private void switchButton(MyEventSubViewType subViewType) {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction tr = fm.beginTransaction();

    Fragment f;
    if (subViewType == MyEventSubViewType.UPCOMING) {
      f = EventListFragment.newInstance(EventListFragment.PullDataFrom.UPCOMING);
      mBtnUpcoming.setBackgroundResource(R.drawable.event_subview_active);
      mBtnUpcoming.setTextColor(mRes.getColor(R.color.event_subview_txt_active));
      mBtnPast.setBackgroundResource(R.drawable.event_subview_unactive);
      mBtnPast.setTextColor(mRes.getColor(R.color.event_subview_txt_unactive));
    } else {
      f = EventListFragment.newInstance(EventListFragment.PullDataFrom.PAST);
      mBtnPast.setBackgroundResource(R.drawable.event_subview_active);
      mBtnPast.setTextColor(mRes.getColor(R.color.event_subview_txt_active));
      mBtnUpcoming.setBackgroundResource(R.drawable.event_subview_unactive);
      mBtnUpcoming.setTextColor(mRes.getColor(R.color.event_subview_txt_unactive));
    }

    tr.replace(R.id.myevents_fragment, f);
    tr.commit();
    // Updated only after the commit is queued, so it always names the list last requested.
    mCurrentSubView = subViewType;
  }

  private enum MyEventSubViewType {
    UPCOMING, PAST
  };
}
