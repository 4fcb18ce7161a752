/*
 * Reads device details for AdRequestBuilder: display size, carrier codes, connection type and the
 * last location stored by LocationHelper. Each getter queries the system again, since no result is
 * cached in fields. The network and operator getters catch their exceptions and fall back to "-"
 * or "0". The location getters return "0.0" when no position is available.
 */
package com.velviria.common.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.velviria.man.data.AdData;

/**
 * 기기 정보 가져오기
 */
public final class DeviceInfo {

    public Context context = null;
    /**
     * Read only by the location getters, which check its gpsFlag.
     */
    public AdData adData = null;

    public DeviceInfo(Context context, AdData adData) {
        this.context = context;
        this.adData = adData;
    }

    /**
     * 시스템 정보로 부터 가로/세로 스크린 사이즈 추출
     *
     * @return [가로, 세로]
     */
    public final long[] getScreenSize() {
        // Both stay 0 when there is no default display; otherwise the values follow the current
        // rotation, so width is the long side in landscape.
        long width = 0;
        long height = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (display != null) {
            width = display.getWidth();
            height = display.getHeight();
        }
        return new long[] {width, height};
    }

    /**
     * 위치정보 - 경도
     *
     * @return 경도
     */
    public final String getLongitude() {
        // Only a non-zero stored longitude is reported. A zero value gives "0.0", as
        // does a gpsFlag other than "1".
        String result = "0.0";

        if ("1".equals(adData.gpsFlag) && LocationHelper.longitude != 0) {
            result = String.valueOf(LocationHelper.longitude);
        }

        return result;
    }

    /**
     * 위치정보 - 위도
     *
     * @return 위도
     */
    public final String getLatitude() {
        // Same rule as getLongitude(): only a non-zero stored latitude is reported.
        String result = "0.0";

        if ("1".equals(adData.gpsFlag) && LocationHelper.latitude != 0) {
            result = String.valueOf(LocationHelper.latitude);
        }

        return result;
    }

    /**
     * 네트워크 정보
     *
     * @return {NETWORK_INDEX, NETWORK_NAME}
     */
    public final String[] getNetworkInfo() {
        // 접속 종류
        String type = "-";
        // 이동 통신사 명/WiFi 접속
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The operator text starts as the data network type number from getOperatorInfo(2), or "-"
        // when that is unavailable.
        String sOperator = "-";

        if (connectivityManager != null) {
            sOperator = getOperatorInfo(2);

            NetworkInfo wInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State wState = wInfo != null ? wInfo.getState() : null;
            // A Wi-Fi network that is connected or connecting sets type "2". If no operator text
            // was found, the Wi-Fi type name is used instead.
            if (NetworkInfo.State.CONNECTED == wState || NetworkInfo.State.CONNECTING == wState) {
                type = "2";
                if ("-".equals(sOperator)) {
                    sOperator = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getTypeName();
                }
            }

            // A connected mobile network overrides type with the telephony network type number, so
            // when both are up the mobile value wins; if reading that number throws, type becomes
            // "0". With nothing connected the result is {"-", operator-or-"-"}.
            try {
                NetworkInfo.State mState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                if (NetworkInfo.State.CONNECTED == mState || NetworkInfo.State.CONNECTING == mState) {
                    try {
                        int tID = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
                        type = String.valueOf(tID);
                    } catch (Exception e) {
                        Log.getStackTraceString(e);
                        type = "0";
                    }

                    if ("-".equals(sOperator)) {
                        sOperator = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getSubtypeName();
                    }
                }
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }
        }

        return new String[] {type, sOperator};
    }

    /**
     * 통신사 정보
     *
     * @param sOperator 0: MCC, 1: MNC, 2: 데이터 네트워크 타입
     * @return 통신사 정보
     */
    public final String getOperatorInfo(int sOperator) {
        // The operator string begins with the 3-digit MCC and the rest is the MNC, so "12345"
        // gives "123" for mode 0 and "45" for mode 1. Mode 2 returns the data network type only
        // above API level 24 and only when an operator string exists. Any other mode, a missing
        // operator, or an exception such as a string shorter than 3 characters returns "-".
        String result = "-";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm.getNetworkOperator();
            if (!TextUtils.isEmpty(operator)) {
                if (sOperator == 0) {
                    result = operator.substring(0, 3);
                } else if (sOperator == 1) {
                    result = operator.substring(3);
                } else if (sOperator == 2 && Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                    int tID = tm.getDataNetworkType();
                    result = (String.valueOf(tID));
                }
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }

        return result;
    }

}
