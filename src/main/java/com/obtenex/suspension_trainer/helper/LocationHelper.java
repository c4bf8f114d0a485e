package com.obtenex.suspension_trainer.helper;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.obtenex.suspension_trainer.WorkoutApplication;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocationHelper {

    private final Logger mLogger = LoggerFactory.getLogger(PackageLogger.TAG);


    /**
     * Returns true only for ConnectionResult.SUCCESS. Any other status, such as a missing or
     * outdated install, gives false.
     */
    public boolean checkPlayServicesAvailable(Activity context) {

        boolean playServicesAvailable = false;

        // google play services are required
        // check to make sure Google Play Services is available
        int playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

        if (playServicesStatus == ConnectionResult.SUCCESS) {
            // it is available
            playServicesAvailable = true;
        }

        return playServicesAvailable;
    }

    /**
     * This checks the location providers. It returns true when GPS or network
     * location is on.
     */
    public boolean checkLocationServicesEnabled(Activity context) {

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        mLogger.info("GPS Location is enabled: " + Boolean.toString(lm.isProviderEnabled(LocationManager.GPS_PROVIDER)));
        mLogger.info("Network Location is enabled: " + Boolean.toString(lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)));

        // if location services are disabled, the user will be sent a message telling them to enable one of them
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Gets the user's current address
     *
     * @param currentLocation
     * @param activity
     */
    public void setLocation(Activity activity, Location currentLocation) {

        // turn the geo-point into a string that user's can read and store it in SharedPreferences
        // start an async task to perform the translation on a non-UI thread
        GetAddressTask getAddressTask = new GetAddressTask( activity, currentLocation, activity);
        // The same activity is passed as both the context and the splash activity. The lookup runs
        // off the UI thread, and the result is saved on the UI thread in onPostExecute.
        getAddressTask.execute(new Location[]{currentLocation});
    }

    /**
     * Takes a location and retrieves the specific address for it
     * <p>The address is then stored in the DB as well as saved in
     * SharedPreferences</p>
     *
     */
    private class GetAddressTask extends AsyncTask<Location, Void, String> {

        private Context mContext;

        private Location mCurrentLocation;

        private WorkoutApplication mWorkoutApplication;

        private Activity mSplashActivity;

        public GetAddressTask(
                Context context, Location currentLocation, Activity splashActivity) {
            super();
            mContext = context;
            mCurrentLocation = currentLocation;
            // The cast requires the activity's application to be a WorkoutApplication.
            mWorkoutApplication = (WorkoutApplication) mContext.getApplicationContext();
            mSplashActivity = splashActivity;
        }

        /**
         * Get a Geocoder instance, get the latitude and longitude look up the address, and return it.
         *
         * @param params One or more Location objects
         * @return A string containing the address of the current location, or "No address found"
         * if no address can be found
         */
        @Override
        protected String doInBackground(Location... params) {
            // The geocoder uses the device's default locale, so address text is localized.
            Geocoder geocoder =
                    new Geocoder(mContext, Locale.getDefault());
            // Get the current location from the input parameter list
            Location loc = params[0];
            // Create a list to contain the result address
            List<Address> addresses = null;
            // Both failure paths are only logged. addresses then stays null and the result becomes
            // "No address found".
            try {
                /* Return 1 address.
                 */
                addresses = geocoder.getFromLocation(loc.getLatitude(),
                        loc.getLongitude(), 1);
            } catch (IOException e1) {
                mLogger.error("IO Exception in getFromLocation()");
                e1.printStackTrace();
            } catch (IllegalArgumentException e2) {
                // Error message to post in the log
                String errorString = "Illegal arguments " +
                        Double.toString(loc.getLatitude()) +
                        " , " +
                        Double.toString(loc.getLongitude()) +
                        " passed to address service";
                mLogger.error(errorString);
                e2.printStackTrace();
            }
            // Only the first address is used, with its first line when it has one. A null locality
            // or country is formatted as the text "null".
            String result;
            // If the reverse geocode returned an address
            if (addresses != null && addresses.size() > 0) {
                // Get the first address
                Address address = addresses.get(0);
                /*
                 * Format the first line of address
                 * (even if there is no address at 0,
                 * an empty string is returned).
                 */
                result = String.format(
                        "%s, %s, %s",
                        // If there's an address, use it; otherwise, use an empty string
                        address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0): "",
                        // Locality is usually a city
                        address.getLocality(),
                        // The country of the address
                        address.getCountryName());
            }
            else {
                result = "No address found";
            }

            // The user is created or updated whether or not an address was found, with an empty
            // address. It uses the location given to the constructor, not params[0].
            String userAddress = "";

            // if this is the very first time a location has been set, add the user
            // to the DB
            if (mWorkoutApplication.getPrefsHelper().getUserRef() == null) {

                mWorkoutApplication.getUserHelper().
                        createNewUser(mContext, userAddress, mCurrentLocation, mSplashActivity);
            }
            else {
                // otherwise, update the user with the new location
                mWorkoutApplication.getUserHelper().
                        updateUser(mContext, userAddress, mCurrentLocation, mSplashActivity);
            }

            // Return the text
            return result;
        }
        /**
         * A method that's called once doInBackground() completes. Saves the location and
         * address in preferences if an address was found. This method runs on the UI thread.
         */
        @Override
        protected void onPostExecute(String address) {

            // An address containing the text "error" is also treated as a failure, so nothing is
            // saved for it.
            if (address != null && !address.contains("No address found") && !address.contains("error")) {
                // save the current address in SharedPreferences
                mLogger.info("Updating user's location.");

                // save the user's lat and long
                mWorkoutApplication.getPrefsHelper().setLastLocation(
                        mCurrentLocation, address);
            }
            else {
                mLogger.error("There was an problem getting address from the GeoPoint.");
            }

        }
    }

    /**
     * Holds a stored location as float coordinates plus the address text.
     */
    public static class UserLocation {

        private float mLatitude;
        private float mLongitude;
        private String mAddress;

        public UserLocation(float latitude, float longitude, String address) {
            this.mLatitude = latitude;
            this.mLongitude = longitude;
            this.mAddress = address;
        }

        public float getLatitude() {
            return mLatitude;
        }
        public float getLongitude() {
            return mLongitude;
        }
        public String getAddress() {
            return mAddress;
        }
    }
}
