/* Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation): a fix with its error code and city. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String city;

    AMapLocation(Location fix, int errorCode, String city) {
        super(fix);
        this.errorCode = errorCode;
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }
}
