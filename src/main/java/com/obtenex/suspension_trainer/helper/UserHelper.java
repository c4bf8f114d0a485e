/*
 * Registers or updates the user on the server from a street address, a device location and the
 * activity type of the loaded training program. Both paths build the same UserDto, and both end by
 * telling the splash activity that initialization is complete. Creation posts asynchronously and
 * stores the returned self ref in preferences; later builds carry that ref, and updates use it as
 * the path id.
 */
package com.obtenex.suspension_trainer.helper;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.activity.InitializationListener;
import com.velvotor.webservice.dto.LinearMeasurementProperty;
import com.velvotor.webservice.dto.LocationProperty;
import com.velvotor.webservice.dto.UserDto;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

public class UserHelper {

    private final Logger mLogger = LoggerFactory.getLogger(PackageLogger.TAG);
    private Context mAppContext;


    public UserHelper(Context context){
        mAppContext = context;
    }

    /**
     * This call is asynchronous. The listener is told on failure and on success; the user ref is
     * stored only from a non-null body. splashActivity must implement InitializationListener.
     */
    public void createNewUser(final Context context, String address, Location location, final Activity splashActivity){
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(context.getString(R.string.api_url))
                .build();
        final UserDto newUser = buildUser(address, location);

        ObtenexPostUserResource userResource = restAdapter.create(ObtenexPostUserResource.class);
        userResource.createUser(newUser, new Callback<UserDto>(){
            @Override
            public void success(UserDto userDto, Response response) {
                if(userDto != null) {
                    // The id is only logged; the full self ref is what gets stored.
                    String userId = Utils.getIdFromUrl(userDto.getSelfRef());
                    mLogger.debug("Created user " + userId);
                    ((WorkoutApplication) mAppContext).getPrefsHelper().setUserRef(userDto.getSelfRef());
                }
                ((InitializationListener) splashActivity).onInitializationComplete();

            }
            @Override
            public void failure(RetrofitError error) {
                mLogger.error("Faled to create User.");
                ((InitializationListener) splashActivity).onInitializationComplete();
            }
        });
    }

    /**
     * This call is synchronous, so it blocks the calling thread on the network. A RetrofitError is
     * logged and, as createNewUser's failure does, still reaches completion, as does any status.
     */
    public void updateUser(Context context, String address, Location location,Activity splashActivity){
        try {
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(context.getString(R.string.api_url))
                    .build();

            UserDto user = buildUser(address, location);

            ObtenexPutUserResource userResource = restAdapter.create(ObtenexPutUserResource.class);
            // The path id comes from the self ref stored in preferences, so this expects
            // createNewUser to have stored one first.
            Response response = userResource.updateUser(Utils.getIdFromUrl(user.getSelfRef()), user);
            mLogger.debug("Status " + Integer.toString(response.getStatus()));
            // Only 204 is logged as an update; other statuses appear only in the status line
            // above.
            if (response.getStatus() == 204) {
                mLogger.debug("Updated User " + Utils.getIdFromUrl(user.getSelfRef()));
            }
        }catch (RetrofitError e){
            Response errResponse = e.getResponse();
            mLogger.error("Exception in updating User: "+ e + "--"+errResponse);
            if(errResponse != null){
                mLogger.error("Exception Response : "+ errResponse.toString());
            }
        }

        // Logged whether or not the update succeeded.
        mLogger.info("Updated User and Location");
        ((InitializationListener) splashActivity).onInitializationComplete();
    }

    /**
     * Needs a loaded training program, because the activity type ref is read from it, and a
     * non-null location.
     */
    private UserDto buildUser(String address, Location location){
        List<UserDto.EventZoneDto> eventZoneList = new ArrayList<>();
        List<String> activityTypeList = new ArrayList<>();
        String userRef = null;

        // userRef stays null when no ref has been stored, as before the first successful create.
        if(((WorkoutApplication) mAppContext).getPrefsHelper().getUserRef() != null){
            userRef = ((WorkoutApplication) mAppContext).getPrefsHelper().getUserRef();
        }

        String activityTypeRef = ((WorkoutApplication) mAppContext).getTrainingProgramHelper().getTrainingProgram().getActivityType().getSelfRef();

        // Adds one event zone: the address with latitude and longitude narrowed from double to
        // float, and a radius in miles parsed from the default_radius string resource.
        eventZoneList.add(new UserDto.EventZoneDto(new LocationProperty(address, Float.valueOf((float) location.getLatitude()), Float.valueOf((float) location.getLongitude())), new LinearMeasurementProperty(Float.parseFloat(mAppContext.getResources().getString(R.string.default_radius)), "MILE")));
        activityTypeList.add(activityTypeRef);

        // Sets only the self ref, one empty string field, the event zones and the activity types;
        // every other field is null.
        return new UserDto(userRef,null,null,null,null,"",null,null,null,null,null,eventZoneList,activityTypeList);
    }

    /**
     * A void return with a Callback makes Retrofit run the request asynchronously and report
     * through the callback.
     */
    interface ObtenexPostUserResource {
        @Headers({
                "Accept: application/vnd.obtenex.user-v1+json; level=0",
                "Content-Type: application/vnd.obtenex.user-v1+json; level=0"
        })
        @POST("/v1/users/")
        void createUser(@Body UserDto user, Callback<UserDto> callback);
    }

    /**
     * Returns the raw Response so that updateUser can check the status itself.
     */
    interface ObtenexPutUserResource {
        @PUT("/v1/users/{user_id}")
        Response updateUser(@Path("user_id") String userId, @Body UserDto user);
    }
}
