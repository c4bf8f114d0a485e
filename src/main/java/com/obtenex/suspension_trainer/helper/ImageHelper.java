/*
 * Builds image URLs sized for the device and loads them into an ImageViewNext. The setImage
 * overloads all end in the five-argument version, which picks a size table from the image type,
 * sets decode options, the loading and error drawables and the URL, then the fill direction. The
 * size is chosen from the device width kept by the application's prefs helper. checkDeviceMetrics
 * stores that width on first use, so until it runs every URL is fetched without a size parameter.
 */
package com.obtenex.suspension_trainer.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.obtenex.suspension_trainer.WorkoutApplication;
import com.velvotor.webservice.dto.EventListingDto.EventDto;
import com.velvotor.webservice.dto.EventListingDto.PlaceDto;

import net.frakbot.imageviewex.ImageViewEx;
import net.frakbot.imageviewex.ImageViewNext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageHelper {

    /**
     * Shared tag from PackageLogger, so all helpers in this package log under one name.
     */
    Logger mLogger = LoggerFactory.getLogger(PackageLogger.TAG);


    private Context mContext;

    // list of sizes to divide up the pixel density types
    private int[] activityTypeSizes = { 23, 35, 46 };

    // image sizes for each image
    private int[] workoutCardSizes = { 200, 300, 350 };
    private int[] placeCardSizes = { 200, 300, 350 };

    public ImageHelper(Context context) {
        mContext = context;
    }

    public enum ImageType {
        ACTIVITY_TYPE_ICON,
        WORKOUT_CARD,
        EVENT_IMAGE;
    }

    /**
     * The event's image is preferred; the place is read only when the event's image ref is null,
     * so place may then not be null.
     */
    public void setImage(ImageViewNext imageView, Drawable loadingImage, EventDto event, PlaceDto place) {
        // Get the appropriate image to retrieve - event first, then place
        String imageRef = event.getImageRef() == null ? place.getImageRef() : event.getImageRef();
        setImage(imageView, loadingImage, imageRef, ImageType.EVENT_IMAGE);
    }

    public void setImage(ImageViewNext imageView, Drawable loadingImage, String imageRef, ImageType imageType) {
        // The loading drawable also serves as the error drawable.
        setImage(imageView, loadingImage, loadingImage, imageRef, imageType);
    }

    public void setImage(ImageViewNext imageView, Drawable loadingImage, Drawable errorImage, String imageRef, ImageType imageType) {

        // Stays null for a null imageType, and a null table means no size parameter is added.
        int[] sizes = null;
        if (imageType == ImageType.ACTIVITY_TYPE_ICON) {
            sizes = activityTypeSizes;
        }
        else if (imageType == ImageType.WORKOUT_CARD) {
            sizes = workoutCardSizes;
        }
        else if (imageType == ImageType.EVENT_IMAGE) {
            // Event images use the place card sizes.
            sizes = placeCardSizes;
        }

        // set image options so it doesn't use to much memory
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inInputShareable = true;
        options.inPurgeable = true;

        imageView.setOptions(options);

        imageView.setLoadingDrawable(loadingImage);
        imageView.setErrorDrawable(errorImage);

        imageView.setUrl(determineFetchSize(imageRef, sizes));
        imageView.setFillDirection(ImageViewEx.FillDirection.HORIZONTAL);
    }


    private String determineFetchSize(String imageRef, int[] sizes) {

        String url = imageRef;

        // Requires the application context to be a WorkoutApplication, or the cast fails.
        WorkoutApplication workoutApplication = (WorkoutApplication) mContext.getApplicationContext();
        int deviceWidth = workoutApplication.getPrefsHelper().getDeviceWidth();

        // -1 is the "not yet measured" value, so no size is added until checkDeviceMetrics has
        // stored a width.
        if (sizes != null && deviceWidth != -1) {

            if (Build.VERSION.SDK_INT == 9 || Build.VERSION.SDK_INT == 10) {
                // Older versions of Android has image size issues so
                // just go with the smallest image size, to be safe
                url = imageRef + "?size=" + Integer.toString(sizes[0]);
            }
            else if (deviceWidth != -1 && deviceWidth >= 480 && deviceWidth < 720) {
                // Widths 480 to 719 take the middle size, e.g. an 800-wide device asking for
                // WORKOUT_CARD gets "?size=350" from the next branch instead. Widths under 480 or
                // from 1080 up match no branch and keep the bare imageRef.
                url = imageRef + "?size=" + Integer.toString(sizes[1]);
            }
            else if (deviceWidth != -1 && deviceWidth >= 720 && deviceWidth < 1080) {
                url = imageRef + "?size=" + Integer.toString(sizes[2]);
            }
        }

        mLogger.info("now fetching from " + url);

        return url;
    }

    /**
     * Stores the device width in preferences if it hasn't been stored yet,
     * otherwise logs the stored width.
     */
    public void checkDeviceMetrics(Activity context) {

        Display display;
        DisplayMetrics displayMetrics;

        // The display is measured only once; later calls just log the stored width.
        if (((WorkoutApplication) context.getApplicationContext()).getPrefsHelper().getDeviceWidth() == -1) {
            displayMetrics = new DisplayMetrics();
            display = context.getWindowManager().getDefaultDisplay();

            display.getMetrics(displayMetrics);

            // widthPixels follows the orientation at the moment of this first call, and that value
            // is what later URL sizing uses.
            int width = displayMetrics.widthPixels;

            int height = displayMetrics.heightPixels;

            mLogger.info("Device width is: " + Integer.toString(width) + "\n" +
                    "Device height is: " + Integer.toString(height));

            ((WorkoutApplication) context.getApplicationContext()).getPrefsHelper().setDeviceWidth(width);
        }
        else {

            int width = ((WorkoutApplication) context.getApplicationContext()).getPrefsHelper().getDeviceWidth();

            mLogger.info("Device width is: " + Integer.toString(width));
        }
    }
}
