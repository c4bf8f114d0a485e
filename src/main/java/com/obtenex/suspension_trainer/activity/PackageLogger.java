/*
 * Holds the logger name shared by the activity classes; the private constructor prevents
 * instances.
 */
package com.obtenex.suspension_trainer.activity;

/**
 * Just a class to store the main logger package
 * 
 */
class PackageLogger {
	public final static String TAG = "com.velvotor.workout.activity";

	private PackageLogger() {
	}
}
