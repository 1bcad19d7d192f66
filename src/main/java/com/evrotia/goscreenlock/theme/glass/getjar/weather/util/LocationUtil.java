/*
 * Maps a location provider's status to a code: 1 if enabled, 2 if disabled, and 3 if the name is
 * rejected with IllegalArgumentException.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.location.LocationManager;

public final class LocationUtil {

    public static int getProviderState(LocationManager locationManager, String providerName) {
        int state = 0;
        try {
            state = locationManager.isProviderEnabled(providerName)?1:2;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            state = 3;
        }

        return state;
    }

}
