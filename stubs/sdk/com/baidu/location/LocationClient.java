// Stand-in for Baidu location's LocationClient: reports the position kept in a setting.
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link #start()} reports one position to every registered listener on the main thread, unless
 * {@link #stop()} comes first. The position is read from the SharedPreferences "baidu_location"
 * keys "lat" and "lon" (strings of degrees; 0 when unset).
 */
public class LocationClient {

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        SharedPreferences preferences = context.getSharedPreferences("baidu_location", Context.MODE_PRIVATE);
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(preferences.getString("lat", "0")));
        location.setLongitude(Double.parseDouble(preferences.getString("lon", "0")));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) {
                return;
            }
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }
}
