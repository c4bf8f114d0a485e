/*
 * Reports free space in the device data directory in whole megabytes, and counts more than 10 as
 * enough room.
 */
package com.obtenex.suspension_trainer.helper;

import android.os.Environment;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpaceHelper {

    static final Logger mLogger = LoggerFactory.getLogger(PackageLogger.TAG);

    public static boolean hasAvailableSpace () {
        boolean hasSpace = false;

        long remainingSpace = getSpaceRemaining();

        mLogger.info(Long.toString(remainingSpace) + " MB remaining");

        if (remainingSpace > 10) {
            hasSpace = true;
        }
        return hasSpace;
    }

    public static long getSpaceRemaining() {
        File path = Environment.getDataDirectory();
        // Integer division truncates, so 10.9 MB reports 10 and hasAvailableSpace returns false.
        return path.getFreeSpace() / (1024 * 1024);
    }
}
