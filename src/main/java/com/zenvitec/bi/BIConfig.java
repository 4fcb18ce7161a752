/*
 * Holds the three strategies used to post an event batch: where it goes (URL), which HTTP headers
 * it carries and which body fields it adds. The nested Builder starts from the app id, which sets
 * a default URL builder, and any of the three can then be replaced by chaining setters. build()
 * supplies a JSON content-type header map and an empty params map when headers or params are
 * unset. The config only stores and returns the builders and calls none of them.
 */
package com.zenvitec.bi;

import com.zenvitec.bi.data.repository.event.remote.HeadersBuilder;
import com.zenvitec.bi.data.repository.event.remote.ParamsBuilder;
import com.zenvitec.bi.data.repository.event.remote.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Where and how the event tracker posts its events: the URL, the headers and the body parameters
 * sent with every batch.
 */
public class BIConfig {
    private final UrlBuilder urlBuilder;
    private final HeadersBuilder headersBuilder;
    private final ParamsBuilder paramsBuilder;

    public BIConfig(UrlBuilder urlBuilder, HeadersBuilder headersBuilder, ParamsBuilder paramsBuilder) {
        this.urlBuilder = urlBuilder;
        this.headersBuilder = headersBuilder;
        this.paramsBuilder = paramsBuilder;
    }

    public UrlBuilder getUrlBuilder() {
        return urlBuilder;
    }

    public HeadersBuilder getHeadersBuilder() {
        return headersBuilder;
    }

    public ParamsBuilder getParamsBuilder() {
        return paramsBuilder;
    }

    /**
     * Each setter returns this so calls can chain, and the last call for a given builder wins.
     */
    public static class Builder {
        private UrlBuilder urlBuilder;
        private HeadersBuilder headersBuilder;
        private ParamsBuilder paramsBuilder;

        /**
         * Events of the app go to its BI events URL unless {@link #urlBuilder} says otherwise.
         */
        public Builder(String appId) {
            // Unlike headers and params, the URL builder gets its default here and not in build(),
            // so passing null to urlBuilder leaves the config without one.
            this.urlBuilder = new BIUrlBuilder(appId);
        }

        public Builder urlBuilder(UrlBuilder urlBuilder) {
            this.urlBuilder = urlBuilder;
            return this;
        }

        public Builder headersBuilder(HeadersBuilder headersBuilder) {
            this.headersBuilder = headersBuilder;
            return this;
        }

        public Builder paramsBuilder(ParamsBuilder paramsBuilder) {
            this.paramsBuilder = paramsBuilder;
            return this;
        }

        public BIConfig build() {
            // The default makes a new map on each build() holding only Content-Type:
            // application/json, so one batch's edits to it never reach the next.
            HeadersBuilder headers = headersBuilder != null ? headersBuilder : new HeadersBuilder() {
                @Override
                public Map<String, String> build() {
                    Map<String, String> map = new HashMap<>();
                    map.put("Content-Type", "application/json");
                    return map;
                }
            };
            // The default is a fresh empty map, so getVersion() on it returns the string "null",
            // because String.valueOf gets a null from the missing key.
            ParamsBuilder params = paramsBuilder != null ? paramsBuilder : new ParamsBuilder() {
                @Override
                public Map<String, Object> build() {
                    return new HashMap<>();
                }
            };
            // Headers or params set to null through a setter fall back to the defaults above, just
            // like ones never set.
            return new BIConfig(urlBuilder, headers, params);
        }
    }
}
