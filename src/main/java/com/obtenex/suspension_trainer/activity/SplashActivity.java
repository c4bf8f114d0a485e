package com.obtenex.suspension_trainer.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.dialog.LocationServicesDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Waits for initialization and, when it can, a device location before starting HomeActivity.
 */
public class SplashActivity extends FragmentActivity
        implements InitializationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        GooglePlayServicesClient.ConnectionCallbacks, LocationListener, DialogInterface.OnDismissListener,
        LocationServicesDialog.LocationServicesDialogListener, DialogInterface.OnCancelListener {

    /**
     * Location Variables *
     */
    private Location           mLocation;
    private Logger             mLogger = LoggerFactory.getLogger(PackageLogger.TAG);
    /**
     * Set only after the first initialization step found no location and no error. While it is
     * set, an arriving location triggers getAddressFromLocation.
     */
    private boolean            mIsWaitingForLocation;
    /**
     * Set on an unresolvable connection failure or when the location dialog is declined. It makes
     * the first step complete without waiting for a location.
     */
    private boolean            mHasErrorWithLocation;
    private LocationClient     mLocationClient;
    private final boolean USE_LOCATION_CLIENT = false;
    private GoogleApiClient    mClient;

    private static final int MILLISECONDS_PER_SECOND = 1000;
    // Update requests once per 5 seconds
    public static final int UPDATE_INTERVAL_IN_SECONDS = 5;
    /**
     * 1000 * 5 = 5000 ms between updates, and 1000 * 1 = 1000 ms at the fastest.
     */
    private static final long UPDATE_INTERVAL =
            MILLISECONDS_PER_SECOND * UPDATE_INTERVAL_IN_SECONDS;
    // The fastest update frequency, in seconds
    private static final int FASTEST_INTERVAL_IN_SECONDS = 1;
    // A fast frequency ceiling in milliseconds
    private static final long FASTEST_INTERVAL =
            MILLISECONDS_PER_SECOND * FASTEST_INTERVAL_IN_SECONDS;
    private boolean            mUseLocationUpdates;

    /**
     * Error Resolution request Code *
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        // Built once here, connected in onStart and disconnected in onStop, so it reconnects each
        // time the activity becomes visible again.
        mClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public void onInitializationComplete() {
        // Start Home activity
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onInitializationFirstStepComplete() {
        // Nothing here starts a request. The location arrives through onConnected or
        // onLocationChanged, both of which check mIsWaitingForLocation.
        if (mLocation == null && !mHasErrorWithLocation) {
            mIsWaitingForLocation = true;
            mLogger.info("Waiting for Location");

            // Start the retrieval of the Coordinates
            if (!((WorkoutApplication) getApplication()).getLocationHelper()
                    .checkLocationServicesEnabled(this))
            {
                mLogger.error("Location Services disabled, launching dialog");

                LocationServicesDialog
                        .newInstance(this)
                        .show(getSupportFragmentManager(), "location services");
            }
        }
        else if (mLocation != null) {
            mLogger.info("Already got location: " + mLocation.getLatitude() +
                ',' + mLocation.getLongitude());

            // Fetch Address and then launch service
            getAddressFromLocation();
        }
        else {
            // Start the service
            onInitializationComplete();
        }
    }

    private void getAddressFromLocation()
    {
        // The flag is cleared first so that later location updates do not hand the location over
        // again.
        mIsWaitingForLocation = false;

        ((WorkoutApplication) getApplication()).getLocationHelper().setLocation(this, mLocation);
    }

    @Override
    public void onConnected(final Bundle bundle) {
        // getLastLocation can return null when no fix is cached. In that case periodic updates are
        // requested instead.
        mLocation = LocationServices.FusedLocationApi.getLastLocation(mClient);
        
        if (mLocation == null) {
            createLocationRequester();
        }
        else if (mIsWaitingForLocation) {
            getAddressFromLocation();
        }
    }
    
    private void createLocationRequester() {
        // Recorded so that onStop removes updates only if they were requested.
        mUseLocationUpdates = true;
        // Create the LocationRequest object
        LocationRequest locationRequest = LocationRequest.create();
        // Use high accuracy
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Set the update interval to 5 seconds
        locationRequest.setInterval(UPDATE_INTERVAL);
        // Set the fastest update interval to 1 second
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        
        LocationServices.FusedLocationApi.requestLocationUpdates(mClient, 
                locationRequest, this);
        
    }

    @Override
    public void onDisconnected() {
        // TODO should we do something here?
    }

    @Override
    public void onConnectionSuspended(final int cause) {
        // TODO What should happen here?
    }

    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {

        /*
         * Google Play services can resolve some errors it detects. If the error
         * has a resolution, try sending an Intent to start a Google Play
         * services activity that can resolve error.
         */
        if (connectionResult.hasResolution()) {
            // If this succeeds, the outcome comes back through onActivityResult with
            // CONNECTION_FAILURE_RESOLUTION_REQUEST.
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(this,
                        CONNECTION_FAILURE_RESOLUTION_REQUEST);
                /*
                 * Thrown if Google Play services canceled the original
                 * PendingIntent
                 */
            }
            catch (final IntentSender.SendIntentException e) {
                // Log the error, and go on without a location as an unresolvable failure does
                e.printStackTrace();
                mHasErrorWithLocation = true;
                if (mIsWaitingForLocation) {
                    onInitializationComplete();
                }
            }
        }
        else {
            // If no resolution is available, notify the user with a toast.
            mHasErrorWithLocation = true;
            if (((WorkoutApplication) getApplication()).getLocationHelper().
                    checkPlayServicesAvailable(this)) {
                Toast.makeText(this, "Error Location (unknown)", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(this, "Google Service not installed",
                        Toast.LENGTH_SHORT).show();
            }
            // Initialization finishes here only if the first step is already waiting. Otherwise
            // that step sees mHasErrorWithLocation and finishes by itself.
            if (mIsWaitingForLocation) {
                onInitializationComplete();
            }

        }

    }
    
    @Override
    protected void onStart() {
        super.onStart();
        mClient.connect();
    }
    
    /*
     * Called when the Activity is no longer visible. Stop location updates and
     * disconnect.
     */
    @Override
    protected void onStop() {
        /*
         * If location updates were requested, remove them, then disconnect.
         */
        if (mUseLocationUpdates) {
            // Updates are removed before disconnect, because removing them needs the connected
            // client. onConnected requests them again after the next connect.
            LocationServices.FusedLocationApi.removeLocationUpdates(mClient,
                    this);
            mUseLocationUpdates = false;
        }

        mClient.disconnect();
        super.onStop();
    }
    
    /*
     * Handle the result of the Google Play services error resolution started
     * by startResolutionForResult() in onConnectionFailed().
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Choose what to do based on the request code
        switch (requestCode) {

        // If the request code matches the code sent in onConnectionFailed
            case CONNECTION_FAILURE_RESOLUTION_REQUEST:

                switch (resultCode) {
                    // If Google Play services resolved the problem
                    case Activity.RESULT_OK:
                        // RESULT_OK reconnects, and onConnected then retries getting the location.
                        mClient.connect();
                        break;

                    // If any other result was returned by Google Play services
                    default:
                        // Report that Google Play services was unable to resolve
                        // the problem, and go on without a location.
                        Toast.makeText(this, "Impossible to retrieve your location", Toast.LENGTH_SHORT).show();
                        mHasErrorWithLocation = true;
                        if (mIsWaitingForLocation) {
                            onInitializationComplete();
                        }
                }

            default:
                break;
        }
    }

	@Override
	public void onLocationChanged(Location location) {
		// A null location is ignored, and updates keep arriving.
		if (location != null) {
			mLocation = location;
			
			if (mIsWaitingForLocation) {
				getAddressFromLocation();
			}
		}
		
	}

    @Override
    public void onDismiss(final DialogInterface dialog) {

        // Intentionally empty
    }

    @Override
    public void onDialogPositiveClick() {
        // Launch Location Services settings
        final Intent i = new Intent(
                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Opening the settings does not finish initialization. On return onStart reconnects, and
        // onConnected can still deliver a location while the activity is waiting.
        startActivity(i);
    }

    @Override
    public void onDialogNegativeClick() {
        mLogger.info("User canceled so location won't be found at this time.");
        // Declining the dialog and cancelling it (onCancel below) behave the same way.
        mIsWaitingForLocation = false;
        mHasErrorWithLocation = true;

        onInitializationComplete();
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        mLogger.info("User canceled so location won't be found at this time.");
        mIsWaitingForLocation = false;
        mHasErrorWithLocation = true;

        onInitializationComplete();
    }

}
