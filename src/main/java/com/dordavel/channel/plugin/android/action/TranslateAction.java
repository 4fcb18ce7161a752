/*
 * Keeps one message's translation in TranslationStore, keyed by chat, message and language, as an
 * entry that goes from PROGRESS to TRANSLATED, or is removed when the request fails.
 */
package com.dordavel.channel.plugin.android.action;

import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.enumerate.TranslationState;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.model.etc.TranslationInfo;
import com.dordavel.channel.plugin.android.network.RestSubscriber;
import com.dordavel.channel.plugin.android.network.RetrofitException;
import com.dordavel.channel.plugin.android.store.TranslationStore;
import com.google.gson.JsonElement;

public class TranslateAction {
    /**
     * Asks for a message's translation: the entry is in PROGRESS meanwhile, then TRANSLATED with
     * the text; a failure drops the entry so that it can be asked again.
     */
    public static void translate(String chatId, String messageId, String language) {
        // The PROGRESS entry is written before the request, so it shows at once. Its three values
        // also build the key that the error path removes by.
        TranslationStore.get().translation.upsert(new TranslationInfo(chatId, messageId, language, TranslationState.PROGRESS, null));
        Api.translate(chatId, messageId, language)
                .cancelBy(ActionType.SHUTDOWN)
                .run(new RestSubscriber<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement result) {
                        // The text is read only from a JSON object that has a text field, so
                        // {"text":"Hola"} gives Hola. Any other shape is stored as TRANSLATED with
                        // null text.
                        String text = result != null && result.isJsonObject() && result.getAsJsonObject().has("text")
                                ? result.getAsJsonObject().get("text").getAsString() : null;
                        TranslationStore.get().translation.upsert(
                                new TranslationInfo(chatId, messageId, language, TranslationState.TRANSLATED, text));
                    }

                    @Override
                    public void onError(RetrofitException error) {
                        super.onError(error);
                        // The removal key comes from the same chat, message and language as the
                        // PROGRESS entry, so exactly that entry is removed.
                        TranslationStore.get().translation.removeByKey(TranslationInfo.createKey(chatId, messageId, language));
                    }
                });
    }
}
