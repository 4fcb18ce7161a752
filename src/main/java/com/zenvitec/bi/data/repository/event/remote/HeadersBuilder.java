package com.zenvitec.bi.data.repository.event.remote;

import java.util.Map;

/**
 * The HTTP headers of an event batch request.
 */
public interface HeadersBuilder {
    Map<String, String> build();
}
