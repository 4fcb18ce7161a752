/*
 * A thin front over the events repository: every tracked event, whether passed whole or built from
 * its parts, goes straight to saveEvent on the caller's thread.
 */
package com.zenvitec.bi.presentation;

import com.zenvitec.bi.domain.EventsRepository;
import com.zenvitec.bi.entity.Event;

import java.util.Map;

/**
 * Records events; they are stored and posted in batches.
 */
public class EventTracker {
    private final EventsRepository eventsRepository;

    public EventTracker(EventsRepository eventsRepository) {
        this.eventsRepository = eventsRepository;
    }

    public void trackEvent(Event event) {
        eventsRepository.saveEvent(event);
    }

    public void trackEvent(long unitId, String type, String name, Map<String, Object> attributes) {
        // An event built here is stamped with the time trackEvent runs.
        trackEvent(new Event(unitId, type, name, attributes));
    }
}
