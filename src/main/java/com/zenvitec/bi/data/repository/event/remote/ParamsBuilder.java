package com.zenvitec.bi.data.repository.event.remote;

import java.util.Map;

/**
 * The fields every event batch body carries besides the events (app, device, user ...).
 */
public interface ParamsBuilder {
    Map<String, Object> build();
}
