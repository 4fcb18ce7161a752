/*
 * An event value whose five fields are final and set once in the constructor; the shorter
 * constructor stamps createdAt with the current wall-clock time in milliseconds.
 */
package com.zenvitec.bi.entity;

import java.util.Map;

/**
 * One tracked event: its type and name, the unit it happened in, free attributes and its time.
 */
public class Event {
    private final long unitId;
    private final String type;
    private final String name;
    /**
     * The map is kept by reference as passed, so the caller's later changes to it show through
     * getAttributes.
     */
    private final Map<String, Object> attributes;
    private final long createdAt;

    public Event(long unitId, String type, String name, Map<String, Object> attributes, long createdAt) {
        this.unitId = unitId;
        this.type = type;
        this.name = name;
        this.attributes = attributes;
        this.createdAt = createdAt;
    }

    public Event(long unitId, String type, String name, Map<String, Object> attributes) {
        this(unitId, type, name, attributes, System.currentTimeMillis());
    }

    public long getUnitId() {
        return unitId;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
