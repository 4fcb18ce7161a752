/*
 * Asks the API for the messenger connect uri of one chat and, on success, hands it to an intent
 * aimed at the current top activity. The request is tied to action types through runBy and
 * cancelBy, and only the success callback is overridden here.
 */
package com.dordavel.channel.plugin.android.action;

import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.model.rest.AppMessengerUri;
import com.dordavel.channel.plugin.android.network.RestSubscriber;
import com.dordavel.channel.plugin.android.store.GlobalStore;
import com.dordavel.channel.plugin.android.util.IntentUtils;
import com.annimon.stream.Optional;

/**
 * Requests the app messenger connect uri
 * and opens it from the top activity.
 *
 */
public class AppMessengerAction {

    /**
     * The request is run under REQUEST_APP_CONNECT and set to cancel on SOCKET_DISCONNECTED, EXIT
     * or SHUTDOWN.
     */
    public static void fetchConnect(final String chatId) {
        Api.getMessengerConnect(chatId)
                .runBy(ActionType.REQUEST_APP_CONNECT)
                .cancelBy(ActionType.SOCKET_DISCONNECTED, ActionType.EXIT, ActionType.SHUTDOWN)
                .run(new RestSubscriber<AppMessengerUri>() {
                    @Override
                    public void onSuccess(AppMessengerUri restResult) {
                        // When the store holds no top activity, the uri is dropped and nothing
                        // opens.
                        Optional.ofNullable(GlobalStore.get().topActivity.get())
                                .ifPresent(top -> IntentUtils.setApp(top, restResult.getUri()).startActivity());
                    }
                });
    }
}
