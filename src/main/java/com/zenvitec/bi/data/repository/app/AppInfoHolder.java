package com.zenvitec.bi.data.repository.app;

import com.zenvitec.bi.entity.AppInfo;

/**
 * Gives the app's BI settings known so far (null before they are loaded).
 */
public interface AppInfoHolder {
    AppInfo getAppInfo();
}
