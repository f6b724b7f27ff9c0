// Stand-in for the Smart Location library (io.nlopez.smartlocation), which is not served here: it
// reads no location provider. start() hands currentLocation to the listener on the main thread when
// a test has set it, and delivers nothing otherwise; stop() drops a pending delivery. state() asks
// the LocationManager whether GPS or network location is on.
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class SmartLocation {

    /** Set by a test: the device's location. */
    public static Location currentLocation;

    private static final Object deliveries = new Object();
    private static Handler mainHandler;

    private final Context context;

    private SmartLocation(Context context) {
        this.context = context;
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public LocationControl location() {
        return new LocationControl();
    }

    public class LocationControl {

        /** A single delivery is all start() ever makes. */
        public LocationControl oneFix() {
            return this;
        }

        public LocationState state() {
            return new LocationState();
        }

        public void start(final OnLocationUpdatedListener listener) {
            final Location location = currentLocation;
            if (location != null) {
                mainHandler().postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLocationUpdated(location);
                    }
                }, deliveries, SystemClock.uptimeMillis());
            }
        }

        public void stop() {
            mainHandler().removeCallbacksAndMessages(deliveries);
        }
    }

    public class LocationState {
        public boolean locationServicesEnabled() {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        }
    }
}
