package com.zenvitec.bi.domain;

import com.zenvitec.bi.entity.Event;

/**
 * Keeps events until they are sent.
 */
public interface EventsRepository {
    void saveEvent(Event event);
}
