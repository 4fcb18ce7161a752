package com.zenvitec.bi.data.model.mapper;

import com.zenvitec.bi.data.model.AppData;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * {@link AppData} as the JSON string kept in the preferences.
 */
public class AppDataStringMapper {
    private final Gson gson = new Gson();

    /**
     * @return null when the string is no stored app data
     */
    public AppData transform(String stored) {
        try {
            return gson.fromJson(stored, AppData.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String transform(AppData appData) {
        return gson.toJson(appData);
    }
}
