package com.zenvitec.bi.data.repository.event.remote;

import java.util.Map;

/**
 * The fields every event batch body carries besides the events (app, device, user ...).
 */
public interface ParamsBuilder {
    Map<String, Object> build();

    /** The protocol version among the built params, sent again as the body's "version". */
    default String getVersion() {
        return String.valueOf(build().get("version"));
    }
}
