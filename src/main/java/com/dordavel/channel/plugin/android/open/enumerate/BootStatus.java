/*
 * Names the outcomes of a boot and maps a failed call to one of them by its HTTP status.
 */
package com.dordavel.channel.plugin.android.open.enumerate;

import com.dordavel.channel.plugin.android.network.RetrofitException;

public enum BootStatus {
    SUCCESS,
    NOT_INITIALIZED,
    NETWORK_TIMEOUT,
    NOT_AVAILABLE_VERSION,
    SERVICE_UNDER_CONSTRUCTION,
    REQUIRE_PAYMENT,
    ACCESS_DENIED,
    UNKNOWN_ERROR;

    public static BootStatus fromError(RetrofitException error) {
        if (error == null) {
            return UNKNOWN_ERROR;
        }
        // Status 0 means no response came: an I/O cause counts as a timeout and anything else as
        // unknown. 401 and 403 both give ACCESS_DENIED, and unlisted codes such as 500 give
        // UNKNOWN_ERROR.
        switch (error.getStatusCode()) {
            case 0:
                return error.isNetworkError() ? NETWORK_TIMEOUT : UNKNOWN_ERROR;
            case 402:
                return REQUIRE_PAYMENT;
            case 401:
            case 403:
                return ACCESS_DENIED;
            case 410:
                return NOT_AVAILABLE_VERSION;
            case 503:
                return SERVICE_UNDER_CONSTRUCTION;
            default:
                return UNKNOWN_ERROR;
        }
    }
}
