/*
 * Loads and caches app configuration: fetchAppInfo asks the server through a Volley request, while
 * storeAppInfo and getStoredAppInfo round-trip the same data as one string under a fixed
 * preferences key. Entity mapping converts between the domain AppInfo and the AppData model, and
 * string mapping converts AppData to and from the stored string. fetchAppInfo does not store its
 * result; persisting it takes a separate storeAppInfo call.
 */
package com.zenvitec.bi.data.repository.app;

import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.zenvitec.bi.data.model.AppData;
import com.zenvitec.bi.data.model.mapper.AppDataEntityMapper;
import com.zenvitec.bi.data.model.mapper.AppDataStringMapper;
import com.zenvitec.bi.domain.AppInfoRepository;
import com.zenvitec.bi.entity.AppInfo;

public class AppDataRepository implements AppInfoRepository {

    private static final String APP_DATA_KEY = "com.zenvitec.bi.data.repository.app.AppDataRepository.APP_DATA_KEY";

    public final RequestQueue requestQueue;

    public final AppDataEntityMapper entityMapper;

    public final AppDataStringMapper stringMapper;

    public final SharedPreferences preferences;

    public AppDataRepository(RequestQueue requestQueue, SharedPreferences preferences) {
        this(requestQueue, preferences, new AppDataEntityMapper(), new AppDataStringMapper());
    }

    public AppDataRepository(RequestQueue requestQueue,
                      SharedPreferences preferences,
                      AppDataEntityMapper entityMapper,
                      AppDataStringMapper stringMapper) {
        this.requestQueue = requestQueue;
        this.preferences = preferences;
        this.entityMapper = entityMapper;
        this.stringMapper = stringMapper;
    }

    @Override
    public void fetchAppInfo(String appId, String eventGuid,
                             final OnAppInfoLoadedListener listener) {
        // Success and failure callbacks are both handed to the request; any network or parse
        // failure reaches the listener only as onFailure.
        requestQueue.add(new AppDataRequest(appId, eventGuid, new Response.Listener<AppData>() {
            @Override
            public void onResponse(AppData response) {
                // The creation time is stamped on arrival, before mapping, so the AppInfo carries
                // when this copy was fetched.
                response.setCreationTime(System.currentTimeMillis());
                AppInfo appInfo = entityMapper.transform(response);
                listener.onAppInfoLoaded(appInfo);
            }
        }, new ErrorListener(listener)));
    }

    @Override
    public void getStoredAppInfo(OnAppInfoLoadedListener listener) {
        String storedAppInfo = preferences.getString(APP_DATA_KEY, null);
        // Three outcomes, all on the calling thread: nothing stored gives onAppInfoLoaded(null), a
        // string the mapper cannot parse gives onFailure, and otherwise the mapped AppInfo is
        // delivered.
        if (storedAppInfo == null) {
            listener.onAppInfoLoaded(null);
        } else {
            AppData appData = stringMapper.transform(storedAppInfo);
            if (appData == null) {
                listener.onFailure();
            } else {
                listener.onAppInfoLoaded(entityMapper.transform(appData));
            }
        }
    }

    @Override
    public void storeAppInfo(AppInfo appInfo) {
        AppData appData = entityMapper.transform(appInfo);
        String stringifiedAppData = stringMapper.transform(appData);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getStoredAppInfo already sees the new value.
        preferences.edit().putString(APP_DATA_KEY, stringifiedAppData).apply();
    }
}
