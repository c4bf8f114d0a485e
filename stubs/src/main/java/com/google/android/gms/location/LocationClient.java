// Stand-in for Google Play services' LocationClient: the app only declares a field of this type.
package com.google.android.gms.location;

/**
 * An empty class here, unlike Play services' LocationClient, which connects and requests updates.
 */
public class LocationClient {
}
