package com.zenvitec.bi.data.filter;

import com.zenvitec.bi.data.model.EventData;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The event types the server no longer wants (it sends them back as "event_type_filter"): events of
 * these types are not stored or sent.
 */
public class EventFilter {
    private volatile Set<String> filteringWords = Collections.emptySet();

    /**
     * Replaces the filtered types with the server's list; null keeps the current ones.
     */
    public void updateFilteringWords(JSONArray words) {
        if (words == null) {
            return;
        }
        Set<String> updated = new HashSet<>();
        for (int i = 0; i < words.length(); i++) {
            String word = words.optString(i, null);
            if (word != null && !word.isEmpty()) {
                updated.add(word);
            }
        }
        filteringWords = updated;
    }

    public boolean isFiltered(EventData event) {
        return event == null || (event.getType() != null && filteringWords.contains(event.getType()));
    }

    /**
     * The events whose type is not filtered.
     */
    public Collection<EventData> filterOut(Collection<EventData> events) {
        List<EventData> kept = new ArrayList<>(events.size());
        for (EventData event : events) {
            if (!isFiltered(event)) {
                kept.add(event);
            }
        }
        return kept;
    }
}
