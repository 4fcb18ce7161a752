package com.zenvitec.bi.data.model.mapper;

import com.zenvitec.bi.data.model.EventData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * Events as the JSON array an event batch carries.
 */
public class EventDataJsonMapper {

    public JSONObject toJson(EventData event) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", event.getType());
            json.put("name", event.getName());
            if (event.getUnitId() != null && event.getUnitId() != 0L) {
                json.put("unit_id", event.getUnitId());
            }
            if (event.getAttributes() != null) {
                json.put("attributes", new JSONObject(event.getAttributes()));
            }
            json.put("created_at", event.getCreatedAtString());
        } catch (JSONException e) {
            // attributes that are no JSON object are sent as they were stored
            try {
                json.put("attributes", event.getAttributes());
                json.put("created_at", event.getCreatedAtString());
            } catch (JSONException ignored) {
                // JSONObject.put fails only for non-finite numbers; none are put here
            }
        }
        return json;
    }

    public JSONArray toJson(Collection<EventData> events) {
        JSONArray array = new JSONArray();
        for (EventData event : events) {
            array.put(toJson(event));
        }
        return array;
    }
}
