/*
 * Copies the four settings fields one to one in both directions between the Gson-mapped AppData
 * and the immutable AppInfo; a null input gives null back.
 */
package com.zenvitec.bi.data.model.mapper;

import com.zenvitec.bi.data.model.AppData;
import com.zenvitec.bi.entity.AppInfo;

/**
 * Between the stored/received {@link AppData} and the domain's {@link AppInfo}.
 */
public class AppDataEntityMapper {
    public AppInfo transform(AppData appData) {
        if (appData == null) {
            return null;
        }
        return new AppInfo(appData.getAppId(), appData.getEventGuid(), appData.getPeriod(), appData.getCreationTime());
    }

    public AppData transform(AppInfo appInfo) {
        if (appInfo == null) {
            return null;
        }
        // AppData has no field-taking constructor, so it is filled by setters; a field added to
        // either class must be copied here in both directions.
        AppData appData = new AppData();
        appData.setAppId(appInfo.getAppId());
        appData.setEventGuid(appInfo.getEventGuid());
        appData.setPeriod(appInfo.getPeriod());
        appData.setCreationTime(appInfo.getCreationTime());
        return appData;
    }
}
