/*
 * Supplies the event upload URL, formed by appending the app id given at construction to a fixed
 * base.
 */
package com.zenvitec.bi;

import com.zenvitec.bi.data.repository.event.remote.UrlBuilder;

public class BIUrlBuilder implements UrlBuilder {

    public final String appId;

    public BIUrlBuilder(String appId) {
        this.appId = appId;
    }

    @Override
    public String getUrl() {
        return "https://insight.sdk.example/events/" + appId;
    }
}
