package com.zenvitec.bi.presentation;

import com.zenvitec.bi.data.repository.app.AppInfoHolder;
import com.zenvitec.bi.domain.AppInfoRepository;
import com.zenvitec.bi.domain.GetAppInfo;
import com.zenvitec.bi.entity.AppInfo;

/**
 * Loads the app's BI settings (for the app key) and holds them for the event tracker.
 */
public class AppInfoHandler implements AppInfoHolder {
    private final String appKey;
    private final GetAppInfo getAppInfo;
    private volatile AppInfo appInfo;

    public AppInfoHandler(String appKey, GetAppInfo getAppInfo) {
        this.appKey = appKey;
        this.getAppInfo = getAppInfo;
    }

    /**
     * Loads the settings (stored or fetched); the listener, if any, hears the result.
     */
    public void loadAppInfo(final AppInfoRepository.OnAppInfoLoadedListener listener) {
        getAppInfo.execute(appKey, new AppInfoRepository.OnAppInfoLoadedListener() {
            @Override
            public void onAppInfoLoaded(AppInfo loaded) {
                if (loaded != null) {
                    appInfo = loaded;
                }
                if (listener != null) listener.onAppInfoLoaded(loaded);
            }

            @Override
            public void onFailure() {
                if (listener != null) listener.onFailure();
            }
        });
    }

    @Override
    public AppInfo getAppInfo() {
        return appInfo;
    }
}
