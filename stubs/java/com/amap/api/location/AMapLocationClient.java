/* Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient): takes the device's newest fix
   from LocationManager (or waits for the next GPS one), names its city with the platform Geocoder on a worker
   thread and reports on the main thread; error 12 without location permission, 4 when no city is found. */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location best = null;
            for (String p : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(p);
                best = l != null && (best == null || l.getTime() > best.getTime()) ? l : best;
            }
            if (best != null) {
                name(best);
                return;
            }
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (option.once) {
                        lm.removeUpdates(this);
                    }
                    name(location);
                }

                @Override
                public void onStatusChanged(String p, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String p) {
                }

                @Override
                public void onProviderDisabled(String p) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            report(new Location("amap"), 12, null);
        }
    }

    private void name(final Location fix) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String city = null;
                try {
                    List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    city = found == null || found.isEmpty() ? null : found.get(0).getLocality();
                } catch (Exception e) {
                    city = null;
                }
                report(fix, city == null ? 4 : 0, city);
            }
        }).start();
    }

    private void report(final Location fix, final int code, final String city) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(new AMapLocation(fix, code, city));
                }
            }
        });
    }
}
