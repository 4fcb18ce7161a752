/*
 * Holds one message's translation into one language, identified by chat id, message id and
 * language, with a progress state that can change through setState and a text fixed at
 * construction. getKey rebuilds the string createKey makes, so an entry can be matched with a key
 * built elsewhere from the same three values.
 */
package com.dordavel.channel.plugin.android.model.etc;

import com.dordavel.channel.plugin.android.enumerate.TranslationState;

/**
 * The translation of one message into one language, and how far it is.
 */
public class TranslationInfo {
    private final String chatId;
    private final String messageId;
    private final String language;
    private TranslationState state;
    private String text;

    public TranslationInfo(String chatId, String messageId, String language, TranslationState state, String text) {
        this.chatId = chatId;
        this.messageId = messageId;
        this.language = language;
        this.state = state;
        this.text = text;
    }

    /**
     * Joins the parts with colons, so ("c1", "m2", "ko") gives "c1:m2:ko"; a null part becomes the
     * text "null".
     */
    public static String createKey(String chatId, String messageId, String language) {
        return chatId + ":" + messageId + ":" + language;
    }

    public String getKey() {
        return createKey(chatId, messageId, language);
    }

    public String getChatId() {
        return chatId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getLanguage() {
        return language;
    }

    public TranslationState getState() {
        return state;
    }

    public void setState(TranslationState state) {
        this.state = state;
    }

    public String getText() {
        return text;
    }
}
