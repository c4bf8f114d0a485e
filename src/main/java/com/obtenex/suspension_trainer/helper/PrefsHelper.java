/*
 * Reads and writes the app's small persistent settings in the private "settings" SharedPreferences
 * file, one key per value. Each setter opens its own editor and calls commit, which writes
 * synchronously, so the value is on disk when the setter returns. Getters fall back to a fixed
 * default when the key has never been written, such as -1, 0, null or true. The last location is
 * split across three keys and rebuilt into a LocationHelper.UserLocation on read.
 */
package com.obtenex.suspension_trainer.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

public class PrefsHelper {

    /**
     * The key strings are the stored identifiers, so changing one leaves values saved under the
     * old key unreachable.
     */
    private static String PREF_TAG_CURRENT_APP_VERSION = "currentVersion";
    private static String PREF_TAG_CURRENT_BUILD_VERSION = "currentBuild";
    private static String PREF_COMPLETED_COUNT = "completedCount";
    private static String PREF_FETCH_TRAINING_PROGRAM_FLAG = "fetchTrainingProgramFlag";
    private static String PREF_CURRENT_TRAINING_DAY = "currentTrainingDay";
    private static String PREF_LAST_COMPLETED_TRAINING_DAY = "lastCompletedTrainingDay";
    private static String PREF_LAUNCH_COUNTER = "launchCount";
    private static String PREF_CURRENT_ELEMENT_INDEX = "currentWorkoutElement";
    private static String PREF_EVENTS_ATTENDED = "attendedEvents";
    private static String PREF_USER_REF = "userId";
    private static String PREF_LAST_LOCATION_ADDRESS = "lastLocationAddress";
    private static String PREF_LAST_LOCATION_LATITUDE = "lastLocationLatitude";
    private static String PREF_LAST_LOCATION_LONGITUDE = "lastLocationLongitude";
    private static String PREF_DEVICE_WIDTH = "deviceWidth";
    private static final String PREF_PREMIUM_LEVEL_START = "premiumLevelStart";

    private SharedPreferences prefs;

    /**
     * The file name and mode are fixed, so every PrefsHelper in the app reads and writes the same
     * store whatever context it is built from.
     */
    public PrefsHelper(Context context) {
        String prefsFileName = "settings";
        this.prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    /**
     * Returns -1 until setAppVersion has run once.
     */
    public long getAppVersion() {
        return this.prefs.getLong(PREF_TAG_CURRENT_APP_VERSION, -1);
    }

    /**
     * The int is widened and stored with putLong, so it must be read back with getLong as
     * getAppVersion does; getInt on this key throws ClassCastException.
     */
    public void setAppVersion(int versionCode) {
        this.prefs.edit().putLong(PREF_TAG_CURRENT_APP_VERSION, versionCode).commit();
    }

    public int getCompletedWorkoutsCount() {
        return this.prefs.getInt(PREF_COMPLETED_COUNT, 0);
    }

    public void setCompletedWorkoutsCount(int count) {
        this.prefs.edit().putInt(PREF_COMPLETED_COUNT, count).commit();
    }

    public void updateCompletedWorkoutsCount(int updateValue) {
        // Reads the stored total and writes back the sum, with 0 as the base when nothing is
        // stored: stored 3 with updateValue 2 gives 5, and with -1 gives 2. Reading and writing
        // are separate steps, and int addition wraps on overflow.
        this.prefs.edit().putInt(PREF_COMPLETED_COUNT, getCompletedWorkoutsCount() + updateValue).commit();
    }

    public String getLastCompletedTrainingDay() {
        return this.prefs.getString(PREF_LAST_COMPLETED_TRAINING_DAY, null);
    }

    public void setLastCompletedTrainingDay(String trainingDayId) {
        this.prefs.edit().putString(PREF_LAST_COMPLETED_TRAINING_DAY, trainingDayId).commit();
    }

    public String getCurrentTrainingDay() {
        return this.prefs.getString(PREF_CURRENT_TRAINING_DAY, null);
    }

    public void setCurrentTrainingDay(String trainingDayId) {
        this.prefs.edit().putString(PREF_CURRENT_TRAINING_DAY, trainingDayId).commit();
    }

    public boolean getFetchTrainingProgramFlag() {
        // Defaults to true, so it reports true on a fresh install until set to false.
        return this.prefs.getBoolean(PREF_FETCH_TRAINING_PROGRAM_FLAG, true);
    }

    public void setFetchTrainingProgramFlag(boolean flag) {
        this.prefs.edit().putBoolean(PREF_FETCH_TRAINING_PROGRAM_FLAG, flag).commit();
    }

    public String getBuildVersion() {
        return this.prefs.getString(PREF_TAG_CURRENT_BUILD_VERSION, null);
    }

    public void setBuildVersion(String buildVersion) {
        this.prefs.edit().putString(PREF_TAG_CURRENT_BUILD_VERSION, buildVersion).commit();
    }

    public int getPremiumLevelStart() {
        // -1 marks a value that was never set.
        return this.prefs.getInt(PREF_PREMIUM_LEVEL_START, -1);
    }

    public void setPremiumLevelStart(int iStart) {
        this.prefs.edit().putInt(PREF_PREMIUM_LEVEL_START, iStart).commit();
    }

    public int getLaunchCount() {
        return this.prefs.getInt(PREF_LAUNCH_COUNTER, 0);
    }

    public void setLaunchCount(int launchCount) {
        this.prefs.edit().putInt(PREF_LAUNCH_COUNTER, launchCount).commit();
    }

    public int getCurrentElementIndex() {
        return this.prefs.getInt(PREF_CURRENT_ELEMENT_INDEX, 0);
    }

    public void setCurrentElementIndex(int workoutElementIndex) {
        this.prefs.edit().putInt(PREF_CURRENT_ELEMENT_INDEX, workoutElementIndex).commit();
    }

    public String getUserRef() {
        return this.prefs.getString(PREF_USER_REF, null);
    }

    public void setUserRef(String userRef) {
        this.prefs.edit().putString(PREF_USER_REF, userRef).commit();
    }

    public void setLastLocation(Location location, String address) {
        // The coordinates are narrowed to float, keeping about seven significant digits. Each of
        // the three values goes through its own edit and commit, so they are saved one after
        // another.
        this.prefs.edit().putFloat(PREF_LAST_LOCATION_LATITUDE, (float) location.getLatitude()).commit();
        this.prefs.edit().putFloat(PREF_LAST_LOCATION_LONGITUDE, (float) location.getLongitude()).commit();
        this.prefs.edit().putString(PREF_LAST_LOCATION_ADDRESS, address).commit();
    }

    public LocationHelper.UserLocation getLastLocation() {
        // With nothing saved, both coordinates come back as -1 and the address as null, still
        // wrapped in a UserLocation object rather than returned as null.
        return new LocationHelper.UserLocation(this.prefs.getFloat(PREF_LAST_LOCATION_LATITUDE, -1), this.prefs.getFloat(PREF_LAST_LOCATION_LONGITUDE, -1), this.prefs.getString(PREF_LAST_LOCATION_ADDRESS, null));
    }

    public String getAttendedEvents() {
        return this.prefs.getString(PREF_EVENTS_ATTENDED, null);
    }

    public void setAttendedEvents(String attendedEvents) {
        this.prefs.edit().putString(PREF_EVENTS_ATTENDED, attendedEvents).commit();
    }

    public void setDeviceWidth (int width) {
        this.prefs.edit().putInt(PREF_DEVICE_WIDTH, width).commit();
    }

    public int getDeviceWidth() {
        // -1 until setDeviceWidth has been called.
        return this.prefs.getInt(PREF_DEVICE_WIDTH, -1);
    }
}
