/*
 * Shows the workout progress layout with its title, setting the content directly instead of
 * through loadLayout's splash check.
 */
package com.obtenex.suspension_trainer.activity;

import android.os.Bundle;

import com.obtenex.suspension_trainer.R;

/** A simple activity for showing workout progress. */
public class ProgressActivity extends TopLevelActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.progress_screen);

    getSupportActionBar().setTitle(R.string.progress_title);
  }
}
