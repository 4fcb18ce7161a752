/*
 * Looks up the device's last known location and stores its coordinates in the static latitude and
 * longitude fields, which DeviceInfo reads when building requests. requestLocation first checks
 * permission. When neither fine nor coarse location is granted, it casts the callback to
 * AdViewWrapper, notifies the wrapped AdView's listener and returns null. Otherwise it asks the
 * network provider first and uses GPS only if that found nothing. A lookup that finds nothing
 * leaves the earlier static values in place.
 */
package com.velviria.common.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.velviria.man.view.AdView;
import com.velviria.man.view.AdViewWrapper;

/**
 * 위치정보 도우미 클래스
 */
public final class LocationHelper {

    /**
     * Has no methods; requestLocation casts the object it receives to AdViewWrapper.
     */
    public interface PermissionCallback {

    }

    public Context context = null;
    public LocationManager locationManager = null;
    public Location location = null;
    /**
     * Static, so shared by every instance and kept across calls. A value of 0 means nothing has
     * been stored, and DeviceInfo treats it as absent.
     */
    public static double longitude = 0;
    public static double latitude = 0;

    /**
     * 위치정보 요청
     *
     * @param context 컨텍스트
     * @param callback 권한이 없을 때 알림을 받을 대상
     * @return 마지막으로 알려진 위치. 권한이 없거나 위치 제공자가 꺼져 있으면 null
     */
    public final Location requestLocation(Context context, PermissionCallback callback) {
        try {
            this.context = context;

            // 위치정보 권한 확인
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Counts as denied only when both fine and coarse permissions are missing; below
                // API level 23 no check is made.
                if (((ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))) {
                    androidx.appcompat.f.n("admanview onpermissionsetting");
                    // A callback of another type, or null, throws inside the try, and the outer
                    // catch turns that into a null return without notifying anyone.
                    AdViewWrapper adViewWrapper = (AdViewWrapper) callback;
                    AdView adView = adViewWrapper.adView;
                    adView.listener.onPermissionSetting(adView, adView.data.id);
                    return null;
                }
            }

            // 현재 위치 정보 수신
            locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // When neither provider is enabled, null is returned and the stored coordinates are
            // left unchanged.
            if (isGpsEnabled || isNetworkEnabled) {
                location = null;

                // 네트워크 제공자 우선
                if (isNetworkEnabled) {
                    if (locationManager != null) {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }

                if (isGpsEnabled) {
                    // location is cleared at the start of each lookup, so only a location found by
                    // the network provider in this call skips the GPS lookup.
                    if (location == null) {
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }

                // Returns the location found, or null; the instance field keeps the same value.
                return location;
            }
            return null;
        } catch (Exception e) {
            Log.getStackTraceString(e);
            return null;
        }
    }

    /**
     * 위치정보 권한 체크 (결과는 사용하지 않음)
     */
    public final void checkLocationPermission() {
        // Runs only after requestLocation has stored a context, and only on API level 23 or later.
        if (this.context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (((ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))) {
            }
        }
    }

}
