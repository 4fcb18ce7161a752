package com.zenvitec.buzzad.benefit.core.models;

/**
 * When a video creative starts on its own.
 */
public enum AutoplayType {
    ENABLED,
    ON_WIFI,
    DISABLED,
}
