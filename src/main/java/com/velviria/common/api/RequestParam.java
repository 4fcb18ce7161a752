/*
 * One key/value pair of a request, joined by AdRequestBuilder.joinParams as key=value.
 */
package com.velviria.common.api;

/**
 * Request Param
 */
public final class RequestParam {
    /** Key */
    public String key;
    /** Value */
    public String value;

    public RequestParam(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
