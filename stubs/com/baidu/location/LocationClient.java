// Stand-in for the Baidu location SDK's LocationClient: start() takes the device's last known
// position from Android's LocationManager (GPS, else network provider) and, when there is one,
// hands a BDLocation to every registered listener on the main thread. With setIsNeedAddress(true)
// the address comes from android.location.Geocoder (none when it finds nothing).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Gets location fixes.
 */
public final class LocationClient {

    private final Context context;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    private LocationClientOption option = new LocationClientOption();

    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * A second start() before stop() does nothing here, and the one fix comes from the device's
     * cached position. The Baidu SDK instead keeps locating at the scan span set in the option.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        Location location = lastKnownLocation();
        // When there is no last known position, no listener is called here. The Baidu SDK still
        // calls back, with a BDLocation whose location type reports the failure.
        if (location == null) {
            return;
        }
        String address = option.isNeedAddress ? addressOf(location) : null;
        final BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude(), address);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    /**
     * Stops; a fix not yet delivered is dropped.
     */
    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        } catch (SecurityException e) {
            // no location permission: no fix
            return null;
        }
    }

    private String addressOf(Location location) {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            if (address.getMaxAddressLineIndex() >= 0) {
                return address.getAddressLine(0);
            }
            StringBuilder text = new StringBuilder();
            String[] parts = {address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                    address.getThoroughfare(), address.getSubThoroughfare()};
            for (String part : parts) {
                if (part != null) {
                    text.append(part);
                }
            }
            return text.length() > 0 ? text.toString() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
