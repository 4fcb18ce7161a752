package com.zenvitec.bi.data.repository.event.remote;

/**
 * The URL event batches are posted to.
 */
public interface UrlBuilder {
    String getUrl();
}
