/*
 * Sends view and click events for a marketing message through Api; only a click carries a url.
 */
package com.dordavel.channel.plugin.android.action;

import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.model.rest.Marketing;
import com.dordavel.channel.plugin.android.network.RestSubscriber;
import com.google.gson.JsonElement;

/**
 * Reports views and clicks of marketing messages; messages of no campaign report nothing.
 */
public class MarketingAction {
    public static void sendViewEvent(Marketing marketing) {
        send(marketing, "view", null);
    }

    public static void sendClickEvent(Marketing marketing, String url) {
        send(marketing, "click", url);
    }

    private static void send(Marketing marketing, String event, String url) {
        // Nothing is sent unless the marketing and both its type and id are present.
        if (marketing == null || marketing.getType() == null || marketing.getId() == null) {
            return;
        }
        // The result is ignored because the success handler is empty, and the request is tied to
        // SHUTDOWN through cancelBy.
        Api.sendMarketingEvent(marketing, event, url)
                .cancelBy(ActionType.SHUTDOWN)
                .run(new RestSubscriber<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement restResult) {
                    }
                });
    }
}
