package com.obtenex.suspension_trainer.helper;

/**
 * Package private class for simple definitions of LOG tags for classes in this package
 *
 */
class PackageLogger {
    /**
     * Shared logger name for every helper class in this package.
     */
    public static final String TAG = "c.g.w.helper";
    private PackageLogger() {
        /* Utility class */
    }
}
