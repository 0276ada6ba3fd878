// Stand-in for the Baidu Location SDK's client, which no registry serves. The locating device is
// not rebuilt: start() hands Android's last known position (GPS, else network) to the registered
// listeners on the main thread. Coordinates stay as Android gives them.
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

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void stop() {
        started = false;
    }

    /**
     * Posts one fix to the main thread. Without a known position (or without the permission to
     * read it) no listener is called.
     */
    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = lastKnownLocation();
                if (location != null) {
                    for (BDLocationListener listener : new ArrayList<>(listeners)) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }

    private BDLocation lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location position = null;
        try {
            position = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (position == null) {
                position = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            return null;
        }
        if (position == null) {
            return null;
        }
        BDLocation location = new BDLocation();
        location.latitude = position.getLatitude();
        location.longitude = position.getLongitude();
        location.radius = position.getAccuracy();
        if (option.isNeedAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(
                        position.getLatitude(), position.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    location.addrStr = addresses.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                // No address: addrStr stays null.
            }
        }
        return location;
    }
}
