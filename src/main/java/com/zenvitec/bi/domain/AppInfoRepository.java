package com.zenvitec.bi.domain;

import com.zenvitec.bi.entity.AppInfo;

/**
 * The app's BI settings: from the server, and the copy kept on the device.
 */
public interface AppInfoRepository {
    interface OnAppInfoLoadedListener {
        /** @param appInfo null when none is stored */
        void onAppInfoLoaded(AppInfo appInfo);

        void onFailure();
    }

    void fetchAppInfo(String appId, String eventGuid, OnAppInfoLoadedListener listener);

    void getStoredAppInfo(OnAppInfoLoadedListener listener);

    void storeAppInfo(AppInfo appInfo);
}
