/*
 * Wraps a failed call with the HTTP status it got, using 0 when no response came, so callers can
 * tell server refusals from local failures.
 */
package com.dordavel.channel.plugin.android.network;

import java.io.IOException;

import retrofit2.Response;

/**
 * A failed server call: the HTTP status when the server answered, else the cause (no network,
 * no server configured, ...).
 */
public class RetrofitException extends RuntimeException {
    private final int statusCode;

    public RetrofitException(String message, int statusCode, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    public static RetrofitException httpError(Response<?> response) {
        return new RetrofitException("HTTP " + response.code() + " " + response.message(), response.code(), null);
    }

    /**
     * Passes an existing instance through unwrapped. Anything else gets status 0, and a null
     * throwable gives a null message and cause.
     */
    public static RetrofitException from(Throwable throwable) {
        if (throwable instanceof RetrofitException) {
            return (RetrofitException) throwable;
        }
        return new RetrofitException(throwable != null ? throwable.getMessage() : null, 0, throwable);
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * True only when there is no status and the cause is an IOException, such as a timeout; other
     * status-0 failures are not network errors.
     */
    public boolean isNetworkError() {
        return statusCode == 0 && getCause() instanceof IOException;
    }
}
