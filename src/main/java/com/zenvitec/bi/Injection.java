/*
 * Wires the analytics components together from one Android context, app key and app id. The
 * constructor creates the objects that live as long as this instance: a database opened for the
 * app id, a private preferences file, a Volley queue, one event filter and the app info handler.
 * Each buildEventTracker call then assembles fresh local and remote event sources and a repository
 * around those shared objects. Every tracker built here therefore writes through the same DAO
 * source and sends through the same queue.
 */
package com.zenvitec.bi;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenvitec.bi.data.filter.EventFilter;
import com.zenvitec.bi.data.model.mapper.EventDataEntityMapper;
import com.zenvitec.bi.data.repository.app.AppDataRepository;
import com.zenvitec.bi.data.repository.app.AppInfoHolder;
import com.zenvitec.bi.data.repository.event.EventsDataRepository;
import com.zenvitec.bi.data.repository.event.local.BIDatabase;
import com.zenvitec.bi.data.repository.event.local.EventsDao;
import com.zenvitec.bi.data.repository.event.local.EventsLocalDataSource;
import com.zenvitec.bi.data.repository.event.remote.EventsRemoteDataSource;
import com.zenvitec.bi.domain.AppInfoRepository;
import com.zenvitec.bi.domain.GetAppInfo;
import com.zenvitec.bi.presentation.AppInfoHandler;
import com.zenvitec.bi.presentation.EventTracker;

public class Injection {

    public final BIDatabase database;

    public final SharedPreferences preferences;

    public final RequestQueue requestQueue;

    public final EventFilter eventFilter;

    public final AppInfoHandler appInfoHandler;

    public final String appId;

    public Injection(Context context, String appKey, String appId) {
        database = BIDatabase.createInstance(context, appId);
        preferences = context.getSharedPreferences("com.zenvitec.bi.SharedPreference", Context.MODE_PRIVATE);
        requestQueue = Volley.newRequestQueue(context);
        eventFilter = new EventFilter();
        // getGetAppInfo reads requestQueue and preferences through getAppInfoRepository, so both
        // must be assigned above this line; moving it earlier would hand null into the repository.
        appInfoHandler = new AppInfoHandler(appKey, getGetAppInfo());

        this.appId = appId;
    }

    public EventTracker buildEventTracker(BIConfig config, AppInfoHolder appInfoHolder) {
        EventFilter eventFilter = getEventFilter();
        EventsDao eventsDao = getEventsDao();

        // The same EventFilter instance goes to both the local and the remote source, so any state
        // it holds is seen by both.
        EventsLocalDataSource eventsLocalDataSource = new EventsLocalDataSource(eventsDao, eventFilter);
        EventsRemoteDataSource eventsRemoteDataSource = new EventsRemoteDataSource(requestQueue,
                config.getUrlBuilder(),
                config.getHeadersBuilder(),
                config.getParamsBuilder(),
                appInfoHolder,
                eventFilter);
        EventDataEntityMapper eventDataEntityMapper = new EventDataEntityMapper();
        EventsDataRepository eventsDataRepository = new EventsDataRepository(eventsLocalDataSource,
                eventsRemoteDataSource,
                eventDataEntityMapper,
                appInfoHolder,
                appId);
        return new EventTracker(eventsDataRepository);
    }

    public AppInfoHandler getAppInfoHandler() {
        return appInfoHandler;
    }

    /**
     * Returns a new repository on each call, but all of them share the one queue and preferences
     * file, so app info stored through one is read back by the others.
     */
    public AppInfoRepository getAppInfoRepository() {
        return new AppDataRepository(requestQueue, preferences);
    }


    public EventFilter getEventFilter() {
        return eventFilter;
    }

    public EventsDao getEventsDao() {
        return database.eventDao();
    }

    public GetAppInfo getGetAppInfo() {
        return new GetAppInfo(getAppInfoRepository());
    }
}
