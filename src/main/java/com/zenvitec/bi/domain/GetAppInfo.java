/*
 * Resolves the app's settings in two asynchronous repository steps. First it reads the stored
 * copy. Only when that copy is missing, expired or its read fails does it ask the server, and a
 * non-null answer is stored before the caller hears it. The stored copy's event guid, if any, goes
 * along with the fetch, and the caller's listener is answered from inside the repository's
 * callbacks.
 */
package com.zenvitec.bi.domain;

import com.zenvitec.bi.entity.AppInfo;

/**
 * The app's BI settings: the stored ones while fresh, else fetched from the server (and stored).
 * When the fetch fails, the stored ones (even stale) are used.
 */
public class GetAppInfo {
    private final AppInfoRepository repository;

    public GetAppInfo(AppInfoRepository repository) {
        this.repository = repository;
    }

    public void execute(final String appId, final AppInfoRepository.OnAppInfoLoadedListener listener) {
        repository.getStoredAppInfo(new AppInfoRepository.OnAppInfoLoadedListener() {
            @Override
            public void onAppInfoLoaded(final AppInfo stored) {
                // Freshness uses the wall clock: with period 60 and creationTime 1,000,000 ms, a
                // check at 1,061,000 ms is expired (61,000 > 60,000) and leads to a fetch.
                if (stored != null && !stored.isExpired(System.currentTimeMillis())) {
                    listener.onAppInfoLoaded(stored);
                    return;
                }
                fetch(appId, stored, listener);
            }

            @Override
            public void onFailure() {
                // A failed stored read counts as nothing stored, so no guid is sent and a failed
                // fetch then reaches onFailure.
                fetch(appId, null, listener);
            }
        });
    }

    private void fetch(String appId, final AppInfo stored, final AppInfoRepository.OnAppInfoLoadedListener listener) {
        repository.fetchAppInfo(appId, stored != null ? stored.getEventGuid() : null, new AppInfoRepository.OnAppInfoLoadedListener() {
            @Override
            public void onAppInfoLoaded(AppInfo appInfo) {
                // A null answer is passed on but not stored, so the previously stored copy stays
                // in place.
                if (appInfo != null) {
                    repository.storeAppInfo(appInfo);
                }
                listener.onAppInfoLoaded(appInfo);
            }

            @Override
            public void onFailure() {
                // The caller sees onFailure only when no stored copy was available to fall back
                // on.
                if (stored != null) {
                    listener.onAppInfoLoaded(stored);
                } else {
                    listener.onFailure();
                }
            }
        });
    }
}
