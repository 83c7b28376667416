/*
 * Keeps the last device location and the address geocoded from it, for the getters to read.
 * requestLocation picks a provider, registers the listener for updates and seeds the state from
 * the provider's last known fix. Each new fix from the listener replaces lastLocation and then
 * tries to geocode it. The getters return empty strings or 0 until a location and an address are
 * known.
 */
package app.channel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;

import app.tracker.ActivityTracker;

import java.util.List;
import java.util.Locale;

public class LocationTracker {

    private Location lastLocation;
    private Address lastAddress;

    private LocationTracker() {
    }

    /**
     * Only location changes matter here; status and provider events are ignored.
     */
    public LocationListener locationListener = new LocationListener() {
        // 位置变化时更新地址
        @Override
        public void onLocationChanged(Location location) {
            lastLocation = location;
            updateAddress(lastLocation);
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

    /**
     * Keeps the previous address when geocoding fails or finds nothing, so the address can lag
     * behind lastLocation.
     */
    private void updateAddress(Location location) {
        List<Address> list = null;

        if (location != null) {
            try {
                Geocoder geocoder = new Geocoder(
                        ActivityTracker.getContext(), Locale.getDefault());
                // A single result is requested, and only that first match is kept.
                list = geocoder
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (list != null && !list.isEmpty()) {
            lastAddress = list.get(0);
        }
    }

    public static LocationTracker getInstance() {
        return LocationTracker.InstanceHolder.instance;
    }

    public String getCity() {
        if (lastAddress != null) {
            return lastAddress.getLocality();
        }

        return "";
    }

    public Double getLatitude() {
        if (lastLocation != null) {
            return lastLocation.getLatitude();
        }

        // Without a fix the coordinates read as 0, which cannot be told apart from a real position
        // at 0.
        return 0d;
    }

    public Double getLongitude() {
        if (lastLocation != null) {
            return lastLocation.getLongitude();
        }

        return 0d;
    }

    public String getAddressLine() {
        if (lastAddress != null) {
            return lastAddress.getAddressLine(0);
        }
        return "";
    }

    public String getAdminArea() {
        if (lastAddress != null) {
            return lastAddress.getAdminArea();
        }

        return "";
    }

    @SuppressLint("MissingPermission")
    public void requestLocation() {
        //创建位置管理器
        LocationManager locationManager = (LocationManager) ActivityTracker.getContext()
                .getSystemService(Context.LOCATION_SERVICE);

        String currentProvider;
        List<String> providers = locationManager.getProviders(true);
        // The network provider is preferred. When neither it nor GPS is among the enabled
        // providers, GPS is still chosen.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {//如果网络定位可用
            currentProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {//否则如果GPS可用
            currentProvider = LocationManager.GPS_PROVIDER;
        } else {
            currentProvider = LocationManager.GPS_PROVIDER;
        }

        //只有精确与粗略定位权限都已授予时才请求位置
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat
                .checkSelfPermission(ActivityTracker.getContext(),
                                     "android.permission.ACCESS_FINE_LOCATION")
                        == PackageManager.PERMISSION_GRANTED
                && ContextCompat
                .checkSelfPermission(ActivityTracker.getContext(),
                                     "android.permission.ACCESS_COARSE_LOCATION")
                        == PackageManager.PERMISSION_GRANTED) {

            //设置监听器，自动更新的最小时间为间隔N秒(1000为1秒)或最小位移变化超过N米
            locationManager.requestLocationUpdates(currentProvider, 3000, 1, locationListener);
            // The last known fix may be null, in which case updateAddress leaves the address
            // unchanged.
            lastLocation = locationManager.getLastKnownLocation(currentProvider);

            updateAddress(lastLocation);
        }
    }

    private static class InstanceHolder {
        private static final LocationTracker instance = new LocationTracker();
    }
}
