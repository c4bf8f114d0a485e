/*
 * Callbacks through which the splash screen tells its activity that initialization steps finished.
 */
package com.obtenex.suspension_trainer.activity;

/**
 * Interface for our splash screen to transition into the main Activities.
 */
public interface InitializationListener {

  public abstract void onInitializationFirstStepComplete();

  public abstract void onInitializationComplete();
}
