/*
 * Builds one instance of each app-wide helper at process start and serves them through getters, so
 * every screen shares the same objects. onCreate first creates the preferences helper, then asks
 * isFirstLaunch whether this installed version is running for the first time. It then passes that
 * answer to the training program and My events helpers and creates the rest. isFirstLaunch both
 * reads and writes the stored version, so it runs exactly once per start. Its result is kept in a
 * local variable and shared by both helpers that need it.
 */
package com.obtenex.suspension_trainer;

import android.app.Application;
import android.content.pm.PackageManager;

import com.obtenex.suspension_trainer.helper.AnalyticsHelper;
import com.obtenex.suspension_trainer.helper.CompletionHelper;
import com.obtenex.suspension_trainer.helper.ImageHelper;
import com.obtenex.suspension_trainer.helper.LocationHelper;
import com.obtenex.suspension_trainer.helper.MyEventsHelper;
import com.obtenex.suspension_trainer.helper.PrefsHelper;
import com.obtenex.suspension_trainer.helper.SearchEventsHelper;
import com.obtenex.suspension_trainer.helper.TrainingProgramHelper;
import com.obtenex.suspension_trainer.helper.UserContextHelper;
import com.obtenex.suspension_trainer.helper.UserHelper;

/**
 * Creates the helpers once and hands them to the activities and fragments. The first launch of an
 * installed version is told apart by the version code stored in the preferences.
 */
public class WorkoutApplication extends Application {

    private PrefsHelper mPrefsHelper;
    private TrainingProgramHelper mTrainingProgramHelper;
    private MyEventsHelper mMyEventsHelper;
    private CompletionHelper mCompletionHelper;
    private ImageHelper mImageHelper;
    private UserContextHelper mUserContextHelper;
    private SearchEventsHelper mSearchEventsHelper;
    private LocationHelper mLocationHelper;
    private UserHelper mUserHelper;
    private AnalyticsHelper mAnalyticsHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Has to come first because isFirstLaunch reads and writes the version through this
        // helper; reordering would dereference a null field.
        mPrefsHelper = new PrefsHelper(this);
        // Evaluated once and reused: a second call would find the version already stored and
        // return false.
        final boolean isFirstLaunch = isFirstLaunch();
        mTrainingProgramHelper = new TrainingProgramHelper(this, isFirstLaunch);
        mMyEventsHelper = new MyEventsHelper(this, isFirstLaunch);
        mCompletionHelper = new CompletionHelper(this);
        mImageHelper = new ImageHelper(this);
        mUserContextHelper = new UserContextHelper(this);
        mSearchEventsHelper = new SearchEventsHelper(this);
        mLocationHelper = new LocationHelper();
        mUserHelper = new UserHelper(this);
        mAnalyticsHelper = new AnalyticsHelper(this);
    }

    /**
     * True when the stored version differs from the installed one; the installed one is then
     * stored.
     */
    private boolean isFirstLaunch() {
        int versionCode;
        try {
            // versionCode of the package currently installed, read from the package manager.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The own package always exists in practice; 0 just gives the comparison below a
            // value.
            versionCode = 0;
        }
        // Example: stored 4, installed 5, so 5 is stored and true is returned; the next start
        // compares 5 with 5 and returns false.
        if (mPrefsHelper.getAppVersion() == versionCode) {
            return false;
        }
        mPrefsHelper.setAppVersion(versionCode);
        return true;
    }

    /**
     * The getters return the instances made in onCreate, which the platform runs before any
     * activity is created.
     */
    public PrefsHelper getPrefsHelper() { return mPrefsHelper; }

    public TrainingProgramHelper getTrainingProgramHelper() { return mTrainingProgramHelper; }

    public MyEventsHelper getMyEventsHelper() { return mMyEventsHelper; }

    public CompletionHelper getCompletionHelper() { return mCompletionHelper; }

    public ImageHelper getImageHelper() { return mImageHelper; }

    public UserContextHelper getUserContextHelper() { return mUserContextHelper; }

    public SearchEventsHelper getSearchEventsHelper() { return mSearchEventsHelper; }

    public LocationHelper getLocationHelper() { return mLocationHelper; }

    public UserHelper getUserHelper() { return mUserHelper; }

    public AnalyticsHelper getAnalyticsHelper() { return mAnalyticsHelper; }
}
