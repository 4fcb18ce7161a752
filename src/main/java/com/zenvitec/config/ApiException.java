/*
 * Carries the outcome of a failed call: message and cause from Exception, plus the HTTP status,
 * response headers and body when the server answered. Constructors taking no status leave the code
 * at 0 and the headers and body null, which is how ApiClient reports transport and local failures.
 */
package com.zenvitec.config;

import java.util.List;
import java.util.Map;

/**
 * Failure of an API call: the HTTP status, the response headers and body when the server answered.
 */
public class ApiException extends Exception {
    /**
     * 0 means no HTTP status was received.
     */
    private int code = 0;
    private Map<String, List<String>> responseHeaders = null;
    private String responseBody = null;

    public ApiException() {}

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable throwable, int code, Map<String, List<String>> responseHeaders, String responseBody) {
        super(message, throwable);
        this.code = code;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }

    public ApiException(String message, int code, Map<String, List<String>> responseHeaders, String responseBody) {
        this(message, (Throwable) null, code, responseHeaders, responseBody);
    }

    public ApiException(int code, Map<String, List<String>> responseHeaders, String responseBody) {
        this((String) null, (Throwable) null, code, responseHeaders, responseBody);
    }

    /**
     * Sets only status and message; headers and body stay null.
     */
    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
