/*
 * Maps how a boot ended onto the public status the boot listener gets; ChannelIO.boot also returns
 * NOT_INITIALIZED and ALREADY_BOOTED directly.
 */
package com.dordavel.channel.plugin.android;

import com.dordavel.channel.plugin.android.open.enumerate.BootStatus;

/**
 * How a boot ended.
 */
public enum ChannelPluginCompletionStatus {
    SUCCESS,
    NOT_INITIALIZED,
    NETWORK_TIMEOUT,
    NOT_AVAILABLE_VERSION,
    SERVICE_UNDER_CONSTRUCTION,
    REQUIRE_PAYMENT,
    ACCESS_DENIED,
    ALREADY_BOOTED,
    UNKNOWN_ERROR;

    /**
     * A null status gives UNKNOWN_ERROR, and so does any BootStatus value not listed in the
     * switch.
     */
    static ChannelPluginCompletionStatus from(BootStatus status) {
        if (status == null) {
            return UNKNOWN_ERROR;
        }
        switch (status) {
            case SUCCESS: return SUCCESS;
            case NOT_INITIALIZED: return NOT_INITIALIZED;
            case NETWORK_TIMEOUT: return NETWORK_TIMEOUT;
            case NOT_AVAILABLE_VERSION: return NOT_AVAILABLE_VERSION;
            case SERVICE_UNDER_CONSTRUCTION: return SERVICE_UNDER_CONSTRUCTION;
            case REQUIRE_PAYMENT: return REQUIRE_PAYMENT;
            case ACCESS_DENIED: return ACCESS_DENIED;
            default: return UNKNOWN_ERROR;
        }
    }
}
