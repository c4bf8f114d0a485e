/*
 * Gives child screens an up arrow in the action bar that closes the screen.
 */
package com.obtenex.suspension_trainer.activity;

import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base of the screens opened from another screen: the action bar's up button goes back to it.
 */
public abstract class ChildActivity extends ObtenexActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the action bar show the up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closes this activity so the screen underneath it in the back stack reappears,
            // instead of starting a parent activity.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
