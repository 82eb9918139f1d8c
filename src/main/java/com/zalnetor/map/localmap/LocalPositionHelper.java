/*
 * Finds the device position through the Android location service, preferring GPS over network
 * positioning. A caller builds a helper with with, registers a callback through
 * setLocationListener, then calls init. init either reports the cached last fix at once or
 * registers a listener that reports the first new fix and then unregisters itself. removeUpdates
 * cancels that listener if no fix has come yet, and getLastLocation reads the cached fix without
 * waiting, both using the LocationManager field that init and getLastLocation assign.
 */
package com.zalnetor.map.localmap;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import java.util.List;

public class LocalPositionHelper {
    private Context mContext;
    private LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * Callback for init; it must be set before init runs, because init builds its internal
     * listener only when this is non-null.
     */
    onLocationListener onLocationListener;

    public LocalPositionHelper(Context context) {
        this.mContext = context;
    }

    public static LocalPositionHelper with(Context context) {
        return new LocalPositionHelper(context);
    }

    public LocalPositionHelper setLocationListener(LocalPositionHelper.onLocationListener onLocationListener) {
        this.onLocationListener = onLocationListener;
        return this;
    }

    /**
     * GPS is chosen when enabled, otherwise network. With neither, the system location settings
     * screen opens and nothing is reported. When forceUpdate is true the cached fix is ignored and a
     * fresh update is always requested.
     */
    public void init(boolean forceUpdate) {
        String locationProvider;
        // 获取定位服务
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // 获取当前可用的位置控制器
        List<String> list = locationManager.getProviders(true);
        // getProviders(true) lists only enabled providers, so GPS wins whenever it is switched on
        // and network is the fallback.
        if (list.contains(LocationManager.GPS_PROVIDER)) {
            // 是否为GPS位置控制器
            locationProvider =LocationManager.GPS_PROVIDER;
            System.out.println("=====GPS_PROVIDER=====");
        } else if (list.contains(LocationManager.NETWORK_PROVIDER)) {
            // 是否为网络位置控制器
            locationProvider = LocationManager.NETWORK_PROVIDER;
            System.out.println("=====NETWORK_PROVIDER=====");
        } else {
            System.out.println("=====NO_PROVIDER=====");
            Intent i = new Intent();
            i.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            mContext.startActivity(i);
            return;
        }

        // Read before any updates are requested; it is null when the provider has no cached fix,
        // which sends init to the update branch below.
        Location location = locationManager.getLastKnownLocation(locationProvider);

        if (onLocationListener != null) {
            // Each init call replaces the stored listener, so removeUpdates can only reach the one
            // from the latest call.
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Unregistering before the callback makes the listener deliver a single fix;
                    // later movement is not reported.
                    locationManager.removeUpdates(this);
                    onLocationListener.LocationListener(location.getLatitude(), location.getLongitude());
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
        }

        //  如果之前存在location,则立即返回一次位置信息,否则就监听位置的变化,并返回位置信息,
        // 最小时间间隔为1s ,最小距离为1m  ,when the requested time or distance is satisfied。
        if (location != null && !forceUpdate) {
            // The cached fix is delivered synchronously and no updates are registered on this
            // path.
            onLocationListener.LocationListener(location.getLatitude(), location.getLongitude());
        } else {
            // 绑定定位事件，监听位置是否改变
            // 第一个参数为控制器类型第二个参数为监听位置变化的时间间隔（单位：毫秒）
            // 第三个参数为位置变化的间隔（单位：米）第四个参数为位置监听器
            locationManager.requestLocationUpdates(locationProvider, 1000, 1, locationListener);
        }
    }

    /**
     * Stops the updates init asked for, as when the screen closes before a fix came.
     */
    public void removeUpdates() {
        // The listener exists only after init ran with a callback set, so this guard also keeps an
        // unset locationManager from being touched.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Returns the cached fix of the chosen provider, or null, without registering for updates;
     * when neither provider is enabled it opens the settings screen and still falls through to
     * return null.
     */
    public Location getLastLocation() {
        // 获取定位服务
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // 获取当前可用的位置控制器
        List<String> list = locationManager.getProviders(true);
        String locationProvider = "";
        if (list.contains(LocationManager.GPS_PROVIDER)) {
            // 是否为GPS位置控制器
            locationProvider =LocationManager.GPS_PROVIDER;
            System.out.println("=====GPS_PROVIDER=====");
        } else if (list.contains(LocationManager.NETWORK_PROVIDER)) {
            // 是否为网络位置控制器
            locationProvider = LocationManager.NETWORK_PROVIDER;
            System.out.println("=====NETWORK_PROVIDER=====");
        } else {
            System.out.println("=====NO_PROVIDER=====");
            Intent i = new Intent();
            i.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            mContext.startActivity(i);
        }
        // locationProvider keeps its starting value only when no provider was chosen, and then
        // null is returned.
        if (!locationProvider.equals("")) {
            return locationManager.getLastKnownLocation(locationProvider);
        }
        return null;
    }

    /**
     * Receives latitude and longitude in degrees from a single fix.
     */
    public interface onLocationListener {
        void LocationListener(double latitude, double longitude);
    }
}
