/*
 * Converts domain events into storable event records, copying the scalar fields and serializing
 * the attribute map to a JSON string with Gson.
 */
package com.zenvitec.bi.data.model.mapper;

import com.zenvitec.bi.data.model.EventData;
import com.zenvitec.bi.entity.Event;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class EventDataEntityMapper {

    public EventData transform(Event event) {
        if (event == null) {
            return null;
        } else {
            EventData.Builder eventDataBuilder = new EventData.Builder()
                    .unitId(event.getUnitId())
                    .type(event.getType()).name(event.getName())
                    .createdAt(event.getCreatedAt());

            Map<String, Object> attributes = event.getAttributes();

            // A null map leaves attributes unset; a map holding key level with value 3 becomes the
            // string {"level":3}.
            if (attributes != null) {
                try {
                    String attributesJsonString = new Gson().toJson(attributes);
                    eventDataBuilder.attributes(attributesJsonString);
                } catch (IncompatibleClassChangeError error) {
                    // A Gson linkage error drops the whole event rather than storing it without
                    // attributes.
                    return null;
                }
            }

            return eventDataBuilder.build();
        }
    }

    public Collection<EventData> transform(Collection<Event> eventCollection) {
        final Collection<EventData> eventDataCollection = new ArrayList<>(eventCollection.size());
        for (Event event : eventCollection) {
            // Null results from the single-event transform are added as they are, so the output
            // has the same size as the input and may hold nulls.
            final EventData eventData = transform(event);
            eventDataCollection.add(eventData);
        }
        return eventDataCollection;
    }
}
