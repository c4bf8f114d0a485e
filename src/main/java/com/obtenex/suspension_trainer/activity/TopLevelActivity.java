package com.obtenex.suspension_trainer.activity;

/**
 * Base of the screens reached from the navigation drawer.
 */
public abstract class TopLevelActivity extends ObtenexActivity {
}
